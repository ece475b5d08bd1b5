/*
 * Shows SponsorFragment for the item described by the ARG_CODE, ARG_TITLE and ARG_KEY_ID extras.
 * onCreate reads them and sets the header, and onResume hands all three to the fragment.
 */
package com.jalralor.showcase.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalralor.showcase.R;
import com.jalralor.showcase.sponsor.SponsorFragment;

public class SponsorListActivity extends BaseActivity {
    // Activity Initialization
    // ==================
    final static public String ARG_CODE         = "ARG_CODE";
    final static public String ARG_TITLE        = "ARG_TITLE";
    final static public String ARG_KEY_ID       = "ARG_KEY_ID";

    final static public String ARG_NAME         = "ARG_NAME";

    final static public String ARG_IMAGE_URL    = "ARG_IMAGE_URL";
    
    private String key_id = null;
    private String title = null;
    /**
     * getInt gives 0 when ARG_CODE is missing, and that 0 is forwarded to the fragment.
     */
    private int code = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent.getExtras() != null){
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            title = intent.getExtras().getString(ARG_TITLE);
            code = intent.getExtras().getInt(ARG_CODE);
        }
        
        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);
    }



    @Override public void onResume() {
        super.onResume();
        setActivityPanel();
    }


    /**
     * Uses replace, but only after finding the container empty, so it acts as an add. A resume
     * keeps the existing fragment rather than building a new one.
     */
    public void setActivityPanel() {
        SponsorFragment sponsorFragment = new SponsorFragment();

        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (leftPanel == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_CODE, code);
            bundle.putString(ARG_TITLE, title);
            bundle.putString(ARG_KEY_ID, key_id);
            sponsorFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, sponsorFragment).commit();
        }
    }


}
