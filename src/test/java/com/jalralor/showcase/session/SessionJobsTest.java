/*
 * Covers the Northwind show's session screens: the dashboard and its top-five dialogs, session
 * lists by glance, meeting, day and track, the session detail, its large-screen panel, rating, and
 * the detail queries. Small helpers read rows (list, all), click rows that handle their own taps
 * (tap) and wait for a titled dialog (dialog). assertStarted checks the next started intent's
 * class and its ARG_KEY_ID and ARG_CODE extras. The adapter tests build Detail rows by reflection
 * (detail) beside rows taken from a live list (item). They pass one row's view as the next row's
 * convertView to test recycling. Some tests change Robolectric qualifiers or stop the server.
 */
package com.jalralor.showcase.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toolbar;

import com.jalralor.showcase.Activities.DashBoardActivity;
import com.jalralor.showcase.Activities.ExtendSessionActivity;
import com.jalralor.showcase.Activities.FirstLevelActivity;
import com.jalralor.showcase.Activities.IndividualDetailActivity;
import com.jalralor.showcase.Activities.SecondLevelActivity;
import com.jalralor.showcase.AppRunner;
import com.jalralor.showcase.R;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.dashboard.DashboardItem;
import com.jalralor.showcase.dashboard.Top5ItemAdapter;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalActivity;
import com.jalralor.showcase.planner.MyPlannerActivity;
import com.jalralor.showcase.planner.PlannerTest;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.session.detail.SessionDetailAdapter;
import com.jalralor.showcase.session.detail.SessionDetailQuery;
import com.jalralor.showcase.session.list.SessionFinalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView_general);
    }

    /**
     * Joining with newlines lets assertions match rows that must be adjacent, such as
     * "Docs\nKeynote Slides".
     */
    private static String all(ListView list) {
        return String.join("\n", AppRunner.rows(list));
    }

    /** Taps a row that handles its own clicks (the dashboard's rows). */
    private static void tap(ListView list, String text) {
        // Builds each row's view with no convertView and clicks the view itself rather than the
        // ListView item. The first row whose joined texts contain the text is used; an
        // AssertionError follows if none does.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (String.join(" ", AppRunner.texts(row)).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Waits for a shown dialog with this title (a progress dialog may come first). */
    private static AlertDialog dialog(String title) throws Exception {
        AppRunner.waitFor(title, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a null title into "null", so a dialog without a title simply
            // fails to match instead of throwing.
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Takes the next started intent, so each call checks one start. getIntExtra defaults to 0, so
     * a call expecting code 0 also passes when the extra is absent.
     */
    private static void assertStarted(Class<?> expected, String key, int code) {
        Intent intent = AppRunner.nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("ARG_KEY_ID"));
        assertEquals(code, intent.getIntExtra("ARG_CODE", 0));
    }

    private static boolean rateShown(Activity detail) throws Exception {
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        // The toolbar menu is built after the screen opens, so the test waits for the rate item
        // before reading its visibility.
        AppRunner.waitFor("the menu", () -> toolbar.getMenu().findItem(R.id.rate) != null);
        return toolbar.getMenu().findItem(R.id.rate).isVisible();
    }

    /** Sessions (code 11) → Sessions by Track → the track's session list. */
    private static Activity track(Activity menu, String track) throws Exception {
        // Each step follows the screen the previous tap started, and the track's row is matched by
        // its text.
        AppRunner.clickRow(list(menu), "Sessions");
        AppRunner.clickRow(list(AppRunner.follow(FirstLevelActivity.class)), "Sessions by Track");
        AppRunner.clickRow(list(AppRunner.follow(SecondLevelActivity.class)), track);
        return AppRunner.follow(SessionFinalActivity.class);
    }

    @Test
    public void dashboardShowsWhatIsNextAndTheTrendingTopFives() throws Exception {
        // the keynote starts when the stand-in starts ({NOW}): a fresh start keeps it within the next hour
        AppRunner.startServer();
        AppRunner.stopServer();
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Dashboard");
        ListView dashboard = list(AppRunner.follow(DashBoardActivity.class));
        List<String> rows = AppRunner.rows(dashboard);
        // Row 0 is the "What is Next" header, row 1 the keynote with its " | " details, and rows 2
        // to 4 the trending headers in that order.
        assertEquals("What is Next", rows.get(0));
        assertTrue(rows.toString(), rows.get(1).startsWith("Opening Keynote: The Future of Trade | "));
        assertEquals(Arrays.asList("What is Trending", "Top 5 Sessions", "Top 5 Products"), rows.subList(2, 5));
        tap(dashboard, "Opening Keynote");
        // Tapping the keynote row starts its detail with key S1-SES-01 and code 60.
        assertStarted(SessionDetailActivity.class, "S1-SES-01", 60);

        tap(dashboard, "Top 5 Sessions");
        // The first showing dialog titled "Top 5 Sessions" is awaited, so a progress dialog shown
        // before it is skipped.
        String sessions = all(dialog("Top 5 Sessions").getListView());
        assertTrue(sessions, sessions.contains("Opening Keynote") && sessions.contains("Supply Chain Innovations")
                && sessions.contains("Retail Analytics Workshop"));
        tap(dashboard, "Top 5 Products");
        ListView products = dialog("Top 5 Products").getListView();
        assertTrue(all(products), all(products).contains("Shipping - ") && all(products).contains("Point of Sale - "));
        // A product row in the dialog starts the exhibitor list for that product with code 66.
        tap(products, "Shipping");
        assertStarted(ExhibitorFinalActivity.class, "S1-PC-1", 66);
        // A top 5 row recycled from a session without time or room shows the next one's in full.
        DashboardItem bare = new DashboardItem(), full = new DashboardItem();
        bare.setTitle("Bare");
        full.setTitle("Full");
        full.setStartTime("2026-01-05 09:00:00");
        full.setEndTime("2026-01-05 10:00:00");
        full.setRoom("Hall A");
        // The bare row's view is passed as the full row's convertView. Its expected texts show the
        // date 2026-01-05 as "Monday, Jan 5, 2026", 09:00:00 to 10:00:00 as "9:00 AM - 10:00 AM"
        // and the room with its prefix. So nothing the bare row hid may stay hidden.
        Top5ItemAdapter top5 = new Top5ItemAdapter(dashboard.getContext(), Arrays.asList(bare, full));
        View recycled = top5.getView(0, null, dashboard);
        assertEquals("[Full, Monday, Jan 5, 2026, 9:00 AM - 10:00 AM, Room: Hall A]",
                AppRunner.texts(top5.getView(1, recycled, dashboard)).toString());

        // With the server stopped, the same tap must end in a dialog whose message is "current not
        // available"; the finally starts the server again whatever the outcome.
        AppRunner.stopServer();
        try {
            tap(dashboard, "Top 5 Sessions");
            AppRunner.waitFor("the refusal", () -> "current not available".equals(
                    String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        } finally {
            AppRunner.startServer();
        }
    }

    @Test
    public void sessionListsOpenADetailScreenOrTheRightPanel() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Schedule at a Glance");
        ListView glance = list(AppRunner.follow(SessionFinalActivity.class));
        String rows = all(glance);
        // A cancelled session stays listed with a "Cancelled" prefix, while meetings are absent
        // here and appear under Meetings instead.
        assertTrue(rows, rows.contains("Cancelled | Closing Panel | "));
        assertFalse(rows, rows.contains("Buyer Meetup"));
        AppRunner.clickRow(glance, "Retail Analytics Workshop");
        // From the glance list the detail starts with code 10, and from Meetings with code 46.
        assertStarted(SessionDetailActivity.class, "S1-SES-03", 10);

        AppRunner.clickRow(list(menu), "Meetings");
        ListView meetings = list(AppRunner.follow(SessionFinalActivity.class));
        assertTrue(all(meetings), all(meetings).contains("Buyer Meetup | "));
        AppRunner.clickRow(meetings, "Buyer Meetup");
        assertStarted(SessionDetailActivity.class, "S1-MEET-1", 46);

        // a large screen shows the detail beside the list; rating waits for a tap on its button
        RuntimeEnvironment.setQualifiers("+large");
        Activity sessions = track(menu, "Retail");
        AppRunner.clickRow(list(sessions), "Retail Analytics Workshop");
        // On a large screen the detail goes into panel_b; the wait covers the panel's list being
        // added after the tap.
        ViewGroup panel = (ViewGroup) sessions.findViewById(R.id.panel_b);
        AppRunner.waitFor("the panel", () -> panel.findViewById(R.id.listView_general) != null);
        ListView detail = (ListView) panel.findViewById(R.id.listView_general);
        assertTrue(all(detail), all(detail).startsWith("Retail Analytics Workshop | "));
        // No screen was started: the detail stayed in the panel.
        assertNull(AppRunner.nextStarted());
        // The first row's button5 is clicked directly. Nobody is logged in, so it starts the
        // credential screen.
        detail.getAdapter().getView(0, null, detail).findViewById(R.id.button5).performClick();
        assertEquals(MyPlannerCredentialWelcomeActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    @Test
    public void sessionDetailShowsHandoutsSpeakersAndSubSessions() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Schedule at a Glance");
        ListView glance = list(AppRunner.follow(SessionFinalActivity.class));
        AppRunner.clickRow(glance, "Opening Keynote");
        ListView keynote = list(AppRunner.follow(SessionDetailActivity.class));
        String rows = all(keynote);
        // The newline joins require the handout title to follow the "Docs" header and the speaker
        // line to follow "Speaker(s)" directly.
        assertTrue(rows, rows.contains("Session Sponsor") && rows.contains("Docs\nKeynote Slides\nSpeaker(s)\n"
                + "Alice Nguyen | VP Operations | Contoso Logistics"));
        AppRunner.clickRow(keynote, "Alice Nguyen");
        assertStarted(IndividualDetailActivity.class, "S1-SPK-1", 12);
        AppRunner.clickRow(keynote, "Keynote Slides");
        // The handout is saved under its key with a .pdf suffix in the public Downloads folder,
        // and the test waits for the file to appear.
        File handout = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "S1-HO-1.pdf");
        AppRunner.waitFor("the handout", handout::exists);

        AppRunner.clickRow(glance, "Retail Analytics Workshop");
        ListView workshop = list(AppRunner.follow(SessionDetailActivity.class));
        assertTrue(all(workshop), all(workshop).contains("Sub Session(s)\nWorkshop Lab: Dashboards | "));
        AppRunner.clickRow(workshop, "Workshop Lab");
        // In the default orientation a sub-session starts a new detail with code 11; after
        // switching to landscape the same tap starts ExtendSessionActivity.
        assertStarted(SessionDetailActivity.class, "S1-SES-03A", 11);
        RuntimeEnvironment.setQualifiers("+land");
        AppRunner.clickRow(workshop, "Workshop Lab");
        Activity extended = AppRunner.follow(ExtendSessionActivity.class);
        assertTrue(all(list(extended)), all(list(extended)).startsWith("Workshop Lab: Dashboards | "));
    }

    @Test
    public void detailRowsRecycledFromRowsWithoutAFieldShowTheirOwn() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Schedule at a Glance");
        AppRunner.clickRow(list(AppRunner.follow(SessionFinalActivity.class)), "Opening Keynote");
        Activity keynote = AppRunner.follow(SessionDetailActivity.class);
        ListView parent = list(keynote);
        // Taking a header and a speaker from the keynote's own list gives rows with real data to
        // recycle into.
        Detail header = item(parent, SessionDetailAdapter.SUB_HEADER), speaker = item(parent, SessionDetailAdapter.SESSION_SPEAKER);
        // an empty header, a speaker with no title or company and a sponsor whose logo fails to
        // load, each before a row of its kind that has them, whose view it then gives up
        SessionDetailAdapter adapter = new SessionDetailAdapter(keynote, Arrays.asList(detail(0, ""), header,
                detail(8, speaker.getString1(), "Sam", "Lee", "", "", speaker.getString6()), speaker,
                detail(2, "NO-SUCH-SPONSOR"), item(parent, SessionDetailAdapter.SESSION_SPONSOR)), 60);
        // Runs for i = 1 and 3. Each compares row i built fresh with row i built on the view of
        // row i-1, which lacks the field.
        for (int i = 1; i < 4; i += 2) {
            assertEquals(AppRunner.texts(adapter.getView(i, null, parent)),
                    AppRunner.texts(adapter.getView(i, adapter.getView(i - 1, null, parent), parent)));
        }
        // The sponsor key matches nothing, so its logo fails and the view hides it. The real
        // sponsor built on that view must show the logo again.
        View failed = adapter.getView(4, null, parent);
        AppRunner.waitFor("the failed logo", () -> failed.findViewById(R.id.imageView_detail_sponsor).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, adapter.getView(5, failed, parent).findViewById(R.id.imageView_detail_sponsor).getVisibility());
    }

    @Test
    public void theDetailQueriesCarryTheUsersOwnPlannerEntry() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        PlannerTest.logIn(PlannerTest.openPlanner(menu, MyPlannerCredentialWelcomeActivity.class), "jane@example.com", "showcase1");
        // Jane's keynote entry, with its note, for both the information and the schedule
        assertEquals("PLAN-JANE-1 | Arrive early for a seat.", column(menu, SessionDetailQuery.getInstance(menu).sessionInformation("S1-SES-01")));
        // The schedule query must carry the same planner entry and note as the information query.
        assertEquals("PLAN-JANE-1 | Arrive early for a seat.", column(menu, SessionDetailQuery.getInstance(menu).sessionSchedule("S1-SES-01")));
    }

    /** The yes and notes columns of the first row of a query on the app's database. */
    public static String column(Context context, String sql) {
        // attach() runs before the query. The try closes the cursor, and moveToFirst fails the
        // test when the query returns no row.
        DatabaseHelper.getInstance(context).attach();
        try (Cursor c = DatabaseHelper.getInstance(context).db.rawQuery(sql, null)) {
            assertTrue(c.moveToFirst());
            // A null column reads as "null" in the joined text, so a missing planner entry shows
            // as "null | null".
            return c.getString(c.getColumnIndex("yes")) + " | " + c.getString(c.getColumnIndex("notes"));
        }
    }

    /** The first row of the type in a detail list. */
    public static Detail item(ListView list, int type) {
        // There is no bound: the list must hold a row of the type, and the first one found is
        // returned.
        for (int i = 0; ; i++) {
            if (((Detail) list.getAdapter().getItem(i)).getInt1() == type) return (Detail) list.getAdapter().getItem(i);
        }
    }

    /** A detail row of the type with these strings (string1, string2, ...). */
    public static Detail detail(int type, String... strings) throws Exception {
        Detail detail = new Detail();
        detail.setInt1(type);
        // Calls setString1, setString2 and so on by reflection; detail(2, "NO-SUCH-SPONSOR") sets
        // int1 to 2 and string1 only. More strings than setters throws NoSuchMethodException.
        for (int i = 0; i < strings.length; i++) Detail.class.getMethod("setString" + (i + 1), String.class).invoke(detail, strings[i]);
        return detail;
    }

    @Test
    public void ratingNeedsALogInAndARegistrationAndOpensTheSurvey() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Schedule at a Glance");
        AppRunner.clickRow(list(AppRunner.follow(SessionFinalActivity.class)), "Opening Keynote");
        // From the glance list the rate item is hidden; from the Logistics track list the same
        // keynote shows it.
        assertFalse(rateShown(AppRunner.follow(SessionDetailActivity.class)));

        Activity logistics = track(menu, "Logistics");
        AppRunner.clickRow(list(logistics), "Opening Keynote");
        Activity keynote = AppRunner.follow(SessionDetailActivity.class);
        assertTrue(rateShown(keynote));
        // Rating while logged out leads to the credential screen, where Jane logs in.
        shadowOf(keynote).clickMenuItem(R.id.rate);
        Activity credential = AppRunner.follow(MyPlannerCredentialWelcomeActivity.class);
        ((EditText) credential.findViewById(R.id.editText_credential_email)).setText("jane@example.com");
        ((EditText) credential.findViewById(R.id.editText_credential_password)).setText("showcase1");
        credential.findViewById(R.id.button_credential_log_in).performClick();
        AppRunner.follow(MyPlannerActivity.class);

        // Jane is registered for the workshop only
        AppRunner.clickRow(list(logistics), "Opening Keynote");
        // Logged in but not registered for the keynote: a "Rating Session" dialog refuses and
        // nothing is started.
        shadowOf(AppRunner.follow(SessionDetailActivity.class)).clickMenuItem(R.id.rate);
        assertEquals("Only registered attendee allow For Rating", shadowOf(dialog("Rating Session")).getMessage().toString());
        assertNull(AppRunner.nextStarted());

        // For the workshop Jane is registered for, rating toasts and opens a browser on the survey
        // URL with her user key and the session key.
        AppRunner.clickRow(list(track(menu, "Retail")), "Retail Analytics Workshop");
        shadowOf(AppRunner.follow(SessionDetailActivity.class)).clickMenuItem(R.id.rate);
        assertEquals("Opening Browser", ShadowToast.getTextOfLatestToast());
        Intent browser = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/show/SHOW-0001-NORTHWIND?survey=1&user_key=U-JANE&session_key=S1-SES-03"));
    }

    @Test
    public void menuLevelsLeadToSessionsByDayAndByTrack() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Sessions");
        ListView levels = list(AppRunner.follow(FirstLevelActivity.class));
        assertEquals(Arrays.asList("Sessions by Day", "Sessions by Track"), AppRunner.rows(levels));
        AppRunner.clickRow(levels, "Sessions by Day");
        ListView days = list(AppRunner.follow(SecondLevelActivity.class));
        // Three days are listed; the first day's text becomes the toolbar title of its session
        // list.
        assertEquals(3, days.getAdapter().getCount());
        String firstDay = AppRunner.rows(days).get(0);
        // Clicks position 0 with a null view, which is enough to start the day's list.
        days.performItemClick(null, 0, 0);
        Activity day = AppRunner.follow(SessionFinalActivity.class);
        assertEquals(firstDay, ((Toolbar) day.findViewById(R.id.toolbar)).getTitle().toString());
        String rows = all(list(day));
        assertTrue(rows, rows.contains("Supply Chain Innovations") && rows.contains("Opening Keynote"));
        assertFalse(rows, rows.contains("Retail Analytics Workshop"));

        AppRunner.clickRow(levels, "Sessions by Track");
        ListView tracks = list(AppRunner.follow(SecondLevelActivity.class));
        assertEquals(Arrays.asList("Logistics", "Retail"), AppRunner.rows(tracks));
        AppRunner.clickRow(tracks, "Retail");
        List<String> retail = AppRunner.rows(list(AppRunner.follow(SessionFinalActivity.class)));
        // The Retail track yields two rows, the second being the workshop.
        assertEquals(retail.toString(), 2, retail.size());
        assertTrue(retail.toString(), retail.get(1).startsWith("Retail Analytics Workshop | "));

        AppRunner.clickRow(list(menu), "Exhibitors");
        ListView exhibitors = list(AppRunner.follow(FirstLevelActivity.class));
        assertEquals(Arrays.asList("Exhibitors by Company", "Exhibitors by Booth", "Exhibitors by Product"), AppRunner.rows(exhibitors));
        AppRunner.clickRow(exhibitors, "Exhibitors by Booth");
        // Exhibitors by Booth starts the exhibitor list at once with key S1-MENU-1302 and code 65,
        // without another menu level.
        assertStarted(ExhibitorFinalActivity.class, "S1-MENU-1302", 65);
    }
}
