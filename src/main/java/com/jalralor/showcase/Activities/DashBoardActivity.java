/*
 * Reads an optional title from the launching intent's extras, sets up the header and home button
 * through the base activity, and on every resume adds a DashboardFragment carrying that title into
 * the content container, but only if the container is still empty.
 */
package com.jalralor.showcase.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalralor.showcase.R;
import com.jalralor.showcase.dashboard.DashboardFragment;

public class DashBoardActivity extends BaseActivity{

    //Keys for arguments
    public static final String ARG_TITLE = "ARG_TITLE";

    /**
     * Stays "" when the intent has no extras; if extras exist without ARG_TITLE, getString returns
     * null instead.
     */
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if(intent.getExtras() != null){
            title = intent.getExtras().getString(ARG_TITLE);
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);

    }

    @Override
    public void onResume(){
        super.onResume();
        setActivityPanel();
    }

    public void setActivityPanel(){

        DashboardFragment fragment = new DashboardFragment();
        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);

        // onResume runs on every return to the foreground, and a fragment restored after
        // recreation is found here, so this check stops duplicate dashboards from stacking.
        if(leftPanel == null) {
            Bundle arguments = new Bundle();
            arguments.putString(ARG_TITLE, title);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).commit();
        }

    }
}
