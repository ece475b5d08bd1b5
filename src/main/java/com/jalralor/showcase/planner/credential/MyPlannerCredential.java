package com.jalralor.showcase.planner.credential;

import android.app.Activity;
import android.content.Intent;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerActivity;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.KeyKeeper;

import java.io.File;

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
        // A null user key counts as logged out. Email and password are only checked for null, so
        // empty strings pass.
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

    /**
     * Logs the planner user out: clears the stored credentials, deletes the user's folder and puts
     * the default user (key, application key, folder, database) back in place.
     */
    public static void logOut(Activity activity) {
        // Clear the stored credentials of the current user.
        KeyKeeper.getInstance(activity).setUserEmail(null);
        KeyKeeper.getInstance(activity).setUserPassword(null);

        // Delete the current user folder.
        Folder.deleteDir(new File(Folder.getInstance(activity).getCurrentUserFolder()));

        // Reset all current user information into default information
        KeyKeeper.getInstance(activity).setUserKey(KeyKeeper.getInstance(activity).getDefaultUserKey());
        KeyKeeper.getInstance(activity).setApplicationKey(KeyKeeper.getInstance(activity).getDefaultAppsKey());
        // This must follow the delete above, because getCurrentUserFolder names the logged-in
        // user's folder until this line.
        Folder.getInstance(activity).setCurrentUserFolder(Folder.getInstance(activity).getDefaultUserFolder());
        // The default database path is stored before the detach and re-attach below, as logIn also
        // does.
        Databases.getInstance(activity).setCurrentUserDatabase(Databases.getInstance(activity).getDefaultUserDatabase());

        // This will detachDb and removed the currently logged in user information
        DatabaseHelper.getInstance(activity).detachCurrentUserDataBase();
        DatabaseHelper.getInstance(activity).reAttachUserDatabase(activity);
    }
}
