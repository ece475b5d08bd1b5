/*
 * Builds the SQL strings used by the exhibitor list and the highlight lookup. A single shared
 * instance is handed out, and the static context is replaced with the application context on every
 * getInstance call. That context is used to read the current show key from KeyKeeper, which is
 * spliced into each query as a quoted literal. The list queries join con_parent to itself, so a
 * parent row is listed only when a matching active child row of type 635 exists in the same show.
 * They return the key_id, company_name and booth_no columns that ExhibitorFinalDataSet reads by
 * name.
 */
package com.jalralor.showcase.exhibitor.list;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class ExhibitorFinalQuery {

    static Context context;
    private static ExhibitorFinalQuery instance = new ExhibitorFinalQuery();

    public static ExhibitorFinalQuery getInstance(Context _context){
        // The application context is stored rather than the caller's, so this static field does
        // not keep an activity alive.
        context = _context.getApplicationContext();
        return  instance;
    }

    /**
     * Sorting uses the lower-cased name with every case-sensitive "The " removed, so "The Acme"
     * sorts as "acme". This lines up with the data set's header rule that skips a leading "THE ".
     */
    public String exhibitorCompany(){
        return   "select con_parent.key_id, con_parent.company_name company_name, con_parent.booth_no " +
                "from SHOW_DB.con_parent " +
                "join SHOW_DB.con_parent exhibitor on exhibitor.parent_key = con_parent.key_id and exhibitor.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and exhibitor.active = 1 and exhibitor.type = 635 " +
                "where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey()+"' and con_parent.active = 1 and con_parent.type = 623 and con_parent.status = 3 " +
                "and length(exhibitor.company_name) != 0 order by lower (replace(con_parent.company_name,'The ',''))";
    }

    /**
     * Ordering runs on three keys in turn: TBD or TBA booths (any case) go last; empty or null
     * booths go before them; the rest sort by numeric value. A booth with any digit is cast to
     * integer, which SQLite does from its leading numeric part, and one with no digit sorts as -1.
     * For example, booths "12", "5", "" and "TBD" come out as 5, 12, "", TBD.
     */
    public String exhibitorBooth(){

        return
                "select con_parent.key_id, con_parent.company_name company_name, con_parent.booth_no, " +
                        "CASE when con_parent.booth_no = 'tbd' COLLATE NOCASE or con_parent.booth_no = 'tba' COLLATE NOCASE then 100000 else 0 END as booth_with_tbd, " +
                        "CASE when con_parent.booth_no GLOB '*[0-9]*' then cast(con_parent.booth_no as integer) ELSE -1 END as booth_with_number " +
                "from SHOW_DB.con_parent " +
                "join SHOW_DB.con_parent exhibitor on exhibitor.parent_key = con_parent.key_id and exhibitor.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and exhibitor.active = 1 and exhibitor.type = 635 " +
                "where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey()+"' and con_parent.active = 1 and con_parent.type = 623 and con_parent.status = 3 " +
                "and length(exhibitor.company_name) != 0 ORDER BY booth_with_tbd, coalesce(length(con_parent.booth_no),0) = 0, booth_with_number asc";
    }

    public String exhibitorProduct(String key_id){
        // quotes in the key are doubled so it stays inside its SQL literal
        String escapedKeyId = key_id != null ? key_id.replace("'", "''") : null;
        // Only exhibitors whose child row has an active sur_detail entry with inv_dtl_key equal to
        // the given key are returned, ordered by the child's company name.
        return "select con_parent.key_id, con_parent.parent_key company_key, con_parent.company_name company_name,con_parent.status, con_parent.booth_no, con_parent.alert_listed " +
                "from SHOW_DB.con_parent " +
                "join SHOW_DB.con_parent exhibitor on exhibitor.parent_key = con_parent.key_id and exhibitor.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and exhibitor.active = 1 and exhibitor.type = 635 " +
                "join SHOW_DB.sur_detail on sur_detail.parent_key = exhibitor.key_id and sur_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and sur_detail.active = 1 and sur_detail.inv_dtl_key = '" + escapedKeyId + "'" +
                " where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey()+"' and con_parent.active = 1 and con_parent.type = 623 and con_parent.status = 3 order by lower (replace(exhibitor.company_name,'The ',''))";
    }

    /**
     * Returns the distinct parent_key column that ExhibitorFinalDataSet collects as highlight
     * keys. It is filtered through inv_mast on fixed type and net_code values.
     */
    public String highlightExhibitor(){

        return "select distinct con_detail.parent_key from SHOW_DB.con_detail " +
                "join SHOW_DB.inv_mast on SHOW_DB.con_detail.product_key = inv_mast.key_id and inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and inv_mast.active = 1 and inv_mast.type = 407 and inv_mast.net_code = 1523 " +
                "where con_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey()+"' and con_detail.active = 1 and con_detail.type = 407";
    }
}
