/*
 * Keeps one shared instance that reads and writes three database-name strings in the private
 * GLOBAL shared preferences, under the keys DEFAULT_USERDB, USERDB and SHOWDB. Each getter returns
 * null for a key that was never set, and each setter saves with apply(), which updates the
 * in-memory value at once and writes to disk in the background.
 */
package com.jalralor.showcase.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralor.showcase.utility.Kogger;

public class Databases {
    private static Databases instance = null;
    private SharedPreferences sharedPreferences;
    static Context context;

    /**
     * Each call replaces the static context, but the preferences object stays the one opened with
     * the context of the first call.
     */
    public static Databases getInstance(Context ctx){
        context = ctx;
        if(instance==null) {
            instance = new Databases(context);
        }
        Kogger.show("AppStatus getInstance is Being Call");
        return instance;
    }
    Databases(Context appContext){
        context = appContext;
        sharedPreferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }
    public String getDefaultUserDatabase(){
        return sharedPreferences.getString("DEFAULT_USERDB",null);
    }
    public void setDefaultUserDatabase(String defaultUserDatabase){
        sharedPreferences.edit().putString("DEFAULT_USERDB",defaultUserDatabase).apply();
    }
    public String getCurrentUserDatabase(){
        return sharedPreferences.getString("USERDB",null);
    }
    public void setCurrentUserDatabase(String currentUserDatabase){
        sharedPreferences.edit().putString("USERDB",currentUserDatabase).apply();
    }
    public String getCurrentShowDatabase(){
        return sharedPreferences.getString("SHOWDB",null);
    }
    public void setCurrentShowDatabase(String currentShowDatabase){
        sharedPreferences.edit().putString("SHOWDB",currentShowDatabase).apply();
    }
}
