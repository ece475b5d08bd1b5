/*
 * Builds the SQL text for the floor-map lookups, each narrowed to the current show by the key from
 * KeyKeeper. The inv_mast queries all ask for active type 619 rows, and they differ mainly in
 * which sub_type they select. DropPin, FloorMapColor and FloorMapConfig run these strings through
 * rawQuery with null bind arguments. Booth numbers are therefore quoted into the text through
 * escapeQuotes.
 */
package com.jalralor.showcase.floormap;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

/**
 * Builds the SQL queries used by the floor map.
 */
public class FloorMapQuery {
    static Context context;
    /**
     * Created eagerly; getInstance only swaps the stored context, which is handed to KeyKeeper for
     * the show key each time a query is built.
     */
    private static FloorMapQuery instance = new FloorMapQuery();
    public static FloorMapQuery getInstance(Context _context){
        context = _context.getApplicationContext();
        return instance;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeQuotes(String value){
        // Example: booth A'1 becomes A''1; String.valueOf turns a null booth into the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    public String getBooth(){

        // Same columns and filters as getBoothIndividual, but it returns every matching booth of
        // the show rather than one booth number.
        return
                "SELECT inv_mast.key_id, inv_mast.custom_text1, inv_mast.size_x, inv_mast.size_y, inv_mast.booth_no, inv_mast.status, inv_mast.sub_type FROM SHOW_DB.inv_mast" +
                        " WHERE inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                        " and inv_mast.type = 619" +
                        " and inv_mast.sub_type = 1" +
                        " and inv_mast.active = 1" +
                        " and inv_mast.custom_text1 IS NOT NULL" +
                        " and inv_mast.status in (1,2)";
    }

    public String getLinkKeyForFloorPlan(){

        return "Select inv_mast.key_id" +
                " from SHOW_DB.inv_mast" +
                " where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                " and inv_mast.active = 1" +
                " and inv_mast.sub_type = 10" +
                " and inv_mast.type = 619 ";
    }

    public String getBoothColorForSetup(){

        // Each custom_textN column is renamed to the colour name that runQueryForBoothColor looks
        // up with getColumnIndex.
        return "Select inv_mast.custom_text1 as sold_color, " +
                       "inv_mast.custom_text2 as hold_color, " +
                       "inv_mast.custom_text3 as available_color, " +
                       "inv_mast.custom_text4 as reserved_color, " +
                       "inv_mast.custom_text5 as selected_color, " +
                       "inv_mast.custom_text6 as border_color" +
                " from SHOW_DB.inv_mast" +
                " where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                " and inv_mast.active = 1" +
                " and inv_mast.sub_type = 11" +
                " and inv_mast.type = 619";
    }

    public String getExhibitorStatus(String booth){
        // The show, active, type and booth filters for con_detail sit in the join's ON clause. As
        // an inner join, this returns only parents with a matching detail row for that booth. The
        // parent's status comes back as colorStatus.
        return "select con_parent.company_name, con_parent.key_id, con_parent.status as colorStatus, con_detail.booth_no" +
                " from SHOW_DB.con_parent" +
                " join SHOW_DB.con_detail on con_detail.parent_key = con_parent.key_id" +
                " and con_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                " and con_detail.active = 1" +
                " and con_detail.type = 407" +
                " and con_detail.booth_no = '" + escapeQuotes(booth) + "'" +
                " Where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                " and con_parent.active = 1" +
                " and con_parent.type = 623" +
                " and con_parent.status in (2,3,4)";
    }

    public String getFloorMapOffset(){
        return "select size_x, size_y" +
                " from SHOW_DB.inv_mast" +
                " where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                " and inv_mast.active = 1" +
                " and inv_mast.type = 619" +
                " and inv_mast.sub_type = 50";
    }

    public String getBoothIndividual(String booth){

        // custom_text1 must be non-null because DropPin splits it into the booth's "left,top"
        // corner; sub_type is selected so DropPin can check it against its POLY value.
        return
                "SELECT inv_mast.key_id, inv_mast.custom_text1, inv_mast.size_x, inv_mast.size_y, inv_mast.booth_no, inv_mast.status, inv_mast.sub_type FROM SHOW_DB.inv_mast" +
                        " WHERE inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                        " and inv_mast.type = 619" +
                        " and inv_mast.sub_type = 1" +
                        " and inv_mast.active = 1" +
                        " and inv_mast.custom_text1 IS NOT NULL" +
                        " and inv_mast.booth_no = '" + escapeQuotes(booth) + "'" +
                        " and inv_mast.status in (1,2)";
    }

    public String getCanvas(){
        return "select inv_mast.size_x, inv_mast.size_y" +
                " FROM SHOW_DB.inv_mast" +
                " WHERE inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                " and inv_mast.active = 1" +
                " and inv_mast.type = 619" +
                " and inv_mast.sub_type = 9";
    }


}
