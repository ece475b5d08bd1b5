/*
 * Shares the file paths of a base floor-plan image and four variants through a private
 * SharedPreferences file named "GLOBAL". A path set once is therefore read back by later calls and
 * later app runs. One instance is built from the application context and reused. The base map
 * width and height live only in memory on that instance and are not saved.
 */
package com.jalralor.showcase.floormap;

import android.content.Context;
import android.content.SharedPreferences;

public class FloorMap {

    private SharedPreferences sharedPreferences;
    static Context context;

    int baseMapWidth = 0;
    int baseMapHeight = 0;

    /**
     * Preference keys, one per image variant; RawImage has a matching File field for each.
     */
    public static final String BASE = "BASE";
    public static final String BASE125 = "BASE125";
    public static final String BASE250 = "BASE250";
    public static final String BASE500 = "BASE500";
    public static final String BASE1000 = "BASE1000";

    public FloorMap(Context context) {
        sharedPreferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }


    public int getBaseMapWidth() {
        return baseMapWidth;
    }

    public void setBaseMapWidth(int baseMapWidth) {
        this.baseMapWidth = baseMapWidth;
    }

    public int getBaseMapHeight() {
        return baseMapHeight;
    }

    public void setBaseMapHeight(int baseMapHeight) {
        this.baseMapHeight = baseMapHeight;
    }

    public static FloorMap instance;
    public static FloorMap getInstance(Context _context){
        // Only the first call's context is used to open the preferences; later calls just replace
        // the static reference.
        context = _context.getApplicationContext();
        if(instance == null){
            instance = new FloorMap(context);
        }
        return instance;
    }

    public String getBase() {
        // Returns null when no path has been saved under the key.
        return sharedPreferences.getString(BASE, null);
    }

    public void setBase(String filePath) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getBase right after sees the new path.
        sharedPreferences.edit().putString(BASE, filePath).apply();
    }

    public String getBase125() {
        return sharedPreferences.getString(BASE125, null);
    }

    public void setBase125(String filePath) {
        sharedPreferences.edit().putString(BASE125, filePath).apply();
    }

    public String getBase250() {
        return sharedPreferences.getString(BASE250, null);
    }

    public void setBase250(String filePath) {
        sharedPreferences.edit().putString(BASE250, filePath).apply();
    }

    public String getBase500() {
        return sharedPreferences.getString(BASE500, null);
    }

    public void setBase500(String filePath) {
        sharedPreferences.edit().putString(BASE500, filePath).apply();
    }

    public String getBase1000() {
        return sharedPreferences.getString(BASE1000, null);
    }

    public void setBase1000(String filePath) {
        sharedPreferences.edit().putString(BASE1000, filePath).apply();
    }
}
