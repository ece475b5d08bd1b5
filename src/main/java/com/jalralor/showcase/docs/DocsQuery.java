/*
 * Singleton that builds the SQL selecting active documents of one sub type for the current show
 * key, ordered by display order. getInstance stores the application context in a static field,
 * replacing it on each call, for the key lookup.
 */
package com.jalralor.showcase.docs;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class DocsQuery {
    static Context context;
    private static DocsQuery instance = new DocsQuery();

    public static DocsQuery getInstance(Context _context) {
        context = _context.getApplicationContext();
        return instance;
    }
    public String docsQuery(int subtype){
        return "select sup_mast.key_id, sup_mast.title, sup_mast.custom_text3, sup_mast.updated from SHOW_DB.sup_mast "
                +"Where sup_mast.show_id = '"+ KeyKeeper.getInstance(context).getShowKey()+"' and sup_mast.active = 1 and sup_mast.type = 991 "
                +"and status = 3 and sup_mast.sub_type = "+subtype+" Order by sup_mast.display_order";
    }
}
