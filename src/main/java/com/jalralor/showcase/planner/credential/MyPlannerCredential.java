package com.jalralor.showcase.planner.credential;

import android.app.Activity;
import android.content.Intent;

import com.jalralor.showcase.planner.MyPlannerActivity;
import com.jalralor.showcase.utility.KeyKeeper;

/**
 * Whether a planner user is logged in, and the way into the planner for everything that needs one.
 */
public class MyPlannerCredential {

    /**
     * Logged in means the stored user key is not the default user's and an email and password are
     * stored; logging out clears both and puts the default user key back.
     */
    public static boolean isLoggedIn(Activity activity) {
        KeyKeeper keyKeeper = KeyKeeper.getInstance(activity);
        String userKey = keyKeeper.getUserKey();
        return userKey != null && !userKey.equals(keyKeeper.getDefaultUserKey())
                && keyKeeper.getUserEmail() != null && keyKeeper.getUserPassword() != null;
    }

    /**
     * Opens My Planner when logged in, else the credential screen for the current show.
     */
    public static void launchCredential(Activity activity) {
        if (isLoggedIn(activity)) {
            activity.startActivity(new Intent(activity, MyPlannerActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MyPlannerCredentialWelcomeActivity.class));
        }
    }
}
