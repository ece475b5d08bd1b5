/*
 * Hosts the event list screen. It reads the meeting-tab and beta flags from the launching intent,
 * shows the list fragment with those flags, and routes a picked event either into the side panel
 * or to a separate detail activity. The flags read in onCreate are carried unchanged to both the
 * list fragment and the detail screen.
 */
package com.jalralor.showcase.events.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalralor.showcase.Activities.BaseActivity;
import com.jalralor.showcase.Activities.EventDetailActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.events.detail.EventDetailFragment;

public class EventListActivity extends BaseActivity implements EventList2Fragment.OnNewsItemSelectedListener {

    public static final String MEETING_TAB = "MEETING_TAB";
    public static final String BETA_TESTING = "BETA_TESTING";
    private Boolean isMeetingTabFunction = false;
    private Boolean isBetaTesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both flags stay false when the intent lacks them.
        if (intent != null)
        {
            isMeetingTabFunction = intent.getBooleanExtra(MEETING_TAB, false);
            isBetaTesting = intent.getBooleanExtra(BETA_TESTING, false);
        }


        // Either flag applies setBackgroundColor and enables the home button. The header text is
        // Meeting in both branches.
        if(isMeetingTabFunction || isBetaTesting ) {
            setBackgroundColor();
            enableHomeButton(true);
            setHeaderText("Meeting");

        } else {
            enableHomeButton(false);
            setHeaderText("Meeting");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        setActivityPanel();
    }

    public void setActivityPanel()
    {
        EventList2Fragment eventList2Fragment = new EventList2Fragment();
        // onResume runs every time the screen returns, so the fragment is added only while the
        // container is still empty. This keeps a second list from being stacked on resume or after
        // the fragment manager restores the first one.
        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);

        if (leftPanel == null)
        {

            Bundle bundle = new Bundle();
            bundle.putBoolean(MEETING_TAB,isMeetingTabFunction);
            bundle.putBoolean(BETA_TESTING,isBetaTesting);
            eventList2Fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.content_container, eventList2Fragment).commit();
        }
    }


    @Override
    public void onNewsItemPicked(String key_id) {

        // getRightPanelActiveStatus picks the path. When it is true, the detail fragment replaces
        // whatever is in panel_b; otherwise a new EventDetailActivity starts. Both paths pass the
        // same three values under the same keys.
        if(getRightPanelActiveStatus()){

            Fragment fragment = new EventDetailFragment();
            Bundle bundle = new Bundle();

            bundle.putString("EVENT_KEY_ID", key_id);
            bundle.putBoolean("IS_BEAT_SHOW",isBetaTesting);
            bundle.putBoolean(MEETING_TAB,isMeetingTabFunction);

            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.panel_b, fragment).commit();
        } else {

            Intent intent = new Intent(this, EventDetailActivity.class);
            intent.putExtra("EVENT_KEY_ID", key_id);
            intent.putExtra("IS_BEAT_SHOW",isBetaTesting);
            intent.putExtra(MEETING_TAB,isMeetingTabFunction);
            startActivity(intent);
        }
    }
}
