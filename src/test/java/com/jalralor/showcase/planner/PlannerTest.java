/*
 * Drives the planner's credential and My Planner screens under Robolectric, on the Northwind show
 * as AppRunner opens it. Each test reaches the planner through the action bar's quick navigation
 * (openPlanner). It then fills the email and password fields and taps a button (submit or logIn),
 * checking the toast shown and the user key KeyKeeper holds before and after. A refused attempt
 * must leave the credential screen open, while a successful log in or sign up moves on to
 * MyPlannerActivity. openPlanner and logIn are public static so other tests can reuse them to
 * reach a logged-in planner.
 */
package com.jalralor.showcase.planner;

import android.app.Activity;
import android.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalralor.showcase.Activities.EventDetailActivity;
import com.jalralor.showcase.Activities.HomeListActivity;
import com.jalralor.showcase.Activities.MainActivity;
import com.jalralor.showcase.AppRunner;
import com.jalralor.showcase.R;
import com.jalralor.showcase.events.list.EventListActivity;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;
import com.jalralor.showcase.session.list.SessionFinalActivity;
import com.jalralor.showcase.utility.KeyKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    @Test
    public void logInRefusesBadFieldsForgotPasswordAndLogOutBackToTheDefaultUser() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        KeyKeeper keys = KeyKeeper.getInstance(menu);
        // The key held before any log in; later assertions compare against it to show that refused
        // attempts leave it unchanged and that log out restores it.
        String defaultKey = keys.getUserKey();
        MyPlannerCredentialWelcomeActivity credential = openPlanner(menu, MyPlannerCredentialWelcomeActivity.class);

        // An empty password gets a prompt and a wrong one is refused; neither may change the user
        // key or the logged-in state checked just after.
        submit(credential, R.id.button_credential_log_in, "Please enter your email and password", "jane@example.com", "");
        submit(credential, R.id.button_credential_log_in, "Wrong email or password", "jane@example.com", "wrong");
        assertEquals(defaultKey, keys.getUserKey());
        assertFalse(MyPlannerCredential.isLoggedIn(menu));

        // A random address means no account can exist for it, so the not-found message is expected
        // on every run.
        String unknown = "nobody." + UUID.randomUUID() + "@example.com";
        submit(credential, R.id.button_credential_forgot_password, "No account was found for " + unknown, unknown, "");
        submit(credential, R.id.button_credential_forgot_password,
                "A link to reset your password was sent to jane@example.com", "jane@example.com", "");

        // A successful log in switches the user key from the default to Jane's, which the next two
        // assertions check.
        MyPlannerActivity planner = logIn(credential, "jane@example.com", "showcase1");
        assertEquals("U-JANE", keys.getUserKey());
        assertTrue(MyPlannerCredential.isLoggedIn(menu));
        // Passes as long as no value in the GLOBAL preferences equals the plain password; a hashed
        // or absent password passes.
        assertFalse("the password is not kept as it is", menu.getSharedPreferences("GLOBAL", 0).getAll().containsValue("showcase1"));
        // The header comes from the user database downloaded for Jane.
        ListView list = (ListView) planner.findViewById(R.id.listView_general);
        // The first row's text doubles as the failure message, so a mismatch shows what the header
        // actually held.
        assertTrue(AppRunner.rows(list).get(0), AppRunner.rows(list).get(0).startsWith("Jane Doe"));

        // Logging out must toast, finish the planner and put both the user key and the application
        // key back to their defaults.
        AppRunner.clickRow(list, "Log out");
        assertEquals("You are logged out", ShadowToast.getTextOfLatestToast());
        assertTrue(planner.isFinishing());
        assertEquals(defaultKey, keys.getUserKey());
        assertEquals(keys.getDefaultAppsKey(), keys.getApplicationKey());
        assertFalse(MyPlannerCredential.isLoggedIn(menu));
        // Logged out, the planner entry leads to the credential screen again.
        openPlanner(menu, MyPlannerCredentialWelcomeActivity.class);
    }

    @Test
    public void signUpRefusesMissingNamesAndATakenEmailThenMakesANewUser() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        KeyKeeper keys = KeyKeeper.getInstance(menu);
        String defaultKey = keys.getUserKey();
        MyPlannerCredentialWelcomeActivity credential = openPlanner(menu, MyPlannerCredentialWelcomeActivity.class);
        String email = "ann." + UUID.randomUUID() + "@example.com";

        // The name fields are still empty here, so sign up is refused before the email is looked
        // at; the names are then filled so the taken email is the only reason for the next
        // refusal.
        submit(credential, R.id.button_credential_sign_up, "Please enter your first and last name to sign up", email, "secret1");
        ((EditText) credential.findViewById(R.id.editText_credential_first_name)).setText("Ann");
        ((EditText) credential.findViewById(R.id.editText_credential_last_name)).setText("Tester");
        submit(credential, R.id.button_credential_sign_up, "Could not sign up with jane@example.com", "jane@example.com", "secret1");
        assertEquals(defaultKey, keys.getUserKey());

        // A fresh random email with both names filled is the one combination that should succeed.
        setFields(credential, email, "secret1");
        credential.findViewById(R.id.button_credential_sign_up).performClick();
        MyPlannerActivity planner = AppRunner.follow(MyPlannerActivity.class);
        // The new user's key must differ from both the default key and Jane's, and the stored
        // email must be the one typed.
        assertNotEquals(defaultKey, keys.getUserKey());
        assertNotEquals("U-JANE", keys.getUserKey());
        assertEquals(email, keys.getUserEmail());
        // A new user: the header from the profile the server made, no planner rows yet.
        List<String> rows = AppRunner.rows((ListView) planner.findViewById(R.id.listView_general));
        // Exactly two rows: the profile header and Log out, with nothing between.
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.get(0).startsWith("Ann Tester"));
        assertEquals("Log out", rows.get(1));
    }

    @Test
    public void myPlannerListsTheRowsOfTheUsersDataAndARowOpensItsList() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        MyPlannerActivity planner = logIn(openPlanner(menu, MyPlannerCredentialWelcomeActivity.class),
                "jane@example.com", "showcase1");
        ListView list = (ListView) planner.findViewById(R.id.listView_general);
        List<String> rows = AppRunner.rows(list);
        // subList(1, size) skips the header row, whose text depends on the user.
        assertEquals(Arrays.asList("My Agenda", "My Sessions", "My Exhibitors", "My Speakers", "My Attendees",
                "My Documents", "My Meetings", "My Express Barcode", "My Notes", "My Beta Show", "Log out"), rows.subList(1, rows.size()));

        AppRunner.clickRow(list, "My Sessions");
        SessionFinalActivity sessions = AppRunner.follow(SessionFinalActivity.class);
        ListView sessionList = (ListView) sessions.findViewById(R.id.listView_general);
        // Rows load after the screen opens, so the test waits until the adapter exists and the
        // workshop appears before reading the list.
        AppRunner.waitFor("Jane's sessions", () -> sessionList.getAdapter() != null
                && AppRunner.rows(sessionList).toString().contains("Retail Analytics Workshop"));
        String shown = AppRunner.rows(sessionList).toString();
        assertTrue(shown, shown.contains("Opening Keynote"));
        assertFalse(shown, shown.contains("Supply Chain Innovations"));

        // Jane is a beta tester: her beta row lists the show that is not released, the others not.
        AppRunner.clickRow(list, "My Beta Show");
        // Tapping the beta row in the planner list must start the event list, which shows only
        // unreleased shows.
        EventListActivity beta = AppRunner.follow(EventListActivity.class);
        ListView shows = (ListView) beta.findViewById(R.id.listView_general);
        // Waits for at least one row, because the list is filled after the screen is built.
        AppRunner.waitFor("the beta shows", () -> shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
        String listed = AppRunner.rows(shows).toString();
        assertTrue(listed, listed.contains("Beta Product Launch"));
        assertFalse(listed, listed.contains("Northwind"));
        // Its detail's button downloads it in place of the open show.
        AppRunner.clickRow(shows, "Beta Product Launch");
        // The detail's floating button starts the main screen, then the home list. The beta show's
        // own menu row proves the download replaced Northwind.
        AppRunner.follow(EventDetailActivity.class).findViewById(R.id.fab_detail_event).performClick();
        AppRunner.follow(MainActivity.class);
        ListView betaMenu = (ListView) AppRunner.follow(HomeListActivity.class).findViewById(R.id.listView_general);
        assertTrue(AppRunner.rows(betaMenu).toString(), AppRunner.rows(betaMenu).contains("About the Beta"));
    }

    /**
     * Opens the quick navigation from the action bar and taps "My Planner": answers the screen the
     * app opens for it.
     */
    public static <T extends Activity> T openPlanner(Activity screen, Class<T> expected) throws Exception {
        // onCreateOptionsMenu fills the RoboMenu so that findItem can return the open item to
        // select.
        RoboMenu options = new RoboMenu(screen);
        screen.onCreateOptionsMenu(options);
        screen.onOptionsItemSelected(options.findItem(R.id.open));
        // Running the main looper's queue lets the dialog fragment's transaction commit; without
        // it findFragmentByTag("dialog") can still return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment dialog = screen.getFragmentManager().findFragmentByTag("dialog");
        // The dialog's grid holds the quick navigation entries; tapping "My Planner" starts
        // whichever screen suits the login state, which follow must match.
        AppRunner.clickRow((GridView) dialog.getView().findViewById(R.id.menu_grid_view), "My Planner");
        return AppRunner.follow(expected);
    }

    /** Logs in on the credential screen: answers My Planner. */
    public static MyPlannerActivity logIn(MyPlannerCredentialWelcomeActivity credential, String email, String password) throws Exception {
        // No waiting for a toast here: follow is trusted to catch the planner once the log in
        // completes.
        setFields(credential, email, password);
        credential.findViewById(R.id.button_credential_log_in).performClick();
        return AppRunner.follow(MyPlannerActivity.class);
    }

    /**
     * Both fields are always written, so an empty string clears a value left by an earlier call.
     */
    private static void setFields(Activity credential, String email, String password) {
        ((EditText) credential.findViewById(R.id.editText_credential_email)).setText(email);
        ((EditText) credential.findViewById(R.id.editText_credential_password)).setText(password);
    }

    /** Fills the fields, taps the button and waits for the message the user is told. */
    private static void submit(Activity credential, int button, String message, String email, String password) throws Exception {
        // Waits until the latest toast equals the message exactly, so an earlier toast with other
        // text does not satisfy it.
        setFields(credential, email, password);
        credential.findViewById(button).performClick();
        AppRunner.waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Every message submit waits for, including the reset-link one, must leave the credential
        // screen open.
        assertFalse(credential.isFinishing());
    }
}
