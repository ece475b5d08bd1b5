/*
 * Holds the six colours used to paint booths on the floor map, each starting from a fixed default.
 * runQueryForBoothColor reads the show's colour row through FloorMapQuery.getBoothColorForSetup
 * and turns each "r,g,b" text into a colour with parse. It falls back to the default for any
 * colour that is missing or unreadable. One instance is shared through getInstance, so colours set
 * by the query are seen by every later caller until the query runs again.
 */
package com.jalralor.showcase.floormap;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

import com.jalralor.showcase.databases.DatabaseHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FloorMapColor {

    public static final int DEFAULT_SOLD_COLOR = Color.rgb(255, 0, 0);
    public static final int DEFAULT_AVAILABLE_COLOR = Color.rgb(102, 153, 205);
    public static final int DEFAULT_RESERVED_COLOR = Color.rgb(255,255,128);
    public static final int DEFAULT_HOLD_COLOR = Color.rgb(255,255,00);
    public static final int DEFAULT_SELECTED_COLOR = Color.rgb(0,255,0);
    public static final int DEFAULT_NOT_PRICED_COLOR = Color.rgb(128,128,128);
    public static final int DEFAULT_BORDER_COLOR = Color.rgb(0,0,0);
    /**
     * Each field starts at its default, so the colours are usable before runQueryForBoothColor has
     * run.
     */
    public int soldColor = DEFAULT_SOLD_COLOR;
    public int availableColor = DEFAULT_AVAILABLE_COLOR;
    public int holdColor = DEFAULT_HOLD_COLOR;
    public int selectedColor = DEFAULT_SELECTED_COLOR;
    public int reservedColor = DEFAULT_RESERVED_COLOR;
    public int borderColor = DEFAULT_BORDER_COLOR;

    static Context context;
    private static FloorMapColor instance;
    /**
     * Fields hold the defaults until runQueryForBoothColor sets the show's colours, and keep
     * them when its query fails.
     */
    public static FloorMapColor getInstance(Context _context){
        context = _context.getApplicationContext();
        if(instance == null)
            instance = new FloorMapColor();
        return instance;
    }

    public int getSoldColor() {
        return soldColor;
    }

    public void setSoldColor(int soldColor) {
        this.soldColor = soldColor;
    }

    public int getAvailableColor() {
        return availableColor;
    }

    public void setAvailableColor(int availableColor) {
        this.availableColor = availableColor;
    }

    public int getHoldColor() {
        return holdColor;
    }

    public void setHoldColor(int holdColor) {
        this.holdColor = holdColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getReservedColor() {
        return reservedColor;
    }

    public void setReservedColor(int reservedColor) {
        this.reservedColor = reservedColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void runQueryForBoothColor(){
        Cursor cursor = null;
        try {
            // These locals start at 0, which parse also returns for bad text. A missing row, a
            // null column or text like "red" therefore all end in the default below rather than
            // the previous colour.
            int soldColor = 0;
            int holdColor = 0;
            int availableColor = 0;
            int reservedColor = 0;
            int selectedColor = 0;
            int borderColor = 0;

            cursor = DatabaseHelper.getInstance(context).db
                    .rawQuery(FloorMapQuery.getInstance(context).getBoothColorForSetup(), null);

            if(cursor.getCount() != 0){
                if(cursor.moveToFirst()){

                    // These names are the aliases that getBoothColorForSetup gives custom_text1 to
                    // custom_text6, so the two must change together; only the first row is read.
                    String sc = cursor.getString(cursor.getColumnIndex("sold_color"));
                    String hc = cursor.getString(cursor.getColumnIndex("hold_color"));
                    String ac = cursor.getString(cursor.getColumnIndex("available_color"));
                    String rc = cursor.getString(cursor.getColumnIndex("reserved_color"));
                    String lc = cursor.getString(cursor.getColumnIndex("selected_color"));
                    String bc = cursor.getString(cursor.getColumnIndex("border_color"));

                    soldColor    = parse(sc);
                    holdColor    = parse(hc);
                    availableColor  = parse(ac);
                    reservedColor  = parse(rc);
                    selectedColor  = parse(lc);
                    borderColor = parse(bc);

                }
            }

            // 0 can mean "no colour" because Color.rgb always sets alpha to 255. Even black
            // "0,0,0" gives 0xFF000000, never 0.
            if(soldColor == 0)
                setSoldColor(DEFAULT_SOLD_COLOR);
            else
                setSoldColor(soldColor);

            if (holdColor == 0)
                setHoldColor(DEFAULT_HOLD_COLOR);
            else
                setHoldColor(holdColor);

            if (availableColor == 0)
                setAvailableColor(DEFAULT_AVAILABLE_COLOR);
            else
                setAvailableColor(availableColor);

            if (reservedColor == 0)
                setReservedColor(DEFAULT_RESERVED_COLOR);
            else
                setReservedColor(reservedColor);

            if (selectedColor == 0)
                setSelectedColor(DEFAULT_SELECTED_COLOR);
            else
                setSelectedColor(selectedColor);

            if (borderColor == 0)
                setBorderColor(DEFAULT_BORDER_COLOR);
            else
                setBorderColor(borderColor);

            cursor.close();
        } catch(Exception e) {
            // All the setters run after every parse, so an exception leaves the six colours either
            // all updated or all as they were.
            e.printStackTrace( );

        } finally {
            if(cursor != null)
                cursor.close( );
        }
    }

    /**
     * Turns "r,g,b" text into a packed colour int, or returns 0 when the text is null or doesn't
     * match; e.g. " 102, 153, 205" loses its spaces, matches, and yields Color.rgb(102,153,205).
     */
    public static int parse(String thisRGB){
        if(thisRGB != null){
            thisRGB = thisRGB.replaceAll(" ", "");
            // The whole string must match: exactly three runs of decimal digits separated by
            // commas, so "255,0" or "#FF0000" returns 0. The pattern doesn't cap values at 255,
            // and a digit run too long for an int makes Integer.valueOf throw.
            Pattern p = Pattern.compile("([0-9]+),([0-9]+),([0-9]+)");
            Matcher m = p.matcher(thisRGB);
            if(m.matches()) {
                int r = Integer.valueOf(m.group(1));
                int g = Integer.valueOf(m.group(2));
                int b = Integer.valueOf(m.group(3));
                return Color.rgb(r, g, b);
            }
        }
        return 0;
    }
}
