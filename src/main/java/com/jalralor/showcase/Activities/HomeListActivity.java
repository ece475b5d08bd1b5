/*
 * Hosts the main menu: onCreate places a HomeListFragment, and the fragment reports a chosen item
 * through onItemSelected with a key, a title and a numeric code. The code alone picks the
 * destination; for many codes a fragment replaces the right panel (panel_b) when
 * getRightPanelActiveStatus reports that panel active, otherwise a separate activity is started
 * with the same values as ARG_TITLE, ARG_CODE and ARG_KEY_ID extras. Some codes first check a
 * login, a database row count or a stored URL. Pressing back asks for confirmation and then ends
 * the whole process.
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.jalralor.showcase.Polling.PollingQuestionActivity;
import com.jalralor.showcase.Polling.PollingQuestionFragment;
import com.jalralor.showcase.R;
import com.jalralor.showcase.custom_menu_item.CustomMenuQuery;
import com.jalralor.showcase.dashboard.DashboardFragment;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.docs.DocsActivity;
import com.jalralor.showcase.docs.DocsFragment;
import com.jalralor.showcase.events.detail.EventDetailFragment;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalActivity;
import com.jalralor.showcase.home.HomeListFragment;
import com.jalralor.showcase.level.sort.FirstLevelQuery;
import com.jalralor.showcase.localplaces.LocalPlacesListActivity;
import com.jalralor.showcase.notification.NotificationListFragment;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.jalralor.showcase.powerby.PowerByActivity;
import com.jalralor.showcase.session.list.SessionFinalActivity;
import com.jalralor.showcase.sponsor.SponsorFragment;
import com.jalralor.showcase.tracking.TrackFunction;
import com.jalralor.showcase.tracking.TrackSubType;
import com.jalralor.showcase.twitter.TwitterFragment;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.WebKit;

public class HomeListActivity extends BaseActivity implements HomeListFragment.Callbacks, BaseActivity.MyDialogFragment.OnButtonSelected {

    /**
     * Set only when onCreate adds a new fragment; after recreation the restored fragment is kept
     * and this stays null.
     */
    HomeListFragment fragment;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setBackgroundColor();
        enableHomeButton(false);
        setHeaderText("Main Menu");
        // Checking the container first keeps a fragment the system restored, for example after
        // rotation, from being added a second time.
        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (leftPanel == null) {
            fragment = new HomeListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).commit();
        }
    }

    /**
     * Required by MyDialogFragment.OnButtonSelected; choosing sync does nothing here.
     */
    @Override
    public void syncButtonSelected() {
    }

    /**
     * Each code is tested by its own if rather than else-if, but the code sets are disjoint, so at
     * most one branch runs; a code that matches none does nothing and shows no message.
     */
    @Override
    public void onItemSelected(String key_id, String title, int net_code) {
        Log.d("did", "onItemSelected: " + net_code);
        // A zero code or a missing key or title skips all routing and only shows the not-working
        // toast.
        if (net_code != 0 && key_id != null && title != null) {

            // Dashboard and notification list follow the panel-or-activity pattern and pass only
            // the title.
            if (net_code == 41) {
                if (getRightPanelActiveStatus()) {
                    Fragment fragment = new DashboardFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_TITLE", title);
                    passArgumentIntoFragment(fragment, bundle);
                } else {
                    Intent intent = new Intent(this, DashBoardActivity.class);
                    intent.putExtra("ARG_TITLE", title);
                    startActivity(intent);
                }
            }

            if (net_code == 42) {
                if (getRightPanelActiveStatus()) {
                    Fragment fragment = new NotificationListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_TITLE", title);
                    passArgumentIntoFragment(fragment, bundle);
                } else {
                    Intent intent = new Intent(this, NotificationListActivity.class);
                    intent.putExtra("ARG_TITLE", title);
                    startActivity(intent);
                }
            }

            // Always opens as an activity; this code has no right-panel form.
            if (net_code == 12) {
                Intent intent = new Intent(this, IndividualListActivity.class);
                intent.putExtra("ARG_TITLE", title);
                intent.putExtra("ARG_CODE", net_code);
                intent.putExtra("ARG_KEY_ID", key_id);
                startActivity(intent);
            }

            // Codes 39 and 45 need a planner login; without one the credential screen opens and
            // this method does not open the chosen item afterwards.
            if (net_code == 39) {
                    if (!MyPlannerCredential.isLoggedIn(activity)) {
                        MyPlannerCredential.launchCredential(activity);
                    } else {
                        Intent intent = new Intent(this, IndividualListActivity.class);
                        intent.putExtra("ARG_TITLE", title);
                        intent.putExtra("ARG_CODE", net_code);
                        intent.putExtra("ARG_KEY_ID", key_id);
                        startActivity(intent);
                    }
            }

            if (net_code == 13 || net_code == 11) {
                // The row count decides the depth: with sub-categories the first-level list opens
                // with the original code; with none, or when the query failed and returned 0, a
                // list opens directly. Example: code 13 with zero rows opens
                // ExhibitorFinalActivity with ARG_CODE 64, and code 11 opens SecondLevelActivity
                // with ARG_CODE 60.
                int checkRecordCount = checkNumberOfSubLevel(net_code);
                if (checkRecordCount != 0) {
                    Intent intent = new Intent(this, FirstLevelActivity.class);
                    intent.putExtra("ARG_TITLE", title);
                    intent.putExtra("ARG_CODE", net_code);
                    intent.putExtra("ARG_KEY_ID", key_id);
                    startActivity(intent);
                } else {
                    if (net_code == 13) {
                        Intent intent = new Intent(this, ExhibitorFinalActivity.class);
                        intent.putExtra("ARG_TITLE", title);
                        intent.putExtra("ARG_CODE", 64);
                        intent.putExtra("ARG_KEY_ID", key_id);
                        startActivity(intent);
                    }
                    if (net_code == 11) {
                        Intent intent = new Intent(this, SecondLevelActivity.class);
                        intent.putExtra("ARG_TITLE", title);
                        intent.putExtra("ARG_CODE", 60);
                        intent.putExtra("ARG_KEY_ID", key_id);
                        startActivity(intent);
                    }
                }
            }

            // Always opens as an activity and keeps the original code, so the receiver can tell 10
            // from 46.
            if (net_code == 10 || net_code == 46) {
                Intent intent = new Intent(this, SessionFinalActivity.class);
                intent.putExtra("ARG_TITLE", title);
                intent.putExtra("ARG_CODE", net_code);
                intent.putExtra("ARG_KEY_ID", key_id);
                startActivity(intent);
            }

            // Local places always open as an activity.
            if (net_code == 38) {
                Intent intent = new Intent(this, LocalPlacesListActivity.class);
                intent.putExtra("ARG_TITLE", title);
                intent.putExtra("ARG_CODE", net_code);
                intent.putExtra("ARG_KEY_ID", key_id);
                startActivity(intent);
            }

            if (net_code == 30 || net_code == 31 || net_code == 32 || net_code == 35 || net_code == 34) {
                // The URL is read from custom_text2 of the last row returned, so with several rows
                // the last one wins; no rows or a null value shows a toast instead of opening a
                // browser.
                String query = CustomMenuQuery.getInstance(this).getURL(net_code);
                Cursor cursor = DatabaseHelper.getInstance(this).db.rawQuery(query, null);
                String url = null;
                int record = cursor.getCount();
                if (record != 0) {
                    if (cursor.moveToLast()) {
                        url = cursor.getString(cursor.getColumnIndex("custom_text2"));
                    }
                }
                cursor.close();
                if (url != null) {
                    WebKit.openWithBrowser(this, url);
                } else {
                    Toast.makeText(this, "Looks like something was unplugged.", Toast.LENGTH_SHORT).show();
                }
            }

            // The original code is passed on, so DocsFragment or DocsActivity can tell 22, 23 and
            // 44 apart.
            if (net_code == 23 || net_code == 22 || net_code == 44) {
                if (getRightPanelActiveStatus()) {
                    Fragment fragment = new DocsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("ARG_CODE", net_code);
                    bundle.putString("ARG_TITLE", title);
                    bundle.putString("ARG_KEY_ID", key_id);
                    passArgumentIntoFragment(fragment, bundle);
                } else {
                    Intent intent = new Intent(this, DocsActivity.class);
                    intent.putExtra("ARG_TITLE", title);
                    intent.putExtra("ARG_CODE", net_code);
                    intent.putExtra("ARG_KEY_ID", key_id);
                    startActivity(intent);
                }
            }

            if(net_code == 15){
                // Tracking runs before either branch, so every selection of this item is tracked
                // once whichever way it is shown.
                new TrackFunction(this,key_id,TrackSubType.TWITTER).run();
                if (getRightPanelActiveStatus()) {
                    Fragment fragment = new TwitterFragment();
                    Bundle bundle = new Bundle();
                    // The fragment gets an empty bundle, while the activity path below passes the
                    // title.
                    passArgumentIntoFragment(fragment, bundle);
                } else {
                    Intent intent = new Intent(this, TwitterActivity.class);
                    intent.putExtra("ARG_TITLE", title);
                    startActivity(intent);
                }
            }

            // Sponsor list uses the panel-or-activity pattern with title, code and key.
            if (net_code == 16) {
                if (getRightPanelActiveStatus()) {
                    Fragment fragment = new SponsorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_TITLE", title);
                    bundle.putInt("ARG_CODE", net_code);
                    bundle.putString("ARG_KEY_ID", key_id);
                    passArgumentIntoFragment(fragment, bundle);
                } else {
                    Intent intent = new Intent(this, SponsorListActivity.class);
                    intent.putExtra("ARG_TITLE", title);
                    intent.putExtra("ARG_CODE", net_code);
                    intent.putExtra("ARG_KEY_ID", key_id);
                    startActivity(intent);
                }
            }

            if (net_code == 18) {

                // Ignores key_id and opens the detail of the current show, taken from KeyKeeper.
                final String currentShowKey = KeyKeeper.getInstance(activity).getShowKey();
                if (getRightPanelActiveStatus()) {
                    Fragment fragment = new EventDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("EVENT_KEY_ID", currentShowKey);
                    fragment.setArguments(bundle);

                    // Replaces panel_b directly instead of through passArgumentIntoFragment
                    // because the argument key here is EVENT_KEY_ID rather than the ARG_ keys.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.panel_b, fragment)
                            .commit();
                } else {
                    Intent detailIntent = new Intent(HomeListActivity.this, EventDetailActivity.class);
                    detailIntent.putExtra("EVENT_KEY_ID", currentShowKey);
                    startActivity(detailIntent);
                }
            }

            // These codes only show a toast.
            if (net_code == 21 || net_code == 24||net_code == 43) {
                Toast.makeText(this, "This Function is in Development", Toast.LENGTH_SHORT).show();
            }

            // The powered-by screen receives only the title.
            if (net_code == 99) {
                Intent intent = new Intent(this, PowerByActivity.class);
                intent.putExtra("ARG_TITLE", title);
                startActivity(intent);
            }
            if (net_code == 45) {
                if (!MyPlannerCredential.isLoggedIn(activity)) {
                    MyPlannerCredential.launchCredential(activity);
                } else {

                    if (getRightPanelActiveStatus()) {
                        Fragment fragment = new PollingQuestionFragment();
                        // Replaces the right panel with a polling fragment that gets no arguments.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.panel_b, fragment)
                                .commit();
                    } else {
                        Intent detailIntent = new Intent(HomeListActivity.this, PollingQuestionActivity.class);
                        startActivity(detailIntent);
                    }
                }
            }
        }else{
            Toast.makeText(this, "This Function is not working at the moment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replacing panel_b leaves at most one fragment there; the transaction is not added to the
     * back stack, so back does not restore earlier panel content and goes straight to
     * onBackPressed.
     */
    private void passArgumentIntoFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.panel_b, fragment)
                .commit();
    }

    /**
     * Counts rows of the first-level category query for the code and returns 0 when anything
     * throws, which sends the caller down the no-sub-level path.
     */
    private int checkNumberOfSubLevel(int net_code) {
        String query;
        int numberOfSub = 0;
        Cursor cursor = null;
        try {
            query = FirstLevelQuery.getInstance(this).getFirstCategory(net_code);
            DatabaseHelper.getInstance(this).attach();
            cursor = DatabaseHelper.getInstance(this).db.rawQuery(query, null);
            numberOfSub = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numberOfSub;
    }

    /**
     * Overrides the default back behaviour so leaving the main menu needs confirmation.
     */
    @Override
    public void onBackPressed() {
        // Choosing No, whose listener is null, only dismisses the dialog and keeps the menu open.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        // System.exit(0) after finish terminates the whole app process rather than
                        // only leaving this screen.
                        System.exit(0);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public interface OnMultiSyncFinished {
        void updatePage();
    }
}
