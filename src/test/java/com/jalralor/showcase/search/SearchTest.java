/*
 * Tests the search screens reached from the Northwind show's speaker, session, exhibitor and
 * attendee lists. search() opens a list screen's options menu, checks the search item is visible,
 * selects it and types a prefix. It then waits for a name to appear, checks another is absent and
 * taps the found row. next() builds whatever activity the app last started, with its intent, so
 * each tap leads to a live screen. The second test changes the query while rows are still loading
 * and checks that a tap opens the row still shown.
 */
package com.jalralor.showcase.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import com.jalralor.showcase.AppRunner;
import com.jalralor.showcase.R;
import com.jalralor.showcase.planner.PlannerTest;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void eachSearchFindsByAPrefixAndOpensTheDetail() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        // The menu activity stays alive, so this list is reused to enter each section in turn.
        ListView rows = (ListView) menu.findViewById(R.id.listView_general);

        AppRunner.clickRow(rows, "Speakers");
        // Typing "Ngu" must find the speaker but not "Reed"; the detail then shows the name with
        // the surname first.
        search(next(), R.id.action_search_speaker, SearchSpeakerActivity.class, "Ngu", "Alice Nguyen", "Reed");
        assertTrue(shows(next(), "Nguyen, Alice"));

        AppRunner.clickRow(rows, "Sessions");
        search(next(), R.id.action_search_session, SearchSessionsActivity.class, "Retai", "Retail Analytics Workshop", "Supply");
        assertTrue(shows(next(), "Retail Analytics Workshop"));

        AppRunner.clickRow(rows, "Exhibitors");
        search(next(), R.id.action_search_exhibitor, SearchExhibitorActivity.class, "Fabri", "Fabrikam Retail", "Contoso");
        assertTrue(shows(next(), "Fabrikam Retail"));

        // The attendee list asks for a planner login first.
        AppRunner.clickRow(rows, "Attendees");
        // The first Attendees tap leads to the credential screen; after logging in, the same row
        // is tapped again to reach the list itself.
        PlannerTest.logIn(AppRunner.follow(MyPlannerCredentialWelcomeActivity.class), "jane@example.com", "showcase1");
        AppRunner.clickRow(rows, "Attendees");
        search(next(), R.id.action_search_attendees, SearchAttendeesActivity.class, "Carl", "Carla Mendes", "Smith");
        assertTrue(shows(next(), "Mendes, Carla"));
    }

    @Test
    public void aTapOpensTheRowShownWhileANewerSearchIsStillRunning() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow((ListView) menu.findViewById(R.id.listView_general), "Speakers");
        Activity list = next();
        RoboMenu options = new RoboMenu(list);
        list.onCreateOptionsMenu(options);
        list.onOptionsItemSelected(options.findItem(R.id.action_search_speaker));
        SearchSpeakerActivity search = AppRunner.follow(SearchSpeakerActivity.class);
        SearchView box = (SearchView) search.findViewById(R.id.search);
        ListView results = (ListView) search.findViewById(R.id.list);
        // Passing false types without submitting, and the wait shows that results still arrive.
        box.setQuery("Ngu", false);
        AppRunner.waitFor("Alice", () -> results.getAdapter() != null && AppRunner.rows(results).toString().contains("Alice Nguyen"));
        // The next search has read its rows in the background but not yet shown them.
        Object shown = search.individualListItemList;
        box.setQuery("Ree", false);
        // Polls at most 500 times at 10 ms, about five seconds, then goes on even if the list
        // never changed.
        for (int i = 0; search.individualListItemList == shown && i < 500; i++) Thread.sleep(10);
        AppRunner.clickRow(results, "Alice Nguyen");
        // The tapped row shows Alice, so the started detail must carry her key rather than
        // whatever row now sits at that position in the newer results.
        assertEquals("S1-SPK-1", AppRunner.nextStarted().getStringExtra("ARG_KEY_ID"));
    }

    /**
     * Taps the list screen's search item (which must show), types the prefix and taps the row found.
     */
    private static void search(Activity list, int item, Class<? extends Activity> screen, String prefix,
                               String found, String notFound) throws Exception {
        RoboMenu options = new RoboMenu(list);
        list.onCreateOptionsMenu(options);
        // The list screen's class name is the failure message, naming which screen hid its search
        // item.
        assertTrue(list.getClass().getSimpleName(), options.findItem(item).isVisible());
        list.onOptionsItemSelected(options.findItem(item));
        Activity search = AppRunner.follow(screen);
        ((SearchView) search.findViewById(R.id.search)).setQuery(prefix, true);
        ListView results = (ListView) search.findViewById(R.id.list);
        AppRunner.waitFor(found, () -> results.getAdapter() != null && AppRunner.rows(results).toString().contains(found));
        // The rows text is also the failure message, so a result that should have been filtered
        // out is shown.
        assertFalse(AppRunner.rows(results).toString(), AppRunner.rows(results).toString().contains(notFound));
        AppRunner.clickRow(results, found);
    }

    /** The next screen the app starts, started as Android would. */
    private static Activity next() throws Exception {
        // A one-element array lets the lambda store the intent it sees, because a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        AppRunner.waitFor("the next screen", () -> (started[0] = AppRunner.nextStarted()) != null);
        // The class comes from the intent's component name; asSubclass throws ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume with the started intent, as
        // the framework would.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Whether the screen comes to show the text. */
    private static boolean shows(Activity screen, String text) throws Exception {
        // The wait does the checking; the constant true only lets callers write
        // assertTrue(shows(...)).
        AppRunner.waitFor(text, () -> AppRunner.texts(screen.getWindow().getDecorView()).toString().contains(text));
        return true;
    }
}
