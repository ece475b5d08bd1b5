/*
 * Hosts the session list screen: onCreate reads the key, title and list code from the launching
 * intent, sets the header text and decides whether session search is turned on. Each onResume adds
 * a SessionFinalFragment carrying those three values unless the content container already holds a
 * fragment. When the fragment reports a tapped row, onNewsItemPicked either swaps a
 * SessionDetailFragment into the right panel or starts SessionDetailActivity, passing the row's
 * key, name and code either way.
 */
package com.jalralor.showcase.session.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalralor.showcase.Activities.BaseActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.session.detail.SessionDetailFragment;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Kogger;

public class SessionFinalActivity extends BaseActivity implements SessionFinalFragment.OnNewsItemSelectedListener {

    public static final String ARG_KEY_ID = "ARG_KEY_ID";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_CODE = "ARG_CODE";
    public static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    public static final String ARG_NAME = "ARG_NAME";
    /**
     * These stay null, null and 0 when the intent has no extras, and the fragment then receives
     * those defaults.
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
            // A missing ARG_CODE reads as 0, which takes the data set's fallback branch with an
            // empty query.
            code = intent.getExtras().getInt(ARG_CODE);
        }
        Kogger.show("Code " + code);
        String newTitle = "";

        // For code 60 the title carries a date, so it is reformatted with EEEE_MMM_d_yyyy for the
        // header, the same format the data set uses for section headers.
        if (code == 60) {
            newTitle = DateTimeParser.formatDateTime(title, DateTimeParser.EEEE_MMM_d_yyyy);
        } else {
            newTitle = title;
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(newTitle);

        // Codes 1, 10 and 46 keep search off, and every other code, including 60, turns it on; the
        // single | evaluates all three comparisons but gives the same result as || here.
        Boolean disableSearch = code == 1 | code == 10 | code == 46;
        if (!disableSearch)
            turnOnSessionSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivityPanel();
    }

    /**
     * This runs on every resume, but the findFragmentById check means only a call that finds the
     * container empty adds a fragment, so returning to the screen or restoring after recreation
     * does not stack a second list.
     */
    public void setActivityPanel() {
        SessionFinalFragment sessionFinalFragment = new SessionFinalFragment();
        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);

        if (leftPanel == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_CODE, code);
            // The title doubles as the date for code 60, because the fragment hands it to the data
            // set as its date argument.
            bundle.putString(ARG_TITLE, title);
            bundle.putString(ARG_KEY_ID, key_id);

            sessionFinalFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, sessionFinalFragment).commit();
        }
    }

    @Override
    public void onNewsItemPicked(int position, String name, String key_id, int code) {

        // When the right panel is present, the detail replaces whatever is in panel_b in this
        // activity; otherwise a separate detail activity is started.
        if (getRightPanelActiveStatus()) {

            Fragment newFragment = new SessionDetailFragment();
            Bundle bundle = new Bundle();

            bundle.putString(ARG_KEY_ID, key_id);
            bundle.putInt(ARG_CODE, code);
            bundle.putString(ARG_NAME, name);
            // This re-reads the panel status that the if above just found true, while the intent
            // branch below passes the false case.
            bundle.putBoolean("ARG_HAS_PANEL_B", getRightPanelActiveStatus());

            newFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_b, newFragment).commit();
        } else {
            Intent i = new Intent(this, SessionDetailActivity.class);
            i.putExtra(ARG_KEY_ID, key_id);
            i.putExtra(ARG_NAME, name);
            i.putExtra(ARG_CODE, code);
            i.putExtra("ARG_HAS_PANEL_B", getRightPanelActiveStatus());
            startActivity(i);
        }
    }
}
