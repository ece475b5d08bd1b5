package com.jalralor.showcase.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.jalralor.showcase.R;
import com.jalralor.showcase.theme.ThemeColor;

/**
 * Base of the full-screen detail screens: a toolbar with the Up arrow over R.id.content_container,
 * into which the subclass puts its detail fragment. Unlike BaseActivity it has no quick navigation
 * or search items; subclasses handle android.R.id.home themselves.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_base);

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        // The action bar can be null, depending on the layout and the theme, so every use of it
        // checks for null first.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setHeaderText(String text) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(text);
        }
    }

    /**
     * Colours the action bar with the show's top bar colour. Call it after onCreate: before then
     * there is no action bar, and the call does nothing.
     */
    public void setBackgroundColor() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(ThemeColor.getInstance(this).getMenuTopBarColor());
        }
    }
}
