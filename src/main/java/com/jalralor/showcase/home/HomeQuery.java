/*
 * Builds SQLite query strings for the home screen: banner rows and the home menu. The class is a
 * single eagerly created instance. getInstance stores the application context in a static field,
 * and each query method passes that context to KeyKeeper to read the current show key, so
 * getInstance must run before any query method. The methods only return text; callers execute it.
 */
package com.jalralor.showcase.home;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class HomeQuery {

    /**
     * Created once when the class loads, so every getInstance call returns this same object and
     * only the static context changes.
     */
    private static HomeQuery instance = new HomeQuery();
    static Context context;

    public static HomeQuery getInstance(Context _context) {
        // The application context is kept rather than the caller's context, and each call replaces
        // the context that all query methods see.
        context = _context.getApplicationContext();
        return instance;
    }

    /**
     * Gets the supplemental  module
     */
    public String getIndividualBanner() {
        // There is no ORDER BY, so row order is whatever the database produces;
        // getIndividualBanner2 adds the updated and title columns and sorts by display_order.
        return
                "SELECT sup_mast.custom_link1 exhibitor_key, sup_mast.key_id, sup_mast.custom_text4 url_link " +
                        "from SHOW_DB.sup_mast " +
                        "where sup_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and sup_mast.type = 991 " +
                        "and sup_mast.active = 1 " +
                        "and sup_mast.sub_type = 1 " +
                        "and sup_mast.status = 3";
    }
    /**
     * Gets the supplemental  module
     */
    public String getIndividualBanner2() {
        return
                "SELECT sup_mast.key_id," +
                " sup_mast.updated updated," +
                " sup_mast.custom_text4 url_link," +
                " sup_mast.custom_link1 exhibitor_key," +
                " sup_mast.title title" +
                " from SHOW_DB.sup_mast" +
                " where sup_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                " and sup_mast.type = 991" +
                " and sup_mast.active = 1" +
                " and sup_mast.sub_type = 1" +
                " and sup_mast.status = 3 Order by sup_mast.display_order";
    }

    /**
     * Home Menu
     */
    public String getHomeItem() {
        // The inner join drops pick rows that have no active menu row for this show. field_name
        // must end in 0000, so 'A10000' matches and 'A10001' does not.
        return
                "select mobile_menu.title as title, " +
                        "mobile_menu.key_id as key_id, " +
                        "sup_pick.net_code as net_code " +
                        "from SHOW_DB.sup_pick as sup_pick " +
                        "join SHOW_DB.sup_mast as mobile_menu on mobile_menu.custom_link1 = sup_pick.key_id " +
                        "and mobile_menu.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and mobile_menu.type = 996 " +
                        "and mobile_menu.active = 1 " +
                        "and mobile_menu.status = 1 where sup_pick.client_id = '2517EFF6-8063-4454-BA5F-23679F51AD5A' " +
                        "and sup_pick.active = 1 " +
                        "and sup_pick.parent_key = 'CB18E277-23E9-4232-A20C-AD4D051C578B' " +
                        "and sup_pick.field_name like '%0000' " +
                        "and sup_pick.net_code not in (17, 14) " +
                        "Order by mobile_menu.display_order";
    }

}
