/*
 * Robolectric tests that drive the showcase app through four areas of the "Northwind" show: its
 * Notifications feed, the push-token and push-message services, the polls and the document lists.
 * Each test opens the show with AppRunner, then acts through views, menu items and services. It
 * checks list rows, the intents started, toasts, and what the server holds afterwards. The private
 * helpers find rows by substring, build row views through each list's adapter, and query a freshly
 * downloaded copy of the show database. Tests that stop the server restart it in a finally block,
 * so later steps and tests find it running again.
 */
package com.jalralor.showcase.notification;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jalralor.showcase.Activities.ChatActivity;
import com.jalralor.showcase.Activities.NotificationListActivity;
import com.jalralor.showcase.Activities.SplashActivity;
import com.jalralor.showcase.AddMessageActivity;
import com.jalralor.showcase.AppRunner;
import com.jalralor.showcase.MyGcmBroadcastReceiver;
import com.jalralor.showcase.MyGcmIntentService;
import com.jalralor.showcase.Polling.PollingAnswerActivity;
import com.jalralor.showcase.Polling.PollingChartActivity;
import com.jalralor.showcase.Polling.PollingQuestionActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.ShowMessageDetailActivity;
import com.jalralor.showcase.docs.DocsActivity;
import com.jalralor.showcase.mygcm.MyGCMInstanceIDIDService;
import com.jalralor.showcase.planner.MyPlannerActivity;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;
import com.jalralor.showcase.utility.Download;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Downloadable;
import com.jalralor.showcase.webServices.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Post texts that rows are found by; indexOf matches by substring, so any row whose text holds
     * one of these counts as that post's row.
     */
    private static final String BOB_POST = "Welcome to Northwind! Coffee at booth 101.";
    private static final String CARLA_POST = "Who is going to the retail workshop?";

    /**
     * Logged out, the feed shows Carla's post but not her chat. After Jane logs in, chats, the
     * show's notice and the feed posts interleave, and their relative order is checked.
     */
    @Test
    public void notificationsListChatsTheShowsNoticeAndTheFeedNewestFirst() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        ListView list = openNotifications(menu);
        // The rows are joined into one string so that a single contains check covers every row and
        // the failure message shows them all.
        String anonymous = AppRunner.rows(list).toString();
        assertTrue(anonymous, anonymous.contains("Carla Mendes") && anonymous.contains(CARLA_POST));
        assertFalse(anonymous, anonymous.contains("Lunch after the workshop?"));

        // The list is opened again after the log-in so that its rows are loaded for the logged-in
        // user; the old list is not reused.
        logInFromNotifications(list);
        list = openNotifications(menu);
        List<String> rows = AppRunner.rows(list);
        int carlaChat = indexOf(rows, "Lunch after the workshop?");
        int bobChat = indexOf(rows, "Yes, front row!");
        int notice = indexOf(rows, "Shuttle buses to the hotels leave at 6 pm.");
        assertTrue(rows.get(carlaChat), rows.get(carlaChat).startsWith("Carla Mendes"));
        assertTrue(rows.get(bobChat), rows.get(bobChat).startsWith("Bob Smith"));
        assertTrue(rows.get(notice), rows.get(notice).startsWith("Northwind Trade Expo"));
        // Chained order check: Carla's chat, then her post, then Bob's chat, then his post, then
        // the notice, each earlier in the list than the next.
        assertTrue(rows.toString(), carlaChat < indexOf(rows, CARLA_POST) && indexOf(rows, CARLA_POST) < bobChat
                && bobChat < indexOf(rows, BOB_POST) && indexOf(rows, BOB_POST) < notice);

        // row builds a view through the adapter, so its click listener is the one the adapter
        // sets; the chat started for Carla carries her user key as PARENT_KEY.
        row(list, "Lunch after the workshop?").performClick();
        Intent chat = AppRunner.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("U-CARLA", chat.getStringExtra("PARENT_KEY"));
    }

    /**
     * Exercises the feed as Jane: an empty comment is refused, a comment is posted, a like is set
     * and undone, a new post is made, and the message detail shows comments and likes, which the
     * server database then holds.
     */
    @Test
    public void showFeedLikesCommentsPostsAndOpensAMessageWithItsComments() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        logInFromNotifications(openNotifications(menu));
        ListView list = openNotifications(menu);

        row(list, CARLA_POST).findViewById(R.id.showMessageDetailCommentButton).performClick();
        AddMessageActivity composer = AppRunner.follow(AddMessageActivity.class);
        assertEquals("Comment", composer.getTitle().toString());
        // Sending with an empty field shows a toast and still finishes the composer, so a second
        // composer is opened for the real comment.
        composer.findViewById(R.id.showMessageSendButton).performClick();
        assertEquals("Text Field is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(composer.isFinishing());

        // The random suffix makes the comment unique, so the later checks and the server query
        // cannot match text left over from an earlier run.
        String comment = "Count me in " + UUID.randomUUID();
        row(list, CARLA_POST).findViewById(R.id.showMessageDetailCommentButton).performClick();
        send(AppRunner.follow(AddMessageActivity.class), comment);
        // The comment appears under the post as the author's name followed by its text; waitFor
        // polls until that row text holds it.
        AppRunner.waitFor("the comment under the post", () -> rowText(list, CARLA_POST).contains("Jane Doe " + comment));
        // Liking and unliking leaves the comment in place.
        row(list, CARLA_POST).findViewById(R.id.showFeedMessageLikeButton).performClick();
        // The row text ends with the like count followed by the Like and Comment labels, so the
        // count goes from 1 to 0 between the two taps.
        AppRunner.waitFor("the like", () -> rowText(list, CARLA_POST).endsWith("| 1 | Like | Comment"));
        row(list, CARLA_POST).findViewById(R.id.showFeedMessageLikeButton).performClick();
        AppRunner.waitFor("the unlike", () -> rowText(list, CARLA_POST).endsWith("| 0 | Like | Comment"));
        assertTrue(rowText(list, CARLA_POST), rowText(list, CARLA_POST).contains("Jane Doe " + comment));

        String post = "Anyone for the evening tour? " + UUID.randomUUID();
        // Now that Jane is logged in, the addMessage menu item opens the composer titled "Send
        // Message" instead of the credential screen.
        shadowOf((Activity) list.getContext()).clickMenuItem(R.id.addMessage);
        composer = AppRunner.follow(AddMessageActivity.class);
        assertEquals("Send Message", composer.getTitle().toString());
        send(composer, post);
        // A freshly opened list is used to find the new post, which starts with its author's name.
        ListView after = openNotifications(menu);
        assertTrue(rowText(after, post), rowText(after, post).startsWith("Jane Doe"));

        // The earlier list is still usable for the post's row; tapping the whole row opens the
        // message detail.
        row(list, CARLA_POST).performClick();
        ShowMessageDetailActivity detail = AppRunner.follow(ShowMessageDetailActivity.class);
        assertEquals("Carla Mendes", text(detail, R.id.notificationDetailSenderTextView));
        assertEquals(CARLA_POST, text(detail, R.id.notificationDetailMessageTextView));
        View comments = detail.findViewById(R.id.showMessageDetailRecyclerView);
        // The comments load asynchronously. The first text in the comments view is the commenter's
        // name.
        AppRunner.waitFor("the comments", () -> AppRunner.texts(comments).contains(comment));
        assertEquals("Jane Doe", AppRunner.texts(comments).get(0));
        // The count is 0 because the feed's like was undone; one tap in the detail makes it 1.
        assertEquals("0", text(detail, R.id.showFeedLikeCountTextView));
        detail.findViewById(R.id.showMessageDetailMessageLikeButton).performClick();
        assertEquals("1", text(detail, R.id.showFeedLikeCountTextView));
        detail.findViewById(R.id.showMessageDetailCommentButton).performClick();
        Intent reply = AppRunner.nextStarted();
        assertEquals(AddMessageActivity.class.getName(), reply.getComponent().getClassName());
        assertTrue(reply.getBooleanExtra("isComment", false));
        // Replying from the detail starts the composer in comment mode, keyed by the message being
        // shown.
        assertEquals("S1-MSG-2", reply.getStringExtra("messageKey"));

        // The server got the post, the comment and the like: a fresh copy of the show database has them.
        String sql = "select description from net_itinerary where parent_key = 'U-JANE' and active = 1"
                + " and (sub_type = 28 or link_key = 'S1-MSG-2')";
        // The null in the expected list is a linked row with no description, which the comment
        // above this query counts as the like.
        AppRunner.waitFor("the server's show database", () -> serverShowRows(detail, sql).containsAll(Arrays.asList(post, comment, null)));
    }

    /**
     * Covers three things: a token is sent only once the token service gets one; a token refresh
     * reruns that service; and of two push messages only the later one remains shown.
     */
    @Test
    public void pushTokenIsSentOnlyWhenTheServerTakesItAndAMessageShowsANotification() throws Exception {
        AppRunner.openShow("Northwind");
        Application app = RuntimeEnvironment.getApplication();
        KeyKeeper keys = KeyKeeper.getInstance(app);
        Intent tokenService = null;
        // Every started service is scanned, and the last one that names MyGcmIntentService is
        // kept.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(MyGcmIntentService.class.getName())) tokenService = started;
        }
        assertNotNull("the show download starts the token service", tokenService);
        assertNull(keys.getDeviceToken());
        // The server must hold no device_token row whose token is the text 'null'.
        assertEquals("no token sent before there is one", "[]", AppRunner.serverRows("select token from device_token where token = 'null'").toString());

        // With the server down, the token service must stop itself and store no token; the finally
        // block brings the server back whatever happens.
        AppRunner.stopServer();
        try {
            ServiceController<MyGcmIntentService> down = Robolectric.buildService(MyGcmIntentService.class, tokenService).create().startCommand(0, 1);
            AppRunner.waitFor("the token service", () -> shadowOf(down.get()).isStoppedBySelf());
            assertNull(keys.getDeviceToken());
        } finally {
            AppRunner.startServer();
        }
        // A token refresh hands the work to the token service again.
        Robolectric.buildService(MyGCMInstanceIDIDService.class).create().startCommand(0, 1);
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(MyGcmIntentService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildService(MyGcmIntentService.class, refresh).create().startCommand(0, 1);
        // The token the messaging library registers for the sender id is the one the service must
        // store.
        String token = GoogleCloudMessaging.getInstance(app).register(keys.getSenderId());
        AppRunner.waitFor("the stored token", () -> token.equals(keys.getDeviceToken()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The two messages are started with start ids 1 and 2.
        Robolectric.buildService(MyGcmBroadcastReceiver.class, new Intent().putExtra("from", "sender")
                .putExtra("message", "The keynote moved to Hall B")).create().startCommand(0, 1);
        Robolectric.buildService(MyGcmBroadcastReceiver.class, new Intent().putExtra("from", "sender")
                .putExtra("message", "Lunch is served")).create().startCommand(0, 2);
        // Only one notification remains, holding the second message's text, so the later message
        // replaces the earlier one.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The title is the application's label, and the content intent opens SplashActivity.
        assertEquals(app.getString(app.getApplicationInfo().labelRes), shadowOf(shown).getContentTitle().toString());
        assertEquals("Lunch is served", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * The first tap on Polls leads to the credential screen; after logging in, the same tap opens
     * the questions grid.
     */
    @Test
    public void pollsNeedALogInAndAVoteIsCountedChartedAndLeadsToTheChartAfterwards() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        ListView menuList = (ListView) menu.findViewById(R.id.listView_general);
        AppRunner.clickRow(menuList, "Polls");
        logIn(AppRunner.follow(MyPlannerCredentialWelcomeActivity.class));
        AppRunner.clickRow(menuList, "Polls");
        PollingQuestionActivity questions = AppRunner.follow(PollingQuestionActivity.class);
        GridView grid = (GridView) questions.findViewById(R.id.pollingQuestionGridView);
        String track = "Which track interests you most?";
        // Each grid cell reads question, response count and button label joined by " | "; the
        // second cell is found by the substring "next year".
        assertEquals(track + " | 2 Responses | Take Poll", rowText(grid, track));
        assertEquals("Will you come back next year? | 1 Responses | Take Poll", rowText(grid, "next year"));

        row(grid, track).findViewById(R.id.pollingQuestionTakePollButton).performClick();
        PollingAnswerActivity answers = AppRunner.follow(PollingAnswerActivity.class);
        ListView answerList = (ListView) answers.findViewById(R.id.pollingAnswerFragmentAnswerListView);
        assertEquals("[Logistics, Retail, Analytics]", AppRunner.rows(answerList).toString());
        // Submitting with no answer selected only shows a toast and starts nothing.
        answers.findViewById(R.id.pollingAnswerFragmentSubmitButton).performClick();
        assertEquals("Please select an Answer", ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.nextStarted());

        row(answerList, "Retail").findViewById(R.id.pollingAnswerFragmentRadioButton).performClick();
        answers.findViewById(R.id.pollingAnswerFragmentSubmitButton).performClick();
        PollingChartActivity chart = AppRunner.follow(PollingChartActivity.class);
        PieChart pie = (PieChart) chart.findViewById(R.id.pollingChartFragmentPieChart);
        AppRunner.waitFor("the chart", () -> pie.getData() != null);
        List<String> slices = new ArrayList<>();
        for (Entry entry : pie.getData().getDataSet().getEntries()) {
            // Each slice is labelled through its entry's x index, with its value rounded; for
            // example, 33.3 and 66.7 become 33 and 67. Analytics keeps its label but has no slice.
            slices.add(pie.getData().getXVals().get(entry.getXIndex()) + " " + Math.round(entry.getVal()) + "%");
        }
        assertEquals("[Logistics 33%, Retail 67%]", slices.toString());
        assertEquals("[Logistics, Retail, Analytics]", pie.getData().getXVals().toString());

        // After the vote, the cell counts 3 responses and its button offers the chart instead of
        // the poll.
        assertEquals(track + " | 3 Responses | Got to Chart", rowText(grid, track));
        // A cell reused for a poll not taken yet offers the poll again.
        View reused = grid.getAdapter().getView(indexOf(AppRunner.rows(grid), "next year"), row(grid, track), grid);
        assertEquals("Take Poll", ((TextView) reused.findViewById(R.id.pollingQuestionTakePollButton)).getText().toString());
        // With the server down, the chart screen still opens, but it shows an error toast and its
        // pie keeps no data.
        AppRunner.stopServer();
        try {
            row(grid, track).findViewById(R.id.pollingQuestionTakePollButton).performClick();
            PollingChartActivity offline = AppRunner.follow(PollingChartActivity.class);
            AppRunner.waitFor("the error", () -> "Error has occurred, try again later".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((PieChart) offline.findViewById(R.id.pollingChartFragmentPieChart)).getData());
        } finally {
            AppRunner.startServer();
        }
    }

    /**
     * Each menu row opens DocsActivity with only its own documents. A tap first asks for storage
     * permission, then downloads the file into the public Downloads folder and opens it if a PDF
     * viewer exists.
     */
    @Test
    public void documentsListByMenuCodeAndATapDownloadsAndOpensTheFileOnceStorageIsAllowed() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        assertEquals("[Hall Map]", AppRunner.rows(openDocs(menu, "Maps")).toString());
        assertEquals("[Keynote Handout]", AppRunner.rows(openDocs(menu, "Handouts")).toString());
        ListView list = openDocs(menu, "Documents");
        assertEquals("[Exhibitor Guide, Visitor Information]", AppRunner.rows(list).toString());
        Activity docs = (Activity) list.getContext();
        // The expected download is named after the document key with a .pdf extension.
        File guide = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "S1-DOC-1.pdf");

        // Without the permission, the tap only requests WRITE_EXTERNAL_STORAGE.
        AppRunner.clickRow(list, "Exhibitor Guide");
        assertTrue(Arrays.asList(shadowOf(docs).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppRunner.clickRow(list, "Exhibitor Guide");
        AppRunner.waitFor("the download", () -> "Please install an app that can open a pdf file".equals(ShadowToast.getTextOfLatestToast()));
        // ISO-8859-1 maps each byte to one char, so the check reads the file's first four bytes as
        // the PDF signature.
        assertTrue(new String(Files.readAllBytes(guide.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // A made-up viewer activity is registered for exactly this view intent, so the package
        // manager resolves it and the third tap starts the view instead of toasting.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(guide), "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.ViewActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, viewer);
        AppRunner.clickRow(list, "Exhibitor Guide");
        AppRunner.waitFor("the viewer", () -> {
            Intent started = AppRunner.nextStarted();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction())
                    && Uri.fromFile(guide).equals(started.getData()) && "application/pdf".equals(started.getType());
        });

        // A document the server no longer has: its error page is neither kept nor opened.
        File info = new File(guide.getParentFile(), "S1-DOC-2.pdf");
        // cloudCommunicate runs the SQL on the server and answers "GOOD". Renaming the key_id
        // makes S1-DOC-2 unknown to the server until the finally block restores it.
        Server server = new Server();
        assertEquals("GOOD", server.cloudCommunicate(docs, "update SHOW_DB.sup_mast set key_id = 'S1-DOC-2X' where key_id = 'S1-DOC-2'"));
        try {
            AppRunner.clickRow(list, "Visitor Information");
            AppRunner.waitFor("the error page", () -> "Error Occur During Downloading... \nRetry again later.".equals(ShadowToast.getTextOfLatestToast()));
            // The failed download must leave no file under the document's name.
            assertFalse(info.exists());
        } finally {
            assertEquals("GOOD", server.cloudCommunicate(docs, "update SHOW_DB.sup_mast set key_id = 'S1-DOC-2' where key_id = 'S1-DOC-2X'"));
        }
        // The toast is reset so that the same error text seen next comes from the offline attempt
        // and not from the previous one.
        ShadowToast.reset();
        AppRunner.stopServer();
        try {
            AppRunner.clickRow(list, "Visitor Information");
            AppRunner.waitFor("the error", () -> "Error Occur During Downloading... \nRetry again later.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppRunner.startServer();
        }
    }

    /**
     * Opens Notifications from the show menu and returns the list of the activity that this opens.
     */
    private static ListView openNotifications(Activity menu) throws Exception {
        AppRunner.clickRow((ListView) menu.findViewById(R.id.listView_general), "Notifications");
        return (ListView) AppRunner.follow(NotificationListActivity.class).findViewById(R.id.listView_general);
    }

    /**
     * Opens the show-menu row given, whose screen is a DocsActivity, and returns its list.
     */
    private static ListView openDocs(Activity menu, String row) throws Exception {
        AppRunner.clickRow((ListView) menu.findViewById(R.id.listView_general), row);
        return (ListView) AppRunner.follow(DocsActivity.class).findViewById(R.id.listView_general);
    }

    /** Adding a message while logged out leads to the credential screen; Jane logs in there. */
    private static void logInFromNotifications(ListView list) throws Exception {
        shadowOf((Activity) list.getContext()).clickMenuItem(R.id.addMessage);
        logIn(AppRunner.follow(MyPlannerCredentialWelcomeActivity.class));
    }

    /**
     * Fills Jane's credentials, taps log-in and follows to My Planner.
     */
    private static void logIn(Activity credential) throws Exception {
        ((EditText) credential.findViewById(R.id.editText_credential_email)).setText("jane@example.com");
        ((EditText) credential.findViewById(R.id.editText_credential_password)).setText("showcase1");
        credential.findViewById(R.id.button_credential_log_in).performClick();
        AppRunner.follow(MyPlannerActivity.class);
    }

    /**
     * Types the text into the composer and sends it; the composer must finish afterwards.
     */
    private static void send(Activity composer, String text) {
        ((EditText) composer.findViewById(R.id.showMessageEditText)).setText(text);
        composer.findViewById(R.id.showMessageSendButton).performClick();
        assertTrue(composer.isFinishing());
    }

    /** The view of the first row whose texts hold the text, as the list's adapter makes it. */
    private static View row(AdapterView<?> list, String text) {
        // A text that matches no row makes indexOf throw. Passing null as convertView asks the
        // adapter for a view not recycled from another row.
        int i = indexOf(AppRunner.rows(list), text);
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Returns the full text of the first row that holds the given text.
     */
    private static String rowText(AdapterView<?> list, String text) {
        return AppRunner.rows(list).get(indexOf(AppRunner.rows(list), text));
    }

    /**
     * Returns the first row whose text contains the given text; when none does, it fails with the
     * text and all the rows.
     */
    private static int indexOf(List<String> rows, String text) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        throw new AssertionError("no row with " + text + " in " + rows);
    }

    /**
     * Returns the text of the TextView with that id in the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a query on a fresh copy of the show database, downloaded from the server as the app does. */
    private static List<String> serverShowRows(Activity activity, String sql) {
        // A new folder for each call keeps one check's download apart from another's. downloadFile
        // returns the path of the database it extracted, which is opened read-only.
        File folder = new File(activity.getCacheDir(), "check-" + UUID.randomUUID());
        folder.mkdirs();
        String path = Download.downloadFile(Downloadable.getInstance(activity).getShowDatabaseUrl(), folder, "check.zip", "check");
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // The cursor is closed by try-with-resources and the database by finally. getString(0) can
        // give null for a null column, and that null is kept in the list.
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0));
        } finally {
            db.close();
        }
        return rows;
    }
}
