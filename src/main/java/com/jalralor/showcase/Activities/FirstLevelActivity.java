/*
 * Opens the first sorted level for a code and title taken from the launching intent. onCreate
 * reads the extras and styles the header through inherited helpers. It then turns on exhibitor
 * search for code 13 and session search for any other code. onResume checks for a second panel and
 * makes sure a FirstLevelFragment sits in the content container.
 */
package com.jalralor.showcase.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.jalralor.showcase.R;
import com.jalralor.showcase.level.sort.FirstLevelFragment;
import com.jalralor.showcase.utility.Kogger;

public class FirstLevelActivity extends BaseActivity {

    public final static String ARG_TITLE = "ARG_TITLE";
    public final static String ARG_CODE = "ARG_CODE";
    public final static String ARG_KEY_ID = "ARG_KEY_ID";
    public final static String ARG_DESCRIPTION = "ARG_DESCRIPTION";
    public final static String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    public final static String ARG_NAME = "ARG_NAME";

    FirstLevelFragment firstLevelFragment;
    private Toolbar toolbar;

    private String key_id = null;
    private String title = null;
    private int code = 0;
    private Boolean twoPanel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Without extras, key_id and title stay null and code stays 0, which selects session
        // search below.
        if(intent.getExtras() != null){
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            title = intent.getExtras().getString(ARG_TITLE);
            code = intent.getExtras().getInt(ARG_CODE);
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);

        if(code == 13){
            turnOnExhibitorSearch();
        }else {
            turnOnSessionSearch();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        Kogger.show("onResume");

        // A panel_b view in the loaded layout marks the screen as two-panel; this code sets the
        // flag only to true and never back to false.
        if(findViewById(R.id.panel_b) != null){
            twoPanel = true;
            Kogger.show("This Device has Two Panels");
        }

        setActivityPanel();
    }

    public void setActivityPanel(){

        FirstLevelFragment firstLevelFragment = new FirstLevelFragment();

        // Checking the container first means repeated onResume calls, or a fragment restored after
        // recreation, never add a second FirstLevelFragment; the instance built above is used only
        // when the container is empty.
        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);

        if(leftPanel == null){
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_CODE", code);
            bundle.putString("ARG_TITLE", title);
            bundle.putString("ARG_KEY_ID", key_id);

            firstLevelFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, firstLevelFragment).commit();
        }
    }

}
