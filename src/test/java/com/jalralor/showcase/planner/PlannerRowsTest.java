/*
 * Robolectric tests of My Planner's agenda, of session handouts saved to My Documents, and of the
 * profile photo upload. Each test opens the "Northwind" show, then either logs Jane in through
 * PlannerTest's helpers or signs up a fresh user. Expected day cards and dates are built from
 * today's date with date(), so they follow the clock of the run. The public static helpers return
 * views' texts and what the server holds, ready for waitFor conditions.
 */
package com.jalralor.showcase.planner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jalralor.showcase.AppRunner;
import com.jalralor.showcase.MyDocumentActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.planner.agenda.AgendaActivity;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;
import com.jalralor.showcase.planner.uploadProPic.MyPlannerImageActivity;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.session.list.SessionFinalActivity;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Image;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Planner's agenda, documents and profile photo. */
@RunWith(RobolectricTestRunner.class)
public class PlannerRowsTest {

    /**
     * Returns the Robolectric application, used as the context for KeyKeeper and Image.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Checks a day card for each of the show's three days. Only Jane's planned sessions of the
     * tapped day are listed, and the last day lists none.
     */
    @Test
    public void agendaListsTheShowsDaysAndThePlannedSessionsOfTheDayTapped() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        MyPlannerActivity planner = PlannerTest.logIn(PlannerTest.openPlanner(menu, MyPlannerCredentialWelcomeActivity.class),
                "jane@example.com", "showcase1");
        AgendaActivity agenda = openAgenda(planner);
        ViewGroup days = (ViewGroup) agenda.findViewById(R.id.recyclerView_agenda_date);
        ViewGroup sessions = (ViewGroup) agenda.findViewById(R.id.recyclerView_agenda_item);

        // The show runs from today to the day after tomorrow, ending earlier in the day than it
        // starts: a card a day, the last one too.
        assertEquals(Arrays.asList(dayCard(0), dayCard(1), dayCard(2)), cards(days));
        // The first day shows Jane's keynote, not the session of that day she did not plan.
        String today = cards(sessions).toString();
        assertTrue(today, today.contains("Opening Keynote: The Future of Trade"));
        assertTrue(today, today.contains("Room: Hall A"));
        assertFalse(today, today.contains("Supply Chain Innovations"));

