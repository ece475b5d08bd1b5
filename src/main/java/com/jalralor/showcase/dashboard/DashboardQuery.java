/*
 * Builds SQLite query strings for the dashboard against tables in the attached SHOW_DB database,
 * each filtered to the current show key from KeyKeeper. Both queries select active, top-level
 * type-671 master rows joined to their active sub_type 1 detail row, with room and venue titles
 * fetched by subqueries on inv_detail. The builders read the context that getInstance stores, so
 * obtain the object through getInstance before calling them.
 */
package com.jalralor.showcase.dashboard;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DashboardQuery {

    static Context context;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and hands every
     * caller the same object.
     */
    private static DashboardQuery instance = new DashboardQuery();

    // Singleton Design Pattern
    public static DashboardQuery getInstance(Context _context){
        context = _context.getApplicationContext();
        return instance;
    }

    /**
     * Returns up to five sessions starting within one hour either side of now, ordered by start,
     * end and session code; at 14:30, for example, the window is 13:30 to 15:30 inclusive.
     */
    public String getDashBoardWhatIsNextQuery() {

        // get the current time plus and minus one hour
        Date date = new Date();
        Date currentTime = new Timestamp(date.getTime());
        currentTime.getTime();
        Calendar oneHourAhead = new GregorianCalendar();


        // Both bounds start from the same instant, so the window is exactly two hours wide; adding
        // to HOUR_OF_DAY rolls the date over, so at 23:30 the upper bound is 00:30 the next day.
        oneHourAhead.setTime(currentTime);
        oneHourAhead.add(Calendar.HOUR_OF_DAY,1);

        Calendar oneHourBehind = new GregorianCalendar();
        oneHourBehind.setTime(currentTime);
        oneHourBehind.add(Calendar.HOUR_OF_DAY,-1);

        // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff in the device's local time zone,
        // which SQLite's Datetime reads for the comparison with class_start.
        Date ahead = new Timestamp(oneHourAhead.getTimeInMillis());
        Date behind = new Timestamp(oneHourBehind.getTimeInMillis());

        // Rows whose custom_text4 contains the character 9 are dropped, while the explicit null
        // test keeps rows with no custom_text4, which NOT LIKE alone would exclude.
        return "select mast.title as title, mast.session_code, mast.flag_cancelled, detail.custom_date1 class_start, mast.key_id as key, detail.custom_date2 class_end, " +
                "case when mast.type = 673 then mast.booth_no " +
                "else (select room_table.title from SHOW_DB.inv_detail as room_table where room_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +
                "' and room_table.key_id = detail.custom_link1) end as room, " +
                "(select venue_table.title from SHOW_DB.inv_detail as venue_table where venue_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and venue_table.key_id = detail.custom_link2) venue " +
                "from SHOW_DB.inv_mast as mast " +
                "join SHOW_DB.inv_detail as detail on mast.key_id = detail.parent_key and detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' " +
                "and detail.active = 1 and detail.type = 671 and detail.sub_type = 1 " +
                "where mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and mast.type = 671 and mast.active = 1 " +
                "and mast.parent_key is null " +
                "and (mast.custom_text4 not like '%9%' or mast.custom_text4 is null) " +
                "and class_start >= Datetime('" + behind + "') " +
                "and class_start <= Datetime('" + ahead + "') " +
                "Order by detail.custom_date1, detail.custom_date2, mast.session_code limit 5";

    }

    /**
     * group_key_id goes verbatim between the IN parentheses, so it must already be a
     * comma-separated list the SQL can read as key values; unlike the what-is-next query there is
     * no time window and no row limit.
     */
    public String getDashboardTrendingSessionQuery(String group_key_id) {

        return "select mast.title as title, mast.session_code, mast.flag_cancelled, detail.custom_date1 class_start, mast.key_id as key, detail.custom_date2 class_end, " +
                "case when mast.type = 673 then mast.booth_no " +
                "else (select room_table.title from SHOW_DB.inv_detail as room_table where room_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +
                "' and room_table.key_id = detail.custom_link1) end as room, " +
                "(select venue_table.title from SHOW_DB.inv_detail as venue_table where venue_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and venue_table.key_id = detail.custom_link2) venue " +
                "from SHOW_DB.inv_mast as mast " +
                "join SHOW_DB.inv_detail as detail on mast.key_id = detail.parent_key and detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' " +
                "and detail.active = 1 and detail.type = 671 and detail.sub_type = 1 " +
                "where mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +"' and mast.type = 671 and mast.active = 1 " +
                "and mast.parent_key is null " +
                "and (mast.custom_text4 not like '%9%' or mast.custom_text4 is null) " +
                "and mast.key_id in (" + group_key_id + ")" +
                "Order by detail.custom_date1, detail.custom_date2, mast.session_code";
    }



}
