/*
 * Shows one session's detail in a dimmed window that covers only part of the screen. onCreate
 * sizes the window and reads the key id, code, name and panel flag from the launching intent. It
 * then builds a SessionRatingConfig for that key id and hosts a SessionDetailFragment with those
 * values. Later, the toolbar menu uses netCode and the rating config to decide whether the rate
 * item is shown, and selecting that item runs a SessionRatingFunction on the same config.
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.jalralor.showcase.R;
import com.jalralor.showcase.session.detail.SessionDetailFragment;
import com.jalralor.showcase.session.detail.ratingButton.SessionRatingConfig;
import com.jalralor.showcase.session.detail.ratingButton.SessionRatingFunction;
import com.jalralor.showcase.theme.ThemeColor;

public class ExtendSessionActivity extends AppCompatActivity{

    /**
     * Extra keys used to read the launching intent; the same strings serve as the fragment's
     * argument keys.
     */
    public final static String ARG_CODE = "ARG_CODE";
    public final static String ARG_KEY_ID = "ARG_KEY_ID";
    public final static String ARG_NAME = "ARG_NAME";
    public final static String ARG_HAS_PANEL_B = "ARG_HAS_PANEL_B";

    Activity activity;
    Menu menu;
    SessionRatingConfig sessionRatingConfig;
    String key_id = null;
    int netCode = 0;
    String name = null;
    Boolean hasPanelB = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_DIM_BEHIND makes the dimAmount set below darken whatever lies behind this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        // The window is 80% of the display height and 60% of its width, so a 1080x1920 portrait
        // display gives 1536 px by 648 px; x and y of 0 add no offset to its position.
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
            // Missing int and boolean extras fall back to 0 and false, and missing strings stay
            // null.
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            netCode = intent.getExtras().getInt(ARG_CODE, 0);
            name = intent.getExtras().getString(ARG_NAME);
            hasPanelB = intent.getExtras().getBoolean(ARG_HAS_PANEL_B, false);
        }

        // The config is built here, before the options menu exists, because onCreateOptionsMenu
        // calls isCanDisplay on it.
        sessionRatingConfig = new SessionRatingConfig(key_id, this);

        Fragment fragment = new SessionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_KEY_ID", key_id);
        bundle.putInt("ARG_CODE", netCode);
        bundle.putString("ARG_NAME", name);
        bundle.putBoolean("ARG_HAS_PANEL_B", false);

        fragment.setArguments(bundle);

        // replace is used rather than add, so after the activity is recreated a restored fragment
        // is swapped for a new one built from the current intent.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();

        setHeaderText("Detail");
        setBackgroundColor();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_session_detail, menu);

        MenuItem rate = menu.findItem(R.id.rate);
        // Codes 10 and 46 always hide the rate item; for any other code the item shows only when
        // isCanDisplay returns true.
        if(netCode == 10 || netCode == 46){
            rate.setVisible(false);
        }else{
            if(sessionRatingConfig.isCanDisplay()){
                rate.setVisible(true);
            }else{
                rate.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        switch (item.getItemId()) {
            case R.id.rate:
                // Each tap builds a new SessionRatingFunction bound to this activity and runs it
                // with the config created in onCreate.
                SessionRatingFunction sessionRatingFunction = new SessionRatingFunction(activity);
                sessionRatingFunction.runWith(sessionRatingConfig);

                break;
            // The up arrow enabled in onCreate simply finishes this window.
            case android.R.id.home:
                this.finish();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }
}
