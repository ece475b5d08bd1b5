/*
 * Hosts SecondLevelFragment for a category screen picked by the ARG_CODE, ARG_TITLE and ARG_KEY_ID
 * extras. onCreate reads those extras, sets the header and chooses which search to enable from the
 * code. onResume checks whether the layout has a second pane and attaches the fragment with the
 * same three values.
 */
package com.jalralor.showcase.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.jalralor.showcase.R;
import com.jalralor.showcase.level.category.SecondLevelFragment;
import com.jalralor.showcase.utility.Kogger;

public class SecondLevelActivity extends BaseActivity {
    // Activity Initialization
    // ==================
    final static public String ARG_CODE         = "ARG_CODE";
    final static public String ARG_TITLE        = "ARG_TITLE";
    /**
     * Together with ARG_CODE and ARG_TITLE, this key is read from the intent and copied unchanged
     * into the fragment's arguments.
     */
    final static public String ARG_KEY_ID       = "ARG_KEY_ID";

    final static public String ARG_NAME         = "ARG_NAME";
    final static public String ARG_DESCRIPTION  = "ARG_DESCRIPTION";
    final static public String ARG_IMAGE_URL    = "ARG_IMAGE_URL";

    private Toolbar toolbar;

    private String key_id = null;
    private String title = null;
    private int code = 0;

    private int sub_I = 0;
    private int sub_II = 0;

    /**
     * Set to true in onResume when the layout contains panel_b. Nothing in this class sets it back
     * to false.
     */
    private Boolean twoPanel = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent.getExtras() != null){
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            title = intent.getExtras().getString(ARG_TITLE);
            // getInt returns 0 when ARG_CODE is absent. A code of 0 falls into the session-search
            // branch below.
            code = intent.getExtras().getInt(ARG_CODE);
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);

        Kogger.show("my net code is " + code);

        // codes 64, 65 and 66 use the exhibitor search, all others the session search
        if(code != 64 && code != 65 && code != 66){
            turnOnSessionSearch();
        } else {
            turnOnExhibitorSearch();
        }
    }

    @Override public void onResume() {
        super.onResume();
        Kogger.show("onResume");
        // The panel_b view exists only in a two-pane layout, so finding it marks this device as
        // two-pane.
        if(findViewById(R.id.panel_b) != null) {
            twoPanel = true;
            Kogger.show("This Device has Two Panels");
        }

        setActivityPanel();
    }

    /**
     * Adds the fragment only when content_container is empty, so a resume does not add a second
     * copy. The fragment gets code, title and key_id in that bundle.
     */
    public void setActivityPanel() {
        SecondLevelFragment secondLevelFragment = new SecondLevelFragment();

        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (leftPanel == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_CODE, code);
            bundle.putString(ARG_TITLE, title);
            bundle.putString(ARG_KEY_ID, key_id);
            secondLevelFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, secondLevelFragment).commit();
        }
    }
}
