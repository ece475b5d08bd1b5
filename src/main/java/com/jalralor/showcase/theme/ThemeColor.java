/*
 * Reads theme colours for the current show from the local database and turns them into drawables
 * or color state lists for the menus and the floating button. Both colour readers attach the
 * database, run the query from themeColor, and parse a section_text column of the first row as
 * comma-separated red, green and blue numbers; a missing value or any exception falls back to grey
 * (95, 95, 95). getMenuColor also stores its result in menuTopBarColor, which getMenuTopBarColor
 * refreshes with getMenuColor(TOPMENU) before returning it. The static context is replaced on
 * every getInstance call and drives both the database and key lookups.
 */
package com.jalralor.showcase.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;

import java.util.regex.Pattern;

public class ThemeColor {

    /**
     * TOPMENU and BOTTOMMENU select the column getMenuColor reads; any other value matches neither
     * branch and returns grey.
     */
    public  static final int TOPMENU =100;
    public  static final int BOTTOMMENU =200;
    static Context context;
    private static ThemeColor instance = new ThemeColor();
    /**
     * Holds whatever the latest getMenuColor call or setter stored, for any menu type; null before
     * either runs.
     */
    ColorDrawable menuTopBarColor=null;
    /**
     * Unlike CustomSetup, every call replaces the shared context with the application context of
     * the one passed in.
     */
    public static ThemeColor getInstance(Context _context) {
        context = _context.getApplicationContext();
        return instance;
    }


    public ColorDrawable getMenuTopBarColor() {
        // Nothing is cached: each call queries the database again and overwrites the field before
        // it is read.
        getMenuColor(TOPMENU);
        return menuTopBarColor;
    }
    public void setMenuTopBarColor(ColorDrawable menuTopBarColor) {
        this.menuTopBarColor = menuTopBarColor;
    }

    /**
     * Reads the same section_text1 value as the top menu, so the button and top bar share a
     * colour.
     */
    public ColorStateList getFabColor() {
        ColorStateList colorStateList=ColorStateList.valueOf(Color.rgb(95, 95, 95));
        Cursor cursor = null;
            try {

                DatabaseHelper.getInstance(context).attach();
                cursor = DatabaseHelper.getInstance(context).db.rawQuery(themeColor(), null);
                Kogger.show(cursor.getCount()+"<yes there is color");
                if (cursor.getCount() == 0) {

                }

                else if (cursor.moveToFirst()) {
                    String section_text1 = cursor.getString(cursor.getColumnIndex("section_text1"));
                    String section_text2 = cursor.getString(cursor.getColumnIndex("section_text2"));
                    String section_text3 = cursor.getString(cursor.getColumnIndex("section_text3"));
                    Kogger.show("section_text1"+section_text1);
                    Kogger.show("section_text2"+section_text2);


                    if (!TextUtils.isEmpty(section_text1)) {
                        // The text "200, 30, 10" splits into three parts, each trimmed, giving
                        // rgb(200, 30, 10); parts after the third are ignored.
                        String[] arr = section_text1.split(Pattern.quote(","));
                        Kogger.show(section_text1);
                        colorStateList = ColorStateList.valueOf(Color.rgb(Integer.parseInt(arr[0].trim()), Integer.parseInt(arr[1].trim()), Integer.parseInt(arr[2].trim())));
                    }
                    else {
                        colorStateList = ColorStateList.valueOf(Color.rgb(95, 95, 95));
                    }
                }

                cursor.close();
            } catch (Exception ex) {
                // Fewer than three parts or a non-numeric part throws inside the try and ends here
                // in grey.
                ex.printStackTrace();
                colorStateList = ColorStateList.valueOf(Color.rgb(95, 95, 95));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        return  colorStateList;
    }

    public ColorDrawable getMenuColor(int type) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(95, 95, 95));
        Cursor cursor = null;
        try {

            DatabaseHelper.getInstance(context).attach();
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(themeColor(), null);
            Kogger.show(cursor.getCount()+"<yes there is color");
            if (cursor.getCount() == 0) {

            } else if (cursor.moveToFirst()) {
                String section_text1 = cursor.getString(cursor.getColumnIndex("section_text1"));
                String section_text2 = cursor.getString(cursor.getColumnIndex("section_text2"));
                String section_text3 = cursor.getString(cursor.getColumnIndex("section_text3"));
                Kogger.show("section_text1"+section_text1);
                Kogger.show("section_text2"+section_text2);


                // Top menu uses section_text1 only, grey when it is empty or null.
                if(type==TOPMENU) {
                    if (!TextUtils.isEmpty(section_text1)) {
                        String[] arr = section_text1.split(Pattern.quote(","));
                        Kogger.show(section_text1);
                        colorDrawable = new ColorDrawable(Color.rgb(Integer.parseInt(arr[0].trim()), Integer.parseInt(arr[1].trim()), Integer.parseInt(arr[2].trim())));
                    } else {
                        colorDrawable = new ColorDrawable(Color.rgb(95, 95, 95));
                    }
                }
                // Bottom menu prefers section_text2, then section_text1, then grey; with
                // section_text2 empty and section_text1 "0,128,255" the result is rgb(0, 128,
                // 255).
                if(type==BOTTOMMENU){
                    if (!TextUtils.isEmpty(section_text2)) {
                        String[] arr = section_text2.split(Pattern.quote(","));
                        colorDrawable = new ColorDrawable(Color.rgb(Integer.parseInt(arr[0].trim()), Integer.parseInt(arr[1].trim()), Integer.parseInt(arr[2].trim())));
                    }
                    else if (!TextUtils.isEmpty(section_text1)) {
                        String[] arr = section_text1.split(Pattern.quote(","));
                        colorDrawable = new ColorDrawable(Color.rgb(Integer.parseInt(arr[0].trim()), Integer.parseInt(arr[1].trim()), Integer.parseInt(arr[2].trim())));
                    }
                    else {
                        colorDrawable = new ColorDrawable(Color.rgb(95, 95, 95));
                    }
                }

            }

            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            colorDrawable = new ColorDrawable(Color.rgb(95, 95, 95));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Stored whatever the type or fallback, so after a BOTTOMMENU call the field holds the
        // bottom colour.
        setMenuTopBarColor(colorDrawable);
        return colorDrawable;
    }






    /**
     * Needs context set by getInstance, since the show key is read twice through it. The join
     * keeps only detail rows whose parent frm_mast row is active with type 991 for the same show,
     * then filters active type 641, sub_type 3 detail rows; with no ORDER BY, the first of several
     * matches is up to the database.
     */
    public static String themeColor() {

        String query = "SELECT frm_detail.section_text1, frm_detail.section_text2, frm_detail.section_text3 " +
                "from SHOW_DB.frm_detail " +
                "join SHOW_DB.frm_mast on frm_mast.key_id = frm_detail.parent_key and frm_mast.show_id = '"
                + KeyKeeper.getInstance(context).getShowKey() + "' and frm_mast.type = 991 and frm_mast.active = 1 " +
                "Where frm_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and frm_detail.active = 1 and frm_detail.type = 641 and frm_detail.sub_type = 3";
        Kogger.show(query);
        return query;
    }




}
