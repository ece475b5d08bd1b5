/*
 * Hosts the local places list and sends a picked place either to a detail fragment in a second
 * pane or to a separate detail activity. The ARG_ constants are the shared keys for both intent
 * extras and fragment arguments. Key, title and code arrive with the launching intent and are
 * forwarded to LocalPlacesListFragment. That fragment's click callback hands a place's fields back
 * here, and they are repackaged for the detail view under the keys LocalPlacesDetailFragment
 * reads.
 */
package com.jalralor.showcase.localplaces;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalralor.showcase.Activities.BaseActivity;
import com.jalralor.showcase.Activities.LocalPlacesDetailActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.utility.Kogger;

public class LocalPlacesListActivity extends BaseActivity implements LocalPlacesListFragment.OnNewsItemSelectedListener {

    public static final String ARG_KEY_ID = "ARG_KEY_ID";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_CODE = "ARG_CODE";
    public static final String ARG_NAME = "ARG_NAME";
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    public static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";

    private String key_id = null, title = null;
    private int code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the intent has no extras, key_id and title stay null and code stays 0, and the null
        // title still goes to setHeaderText.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            title = intent.getExtras().getString(ARG_TITLE);
            code = intent.getExtras().getInt(ARG_CODE);
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);

    }

    @Override
    public void onResume() {
        super.onResume();
        Kogger.show("onResume");
        // This runs on every resume, so setActivityPanel has to guard against adding the list a
        // second time.
        setActivityPanel();
    }



    public void setActivityPanel() {

        Fragment fragment = new LocalPlacesListFragment();
        // If a fragment is already in content_container, whether added on an earlier resume or
        // restored by the fragment manager after recreation, no list is added. The fragment built
        // above is then simply dropped.
        Fragment tempFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (tempFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_CODE, code);
            bundle.putString(ARG_TITLE, title);
            bundle.putString(ARG_KEY_ID, key_id);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).commit();
        }

    }


    @Override
    public void onNewsItemPicked(int position, String name, String key_id, String imageURL, int net_code, String description, String placeURL) {

        // When BaseActivity reports the right panel active, the detail replaces whatever panel_b
        // holds. Otherwise the same values travel as extras to LocalPlacesDetailActivity.
        if (getRightPanelActiveStatus()) {

            Fragment newFragment = new LocalPlacesDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_KEY_ID, key_id);
            bundle.putInt(ARG_CODE, net_code);
            bundle.putString(ARG_NAME, name);
            bundle.putString(ARG_IMAGE_URL, imageURL);
            bundle.putString(ARG_DESCRIPTION, description);
            bundle.putString(ARG_URL, placeURL);
            newFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_b, newFragment).commit();
        } else {
            Intent intent = new Intent(this, LocalPlacesDetailActivity.class);
            intent.putExtra(ARG_KEY_ID, key_id);
            intent.putExtra(ARG_CODE, net_code);
            intent.putExtra(ARG_NAME, name);
            intent.putExtra(ARG_IMAGE_URL, imageURL);
            intent.putExtra(ARG_DESCRIPTION, description);
            intent.putExtra(ARG_URL, placeURL);
            startActivity(intent);
        }
    }
}
