/*
 * Builds a screen whose header shows a title taken from the launching intent and whose content
 * area holds an inflated view with one "Powered by" line naming the app.
 */
package com.jalralor.showcase.powerby;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralor.showcase.Activities.BaseActivity;
import com.jalralor.showcase.R;

/**
 * The main menu's "powered by" screen (code 99): the app's icon and name under the menu title.
 */
public class PowerByActivity extends BaseActivity {

    /**
     * Extra key under which the caller passes the header title; when it is absent, setHeaderText
     * receives null.
     */
    public static final String ARG_TITLE = "ARG_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = null;
        Intent intent = getIntent();
        // getExtras is null when the intent carries no extras at all, so the title stays null
        // instead of throwing.
        if (intent.getExtras() != null) {
            title = intent.getExtras().getString(ARG_TITLE);
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);

        ViewGroup container = (ViewGroup) findViewById(R.id.content_container);
        // Inflating with attachToRoot true puts the view into the container, which is why
        // textView_power_by can then be found through the activity's own findViewById.
        getLayoutInflater().inflate(R.layout.view_power_by, container, true);
        TextView textView = (TextView) findViewById(R.id.textView_power_by);
        textView.setText("Powered by " + getString(R.string.app_name));
    }
}
