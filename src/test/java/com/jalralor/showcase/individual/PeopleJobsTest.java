/*
 * Exercises the people screens of the Northwind show: speaker and attendee lists with their quick
 * scroll, speaker and exhibitor details, bookmarks, notes, mails and chat. Each test opens the
 * show through AppRunner.openShow and walks the menus with the private navigation helpers. It then
 * checks both what the lists render and, through AppRunner.serverRows, what the app wrote to the
 * server. An action that needs an account opens the credential screen first, so logIn must come
 * right after it and the action is repeated once Jane is signed in. Writes reach the server in the
 * background, so assertServer polls instead of reading once.
 */
package com.jalralor.showcase.individual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalralor.showcase.Activities.ChatActivity;
import com.jalralor.showcase.Activities.ExtendSpeakerActivity;
import com.jalralor.showcase.Activities.FirstLevelActivity;
import com.jalralor.showcase.Activities.FloorPlan2Activity;
import com.jalralor.showcase.Activities.IndividualDetailActivity;
import com.jalralor.showcase.Activities.IndividualListActivity;
import com.jalralor.showcase.Activities.NoteActivity;
import com.jalralor.showcase.Activities.NotificationListActivity;
import com.jalralor.showcase.AppRunner;
import com.jalralor.showcase.R;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.exhibitor.detail.ExhibitorDetailActivity;
import com.jalralor.showcase.exhibitor.detail.ExhibitorDetailAdapter;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalActivity;
import com.jalralor.showcase.individual.detail.IndividualDetailAdapter;
import com.jalralor.showcase.planner.MyPlannerActivity;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;
import com.jalralor.showcase.sendmail.MailingActivity;
import com.jalralor.showcase.session.SessionJobsTest;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.utility.quickscroll.QuickScroll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * Jane's itinerary rows for one linked key, with the key bound as the only parameter; ordering
     * by rowid keeps rows in the order they were written, so a second note lists after the first.
     */
    private static final String PLANNER = "SELECT link_key, sub_type, active, description FROM net_itinerary"
            + " WHERE parent_key = 'APP-JANE-S1' AND link_key = ? AND type = 656 ORDER BY rowid";

    @Test
    public void speakersAndAttendeesAreListedByLastNameAndOpenTheirDetail() throws Exception {
        ListView menu = (ListView) AppRunner.openShow("Northwind").findViewById(R.id.listView_general);
        AppRunner.clickRow(menu, "Speakers");
        IndividualListActivity speakers = AppRunner.follow(IndividualListActivity.class);
        ListView list = (ListView) speakers.findViewById(R.id.individual_list_view);
        // Each row shows the person's job title between name and company.
        assertEquals(Arrays.asList("N", "Alice Nguyen | VP Operations | Contoso Logistics", "R", "Marcus Reed | Chief Analyst | Fabrikam Retail"),
                AppRunner.rows(list));

        // A letter header opens nothing; the quick scroll's last letter jumps to its header.
        AppRunner.clickRow(list, "N");
        // Tapping the header started nothing, so no intent is queued.
        assertNull(AppRunner.nextStarted());
        QuickScroll quickScroll = (QuickScroll) speakers.findViewById(R.id.individual_quick_scroll);
        long now = SystemClock.uptimeMillis();
        // A touch at the quick scroll's bottom pixel, height - 1, lands on its last letter, R; in
        // the rows N, Alice, R, Marcus that header sits at position 2.
        quickScroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, quickScroll.getHeight() - 1, 0));
        assertEquals(2, list.getSelectedItemPosition());

        AppRunner.clickRow(list, "Alice");
        Intent detail = AppRunner.follow(IndividualDetailActivity.class).getIntent();
        // The detail receives the speaker's key and the code 12 as extras.
        assertEquals("S1-SPK-1", detail.getStringExtra("ARG_KEY_ID"));
        assertEquals(12, detail.getIntExtra("ARG_CODE", 0));

        // Attendees need a planner log-in first.
        AppRunner.clickRow(menu, "Attendees");
        // The first tap opened the credential screen instead of the list; after logIn the same row
        // is tapped again.
        logIn();
        AppRunner.clickRow(menu, "Attendees");
        IndividualListActivity attendeeList = AppRunner.follow(IndividualListActivity.class);
        ListView attendees = (ListView) attendeeList.findViewById(R.id.individual_list_view);
        // Quinn, with no last name, sorts first under no letter, and the rest of the list follows.
        assertEquals(Arrays.asList("Quinn  | Reporter | Northwind Press", "D", "Jane Doe | Buyer | Tailspin Toys", "M", "Carla Mendes | Store Owner | Lakeside Gifts",
                "S", "Bob Smith | Purchasing Manager | Wide World Importers"), AppRunner.rows(attendees));
        // Jane's bookmarked people carry a star.
        assertEquals(View.VISIBLE, row(attendees, "Bob").findViewById(R.id.imageView2_individual_items).getVisibility());
        // Carla is not among Jane's bookmarks, so her star is hidden entirely rather than just
        // invisible.
        assertEquals(View.GONE, row(attendees, "Carla").findViewById(R.id.imageView2_individual_items).getVisibility());
        // Quinn's row shows as "#" in the quick scroll, which draws, and half-way down it jumps to "M".
        QuickScroll attendeeScroll = (QuickScroll) attendeeList.findViewById(R.id.individual_quick_scroll);
        // Drawing onto a 40 by 200 bitmap runs the quick scroll's painting, including the "#"
        // section; the test only needs it not to throw.
        attendeeScroll.draw(new Canvas(Bitmap.createBitmap(40, 200, Bitmap.Config.ARGB_8888)));
        attendeeScroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, attendeeScroll.getHeight() / 2f, 0));
        // Position 3 is the "M" header in the rows Quinn, D, Jane, M, Carla, S, Bob.
        assertEquals(3, attendees.getSelectedItemPosition());
    }

    @Test
    public void aSpeakersDetailOpensTheirSessionsAndDocuments() throws Exception {
        ListView rows = speakerDetail(AppRunner.openShow("Northwind"), "Alice");
        List<String> texts = AppRunner.rows(rows);
        // The detail's first row puts the last name first, followed by a comma and the degree
        // after the first name.
        assertEquals("Nguyen, Alice PhD | VP Operations | Contoso Logistics", texts.get(0));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("About Alice", "Alice runs operations for a global carrier.",
                "Presentation Slides", "Docs", "Warehouse Playbook.pdf", "Sessions")));

        AppRunner.clickRow(rows, "Supply Chain Innovations");
        Intent session = AppRunner.nextStarted();
        assertEquals(SessionDetailActivity.class.getName(), session.getComponent().getClassName());
        // Tapping a session row starts SessionDetailActivity with that session's key.
        assertEquals("S1-SES-02", session.getStringExtra("ARG_KEY_ID"));

        AppRunner.clickRow(rows, "Warehouse Playbook.pdf");
        // The toast arrives after the app tries to open the file, so it is polled for; no app that
        // opens a pdf is installed under Robolectric.
        AppRunner.waitFor("the document", () -> "Please install an app that can open a pdf file".equals(ShadowToast.getTextOfLatestToast()));

        // In landscape a session's speaker opens in the floating speaker window.
        RuntimeEnvironment.setQualifiers("+land");
        // The new qualifiers apply only to activities built afterwards, so the session detail is
        // rebuilt from the intent captured above.
        Activity sessionDetail = Robolectric.buildActivity(SessionDetailActivity.class, session).setup().get();
        AppRunner.clickRow((ListView) sessionDetail.findViewById(R.id.listView_general), "Alice Nguyen");
        ExtendSpeakerActivity window = AppRunner.follow(ExtendSpeakerActivity.class);
        assertEquals("Nguyen, Alice PhD | VP Operations | Contoso Logistics",
                AppRunner.rows((ListView) window.findViewById(R.id.listView_general)).get(0));
    }

    @Test
    public void aSessionRowRecycledFromOneWithoutRoomOrTimeShowsThem() throws Exception {
        ListView rows = speakerDetail(AppRunner.openShow("Northwind"), "Alice");
        // item picks Alice's session row out of the real list by its view type.
        Detail session = SessionJobsTest.item(rows, IndividualDetailAdapter.SPEAKER_INVOLVED_SESSION);
        // The first row is a blank session of the same type with only string6 copied; the second
        // is Alice's real session.
        IndividualDetailAdapter adapter = new IndividualDetailAdapter(rows.getContext(), Arrays.asList(
                SessionJobsTest.detail(IndividualDetailAdapter.SPEAKER_INVOLVED_SESSION, "", "", "", "", "", session.getString6()), session), 12);
        // Position 1 must render the same texts from scratch as in the view left by the blank row,
        // so fields hidden for that row must show again.
        assertEquals(AppRunner.texts(adapter.getView(1, null, rows)), AppRunner.texts(adapter.getView(1, adapter.getView(0, null, rows), rows)));
    }

    @Test
    public void exhibitorsAreListedByCompanyAndTheBoothPinsTheFloorPlan() throws Exception {
        ListView detail = exhibitorDetail(AppRunner.openShow("Northwind"), "Contoso");
        // startsWith is used because the info row carries further texts after the address.
        assertTrue(AppRunner.rows(detail).toString(), AppRunner.rows(detail).get(0).startsWith("Contoso Logistics | Booth : 101 | 100 Freight Way"));
        assertTrue(AppRunner.rows(detail).contains("Contoso Logistics moves goods by sea, air and road."));
        // Only the booth text is clickable for the floor plan, not the whole row.
        row(detail, "Booth : 101").findViewById(R.id.textView_exhibitor_detail_info_version_1).performClick();
        Intent pin = AppRunner.nextStarted();
        assertEquals(FloorPlan2Activity.class.getName(), pin.getComponent().getClassName());
        assertTrue(pin.getBooleanExtra(FloorPlan2Activity.ARG_INDIVIDUAL_MAP_FUNCTION, false));
        // The floor plan opens in its single-booth mode, pinned on booth 101.
        assertEquals("101", pin.getStringExtra(FloorPlan2Activity.ARG_INDIVIDUAL_BOOTH_NUMBER));
    }

    @Test
    public void anExhibitorDetailRowReusedForAnotherRowShowsThatRowsFields() throws Exception {
        Activity home = AppRunner.openShow("Northwind");
        ListView adventure = exhibitorDetail(home, "Adventure");
        // Adventure Works has no booth number, so its fresh info row shows just the name and
        // address and hides the mail button.
        View info = adventure.getAdapter().getView(0, null, adventure);
        assertEquals(Arrays.asList("The Adventure Works", "77 Trail Rd\nToronto ON M5V 2T6"), AppRunner.texts(info));
        assertEquals(View.GONE, info.findViewById(R.id.fab).getVisibility());

        // Contoso's info row in the view Adventure Works' row left: booth, contact, web site and mail show.
        ListView contoso = exhibitorDetail(home, "Contoso");
        // Adventure's view is passed as the convertView, so Contoso's fields must overwrite and
        // unhide what Adventure's row hid.
        contoso.getAdapter().getView(0, info, contoso);
        assertEquals(Arrays.asList("Contoso Logistics", "Booth : 101", "100 Freight Way\nSuite 4\nChicago IL 60601", "Contact: Dana Lee",
                "https://contoso.example"), AppRunner.texts(info));
        assertEquals(View.VISIBLE, info.findViewById(R.id.imageView_exhibitor_detail_info_version_1).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.fab).getVisibility());

        // Its untitled question, then its titled one, in one view.
        View question = null;
        for (int i = 0; i < contoso.getAdapter().getCount(); i++) {
            if (contoso.getAdapter().getItemViewType(i) == ExhibitorDetailAdapter.EXHIBITOR_QUESTION) {
                // Each question is bound into the view the previous one left, so the assertion
                // below sees only the last question's texts.
                question = contoso.getAdapter().getView(i, question, contoso);
            }
        }
        // The texts of the earlier, untitled question must not remain in the reused view.
        assertEquals(Arrays.asList("Services Offered"), AppRunner.texts(question));
    }

    @Test
    public void bookmarksAndNotesNeedALogInAndReachTheServer() throws Exception {
        ListView rows = speakerDetail(AppRunner.openShow("Northwind"), "Marcus");
        // Bookmarking before logging in leads to the credential screen.
        row(rows, "Bookmark").findViewById(R.id.bookmarklayout).performClick();
        logIn();
        // Jane's own planner entry for Alice comes with the person detail query.
        assertEquals("PLAN-JANE-4 | null", SessionJobsTest.column(rows.getContext(), IndividualQuery.getInstance(rows.getContext()).individualDetail("S1-SPK-1")));
        // The row is fetched again, so its buttons reflect the logged-in state.
        View buttons = row(rows, "Bookmark");
        buttons.findViewById(R.id.bookmarklayout).performClick();
        assertEquals(Arrays.asList("Added", "Add Note"), AppRunner.texts(buttons));
        // The new planner row is active (1) and has no description yet.
        assertServer(Arrays.asList("S1-SPK-2 | 3 | 1 | null"), PLANNER, "S1-SPK-2");

        // A changed note asks before leaving; saved, it reaches the server with its quote.
        buttons.findViewById(R.id.notelayout).performClick();
        NoteActivity note = AppRunner.follow(NoteActivity.class);
        assertEquals("Marcus Reed", note.getActionBar().getTitle());
        ((EditText) note.findViewById(R.id.editText_note)).setText("Ask about Fabrikam's data");
        // The back key with changed text triggers the unsaved-changes dialog instead of leaving.
        note.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog("You have unsaved changes"), DialogInterface.BUTTON_POSITIVE);
        // The positive button keeps the note screen open, so the note can still be saved.
        assertFalse(note.isFinishing());
        note.findViewById(R.id.fab).performClick();
        assertTrue(note.isFinishing());
        // The saved note becomes the description of the same planner row.
        assertServer(Arrays.asList("S1-SPK-2 | 3 | 1 | Ask about Fabrikam's data"), PLANNER, "S1-SPK-2");
        // A noted bookmark's row now offers Edit Note.
        assertEquals(Arrays.asList("Added", "Edit Note"), AppRunner.texts(row(rows, "Added")));

        // Un-bookmarking a noted item asks first, and drops the note with it.
        row(rows, "Added").findViewById(R.id.bookmarklayout).performClick();
        AlertDialog remove = dialog("Un-bookmark");
        assertEquals("Note will be removed as well, are you sure?", shadowOf(remove).getMessage().toString());
        click(remove, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Bookmark", "Add Note"), AppRunner.texts(row(rows, "Bookmark")));
        // The server row turns inactive (0) while its description keeps the earlier text, and the
        // screen offers Add Note again.
        assertServer(Arrays.asList("S1-SPK-2 | 3 | 0 | Ask about Fabrikam's data"), PLANNER, "S1-SPK-2");

        // A note on an item that is not bookmarked bookmarks it with the note.
        row(rows, "Bookmark").findViewById(R.id.notelayout).performClick();
        note = AppRunner.follow(NoteActivity.class);
        // The new note screen starts empty even though the server row still holds the old text.
        assertEquals("", ((EditText) note.findViewById(R.id.editText_note)).getText().toString());
        ((EditText) note.findViewById(R.id.editText_note)).setText("Second talk");
        note.findViewById(R.id.fab).performClick();
        // Saving writes a second active row instead of reviving the old one; the rowid order
        // places it after the inactive row.
        assertServer(Arrays.asList("S1-SPK-2 | 3 | 0 | Ask about Fabrikam's data", "S1-SPK-2 | 3 | 1 | Second talk"),
                PLANNER, "S1-SPK-2");
        assertEquals(Arrays.asList("Added", "Edit Note"), AppRunner.texts(row(rows, "Added")));
    }

    @Test
    public void mailsToASpeakerAndAnExhibitorReachTheServer() throws Exception {
        Activity home = AppRunner.openShow("Northwind");
        ListView speaker = speakerDetail(home, "Alice");
        // The first tap on the mail button opens the credential screen; the tap is repeated after
        // logIn.
        row(speaker, "VP Operations").findViewById(R.id.fab).performClick();
        logIn();
        row(speaker, "VP Operations").findViewById(R.id.fab).performClick();
        MailingActivity mail = AppRunner.follow(MailingActivity.class);
        assertEquals("Email to: Nguyen, Alice", mail.getActionBar().getTitle());
        mail.findViewById(R.id.fab).performClick();
        // An empty body is refused with a toast before anything is sent.
        assertEquals("Empty message body is not allowed", ShadowToast.getTextOfLatestToast());
        send(mail, "Could you share your slides?");

        // Already signed in, the exhibitor's booth row mail button opens the mail screen directly.
        row(exhibitorDetail(home, "Contoso"), "Booth : 101").findViewById(R.id.fab).performClick();
        send(AppRunner.follow(MailingActivity.class), "Do you ship to Canada?");
        // The receiver_type filter leaves out PASSWORD rows, so only these two mails are compared,
        // in the order they were written.
        assertEquals(Arrays.asList("S1-SPK-1 | SPEAKER | Could you share your slides?", "S1-EXH-1 | EXHIBITOR | Do you ship to Canada?"),
                AppRunner.serverRows("SELECT receiver_key, receiver_type, message FROM mail WHERE user_key = 'U-JANE'"
                        + " AND receiver_type != 'PASSWORD' ORDER BY rowid"));
    }

    @Test
    public void chatShowsTheConversationAndSendsThroughTheServer() throws Exception {
        Activity home = AppRunner.openShow("Northwind");
        AppRunner.clickRow((ListView) home.findViewById(R.id.listView_general), "Attendees");
        // Attendees needs an account, so the tap leads to the credential screen.
        logIn();
        ChatActivity chat = chatWith(home, "Bob");
        ListView messages = (ListView) chat.findViewById(R.id.message_list_view);
        assertEquals("Bob Smith", chat.getActionBar().getTitle());
        // Bob's messages are labelled with his initials, and Jane's own with "me".
        assertEquals(Arrays.asList("BS | Hi Jane, are you at the keynote? | 9:00 AM", "me | Yes, front row! | 9:02 AM"), AppRunner.rows(messages));
        // Opening the chat marks Bob's message read, on the server too.
        assertServer(Arrays.asList("1"), "SELECT confirmed FROM net_itinerary WHERE key_id = 'CHAT-1'");

        // The send button stays disabled while the text field is empty.
        assertFalse(chat.findViewById(R.id.message_button).isEnabled());
        ((EditText) chat.findViewById(R.id.message_edit_text)).setText("It's at booth 101");
        chat.findViewById(R.id.message_button).performClick();
        // The sent message is added after the server answers, so the test waits for the third row.
        AppRunner.waitFor("the sent message", () -> messages.getAdapter().getCount() == 3);
        assertTrue(AppRunner.rows(messages).get(2), AppRunner.rows(messages).get(2).startsWith("me | It's at booth 101 | "));
        // A message that was sent clears the field.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_edit_text)).getText().toString());
        // The server gets one itinerary row from Jane to Bob carrying the text, which is looked up
        // by the message itself.
        assertEquals(Arrays.asList("U-JANE | U-BOB | 29"), AppRunner.serverRows(
                "SELECT parent_key, link_key, sub_type FROM net_itinerary WHERE description = ?", "It's at booth 101"));
    }

    @Test
    public void chatWithSomeoneOfOneNameFromTheNotificationsShowsTheirChatsOnly() throws Exception {
        Activity home = AppRunner.openShow("Northwind");
        AppRunner.clickRow((ListView) home.findViewById(R.id.listView_general), "Attendees");
        logIn();
        AppRunner.clickRow((ListView) home.findViewById(R.id.listView_general), "Notifications");
        ListView notifications = (ListView) AppRunner.follow(NotificationListActivity.class).findViewById(R.id.listView_general);
        // Tapping Jane's last message in the notifications opens the chat it belongs to.
        row(notifications, "Thanks, on my way!").performClick();
        ChatActivity chat = AppRunner.follow(ChatActivity.class);
        // The progress bar hiding marks the messages as loaded.
        AppRunner.waitFor("the messages", () -> chat.findViewById(R.id.progressBar10).getVisibility() == View.GONE);
        // Noor's badge pick-up slot (a meeting row) is no chat message.
        assertEquals(Arrays.asList("N | Your badge is ready at the help desk. | 8:10 AM", "me | Thanks, on my way! | 8:12 AM"),
                AppRunner.rows((ListView) chat.findViewById(R.id.message_list_view)));
    }

    @Test
    public void mailAndChatTellWhenTheServerIsDown() throws Exception {
        Activity home = AppRunner.openShow("Northwind");
        AppRunner.clickRow((ListView) home.findViewById(R.id.listView_general), "Attendees");
        logIn();
        ChatActivity chat = chatWith(home, "Bob");
        ListView speaker = speakerDetail(home, "Alice");
        row(speaker, "VP Operations").findViewById(R.id.fab).performClick();
        MailingActivity mail = AppRunner.follow(MailingActivity.class);

        // With the server stopped, the mail and the chat must both fail without losing what was
        // typed.
        AppRunner.stopServer();
        try {
            ((EditText) mail.findViewById(R.id.editText_mail1)).setText("Are you there?");
            mail.findViewById(R.id.fab).performClick();
            // The Error dialog's negative button leaves the mail screen open.
            click(dialog("Error"), DialogInterface.BUTTON_NEGATIVE);
            assertFalse(mail.isFinishing());
            assertEquals("Are you there?", ((EditText) mail.findViewById(R.id.editText_mail1)).getText().toString());

            ((EditText) chat.findViewById(R.id.message_edit_text)).setText("Are you there?");
            chat.findViewById(R.id.message_button).performClick();
            // String.valueOf turns a missing toast into "null" instead of throwing while polling.
            AppRunner.waitFor("the toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Looks like we are having a trouble"));
            assertEquals("Are you there?", ((EditText) chat.findViewById(R.id.message_edit_text)).getText().toString());
        } finally {
            // The finally block restarts the server even when an assertion above fails.
            AppRunner.startServer();
        }
    }

    /** The main menu's Speakers, then the person's detail. */
    private static ListView speakerDetail(Activity home, String name) throws Exception {
        AppRunner.clickRow((ListView) home.findViewById(R.id.listView_general), "Speakers");
        // The list is taken from the screen the Speakers tap opened, and the person's row is
        // tapped there.
        AppRunner.clickRow((ListView) AppRunner.follow(IndividualListActivity.class).findViewById(R.id.individual_list_view), name);
        return (ListView) AppRunner.follow(IndividualDetailActivity.class).findViewById(R.id.listView_general);
    }

    /** The main menu's Attendees, the person's detail, then its chat button: the chat once its messages are in. */
    private static ChatActivity chatWith(Activity home, String name) throws Exception {
        AppRunner.clickRow((ListView) home.findViewById(R.id.listView_general), "Attendees");
        AppRunner.clickRow((ListView) AppRunner.follow(IndividualListActivity.class).findViewById(R.id.individual_list_view), name);
        ListView detail = (ListView) AppRunner.follow(IndividualDetailActivity.class).findViewById(R.id.listView_general);
        // The first row of the person's detail holds the chat button; a freshly built view still
        // carries its click listener.
        detail.getAdapter().getView(0, null, detail).findViewById(R.id.fab).performClick();
        ChatActivity chat = AppRunner.follow(ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.message_list_view);
        // The chat loads its messages in the background, so callers get it only once at least one
        // row is shown.
        AppRunner.waitFor("the messages", () -> messages.getAdapter().getCount() > 0);
        return chat;
    }

    /** The main menu's Exhibitors, by company, then the exhibitor's detail. */
    private static ListView exhibitorDetail(Activity home, String name) throws Exception {
        AppRunner.clickRow((ListView) home.findViewById(R.id.listView_general), "Exhibitors");
        AppRunner.clickRow((ListView) AppRunner.follow(FirstLevelActivity.class).findViewById(R.id.listView_general), "Exhibitors by Company");
        ListView list = (ListView) AppRunner.follow(ExhibitorFinalActivity.class).findViewById(R.id.listView_general);
        // Grouped by initial, a leading "The " skipped.
        assertEquals(Arrays.asList("A", "The Adventure Works\nBooth: TBD", "C", "Contoso Logistics\nBooth: 101", "F", "Fabrikam Retail\nBooth: 205"),
                AppRunner.rows(list));
        AppRunner.clickRow(list, name);
        return (ListView) AppRunner.follow(ExhibitorDetailActivity.class).findViewById(R.id.listView_general);
    }

    /** The credential screen the app opened: Jane logs in, and My Planner opens. */
    private static void logIn() throws Exception {
        // Fails unless the previous action opened the credential screen.
        Activity credential = AppRunner.follow(MyPlannerCredentialWelcomeActivity.class);
        ((EditText) credential.findViewById(R.id.editText_credential_email)).setText("jane@example.com");
        ((EditText) credential.findViewById(R.id.editText_credential_password)).setText("showcase1");
        credential.findViewById(R.id.button_credential_log_in).performClick();
        // A successful log-in opens My Planner, which the caller then leaves behind by tapping on
        // the menu again.
        AppRunner.follow(MyPlannerActivity.class);
    }

    /** Writes and sends a mail; its OK closes the mail screen. */
    private static void send(MailingActivity mail, String message) throws Exception {
        ((EditText) mail.findViewById(R.id.editText_mail1)).setText(message);
        mail.findViewById(R.id.fab).performClick();
        click(dialog("Mail Sent"), DialogInterface.BUTTON_NEGATIVE);
        // A mail that was sent closes the mail screen.
        assertTrue(mail.isFinishing());
    }

    /** Waits for the app to show a dialog with this title. */
    private static AlertDialog dialog(String title) throws Exception {
        // Checking isShowing and the title keeps an older dialog, still the latest but dismissed
        // or differently titled, from matching.
        AppRunner.waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The stand-in's rows for the query, once the app's writes (sent in the background) reached it. */
    private static void assertServer(List<String> expected, String sql, Object... args) throws Exception {
        try {
            AppRunner.waitFor("the server's rows", () -> {
                try {
                    return expected.equals(AppRunner.serverRows(sql, args));
                } catch (Exception e) {
                    // The condition cannot throw checked exceptions, so a failing query is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }, 5000);
        } catch (AssertionError timedOut) {
            // On timeout, the query runs once more so the failure shows the expected and the
            // actual rows.
            assertEquals(expected, AppRunner.serverRows(sql, args));
        }
    }

    /** Taps a dialog's button; the dialog acts on it when the main looper runs. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the handler the button posted, so the dialog's action is
        // done on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row's view, as the list shows it now. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built anew with no convertView; the first whose texts, joined by spaces,
            // contain the text is returned, and an AssertionError listing all rows is thrown if
            // none does.
            View row = list.getAdapter().getView(i, null, list);
            if (String.join(" ", AppRunner.texts(row)).contains(text)) return row;
        }
        throw new AssertionError("no row with " + text + " in " + AppRunner.rows(list));
    }
}
