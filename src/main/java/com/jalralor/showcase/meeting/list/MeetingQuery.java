/*
 * Builds the SQL text that lists the current show's meeting sessions. Each session is an inv_mast
 * row joined to an active inv_detail class row, with the room and venue titles looked up by
 * subqueries. The show key comes from KeyKeeper through a context that a shared singleton caches
 * in a static field. getInstance must run before query so that the context is set.
 */
package com.jalralor.showcase.meeting.list;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class MeetingQuery {
    /**
     * Static and shared by every caller. It holds the application context, so it does not keep any
     * activity alive.
     */
    static Context context;

    private static MeetingQuery instance = new MeetingQuery();

    /**
     * The context is stored only on the first call, when the field is still null, so that first
     * argument must be non-null. Later calls ignore their argument and return the same eagerly
     * created instance.
     */
    public static MeetingQuery getInstance(Context _context) {
        if (context == null)
            context = _context.getApplicationContext();
        return instance;
    }

    public String query() {
        // The show key is spliced into the text four times by concatenation: for the room
        // subquery, the venue subquery, the join and the where clause. Rows come back ordered by
        // class_start, then class_end.
        String query = "select " +
                "inv_mast.key_id, " +
                "inv_mast.title, " +
                "session_code = cast(inv_mast.session_code as char(25)), " +
                "session_code2 = cast(inv_mast.custom_text2 as char(25)), " +
                "class_start = class.custom_date1, " +
                "class_end = class.custom_date2, " +
                "class_room = (select title from SHOW_DB.inv_detail where key_id = class.custom_link1 and show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'), " +
                "class_venue = (select title From SHOW_DB.inv_mast where key_id = class.custom_link2 and show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "') " +
                "from SHOW_DB.inv_mast join SHOW_DB.inv_detail as class " +
                "on " +
                "class.parent_key = inv_mast.key_id " +
                "and " +
                "class.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                "and " +
                "class.active = 1 " +
                "and " +
                "class.type = 671 " +
                "and " +
                "class.sub_type = 1 "+
                "where " +
                "inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                "and " +
                "inv_mast.active=1 " +
                "and " +
                "inv_mast.type = 122 " +
                "and " +
                "inv_mast.custom_text4 like " + "'%" + "39" + "%' " +
                "Order by " +
                "class_start,class_end";
        return query;
    }
}
