/*
 * Builds the SQL that selects the current show's active local places, with custom_text4 aliased to
 * Url as LocalPlacesDataSet expects.
 */
package com.jalralor.showcase.localplaces;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class LocalPlacesQuery
{
    static Context context;
    private static LocalPlacesQuery instance = new LocalPlacesQuery();

    public static LocalPlacesQuery getInstance(Context _context)
    {
        // Each call replaces the shared static context with the application context, which
        // localPlaces needs, so getInstance must come before localPlaces.
        context = _context.getApplicationContext();
        return instance;
    }



    // Retrieves Local Places
    public String localPlaces()
    {

        // The show key from KeyKeeper is embedded as a quoted literal, and rows are ordered by
        // display_order, which is the order LocalPlacesDataSet groups categories in.
        return "select sup_mast.key_id, " +
                "sup_mast.title, " +
                "sup_mast.custom_text1, " +
                "sup_mast.custom_text2, " +
                "sup_mast.custom_text3, " +
                "sup_mast.custom_text4 as Url, " +
                "sup_mast.custom_text5, " +
                "sup_mast.updated from SHOW_DB.sup_mast where " +
                "sup_mast.show_id = '"+ KeyKeeper.getInstance(context).getShowKey() +"' and " +
                "sup_mast.type = 991 and " +
                "sup_mast.active = 1 and " +
                "sup_mast.sub_type = 7 and " +
                "sup_mast.status = 3 Order by " +
                "sup_mast.display_order";
    }
}
