/*
 * Hosts the exhibitor list screen. onCreate reads key, title and list code from the launching
 * intent and sets up the header. onResume then places an ExhibitorFinalFragment in
 * content_container, passing those same values as arguments, so the extras must be read before the
 * fragment is built. Row picks come back through onNewsItemPicked. They open the detail either as
 * a fragment in panel_b or as a separate ExhibitorDetailActivity, depending on the base activity's
 * right-panel status.
 */
package com.jalralor.showcase.exhibitor.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.jalralor.showcase.Activities.BaseActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.exhibitor.detail.ExhibitorDetailActivity;
import com.jalralor.showcase.exhibitor.detail.ExhibitorDetailFragment;

public class ExhibitorFinalActivity extends BaseActivity implements ExhibitorFinalFragment.OnNewsItemSelectedListener{

    public static final String ARG_KEY_ID = "ARG_KEY_ID";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_NAME = "ARG_NAME";
    public static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    /**
     * The value stored under this key selects the query in ExhibitorFinalDataSet: 64, 65, 66 or 2.
     */
    public static final String ARG_CODE ="ARG_CODE";

    private String key_id = null;
    private String title = null;
    private int code = 0;
    private Boolean twoPanel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without extras, key_id and title stay null and code stays 0. ExhibitorFinalDataSet has
        // no query for code 0, so the list comes out empty.
        if(intent.getExtras() != null) {
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            title = intent.getExtras().getString(ARG_TITLE);
            code = intent.getExtras().getInt(ARG_CODE);
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);

        // Code 2 is the one that ExhibitorFinalDataSet serves from MyPlannerQuery. Every other
        // code turns exhibitor search on.
        if (code !=2) { turnOnExhibitorSearch(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        // findViewById returns null when the current layout has no panel_b view.
        if (findViewById(R.id.panel_b) != null) {
            twoPanel = true;
        }
        setActivityPanel();
    }

    public void setActivityPanel() {
        ExhibitorFinalFragment exhibitorFinalFragment = new ExhibitorFinalFragment();
        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);

        // The fragment is only added when the container is empty. After the first resume, or when
        // the fragment manager restores the fragment on recreation, later resumes do not stack a
        // second list on top.
        if (leftPanel == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_CODE, code);
            bundle.putString(ARG_TITLE, title);
            bundle.putString(ARG_KEY_ID, key_id);
            exhibitorFinalFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, exhibitorFinalFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnType;

        switch(item.getItemId()) {
            // The home/up button simply closes this screen.
            case android.R.id.home:
                finish();
                returnType = true;
                break;
            default:
                returnType = super.onOptionsItemSelected(item);
        }
        return returnType;
    }

    @Override
    public void onNewsItemPicked(int position, String name, String key_id) {

        // getRightPanelActiveStatus comes from BaseActivity. When it is true, the detail is shown
        // in place inside panel_b, and replace swaps out any detail shown for an earlier pick.
        if (getRightPanelActiveStatus()) {

            Fragment fragment = new ExhibitorDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_KEY_ID, key_id);
            bundle.putString(ARG_TITLE, name);
            // The detail fragment gets code 13 and ARG_PANEL true, both passed as is. The activity
            // path below sends only key and title.
            bundle.putInt(ARG_CODE, 13);
            bundle.putBoolean("ARG_PANEL", true);
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.panel_b, fragment).commit();

        } else {

            Intent intent = new Intent(this, ExhibitorDetailActivity.class);
            intent.putExtra(ARG_KEY_ID, key_id);
            intent.putExtra(ARG_TITLE, name);
            startActivity(intent);

        }
    }
}
