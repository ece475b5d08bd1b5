/*
 * Base activity that screens in the app extend to get a shared toolbar layout, a quick-navigation
 * dialog and an options menu. onCreate inflates the common layout, locks phones to portrait and
 * records whether a second panel exists. The search and add-message menu items are hidden unless a
 * subclass calls the matching turnOn method before onCreateOptionsMenu reads the flags. The nested
 * dialog fragment fills a grid from a fixed list of titles. It adds the floor plan entry only when
 * a database query returns rows. Item clicks are routed by title to activity launches or to the
 * two sync tasks.
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalralor.showcase.AddMessageActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.chat.ClearWorkQueueAsyncTask;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.events.list.EventListActivity;
import com.jalralor.showcase.overflowmenu.GridMenuAdapter;
import com.jalralor.showcase.overflowmenu.GridMenuObject;
import com.jalralor.showcase.planner.MyPlannerActivity;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.jalralor.showcase.search.SearchAttendeesActivity;
import com.jalralor.showcase.search.SearchExhibitorActivity;
import com.jalralor.showcase.search.SearchSessionsActivity;
import com.jalralor.showcase.search.SearchSpeakerActivity;
import com.jalralor.showcase.sync.MultiSyncAsyncTask;
import com.jalralor.showcase.theme.ThemeColor;
import com.jalralor.showcase.tracking.TrackFunction;
import com.jalralor.showcase.tracking.TrackSubType;
import com.jalralor.showcase.utility.KeyKeeper;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so it is only used through subclasses, which inherit the layout, menu handling and
 * navigation dialog set up here.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null when the layout has no fab2_quick_nav view, which is why every use checks for null.
     */
    protected FloatingActionButton floatingActionButton;
    /**
     * Holds the menu passed to onCreateOptionsMenu, so it stays null until the framework first
     * builds the options menu.
     */
    protected Menu menu;
    /**
     * True when the inflated layout contains panel_b (a two-pane layout). It is set once in
     * onCreate.
     */
    private Boolean rightPanelActiveStatus = false;


    /**
     * These flags are read only in onCreateOptionsMenu, so each must be set before the menu is
     * built to take effect.
     */
    Boolean sessionSearchOn = false;
    Boolean speakerSearchOn = false;
    Boolean attendeesSearchOn = false;
    Boolean exhibitorSearchOn = false;
    Boolean addMessage = false;
    Boolean showSync = false;
    Boolean showIntro = true;
    /**
     * Starts true and is only ever cleared, by turnOffNav.
     */
    Boolean showNav = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide the toolbar. After setSupportActionBar, the getSupportActionBar
        // checks below find an action bar.
        setContentView(R.layout.activity_base);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        // A missing IS_TABLET preference defaults to false, so the device is treated as a phone
        // and locked to portrait.
        if (!this.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean("IS_TABLET", false)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * FAB
         */
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab2_quick_nav);
        //Hide FAB, use it when needed
        if (floatingActionButton != null) {
            floatingActionButton.setBackgroundTintList(ThemeColor.getInstance(this).getFabColor());
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new dialog under the tag "dialog"; the menu's open item
                    // does the same.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    MyDialogFragment.newInstance().show(ft, "dialog");
                }
            });

            RelativeLayout.LayoutParams p;
            // The cast requires the button's parent to be a RelativeLayout; any other parent makes
            // it throw ClassCastException.
            p = (RelativeLayout.LayoutParams) floatingActionButton.getLayoutParams();

            floatingActionButton.setLayoutParams(p);
            // The button starts hidden and becomes visible only when the client key string equals
            // that literal exactly.
            floatingActionButton.setVisibility(View.GONE);
            if (KeyKeeper.getInstance(this).getClientKey().equals("YOUR_CLIENT_KEY")) {
                floatingActionButton.setVisibility(View.VISIBLE);
            }

        }


        /** Tablet Detection Code **/
        LinearLayout panelB = (LinearLayout) findViewById(R.id.panel_b);
        // When panel_b is absent, portrait is forced even if IS_TABLET was true, so the layout
        // check wins over the preference.
        if (panelB != null) {
            this.setRightPanelActiveStatus(true);
        } else {
            this.setRightPanelActiveStatus(false);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * The running animation is cancelled first so the slide starts from the current position.
     * translationYBy is relative, so offsets add up: two calls move the button 600 pixels down.
     */
    public void removeFab() {
        if (floatingActionButton != null) {
            floatingActionButton.animate().cancel();
            floatingActionButton.animate().translationYBy(300f);
        }
    }

    /**
     * Does nothing when there is no action bar; the same guard is used by the next two methods.
     */
    public void setHeaderText(String text) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(text);
        }
    }

    /**
     * Takes no color argument; the drawable always comes from the shared theme.
     */
    public void setBackgroundColor() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(ThemeColor.getInstance(this).getMenuTopBarColor());
        }

    }

    /**
     * Shows the up arrow; a tap on it reaches the home branch of onOptionsItemSelected, which
     * finishes this activity.
     */
    public void enableHomeButton(Boolean onOff) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(onOff);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        // The findItem results below are used without null checks, so menu_quick_nav must define
        // every one of these ids.
        getMenuInflater().inflate(R.menu.menu_quick_nav, menu);

        // The open item is shown on every screen, whatever flags the subclass set.
        MenuItem open = menu.findItem(R.id.open);
        open.setVisible(true);
        //Turn search on if true
        MenuItem sessionSearch = menu.findItem(R.id.action_search_session);
        // Each optional item's visibility simply mirrors its flag, both on and off.
        if (sessionSearchOn) {
            sessionSearch.setVisible(true);
        } else {
            sessionSearch.setVisible(false);
        }
        MenuItem speakerSearch = menu.findItem(R.id.action_search_speaker);
        if (speakerSearchOn) {
            speakerSearch.setVisible(true);
        } else {
            speakerSearch.setVisible(false);
        }
        MenuItem attendeesSearch = menu.findItem(R.id.action_search_attendees);
        if (attendeesSearchOn) {
            attendeesSearch.setVisible(true);
        } else {
            attendeesSearch.setVisible(false);
        }
        MenuItem exhibitorSearch = menu.findItem(R.id.action_search_exhibitor);
        if (exhibitorSearchOn) {
            exhibitorSearch.setVisible(true);
        } else {
            exhibitorSearch.setVisible(false);
        }
        MenuItem addMessageItem = menu.findItem(R.id.addMessage);
        if (addMessage) {
            addMessageItem.setVisible(true);
        } else {
            addMessageItem.setVisible(false);
        }
        return true;
    }

    /**
     * The checks are separate ifs, and super is always called, so its return value is returned
     * even for items handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Home closes this activity rather than starting a parent screen.
        if (id == android.R.id.home) {
            this.finish();
        }
        if (id == R.id.open) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            MyDialogFragment.newInstance().show(ft, "dialog");
        }

        if (id == R.id.action_search_session) {
            Intent intent = new Intent(this, SearchSessionsActivity.class);
            startActivity(intent);
        }

        if (id == R.id.action_search_speaker) {
            Intent intent = new Intent(this, SearchSpeakerActivity.class);
            startActivity(intent);
        }
        if (id == R.id.action_search_attendees) {
            Intent intent = new Intent(this, SearchAttendeesActivity.class);
            startActivity(intent);
        }
        if (id == R.id.action_search_exhibitor) {
            Intent intent = new Intent(this, SearchExhibitorActivity.class);
            startActivity(intent);
        }

        if (id == R.id.addMessage) {
            // Adding a message requires a logged-in planner user. Otherwise the credential flow is
            // launched instead.
            if (MyPlannerCredential.isLoggedIn(this)) {
                Intent intent = new Intent(this, AddMessageActivity.class);
                startActivity(intent);
            } else {
                MyPlannerCredential.launchCredential(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The turnOn methods only ever set their flag to true, and nothing here resets it, so an item
     * stays enabled for the life of the activity instance.
     */
    protected void turnOnAddMessageButton() {
        if (!addMessage) {
            addMessage = true;
        }
    }

    protected void turnOnSessionSearch() {
        if (!sessionSearchOn) {
            sessionSearchOn = true;
        }
    }

    protected void turnOnSpeakerSearch() {
        if (!speakerSearchOn) {
            speakerSearchOn = true;
        }
    }

    protected void turnOnAttendeesSearch() {
        if (!attendeesSearchOn) {
            attendeesSearchOn = true;
        }
    }

    protected void turnOnExhibitorSearch() {
        if (!exhibitorSearchOn) {
            exhibitorSearchOn = true;
        }
    }

    /**
     * The counterpart to the turnOn methods: it only sets showNav to false.
     */
    protected void turnOffNav() {
        if (showNav) {
            showNav = false;
        }
    }

    /**
     * A dialog fragment for in-app navigation
     */
    public static class MyDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
        /**
         * These titles are shown in the grid and are also the switch cases in onItemClick, so a
         * label change must keep both in step.
         */
        private static final String HOME = "Home";

        private static final String FLOOR_PLAN = "Floor Plan";
        private static final String MEETING = "Meeting";
        private static final String SYNC = "Sync";

        private static final String PLANNER = "My Planner";
        private static final String INTRO = "Intro";

        /**
         * Created in onCreateView and read in onItemClick to turn a grid position back into a
         * title.
         */
        private GridMenuAdapter gridMenuAdapter;
        OnButtonSelected mCallback;
        private View view;


        static MyDialogFragment newInstance() {
            MyDialogFragment myDialogFragment = new MyDialogFragment();
            // The dialog has no title bar and uses MyCustomTheme.
            myDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
            return myDialogFragment;
        }

        public interface OnButtonSelected {
            void syncButtonSelected();
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false because the dialog attaches the returned view itself.
            view = inflater.inflate(R.layout.fragment_dialog, container, false);
            view.setBackground(ThemeColor.getInstance(getActivity()).getMenuTopBarColor());
            GridView gridView = (GridView) view.findViewById(R.id.menu_grid_view);
            ImageButton button = (ImageButton) view.findViewById(R.id.imageButton2);
            gridMenuAdapter = new GridMenuAdapter(getActivity());
            gridView.setAdapter(gridMenuAdapter);
            // The full list is added before the adapter is told its data changed.
            gridMenuAdapter.addAll(getAllMenu());
            gridMenuAdapter.notifyDataSetChanged();

            gridView.setOnItemClickListener(this);
            button.setOnClickListener(this);

            return view;
        }

        /**
         * Builds the grid order Home, Intro, My Planner, optional Floor Plan, Meeting, Sync, so
         * the grid holds five or six entries.
         */
        private List<GridMenuObject> getAllMenu() {

            List<GridMenuObject> menu = new ArrayList<>();
            menu.add(new GridMenuObject(HOME, R.drawable.ic_action_action_home));
            menu.add(new GridMenuObject(INTRO, R.drawable.ic_action_social_whatshot));
            menu.add(new GridMenuObject(PLANNER, R.drawable.ic_action_action_perm_contact_cal));
            if (checkFloorPlanAvailable()) {
                menu.add(new GridMenuObject(FLOOR_PLAN, R.drawable.ic_action_action_explore));
            }

            menu.add(new GridMenuObject(MEETING, R.drawable.ic_action_action_event));
            menu.add(new GridMenuObject(SYNC, R.drawable.ic_navigation_refresh));

            return menu;

        }

        /**
         * Any exception in the lookup leaves the result false, so a failed query hides the floor
         * plan entry instead of crashing. The query runs while the dialog view is being created.
         */
        private boolean checkFloorPlanAvailable() {
            Boolean floorPlanReady = false;
            Cursor cursor = null;
            try {
                String showKey = KeyKeeper.getInstance(getActivity()).getShowKey();
                // A sync detaches SHOW_DB when it ends, so it is attached again before the query.
                DatabaseHelper.getInstance(getActivity()).attach();
                // The show key is bound to the single placeholder in the SQL.
                cursor = DatabaseHelper.getInstance(getActivity()).db.rawQuery(checkFloorPlanExist(), new String[]{showKey});
                int numberOfRecord = cursor.getCount();

                // Only the row count matters: one or more matching rows make the floor plan
                // available.
                if (numberOfRecord != 0) {
                    floorPlanReady = true;
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the cursor even when getCount or the query throws.
                if (cursor != null) cursor.close();
            }

            return floorPlanReady;

        }

        private String checkFloorPlanExist() {
            // Matches rows for the given show with fixed type, sub_type and active values; the
            // selected column itself is not read.
            return "select key_id from SHOW_DB.inv_mast Where show_id = ? and type = 619 and sub_type = 200 and active = 1";
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Dispatch is by title rather than by position, so the optional floor plan entry
            // shifting later positions does not matter.
            String item = gridMenuAdapter.getItem(position).getTitle();
            switch (item) {
                case HOME:
                    // Every branch dismisses the dialog before acting.
                    this.dismiss();
                    // Activities are compared by simple class name, so choosing the screen already
                    // shown only closes the dialog.
                    if (!getActivity().getClass().getSimpleName().equals(HomeListActivity.class.getSimpleName())) {
                        goBackHomeQuickly();
                    }
                    break;
                case INTRO:
                    this.dismiss();
                    backToIntro();
                    break;
                case PLANNER:
                    this.dismiss();
                    // Choosing My Planner starts the credential flow rather than the planner
                    // screen directly.
                    if (!getActivity().getClass().getSimpleName().equals(MyPlannerActivity.class.getSimpleName())) {
                        MyPlannerCredential.launchCredential(getActivity());
                    }
                    break;
                case FLOOR_PLAN:
                    this.dismiss();
                    if (!getActivity().getClass().getSimpleName().equals(FloorPlan2Activity.class.getSimpleName())) {
                        goToFloorPlan();
                    }
                    break;
                case MEETING:
                    this.dismiss();
                    if (!getActivity().getClass().getSimpleName().equals(EventListActivity.class.getSimpleName())) {
                        openMeeting();
                    }
                    break;
                case SYNC:
                    this.dismiss();
                    // The sync task is tied to the host activity, not to this dialog, so it keeps
                    // that activity as its context after the dialog is dismissed. The queued
                    // writes are sent first (AsyncTasks run one after another).
                    new ClearWorkQueueAsyncTask(getActivity()).execute();
                    new MultiSyncAsyncTask(getActivity()).execute();
                    break;
            }

        }

        @Override
        public void onClick(View v) {
            this.dismiss();
        }

        /**
         * The new-task and clear-task flags remove the current back stack, and MainActivity
         * receives GO_TO_MAIN_MENU as true.
         */
        private void goBackHomeQuickly() {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("GO_TO_MAIN_MENU", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        private void goToFloorPlan() {
            String applicationKey = KeyKeeper.getInstance(getActivity()).getApplicationKey();
            // The tracking event is recorded before the floor plan screen is started.
            new TrackFunction(getActivity(), applicationKey, TrackSubType.FLOOR_PLAN).run();
            Intent intent = new Intent(getActivity(), FloorPlan2Activity.class);
            startActivity(intent);
        }

        /**
         * Restarts MainActivity on a cleared task with SYNC set to false, after recording the
         * splash page view.
         */
        private void backToIntro() {
            String applicationKey = KeyKeeper.getInstance(getActivity()).getApplicationKey();
            new TrackFunction(getActivity(), applicationKey, TrackSubType.SPLASH_PAGE).run();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("SYNC", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        private void openMeeting() {
            Intent intent = new Intent(getActivity(), EventListActivity.class);
            // MEETING_TAB is passed as true to the event list screen.
            intent.putExtra("MEETING_TAB", true);
            startActivity(intent);
        }

    }

    /**
     * Returns false until onCreate has checked the layout for panel_b.
     */
    public Boolean getRightPanelActiveStatus() {
        return rightPanelActiveStatus;
    }

    public void setRightPanelActiveStatus(Boolean rightPanelActiveStatus) {
        this.rightPanelActiveStatus = rightPanelActiveStatus;
    }
}
