/*
 * Shows one session's detail screen: it reads the session key, a numeric code and a name from the
 * launching Intent, builds a SessionRatingConfig for that key, and places a SessionDetailFragment
 * in the content container with those values as arguments. The options menu shows a rate item only
 * when the code is neither 10 nor 46 and the config allows display. Choosing that item runs a
 * SessionRatingFunction with the same config. The config is built in onCreate, and both menu
 * callbacks read it afterwards.
 */
package com.jalralor.showcase.session.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.jalralor.showcase.Activities.DetailActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.session.detail.ratingButton.SessionRatingConfig;
import com.jalralor.showcase.session.detail.ratingButton.SessionRatingFunction;
import com.jalralor.showcase.utility.Kogger;

public class SessionDetailActivity extends DetailActivity {

    /**
     * These keys serve twice: for reading the launching Intent's extras and for the fragment's
     * argument bundle, so the fragment reads the same names.
     */
    public static final String ARG_KEY_ID = "ARG_KEY_ID";
    public static final String ARG_CODE = "ARG_CODE";
    public static final String ARG_NAME = "ARG_NAME";
    public static final String ARG_HAS_PANEL_B = "ARG_HAS_PANEL_B";

    String key_id = null;
    int netCode = 0;
    String name = null;
    String imageUrl = null;
    Boolean hasPanelB = false;

    /**
     * Kept so the rating function built in onOptionsItemSelected receives the Activity itself
     * rather than the anonymous context of the switch.
     */
    Activity activity;
    Menu menu;
    SessionRatingConfig sessionRatingConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        Intent i = getIntent();
        if (i != null) {
            key_id = i.getExtras().getString(ARG_KEY_ID);
            // A missing code defaults to 0, which passes the 10/46 check in onCreateOptionsMenu,
            // so the rate item then depends on the rating config alone.
            netCode = i.getExtras().getInt(ARG_CODE, 0);
            name = i.getExtras().getString(ARG_NAME);
            hasPanelB = i.getExtras().getBoolean(ARG_HAS_PANEL_B, false);
        }

        // Built once per activity instance; key_id stays null here when the Intent is null.
        sessionRatingConfig = new SessionRatingConfig(key_id, SessionDetailActivity.this);
        setBackgroundColor();
        setHeaderText("Detail");

        Fragment fragment = new SessionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY_ID, key_id);
        bundle.putInt(ARG_CODE, netCode);
        bundle.putString(ARG_NAME, name);
        bundle.putBoolean(ARG_HAS_PANEL_B, false);
        fragment.setArguments(bundle);

        // replace removes whatever fragment already sits in content_container before adding this
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_session_detail, menu);
        MenuItem rate = menu.findItem(R.id.rate);

        // Example: netCode 46 hides the item whatever the config says; netCode 12 shows it only if
        // isCanDisplay() is true.
        if (netCode != 10 && netCode != 46) {
            if (sessionRatingConfig.isCanDisplay()) {
                rate.setVisible(true);
            } else
                rate.setVisible(false);
        } else
            rate.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.rate:
                SessionRatingFunction sessionRatingFunction = new SessionRatingFunction(activity);
                sessionRatingFunction.runWith(sessionRatingConfig);
                break;
            default:
                // Any other item, such as one the base class adds, falls through to DetailActivity
                // and its result is returned.
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a granted first permission is logged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            Kogger.show("Permission: " + permissions[0] + "was " + grantResults[0]);
    }
}
