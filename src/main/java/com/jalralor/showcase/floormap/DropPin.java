/*
 * Computes a pin position on the floor map for one booth. setThePin looks the booth up with
 * FloorMapQuery's single-booth query and shifts its stored top-left corner by FloorMapConfig's
 * offsets. It then takes the middle of the booth's top edge and scales that point from canvas
 * units to the tile view's current pixel size. The result is kept in pinX/pinY on a shared
 * instance, so callers read it back through getPinX and getPinY after the call.
 */
package com.jalralor.showcase.floormap;

import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.floormap.newfloorplan.TileViewAllowance;

public class DropPin {

    private static final int POLY = 2;
    /**
     * These hold the last computed pin. A lookup that finds no row, meets a POLY booth or throws
     * leaves them unchanged.
     */
    int pinX = 0;
    int pinY = 0;

    static Context context;
    private static DropPin instance;
    public static DropPin getInstance(Context _context){
        context = _context;
        if(instance == null)
            instance = new DropPin();
        return instance;
    }

    public DropPin(){

    }

    public void setThePin(String booth, TileViewAllowance tileView){

        // These come from FloorMapConfig's last runQueryForConfig and runQueryForCanvas calls, and
        // are 0 until those run.
        int offSetX = FloorMapConfig.getInstance(context).getOffsetX_();
        int offSetY = FloorMapConfig.getInstance(context).getOffsetY_();
        int scaleX = FloorMapConfig.getInstance(context).getScaleX_();
        int scaleY = FloorMapConfig.getInstance(context).getScaleY_();

        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).db
                    .rawQuery(FloorMapQuery.getInstance(context).getBoothIndividual(booth), null);
            if(cursor.getCount() != 0){
                if(cursor.moveToFirst()){
                    int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("sub_type")));
                    switch (type){
                        // POLY booths get no pin
                        case POLY:
                            return;
                    }

                    String layoutLocation = cursor.getString(cursor.getColumnIndex("custom_text1"));
                    String x = cursor.getString(cursor.getColumnIndex("size_x"));
                    String y = cursor.getString(cursor.getColumnIndex("size_y"));

                    // custom_text1 holds the corner as "left,top", e.g. "100,40"; text without a
                    // comma makes locXY[1] throw, which the catch below absorbs.
                    String[] locXY = layoutLocation.split(",");

                    int left, top;

                    left = Integer.parseInt(locXY[0]);
                    top = Integer.parseInt(locXY[1]);
                    int realLeft = left + offSetX;
                    int realTop = top + offSetY;
                    int realRight = realLeft + Integer.parseInt(x);
                    int realBottom = realTop + Integer.parseInt(y);

                    // The float cast keeps this from being integer division; e.g. a 2000 px wide
                    // view over a canvas width of 1000 gives 2.0.
                    double scaleFactorWidth = (float) tileView.getWidth() / scaleX;
                    double scaleFactorHeight = (float) tileView.getHeight() / scaleY;

                    float mapX, mapY;

                    // Pin sits at the horizontal centre of the booth's top edge
                    mapX = (realLeft + realRight)/2;
                    mapY = realTop;

                    // Worked example: corner "100,40" with offsets 5,5 and size_x 20 gives
                    // realLeft 105 and realRight 125, so mapX = 230/2 = 115 and mapY = 45; with
                    // both factors at 2.0 the pin lands at 230,90.
                    setPinX((int) (mapX * scaleFactorWidth));
                    setPinY((int) (mapY * scaleFactorHeight));

                }
            }
            cursor.close();
        } catch(Exception e) {
            // A failure such as a null sub_type or a malformed corner is only printed, and the
            // finally block still closes the cursor.
            e.printStackTrace( );
        } finally {
            if(cursor != null)
                cursor.close( );
        }

    }

    public int getPinX() {
        return pinX;
    }

    public void setPinX(int pinX) {
        this.pinX = pinX;
    }

    public int getPinY() {
        return pinY;
    }

    public void setPinY(int pinY) {
        this.pinY = pinY;
    }


}
