/*
 * Reads the list's code, title and key from the launching intent, sets up the header and, for two
 * of the codes, a search, then adds an IndividualListFragment built from those same values. When a
 * row is picked, the person is shown either in panel_b beside the list or in a new
 * IndividualDetailActivity, as getRightPanelActiveStatus decides. The three fields are set once in
 * onCreate and read later by setActivityPanel from onResume, so onCreate must run first.
 */
package com.jalralor.showcase.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalralor.showcase.R;
import com.jalralor.showcase.individual.detail.IndividualDetailFragment;
import com.jalralor.showcase.individual.list.IndividualListFragment;

/**
 * Hosts the individual list: speakers (code 12), attendees (code 39) and the planner's saved
 * speakers (15) and attendees (51). A tap opens the person in the right panel when there is one,
 * otherwise in IndividualDetailActivity.
 */
public class IndividualListActivity extends BaseActivity implements IndividualListFragment.OnNewsItemSelectedListener {

    /**
     * These keys name both the intent extras and the fragment arguments, so launchers and the
     * fragments must use the same constants.
     */
    public static final String ARG_KEY_ID = "ARG_KEY_ID";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_CODE = "ARG_CODE";
    public static final String ARG_NAME = "ARG_NAME";
    public static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";

    /**
     * They stay null, null and 0 when the intent has no extras; code 0 turns on no search and is
     * passed to the fragment as it is.
     */
    private String key_id = null;
    private String title = null;
    private int code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            title = intent.getExtras().getString(ARG_TITLE);
            // getInt gives 0 when ARG_CODE is absent.
            code = intent.getExtras().getInt(ARG_CODE);
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);

        // The planner's own lists (15, 51) get no search.
        if (code == 12) {
            turnOnSpeakerSearch();
        }
        if (code == 39) {
            turnOnAttendeesSearch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the null check in setActivityPanel adds the list only once;
        // after a re-creation the restored fragment is found, so no second list is stacked.
        setActivityPanel();
    }

    public void setActivityPanel() {
        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);

        if (leftPanel == null) {
            IndividualListFragment individualListFragment = new IndividualListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_CODE, code);
            bundle.putString(ARG_TITLE, title);
            bundle.putString(ARG_KEY_ID, key_id);
            individualListFragment.setArguments(bundle);
            // The arguments must be set before the fragment is added, since the fragment reads
            // them as it starts.
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, individualListFragment).commit();
        }
    }

    @Override
    public void onNewsItemPicked(int position, String name, String key, String imageUrl, int code, int subtype) {
        // Letter header rows carry no key.
        if (key == null) {
            return;
        }

        if (getRightPanelActiveStatus()) {
            Fragment fragment = new IndividualDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_KEY_ID, key);
            // This code is the picked row's, passed in as a parameter that hides the field, not
            // the list's own code.
            bundle.putInt(ARG_CODE, code);
            bundle.putString(ARG_NAME, name);
            // ARG_DUAL is true because the detail shows beside the list.
            bundle.putBoolean("ARG_DUAL", true);
            fragment.setArguments(bundle);
            // replace swaps out the person picked before, so panel_b holds one detail at a time.
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_b, fragment).commit();
        } else {
            Intent intent = new Intent(this, IndividualDetailActivity.class);
            intent.putExtra(ARG_KEY_ID, key);
            intent.putExtra(ARG_CODE, code);
            intent.putExtra(ARG_NAME, name);
            // Only this path passes the image URL; the panel fragment's bundle has none.
            intent.putExtra(ARG_IMAGE_URL, imageUrl);
            startActivity(intent);
        }
    }
}
