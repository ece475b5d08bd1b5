package com.jalralor.showcase.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralor.showcase.constant.AppsConstants;

import java.io.File;

/**
 * Process-wide holder for the show, current user, default user and temp user folders, kept as
 * absolute paths in the private "GLOBAL" preferences file.
 */
public class Folder {
    private static Folder instance = null;
    static Context context;

    /**
     * Every call replaces the context, so the preferences and files dir are those of the latest
     * caller's application.
     */
    public static Folder getInstance(Context ctx) {
        // The application context is preferred so the singleton holds no activity; the given
        // context is used when that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (instance == null) {
            instance = new Folder();
        }
        return instance;
    }

    public String getCurrentShowFolder() {
        return getFolder(AppsConstants.CURRENT_SHOW_DATABASE_FOLDER);
    }

    public void setCurrentShowFolder(String keyOrPath) {
        setFolder(AppsConstants.CURRENT_SHOW_DATABASE_FOLDER, keyOrPath);
    }

    public String getCurrentUserFolder() {
        return getFolder(AppsConstants.CURRENT_USER_DATABASE_FOLDER);
    }

    public void setCurrentUserFolder(String keyOrPath) {
        setFolder(AppsConstants.CURRENT_USER_DATABASE_FOLDER, keyOrPath);
    }

    public String getDefaultUserFolder() {
        return getFolder(AppsConstants.DEFAULT_USER_DATABASE_FOLDER);
    }

    public void setDefaultUserFolder(String keyOrPath) {
        setFolder(AppsConstants.DEFAULT_USER_DATABASE_FOLDER, keyOrPath);
    }

    public String getTempUserFolder() {
        return getFolder(AppsConstants.TEMP_USER_DATABASE_FOLDER);
    }

    /**
     * Deletes the folder and everything in it.
     */
    public static void deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable folder; those are deleted
        // directly.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(AppsConstants.GLOBAL, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored absolute path, creating the folder if it is gone; null while unset.
     */
    private String getFolder(String name) {
        String path = preferences().getString(name, null);
        if (path != null) {
            // The path is returned whether or not mkdirs succeeds.
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * A key names a folder under the app's files dir; an absolute path (one a getter returned) is
     * kept as it is. Null clears the setting.
     */
    private void setFolder(String name, String keyOrPath) {
        String path = null;
        if (keyOrPath != null) {
            File dir = new File(keyOrPath);
            // Given "abc", the folder is <filesDir>/abc; an absolute path is stored as given.
            if (!dir.isAbsolute()) {
                dir = new File(context.getFilesDir(), keyOrPath);
            }
            dir.mkdirs();
            path = dir.getAbsolutePath();
        }
        // apply writes to disk later, but the in-memory value changes at once, so a getter called
        // right after sees the new path.
        preferences().edit().putString(name, path).apply();
    }
}
