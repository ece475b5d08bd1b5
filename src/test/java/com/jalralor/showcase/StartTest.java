/*
 * Drives the app end to end under Robolectric against the server that AppRunner starts, tapping
 * views and dialogs as a person would and following each screen the app opens with
 * AppRunner.follow and nextStarted. The first test runs the splash with the server down and then
 * up again. The other tests begin from AppRunner.firstRun or openShow. The two helpers work the
 * quick-navigation dialog fragment tagged "dialog": clickCell opens it from the action bar, and
 * pickCell taps a cell and then waits for the fragment to go.
 */
package com.jalralor.showcase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalralor.showcase.Activities.EventDetailActivity;
import com.jalralor.showcase.Activities.HomeListActivity;
import com.jalralor.showcase.Activities.MainActivity;
import com.jalralor.showcase.Activities.SplashActivity;
import com.jalralor.showcase.events.list.EventListActivity;
import com.jalralor.showcase.session.list.SessionFinalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheShowListAndOffersRetryWhenTheServerIsDown() throws Exception {
        AppRunner.startServer();
        // Starting and then stopping the server leaves it unreachable, so the splash's first
        // request fails and the retry dialog checked below appears.
        AppRunner.stopServer();
        AppRunner.resetSingletons();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog only comes after the app's background request fails, so it is polled for
        // instead of read at once.
        AppRunner.waitFor("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sever Communication", shadowOf(dialog).getTitle().toString());

        // The server has to be up again before the positive button is tapped, or the retry would
        // fail the same way.
        AppRunner.startServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry reopens the splash, which then moves on to the show list.
        AppRunner.follow(SplashActivity.class);
        Activity showList = AppRunner.follow(EventListActivity.class);
        List<String> rows = AppRunner.rows((ListView) showList.findViewById(R.id.listView_general));
        // Both shows the server offers must appear somewhere among the list's rows.
        assertTrue(rows.toString(), String.join("\n", rows).contains("Northwind"));
        assertTrue(rows.toString(), String.join("\n", rows).contains("Harbor"));
    }

    @Test
    public void aShowWithACodeRefusesAWrongOne() throws Exception {
        Activity showList = AppRunner.firstRun();
        AppRunner.clickRow((ListView) showList.findViewById(R.id.listView_general), "Harbor");
        // Harbor's detail button leads to a code screen rather than straight to MainActivity.
        AppRunner.follow(EventDetailActivity.class).findViewById(R.id.fab_detail_event).performClick();
        Activity auth = AppRunner.follow(EventAuthActivity.class);

        ((EditText) auth.findViewById(R.id.editText_event_auth)).setText("WRONG");
        auth.findViewById(R.id.button_event_auth).performClick();
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the code screen open and starts no other screen.
        assertFalse(auth.isFinishing());
        assertNull(AppRunner.nextStarted());

        ((EditText) auth.findViewById(R.id.editText_event_auth)).setText("HARBOR26");
        auth.findViewById(R.id.button_event_auth).performClick();
        Intent download = AppRunner.nextStarted();
        assertEquals(MainActivity.class.getName(), download.getComponent().getClassName());
        // With false as the default, this fails unless the extra is present and true, so a right
        // code must ask MainActivity to download the show.
        assertTrue(download.getBooleanExtra("NEED_DOWNLOAD_THEME", false));
    }

    @Test
    public void aDownloadedShowOpensItsMenuNowAndAtTheNextLaunch() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        ListView list = (ListView) menu.findViewById(R.id.listView_general);
        assertTrue(AppRunner.rows(list).toString(), String.join("\n", AppRunner.rows(list)).contains("Schedule at a Glance"));

        AppRunner.clickRow(list, "Schedule at a Glance");
        AppRunner.follow(SessionFinalActivity.class);

        // Building the splash again without resetting anything acts as the next launch, with the
        // downloaded show still stored.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent relaunch = AppRunner.nextStarted();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // With true as the default, the extra must be present and false: the relaunch opens the
        // menu without downloading again.
        assertFalse(relaunch.getBooleanExtra("NEED_DOWNLOAD_THEME", true));
        Robolectric.buildActivity(MainActivity.class, relaunch).setup();
        AppRunner.follow(HomeListActivity.class);
    }

    @Test
    public void quickNavigationButtonAndMenuOpenHomeMeetingAndIntro() throws Exception {
        AppRunner.clickRow((ListView) AppRunner.openShow("Northwind").findViewById(R.id.listView_general), "Schedule at a Glance");
        Activity sessions = AppRunner.follow(SessionFinalActivity.class);

        View button = sessions.findViewById(R.id.fab2_quick_nav);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The floating button opens the same dialog that clickCell opens from the action bar, so
        // pickCell alone taps the cell.
        button.performClick();
        pickCell(sessions, "Meeting");
        // The Meeting cell must open the show list with MEETING_TAB set to true.
        assertTrue(AppRunner.follow(EventListActivity.class).getIntent().getBooleanExtra("MEETING_TAB", false));

        clickCell(sessions, "Home");
        assertTrue(AppRunner.follow(MainActivity.class).getIntent().getBooleanExtra("GO_TO_MAIN_MENU", false));
        AppRunner.follow(HomeListActivity.class);

        clickCell(sessions, "Intro");
        MainActivity intro = AppRunner.follow(MainActivity.class);
        // SYNC must be sent and false, since the default given here is true.
        assertFalse(intro.getIntent().getBooleanExtra("SYNC", true));
        while (AppRunner.nextStarted() != null) ;
        AppRunner.waitFor("the tutorial", () -> intro.getFragmentManager().findFragmentByTag("tutorial") != null);
        DialogFragment tutorial = (DialogFragment) intro.getFragmentManager().findFragmentByTag("tutorial");
        ViewPager pages = (ViewPager) tutorial.getDialog().findViewById(R.id.view_pager_tutorial);
        // The tutorial's pager holds five pages.
        assertEquals(5, pages.getAdapter().getCount());
        assertNull(AppRunner.nextStarted());
        tutorial.getDialog().findViewById(R.id.button_exit_tutorial).performClick();
        // Leaving the tutorial lands on the show's home list.
        AppRunner.follow(HomeListActivity.class);
    }

    /** Opens the quick navigation from the action bar and taps a cell. */
    private static void clickCell(Activity activity, String title) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.open);
        pickCell(activity, title);
    }

    /** Taps a cell of the quick navigation once it shows. */
    private static void pickCell(Activity activity, String title) throws Exception {
        AppRunner.waitFor("the dialog", () -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        AppRunner.clickRow((GridView) dialog.getView().findViewById(R.id.menu_grid_view), title);
        // Without this wait, the next clickCell's wait for a "dialog" fragment could succeed on
        // this closing one instead of the new one.
        AppRunner.waitFor("the dialog to close", () -> activity.getFragmentManager().findFragmentByTag("dialog") == null);
    }
}
