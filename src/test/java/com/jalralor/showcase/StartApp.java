package com.jalralor.showcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalralor.showcase.Activities.SplashActivity;
import com.jalralor.showcase.events.list.EventListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test (it asserts nothing): starts the server stand-in, launches
 * SplashActivity under Robolectric, lets the app's own tasks run and prints each screen it reaches.
 * With -Dshow=NAME it also picks that show from the show list, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is started and the singletons reset before the splash is built, so the first
        // launch never sees state left by an earlier run.
        AppRunner.startServer();
        AppRunner.resetSingletons();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String show = System.getProperty("show");
        // The loop ends once no screen starts within the ten seconds next() waits.
        while (screen != null) {
            print(screen);
            // The show is picked only once: clearing it below leaves any later show list to be
            // printed only.
            if (screen instanceof EventListActivity && show != null) {
                AppRunner.clickRow((AdapterView<?>) screen.findViewById(R.id.listView_general), show);
                Intent detail = next();
                // The detail screen is built with the started intent itself, so its extras reach
                // it.
                Activity detailScreen = Robolectric.buildActivity(Class.forName(detail.getComponent().getClassName()).asSubclass(Activity.class), detail).setup().get();
                print(detailScreen);
                detailScreen.findViewById(R.id.fab_detail_event).performClick();
                show = null;
            }
            Intent next = next();
            screen = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** The next screen the app opens by itself within ten seconds, or null. */
    private static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        try {
            // nextStarted() is stored as it is polled, so the intent that ended the wait is the
            // one returned; the one-slot array lets the lambda write it.
            AppRunner.waitFor("the next screen", () -> (next[0] = AppRunner.nextStarted()) != null, 10000);
        } catch (AssertionError none) {
            // A timed-out wait throws AssertionError, which here only means the app opened nothing
            // more.
            return null;
        }
        return next[0];
    }

    private static void print(Activity screen) {
        // The action bar's title wins when there is an action bar; otherwise the window title is
        // printed.
        CharSequence title = screen.getActionBar() != null ? screen.getActionBar().getTitle() : screen.getTitle();
        System.out.println(">> " + screen.getClass().getSimpleName() + ": " + title);
        printLists(screen.getWindow().getDecorView());
    }

    private static void printLists(View view) {
        // An AdapterView with no adapter yet falls through and is walked like any other ViewGroup.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            for (String row : AppRunner.rows((AdapterView<?>) view)) System.out.println(">>   " + row);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printLists(group.getChildAt(i));
        }
    }
}
