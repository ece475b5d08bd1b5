/*
 * Builds, without running it, a SQL string that reads custom_text2 from SHOW_DB.sup_mast for the
 * current show, filtered by the given sub_type.
 */
package com.jalralor.showcase.custom_menu_item;

import android.content.Context;

import com.jalralor.showcase.constant.AppsConstants;
import com.jalralor.showcase.utility.KeyKeeper;

public class CustomMenuQuery {
    static Context context;
    private static CustomMenuQuery instance = new CustomMenuQuery();

    /**
     * Stores the application context in a static field shared by all callers; it must run before
     * getURL, which reads the show key through it.
     */
    public static CustomMenuQuery getInstance(Context _context) {
        context = _context.getApplicationContext();
        return instance;
    }

    public String getURL(int netCode){
        return "SELECT custom_text2 from " +AppsConstants.SHOW_DB + ".sup_mast"
                + " as mobile_menu Where mobile_menu.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and"
                + " mobile_menu.type = 996 and mobile_menu.active =1 and sub_type=" +netCode;
    }
}
