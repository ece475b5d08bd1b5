/*
 * Loads two pairs of integers for the floor map from the show database and keeps them on a shared
 * instance. runQueryForConfig fills the offsets from the row that getFloorMapOffset selects.
 * runQueryForCanvas fills the scale pair from the row that getCanvas selects. DropPin adds the
 * offsets to booth corners and divides the view size by the scale pair, so both queries need to
 * run before pins are placed.
 */
package com.jalralor.showcase.floormap;

import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;

public class FloorMapConfig {

    /**
     * DropPin divides the tile view's width and height by these; they are 0 until
     * runQueryForCanvas finds a parsable row.
     */
    int scaleX_ = 0;
    int scaleY_ = 0;
    int offsetX_ = 0;
    int offsetY_ = 0;

    static Context context;
    private static FloorMapConfig instance;
    public static FloorMapConfig getInstance(Context _context){
        context = _context.getApplicationContext();
        if(instance == null)
            instance = new FloorMapConfig();
        return instance;
    }

    public void runQueryForConfig(){
        Cursor cursor = null;
        try {
            // Starting at 0 means an empty result resets both offsets to 0 instead of keeping the
            // old values.
            int x = 0;
            int y = 0;
            cursor = DatabaseHelper.getInstance(context).db
                    .rawQuery(FloorMapQuery.getInstance(context).getFloorMapOffset(), null);

            if(cursor.getCount() != 0){
                if(cursor.moveToFirst()){

                    String sizeX = cursor.getString(cursor.getColumnIndex("size_x"));
                    String sizeY = cursor.getString(cursor.getColumnIndex("size_y"));

                    x = parse(sizeX);
                    y = parse(sizeY);
                }
            }

            setOffsetX_(x);
            setOffsetY_(y);
            cursor.close();
        } catch(Exception e) {
            // If rawQuery or getColumnIndex throws, the setters are skipped and the previous
            // values stay.
            e.printStackTrace( );

        } finally {
            if(cursor != null)
                cursor.close( );
        }
    }

    public void runQueryForCanvas(){
        Cursor cursor = null;
        try {
            int x = 0;
            int y = 0;
            cursor = DatabaseHelper.getInstance(context).db
                    .rawQuery(FloorMapQuery.getInstance(context).getCanvas(), null);

            if(cursor.getCount() != 0){
                if(cursor.moveToFirst()){

                    String sizeX = cursor.getString(cursor.getColumnIndex("size_x"));
                    String sizeY = cursor.getString(cursor.getColumnIndex("size_y"));

                    x = parse(sizeX);
                    y = parse(sizeY);
                }
            }

            setScaleX_(x);
            setScaleY_(y);

            cursor.close();
        } catch(Exception e) {
            e.printStackTrace( );

        } finally {
            if(cursor != null)
                cursor.close( );
        }
    }

    /**
     * Returns 0 for null or non-integer text such as "12.5" or "", because Integer.parseInt throws
     * and the exception is only printed.
     */
    private int parse(String string){
        int x = 0;
        try {
            x = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x;
    }

    public int getScaleX_() {
        return scaleX_;
    }

    public void setScaleX_(int scaleX_) {
        this.scaleX_ = scaleX_;
    }

    public int getScaleY_() {
        return scaleY_;
    }

    public void setScaleY_(int scaleY_) {
        this.scaleY_ = scaleY_;
    }

    public int getOffsetX_() {
        return offsetX_;
    }

    public void setOffsetX_(int offsetX_) {
        this.offsetX_ = offsetX_;
    }

    public int getOffsetY_() {
        return offsetY_;
    }

    public void setOffsetY_(int offsetY_) {
        this.offsetY_ = offsetY_;
    }
}
