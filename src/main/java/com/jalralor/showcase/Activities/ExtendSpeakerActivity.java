/*
 * Shows an individual's detail in the same dimmed, partly sized window that the session detail
 * uses. onCreate sizes the window, styles the toolbar and reads the key id, code and name from the
 * launching intent. It passes these, with ARG_DUAL set to true, to a new IndividualDetailFragment
 * placed in the content container. The only menu handling closes the window when the up arrow is
 * pressed.
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;

import com.jalralor.showcase.R;
import com.jalralor.showcase.individual.detail.IndividualDetailFragment;
import com.jalralor.showcase.theme.ThemeColor;

public class ExtendSpeakerActivity extends AppCompatActivity {

    Activity activity;
    String key_id = null;
    int netCode = 0;
    String name = null;
    String imageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        // The window is sized to 80% of the display height and 60% of its width, with the content
        // behind it dimmed by 0.75.
        params.height = (int) (dm.heightPixels * 0.8);
        params.width = (int) (dm.widthPixels * 0.6);
        params.y = 0;
        params.alpha = 1.0f;
        params.dimAmount = 0.75f;
        getWindow().setAttributes(params);

        setContentView(R.layout.activity_detail_base);

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        if ( getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        activity = this;

        Intent intent = getIntent();

        if(intent != null){
            // The keys are literal strings here; a missing int falls back to 0 and missing strings
            // stay null.
            key_id = intent.getExtras().getString("ARG_KEY_ID");
            netCode = intent.getExtras().getInt("ARG_CODE", 0);
            name = intent.getExtras().getString("ARG_NAME");
            imageUrl = intent.getExtras().getString("ARG_IMAGE_URL");
        }

        // Header styling runs after setContentView and setSupportActionBar, because both methods
        // do nothing while getSupportActionBar is null.
        setBackgroundColor();
        setHeaderText("Detail");

        Fragment fragment = new IndividualDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("ARG_KEY_ID", key_id);
        bundle.putInt("ARG_CODE", netCode);
        bundle.putString("ARG_NAME", name);
        bundle.putBoolean("ARG_DUAL", true);

        fragment.setArguments(bundle);
        // replace swaps out any fragment restored into the container after the activity is
        // recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
    }

    public void setHeaderText(String name) {
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(name);
        }
    }

    public void setBackgroundColor(){
        if ( getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(ThemeColor.getInstance(this).getMenuTopBarColor());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        switch (item.getItemId()) {
            // The up arrow closes this activity; other items fall through to the superclass, and
            // its result is returned.
            case android.R.id.home:
                this.finish();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
}
