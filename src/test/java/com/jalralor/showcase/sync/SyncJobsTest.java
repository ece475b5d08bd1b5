/*
 * Robolectric tests that drive the app through AppRunner against its show server, whose tables
 * serverExecute edits and whose request log commits reads. The first test adds a session on the
 * server, runs Sync from the quick navigation dialog and checks the agenda card and the success
 * toast. It then stops the server and expects the error toast. The second checks the background
 * commits, a floor-plan visit tracked on the server, the same visit queued in USER_DB.work_queue
 * while the server is stopped, and the queue's replay at the next start. Both tests restart the
 * server in finally blocks.
 */
package com.jalralor.showcase.sync;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.jalralor.showcase.Activities.HomeListActivity;
import com.jalralor.showcase.Activities.MainActivity;
import com.jalralor.showcase.Activities.SplashActivity;
import com.jalralor.showcase.AppRunner;
import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerActivity;
import com.jalralor.showcase.planner.PlannerTest;
import com.jalralor.showcase.planner.agenda.AgendaActivity;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jalralor.showcase.planner.PlannerRowsTest.cards;
import static com.jalralor.showcase.planner.PlannerRowsTest.date;
import static com.jalralor.showcase.planner.PlannerRowsTest.openAgenda;
import static com.jalralor.showcase.planner.PlannerRowsTest.serverRows;
import static com.jalralor.showcase.planner.PlannerRowsTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sync (quick navigation and MainActivity's background syncs) and the write-through queue's replay. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * The Robolectric application of the running test, which KeyKeeper, Server and DatabaseHelper
     * are given.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void syncBringsTheServersChangesToTheAppAndSaysSoWhenTheServerIsDown() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        MyPlannerActivity planner = signUp(menu);
        // Baseline: the newly signed-up user's general list shows 2 rows before any server change.
        assertEquals(2, AppRunner.rows((ListView) planner.findViewById(R.id.listView_general)).size());
        // This install's application key becomes the itinerary row's parent_key below, tying the
        // server's plan entry to this user.
        String appKey = KeyKeeper.getInstance(app()).getApplicationKey();
        try {
            // The server gains a round table in the show and a place at it in the new user's planner.
            serverExecute("insert into SHOW_DB.inv_mast (key_id, client_id, show_id, type, sub_type, status, active, title, booth_no)"
                    + " values ('S1-SES-G4', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 673, 0, 1, 1, 'Buyers Round Table', 'Table 7')");
            // The time slot hangs under the session through parent_key and runs 13:00 to 14:00 on
            // the day date(1, ...) gives, shown on the card as 1:00 PM - 2:00 PM.
            serverExecute("insert into SHOW_DB.inv_detail (key_id, client_id, show_id, parent_key, type, sub_type, active, custom_date1, custom_date2)"
                    + " values ('S1-TS-G4', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-G4', 671, 1, 1, '"
                    + date(1, "yyyy-MM-dd") + " 13:00:00', '" + date(1, "yyyy-MM-dd") + " 14:00:00')");
            serverExecute("insert into net_itinerary (key_id, client_id, show_id, parent_key, link_key, type, sub_type, status, active)"
                    + " values ('PLAN-G4', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', '" + appKey + "', 'S1-SES-G4', 656, 1, '0', 1)");

            // Clearing earlier toasts lets the wait below react only to this sync's toast.
            ShadowToast.reset();
            quickNavigation(menu, "Sync");
            AppRunner.waitFor("the sync", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Content has been updated", ShadowToast.getTextOfLatestToast());
            assertEquals("the screen turns again", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, menu.getRequestedOrientation());
            // The planner is opened again after the sync, so it is built from the updated local
            // data.
            planner = PlannerTest.openPlanner(menu, MyPlannerActivity.class);
            AgendaActivity agenda = openAgenda(planner);
            ViewGroup days = (ViewGroup) agenda.findViewById(R.id.recyclerView_agenda_date);
            days.getChildAt(1).performClick();
            // A round table (type 673) takes its room from its table number.
            assertEquals(Arrays.asList("01:00 PM", "Buyers Round Table | " + date(1, "EEEE, MMM d, yyyy")
                    + " | 1:00 PM - 2:00 PM | Room: Table 7"), cards((ViewGroup) agenda.findViewById(R.id.recyclerView_agenda_item)));

            ShadowToast.reset();
            AppRunner.stopServer();
            quickNavigation(menu, "Sync");
            AppRunner.waitFor("the failed sync", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Error occur during the sync, try again later", ShadowToast.getTextOfLatestToast());
        } finally {
            // The restart must come before the deletes: serverExecute asserts GOOD, so they would
            // fail against a stopped server.
            AppRunner.startServer();
            serverExecute("delete from SHOW_DB.inv_mast where key_id = 'S1-SES-G4'");
            serverExecute("delete from SHOW_DB.inv_detail where key_id = 'S1-TS-G4'");
        }
    }

    @Test
    public void theBackgroundSyncCommitsAndTrackingQueuedWhileTheServerIsDownIsSentAtTheNextStart() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        String user = KeyKeeper.getInstance(app()).getUserKey();
        String appKey = KeyKeeper.getInstance(app()).getApplicationKey();
        // After the show download the background syncs ran; with both halves synced the server is told to commit.
        AppRunner.waitFor("the commits", () -> commits(user).containsAll(Arrays.asList("show_sqlite", "user_sqlite", "show_images", "user_images")));

        String tracked = "select sub_type, link_key from activity where parent_key = ?";
        quickNavigation(menu, "Floor Plan");
        // The first visit, made with the server up, gives one activity row for the user; columns
        // are joined with " | ", hence "6 | " plus the application key.
        AppRunner.waitFor("the tracked floor plan", () -> serverRows(tracked, user).size() == 1);
        assertEquals("6 | " + appKey, serverRows(tracked, user).get(0));

        String queue = "select description, active from USER_DB.work_queue";
        // Only the second visit happens with the server down, and finally restarts the server even
        // when the wait times out.
        AppRunner.stopServer();
        try {
            quickNavigation(menu, "Floor Plan");
            AppRunner.waitFor("the queued tracking", () -> !rows(queue).isEmpty());
        } finally {
            AppRunner.startServer();
        }
        assertEquals(1, rows(queue).size());
        String queued = rows(queue).get(0);
        // The queue keeps the activity insert as text, with values wrapped in | instead of quotes;
        // the trailing " | 1" is the active column, which the replay turns to 0.
        assertTrue(queued, queued.startsWith("INSERT into activity ") && queued.endsWith(", 103, 6, |" + appKey + "|) | 1"));
        // Takes the first |...| value after " values (", e.g. " values (|AB-12|, |x|)" gives
        // AB-12, the key_id the server is queried for below.
        String key = queued.replaceAll(".* values \\(\\|([-0-9A-F]+)\\|.*", "$1");

        // The next start of the app sends the queue first, among its background work.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // MainActivity's background work replays the queue; the wait watches the queued row's
        // active column become 0.
        AppRunner.follow(MainActivity.class);
        AppRunner.waitFor("the replayed queue", () -> rows(queue).get(0).endsWith(" | 0"));
        assertEquals(Collections.singletonList("6 | " + appKey), serverRows("select sub_type, link_key from activity where key_id = ?", key));
        AppRunner.follow(HomeListActivity.class);
    }

    /** Opens the quick navigation from the action bar and taps an item. */
    private static void quickNavigation(Activity screen, String item) {
        // The options menu is built into a RoboMenu and its open item selected directly, rather
        // than through a tap on the action bar.
        RoboMenu options = new RoboMenu(screen);
        screen.onCreateOptionsMenu(options);
        screen.onOptionsItemSelected(options.findItem(R.id.open));
        // Idling the main looper lets the dialog fragment's transaction run, so findFragmentByTag
        // can see it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = screen.getFragmentManager().findFragmentByTag("dialog");
        AppRunner.clickRow((GridView) dialog.getView().findViewById(R.id.menu_grid_view), item);
    }

    /** The commit types the server was told for the user. */
    private static List<String> commits(String user) {
        List<String> types = new ArrayList<>();
        List<String> log;
        try {
            // One logged request per line; an unreadable log fails the test with
            // IllegalStateException.
            log = Files.readAllLines(Paths.get("target/showserver.log"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String line : log) {
            // The trailing & stops user key U1 from also matching user_key=U12.
            if (line.contains("method=db_commit") && line.contains("user_key=" + user + "&")) {
                // Keeps only the commit_type value, e.g. "...&commit_type=show_images&x=1" gives
                // show_images.
                types.add(line.replaceAll(".*commit_type=([a-z_]+).*", "$1"));
            }
        }
        return types;
    }

    private static void serverExecute(String sql) {
        // cloudCommunicate sends the SQL to the server; any answer but GOOD fails the test here.
        assertEquals("GOOD", new Server().cloudCommunicate(app(), sql));
    }

    private static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = DatabaseHelper.getInstance(app()).db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                List<String> columns = new ArrayList<>();
                // Null columns come out as the text "null", since String.join writes null elements
                // that way.
                for (int i = 0; i < cursor.getColumnCount(); i++) columns.add(cursor.getString(i));
                rows.add(String.join(" | ", columns));
            }
        }
        return rows;
    }
}
