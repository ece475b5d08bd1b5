/*
 * Stores a width and a height allowance as ints in the app-private "GLOBAL" shared preferences, so
 * the values outlast the activity that wrote them. Each getter returns 0 until its setter has run
 * once.
 */
package com.jalralor.showcase.floormap.newfloorplan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class TileViewAllowance {

    private Activity activity_;
    private SharedPreferences sharedPreferences;
    private static final String WIDTH_ALLOWANCE = "WIDTH_ALLOWANCE";
    private static final String HEIGHT_ALLOWANCE = "HEIGHT_ALLOWANCE";

    public TileViewAllowance(Activity activity) {
        activity_ = activity;
        sharedPreferences = activity_.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }

    public int getWidth() {
        return sharedPreferences.getInt(WIDTH_ALLOWANCE, 0);
    }

    public void setWidth(int width) {
        // apply() writes to disk in the background, but a getter called right after already sees
        // the new value.
        sharedPreferences.edit().putInt(WIDTH_ALLOWANCE, width).apply();
    }


    public int getHeight() {
        return sharedPreferences.getInt(HEIGHT_ALLOWANCE, 0);
    }

    public void setHeight(int height) {
        sharedPreferences.edit().putInt(HEIGHT_ALLOWANCE,height).apply();
    }

}
