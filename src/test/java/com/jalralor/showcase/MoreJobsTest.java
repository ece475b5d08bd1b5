/*
 * Robolectric tests that drive the app from a show's menu list into its Twitter feed, local
 * places, sponsors, floor plan and other menu entries. They assert on the rows shown, the intents
 * started, the dialogs raised and the rows written on the server. Each test opens the show through
 * AppRunner, clicks a menu row, follows the activity that starts, and reads visible text back
 * through the helpers list, row, twitter and map. touch feeds synthetic gestures to the tile map
 * and then advances the main looper so work posted by the gesture can run. The Twitter test stops
 * the server to exercise failure paths and starts it again in a finally block.
 */
package com.jalralor.showcase;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralor.showcase.Activities.EventDetailActivity;
import com.jalralor.showcase.Activities.FloorPlan2Activity;
import com.jalralor.showcase.Activities.LocalPlacesDetailActivity;
import com.jalralor.showcase.Activities.SponsorListActivity;
import com.jalralor.showcase.Activities.TwitterActivity;
import com.jalralor.showcase.exhibitor.detail.ExhibitorDetailActivity;
import com.jalralor.showcase.floormap.FloorMap;
import com.jalralor.showcase.floormap.newfloorplan.NewBitmapProvider;
import com.jalralor.showcase.localplaces.LocalPlacesListActivity;
import com.jalralor.showcase.powerby.PowerByActivity;
import com.qozix.tileview.TileView;
import com.qozix.tileview.tiles.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    private static ListView list(Activity activity) {
        // Every screen reached here keeps its main list under listView_general. The cast fails if
        // that id belongs to another kind of view, and the result is null if the screen has no
        // such id.
        return (ListView) activity.findViewById(R.id.listView_general);
    }

    /** A list row's view, bound as the list shows it. */
    private static View row(ListView list, String text) {
        // Each row is built fresh through the adapter with no recycled view, so the result is
        // detached from the ListView. Matching is by substring of the row's texts joined with
        // spaces, and the first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (String.join(" ", AppRunner.texts(row)).contains(text)) return row;
        }
        // Throwing instead of returning null turns a missing row into a test failure that names
        // the text it looked for.
        throw new AssertionError("no row with " + text);
    }

    /** Opens the Twitter screen from the menu and waits for its feed task to end. */
    private static ListView twitter(Activity menu) throws Exception {
        AppRunner.clickRow(list(menu), "Twitter");
        Activity twitter = AppRunner.follow(TwitterActivity.class);
        // The progress bar turning GONE is the only sign used that the feed task has ended,
        // whether it succeeded or failed. The failure path at the end of the Twitter test waits on
        // the same sign.
        AppRunner.waitFor("the feed", () -> twitter.findViewById(R.id.twitterProgressBar).getVisibility() == View.GONE);
        return (ListView) twitter.findViewById(R.id.twitterListView);
    }

    /** Waits for the floor plan's map to replace its setup screen. */
    private static TileView map(Activity plan) throws Exception {
        ViewGroup content = (ViewGroup) plan.findViewById(android.R.id.content);
        // The plan first shows a setup view in the content frame. The map counts as ready only
        // once a TileView is child 0 and has been laid out with a nonzero width, because the pin
        // and touch maths below use its size and scroll.
        AppRunner.waitFor("the map", () -> content.getChildAt(0) instanceof TileView && content.getChildAt(0).getWidth() > 0);
        return (TileView) content.getChildAt(0);
    }

    /** A finger on the map: down at the first point, moved through the others, up at the last. */
    private static void touch(TileView map, float... xy) {
        // All events share one down time, so the map sees them as a single gesture. Coordinates
        // come as x,y pairs, so xy must have an even length of at least two.
        long down = SystemClock.uptimeMillis();
        // For touch(map, 310, 100, 160, 100, 10, 100) this sends DOWN at (310,100), then MOVE at
        // (160,100) and MOVE at (10,100).
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0));
        }
        // UP repeats the last pair. A single point therefore becomes DOWN then UP at the same
        // spot, which is a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        // Idling the main looper for 500 ms lets time-based work posted by the gesture run before
        // the caller checks what was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void twitterShowsTheProfileAndTheHashtagTweetsAndRetweetsOrRepliesInTheTwitterApp() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        ListView feed = twitter(menu);
        List<String> rows = AppRunner.rows(feed);
        // Four rows: the profile header first, then the three tweets carrying the hashtag.
        assertEquals(4, rows.size());
        // The regex allows one or more spaces around the count labels, so padding in the text does
        // not matter. The counts themselves are fixed at 2, 150 and 1200.
        assertTrue(rows.get(0), rows.get(0).matches("@NorthwindExpo \\| Northwind Trade Expo \\| Tweets +\\| 2 \\| +Following +\\| 150 \\| +Followers +\\| 1200"));
        // Only the start and end of the first tweet are matched, which leaves its relative time
        // open. The later tweets show a fixed "A Week ago".
        assertTrue(rows.get(1), rows.get(1).startsWith("@NorthwindExpo | Northwind Trade Expo | ")
                && rows.get(1).endsWith(" | Doors open at 8:00 #NorthwindExpo | Retweet | Reply"));
        assertEquals("@ContosoLogi | Contoso Logistics | A Week ago | Freight demos all day at booth 101 #NorthwindExpo | Retweet | Reply", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).contains(" | A Week ago | Registration is open: see you in Hall A! #NorthwindExpo"));

        // without the Twitter app, its store listing opens; with it, the app gets the tweet
        row(feed, "Freight demos").findViewById(R.id.btnReply).performClick();
        // No activity yet handles the Twitter URLs, so the reply falls back to the store listing
        // for the Twitter app.
        assertEquals("https://play.google.com/store/apps/details?id=com.twitter.android", AppRunner.nextStarted().getDataString());
        ComponentName app = new ComponentName("com.twitter.android", "com.twitter.android.IntentActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        filter.addDataAuthority("twitter.com", null);
        // Registering an activity in the Twitter package, with a VIEW filter for http and https on
        // twitter.com, makes the package manager resolve the next intents to that app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        row(feed, "Freight demos").findViewById(R.id.btnRetweet).performClick();
        Intent retweet = AppRunner.nextStarted();
        assertEquals("com.twitter.android", retweet.getPackage());
        // The retweet URL carries the poster's handle URL-encoded (%40 for @) as related, and the
        // tweet's id.
        assertEquals("http://twitter.com/intent/retweet?related=%40ContosoLogi&tweet_id=1870000000000000002", retweet.getDataString());
        row(feed, "Freight demos").findViewById(R.id.btnReply).performClick();
        // The reply URL puts the handle in text and gives url a single encoded space, written as
        // "+". Only the URL is checked here, not the package.
        assertEquals("https://twitter.com/intent/tweet?text=%40ContosoLogi&url=+", AppRunner.nextStarted().getDataString());
        // Coming back to the screen keeps its one feed.
        Intent open = ((Activity) feed.getContext()).getIntent();
        // Rebuilding the screen from the same intent and cycling it through pause, stop, restart,
        // start and resume must not add a second feed view to content_container.
        ActivityController<TwitterActivity> back = Robolectric.buildActivity(TwitterActivity.class, open).setup();
        back.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) back.get().findViewById(R.id.content_container)).getChildCount());

        AppRunner.stopServer();
        try {
            // With the server stopped the fetch fails: the list stays empty and an alert titled
            // "Twitter Feed" reports it.
            assertEquals(0, twitter(menu).getAdapter().getCount());
            assertEquals("Twitter Feed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            // A screen left before its fetch fails skips the error dialog.
            List<Runnable> held = new ArrayList<>();
            // Sending AsyncTask work to a list keeps the feed task from running during setup.
            // Restoring the default executor right after setup means only this screen's task is
            // held.
            ShadowPausedAsyncTask.overrideExecutor(held::add);
            ActivityController<TwitterActivity> left = Robolectric.buildActivity(TwitterActivity.class, open).setup();
            ShadowPausedAsyncTask.overrideExecutor(null);
            View progress = left.get().findViewById(R.id.twitterProgressBar);
            // The screen is destroyed before the held task runs, so its fetch fails afterwards.
            // The wait uses the progress bar captured before destruction.
            left.pause().stop().destroy();
            held.forEach(Runnable::run);
            AppRunner.waitFor("the failed feed", () -> progress.getVisibility() == View.GONE);
        } finally {
            // Starting the server in finally keeps it up for later tests even when an assertion
            // above fails.
            AppRunner.startServer();
        }
    }

    @Test
    public void localPlacesAreListedByCategoryAndOpenTheirDetailOnItsOwnScreenOrBeside() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Local Places");
        ListView places = list(AppRunner.follow(LocalPlacesListActivity.class));
        // Category headers are rows of their own, each followed by its places. Two categories and
        // three places give five rows.
        assertEquals("[Restaurants, Lakeside Grill, Noodle Corner, Hotels, Harborview Hotel]", AppRunner.rows(places).toString());
        AppRunner.clickRow(places, "Harborview Hotel");
        Activity detail = AppRunner.follow(LocalPlacesDetailActivity.class);
        // The detail screen shows the place's name twice, then its description.
        assertEquals("[Harborview Hotel, Harborview Hotel, Official show hotel with a shuttle.]",
                AppRunner.texts(detail.getWindow().getDecorView()).toString());

        // The +large qualifier gives the list its two-pane layout. The detail then fills panel_b
        // in the same activity, and the null from nextStarted confirms that no detail activity was
        // started.
        RuntimeEnvironment.setQualifiers("+large");
        AppRunner.clickRow(list(menu), "Local Places");
        Activity twoPane = AppRunner.follow(LocalPlacesListActivity.class);
        AppRunner.clickRow(list(twoPane), "Noodle Corner");
        ViewGroup panel = (ViewGroup) twoPane.findViewById(R.id.panel_b);
        // The panel is filled after the click returns, so the test waits for its text instead of
        // asserting at once.
        AppRunner.waitFor("the panel", () -> AppRunner.texts(panel).contains("Quick lunches near the north entrance."));
        assertTrue(AppRunner.texts(panel).contains("Noodle Corner"));
        assertNull(AppRunner.nextStarted());
    }

    @Test
    public void sponsorsAreListedByLevelAndATapOpensTheSponsorsExhibitor() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Sponsors");
        ListView sponsors = list(AppRunner.follow(SponsorListActivity.class));
        // Level headers are rows too, each followed by the sponsors at that level, as in the local
        // places list.
        assertEquals("[Gold, Contoso Logistics, Silver, Fabrikam Retail]", AppRunner.rows(sponsors).toString());
        // Tapping a level header starts nothing.
        AppRunner.clickRow(sponsors, "Silver");
        assertNull(AppRunner.nextStarted());
        AppRunner.clickRow(sponsors, "Fabrikam Retail");
        Activity exhibitor = AppRunner.follow(ExhibitorDetailActivity.class);
        // The sponsor row opens its exhibitor's key; the sponsor's own key shows up only in the
        // tracking row below.
        assertEquals("S1-EXH-2", exhibitor.getIntent().getStringExtra("ARG_KEY_ID"));
        assertTrue(AppRunner.rows(list(exhibitor)).get(0).startsWith("Fabrikam Retail | Booth : 205 | "));
        // The tap also records an activity row with sub_type 4 and the sponsor key. It arrives
        // asynchronously, hence the poll. serverRows throws a checked exception, which the lambda
        // rethrows as an AssertionError.
        AppRunner.waitFor("the tracking row", () -> {
            try {
                return !AppRunner.serverRows("SELECT 1 FROM activity WHERE sub_type = 4 AND link_key = 'S1-SPONSOR-2'").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void floorPlanPinsAnExhibitorsBoothAndABoothTapOpensItsExhibitor() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Sponsors");
        Activity sponsors = AppRunner.follow(SponsorListActivity.class);
        AppRunner.clickRow(list(sponsors), "Contoso Logistics");
        ListView exhibitor = list(AppRunner.follow(ExhibitorDetailActivity.class));
        // This text view in the exhibitor's booth row is what opens the floor plan with a pin.
        TextView booth = (TextView) row(exhibitor, "Booth : 101").findViewById(R.id.textView_exhibitor_detail_info_version_1);

        // the map waits for storage permission; a refusal closes it
        booth.performClick();
        FloorPlan2Activity refused = AppRunner.follow(FloorPlan2Activity.class);
        // The plan requests storage permission with code 1 before it draws. Robolectric shows no
        // system dialog, so the test delivers the result by calling onRequestPermissionsResult
        // directly.
        assertEquals(1, shadowOf(refused).getLastRequestedPermission().requestCode);
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());

        booth.performClick();
        FloorPlan2Activity plan = AppRunner.follow(FloorPlan2Activity.class);
        // Granting through the shadow as well as passing GRANTED keeps later permission checks in
        // line with the result that was delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        plan.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TileView map = map(plan);
        // Opened from a booth, the map holds exactly one child: the pin.
        assertEquals(1, map.getChildCount());
        View pin = map.getChildAt(0);
        AppRunner.waitFor("the pin", () -> pin.getWidth() > 0);
        // The pin's point is taken at its horizontal centre and three quarters down, turned into
        // on-screen coordinates by subtracting the map's scroll. The map must centre it
        // horizontally, within one pixel.
        float pinX = pin.getLeft() + pin.getWidth() / 2f - map.getScrollX();
        float pinY = pin.getTop() + pin.getHeight() * 0.75f - map.getScrollY();
        assertEquals(map.getWidth() / 2f, pinX, 1f);
        // A tap 5 px below that point lands on booth 101. The map then starts the exhibitor
        // detail, with the key and the title as extras.
        touch(map, pinX, pinY + 5);
        Intent contoso = AppRunner.nextStarted();
        assertEquals(ExhibitorDetailActivity.class.getName(), contoso.getComponent().getClassName());
        assertEquals("S1-EXH-1", contoso.getStringExtra("ARG_KEY_ID"));
        assertEquals("Contoso Logistics", contoso.getStringExtra("ARG_TITLE"));
        // Draining the remaining started intents means later nextStarted checks see only what the
        // quick-navigation path starts.
        while (AppRunner.nextStarted() != null) {
            // the permission requests
        }

        // from the quick navigation: no pin; drag to booth 205 (Fabrikam), then down to 403 (no exhibitor)
        shadowOf(sponsors).clickMenuItem(R.id.open);
        // The menu item opens a dialog fragment tagged "dialog". It is added after the click
        // returns, so the test waits for it.
        AppRunner.waitFor("the dialog", () -> sponsors.getFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) sponsors.getFragmentManager().findFragmentByTag("dialog");
        AppRunner.clickRow((GridView) dialog.getView().findViewById(R.id.menu_grid_view), "Floor Plan");
        TileView whole = map(AppRunner.follow(FloorPlan2Activity.class));
        // Opened without an exhibitor, the map has no pin.
        assertEquals(0, whole.getChildCount());
        // Dragging from x 310 to x 10 at y 100 moves the view 300 px across the plan. The single
        // tap that follows at (280, 180) lands on booth 205.
        touch(whole, 310, 100, 160, 100, 10, 100);
        touch(whole, 280, 180);
        Intent fabrikam = AppRunner.nextStarted();
        assertEquals("S1-EXH-2", fabrikam.getStringExtra("ARG_KEY_ID"));
        // Dragging up from y 460 to y 160 moves the view 300 px down the plan. The tap at (280,
        // 330) then hits booth 403, which has no exhibitor, so nothing starts.
        touch(whole, 10, 460, 10, 300, 10, 160);
        touch(whole, 280, 330);
        assertNull(AppRunner.nextStarted());

        // tiles named with an extension, from two zoom folders, each cut from its folder's base image
        FloorMap.getInstance(menu).setBase250(new File(menu.getFilesDir(), "RawImageFolderName/rawImage.PNG").getPath());
        NewBitmapProvider tiles = new NewBitmapProvider();
        Bitmap tile1000 = tiles.getBitmap(new Tile(0, 0, "x/1000/tile-%d-%d.png"), menu);
        Bitmap tile250 = tiles.getBitmap(new Tile(0, 0, "x/250/tile-%d-%d.png"), menu);
        // Robolectric's shadow bitmaps record their decoded source in their description, which is
        // how the test tells which base image a tile came from.
        assertTrue(shadowOf(tile1000).getDescription(), shadowOf(tile1000).getDescription().contains("/baseImage1000.PNG"));
        assertTrue(shadowOf(tile250).getDescription(), shadowOf(tile250).getDescription().contains("/rawImage.PNG"));
        // a base image that does not decode gives the pin
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        FloorMap.getInstance(menu).setBase500(new File(menu.getFilesDir(), "missing.PNG").getPath());
        assertTrue(shadowOf(tiles.getBitmap(new Tile(0, 0, "x/500/tile-%d-%d.png"), menu)).getDescription().contains("ic_action_maps_pin_drop"));
    }

    @Test
    public void otherMenuCodesOpenTheShowSiteThePoweredByScreenTheShowDetailOrANote() throws Exception {
        Activity menu = AppRunner.openShow("Northwind");
        AppRunner.clickRow(list(menu), "Show Website");
        Intent site = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site URL is the server base from the showcase.server property, followed by /show/
        // and the current show key.
        assertEquals(System.getProperty("showcase.server") + "/show/SHOW-0001-NORTHWIND", site.getDataString());

        AppRunner.clickRow(list(menu), "Powered By");
        Activity power = AppRunner.follow(PowerByActivity.class);
        assertEquals("[Powered By, Powered by Showcase]", AppRunner.texts(power.getWindow().getDecorView()).toString());

        AppRunner.clickRow(list(menu), "Show Information");
        Activity show = AppRunner.follow(EventDetailActivity.class);
        // The show detail screen gets the show key as the EVENT_KEY_ID extra.
        assertEquals("SHOW-0001-NORTHWIND", show.getIntent().getStringExtra("EVENT_KEY_ID"));
        ListView detail = (ListView) show.findViewById(R.id.listView_detail_event);
        assertTrue(AppRunner.rows(detail).toString(), AppRunner.rows(detail).toString().contains("Northwind Trade Expo"));

        AppRunner.clickRow(list(menu), "Lead Retrieval");
        // An entry that is not built yet shows this toast and starts no activity.
        assertEquals("This Function is in Development", ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.nextStarted());
    }
}
