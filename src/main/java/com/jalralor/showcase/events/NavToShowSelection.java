package com.jalralor.showcase.events;

import android.app.Activity;
import android.content.Intent;

import com.jalralor.showcase.events.list.EventListActivity;

/**
 * Opens the show list and closes the caller, so Back does not return to the splash.
 */
public class NavToShowSelection {

    public static void start(Activity activity) {
        // No flags are set, so only the caller closes; any screens below it stay in the task.
        Intent intent = new Intent(activity, EventListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
