/*
 * Stores one flag in the "GLOBAL" shared preferences, which reads as true until
 * getUserDataBaseAsyncTask sets it to false after the user database downloads. It also offers a
 * helper that empties a folder.
 */
package com.jalralor.showcase;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class OldVersion {

    private SharedPreferences sharedPreferences;
    static Context context;
    private static OldVersion instance;

    /**
     * The static context is replaced on each call, but the preferences come from the context of
     * the first call.
     */
    public static OldVersion getInstance(Context ctx) {
        context = ctx;
        if (instance == null) {
            instance = new OldVersion(context);
        }
        return instance;
    }

    OldVersion(Context _context) {
        context = _context;
        sharedPreferences = _context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }

    public boolean isOldVersion() {
        return sharedPreferences.getBoolean("isOldVersion", true);
    }

    public void setOldVersion(boolean isOld) {
        sharedPreferences.edit().putBoolean("isOldVersion", isOld).apply();
    }

    public static void clearOldInfo(String folderPath) {

            File dir = new File(folderPath);
            if (dir.isDirectory())
            {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++)
                {
                    // Only direct children are deleted, and a subdirectory that still holds files
                    // stays because File.delete fails on it.
                    new File(dir, children[i]).delete();
                }
            }

    }

}