        // Tapping the second day lists a single card: its time label, then the session's title,
        // date, hours, venue and room, joined by " | ".
        days.getChildAt(1).performClick();
        assertEquals(Arrays.asList("09:00 AM", "Retail Analytics Workshop | " + date(1, "EEEE, MMM d, yyyy")
                + " | 9:00 AM - 11:00 AM | Venue: Northwind Convention Center | Room: Hall A"), cards(sessions));
        days.getChildAt(2).performClick();
        assertEquals(Collections.emptyList(), cards(sessions));
    }

    @Test
    public void aHandoutDownloadedFromASessionIsInMyDocumentsUntilDeleted() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        MyPlannerActivity planner = PlannerTest.logIn(PlannerTest.openPlanner(menu, MyPlannerCredentialWelcomeActivity.class),
                "jane@example.com", "showcase1");
        ListView plannerRows = (ListView) planner.findViewById(R.id.listView_general);
        AppRunner.clickRow(plannerRows, "My Sessions");
        ListView sessions = (ListView) AppRunner.follow(SessionFinalActivity.class).findViewById(R.id.listView_general);
        AppRunner.waitFor("Jane's sessions", () -> AppRunner.rows(sessions).toString().contains("Opening Keynote"));
        AppRunner.clickRow(sessions, "Opening Keynote");
        ListView detail = (ListView) AppRunner.follow(SessionDetailActivity.class).findViewById(R.id.listView_general);
        AppRunner.waitFor("the handout", () -> AppRunner.rows(detail).toString().contains("Keynote Slides"));
        // Resetting first means the waitFor below sees only the toast that comes from this
        // download.
        ShadowToast.reset();
        AppRunner.clickRow(detail, "Keynote Slides");
        // Downloaded, it is opened (this device has no PDF viewer) and saved to Jane's documents.
        AppRunner.waitFor("the download", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please install an app that can open a pdf file", ShadowToast.getTextOfLatestToast());
        // Selects the server row that links Jane's planner key to the handout with sub_type 310
        // and is active; it appears once the handout is saved and goes when it is deleted.
        String saved = "select 1 from net_itinerary where parent_key = 'APP-JANE-S1' and link_key = 'S1-HO-1' and sub_type = 310 and active = 1";
        AppRunner.waitFor("the server's copy", () -> !serverRows(saved).isEmpty());

        AppRunner.clickRow(plannerRows, "My Documents");
        MyDocumentActivity documents = AppRunner.follow(MyDocumentActivity.class);
        ListView list = (ListView) documents.findViewById(R.id.mylist);
        assertEquals(Collections.singletonList("Keynote Slides | Session: Opening Keynote: The Future of Trade | Delete"),
                AppRunner.rows(list));
        // The one row's detail text opens the session, passed as ARG_KEY_ID, and its delete button
        // empties the list and removes the server's row.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.myDocFragmentDocDetailTextView).performClick();
        assertEquals("S1-SES-01", AppRunner.nextStarted().getStringExtra("ARG_KEY_ID"));

        row.findViewById(R.id.myDocFragmentDocDeleteButton).performClick();
        AppRunner.waitFor("the emptied list", () -> list.getAdapter().getCount() == 0);
        AppRunner.waitFor("the server's copy removed", () -> serverRows(saved).isEmpty());
    }

    @Test
    public void profilePhotoAsksForStorageThenUploadsThePickedPhotoThatTheHeaderLoads() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        MyPlannerActivity planner = signUp(menu);
        ListView list = (ListView) planner.findViewById(R.id.listView_general);
        View header = list.getAdapter().getView(0, null, list);

        // Without the storage permission the tap only asks for it.
        header.findViewById(R.id.button4).performClick();
        // Only the first requested permission is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(planner).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Picking nothing just closes the screen.
        assertNull(pickPhoto(header, Activity.RESULT_CANCELED, null));

        // The photo is a PNG copied from the app's drawables into the cache; its bytes are kept so
        // that what the server serves can be compared with them.
        File png = new File(planner.getCacheDir(), "me.png");
        byte[] photo = Files.readAllBytes(Paths.get("src/main/res/drawable/mydocs.png"));
        Files.write(png.toPath(), photo);
        // With the server down, the upload reports failure; the server is restarted in finally.
        AppRunner.stopServer();
        try {
            assertEquals("Could not upload your photo, please try again", pickPhoto(header, Activity.RESULT_OK, Uri.fromFile(png)));
        } finally {
            AppRunner.startServer();
        }
        assertEquals("Your photo was uploaded", pickPhoto(header, Activity.RESULT_OK, Uri.fromFile(png)));
        String userKey = KeyKeeper.getInstance(app()).getUserKey();
        // The user's image URL is fetched directly with OkHttp, and it must serve exactly the
        // bytes that were picked.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(Image.getInstance(app()).getCrmImage(userKey)).build())
                .execute().body().bytes();
        assertArrayEquals(photo, served);
    }

    /** Signs up a new user from the planner's credential screen: answers their (empty) My Planner. */
    public static MyPlannerActivity signUp(Activity menu) throws Exception {
        // The random email makes each run register a new address.
        MyPlannerCredentialWelcomeActivity credential = PlannerTest.openPlanner(menu, MyPlannerCredentialWelcomeActivity.class);
        ((EditText) credential.findViewById(R.id.editText_credential_first_name)).setText("Sam");
        ((EditText) credential.findViewById(R.id.editText_credential_last_name)).setText("Sync");
        ((EditText) credential.findViewById(R.id.editText_credential_email)).setText("sam." + UUID.randomUUID() + "@example.com");
        ((EditText) credential.findViewById(R.id.editText_credential_password)).setText("secret1");
        credential.findViewById(R.id.button_credential_sign_up).performClick();
        return AppRunner.follow(MyPlannerActivity.class);
    }

    /**
     * Taps My Agenda in the planner's list and returns the agenda screen it opens.
     */
    public static AgendaActivity openAgenda(MyPlannerActivity planner) throws Exception {
        AppRunner.clickRow((ListView) planner.findViewById(R.id.listView_general), "My Agenda");
        return AppRunner.follow(AgendaActivity.class);
    }

    /**
     * Taps the header's photo button, answers the photo picker the screen opens with the result
     * given, and answers the message the user is told (null when none).
     */
    private static String pickPhoto(View header, int result, Uri photo) throws Exception {
        // Resetting keeps an earlier toast from being returned when this tap shows none.
        ShadowToast.reset();
        header.findViewById(R.id.button4).performClick();
        MyPlannerImageActivity screen = AppRunner.follow(MyPlannerImageActivity.class);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A cancelled pick is sent with no data intent; otherwise the data intent carries the
        // photo's URI.
        shadowOf(screen).receiveResult(picker, result, photo == null ? null : new Intent().setData(photo));
        AppRunner.waitFor("the photo screen to close", screen::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the server holds (see AppRunner.serverRows), for use in waitFor's conditions. */
    public static List<String> serverRows(String sql, Object... args) {
        // Checked exceptions are wrapped in IllegalStateException, so this can be called inside
        // waitFor's lambdas.
        try {
            return AppRunner.serverRows(sql, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of each item of a RecyclerView, one string an item. */
    public static List<String> cards(ViewGroup recycler) {
        // Only the recycler's current child views are read, so only items that have views are
        // returned.
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            cards.add(String.join(" | ", AppRunner.texts(recycler.getChildAt(i))));
        }
        return cards;
    }

    private static String dayCard(int day) {
        // The quoted " | " literals give the weekday name, two-digit day of month and short month
        // name that a day card shows.
        return date(day, "EEEE' | 'dd' | 'MMM");
    }

    /** The day that many days from today, in the pattern. */
    public static String date(int day, String pattern) {
        // Takes today in the system time zone, adds the days, and formats the start of that day
        // with SimpleDateFormat's default locale.
        return new SimpleDateFormat(pattern).format(Date.from(LocalDate.now().plusDays(day).atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }
}
