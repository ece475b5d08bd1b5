/*
 * Builds the SQL text for the agenda screens as plain strings, with the client, show and
 * application keys from KeyKeeper inserted as quoted literals. One eagerly created instance is
 * shared. Both builders read the context that the most recent getInstance call stored in a static
 * field.
 */
package com.jalralor.showcase.planner.agenda;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class AgendaQuery {

    static Context context;
    private static AgendaQuery instance = new AgendaQuery();


    public static AgendaQuery getInstance(Context _context) {
		// Taking the application context means the static field never holds on to an Activity.
		context = _context.getApplicationContext();
		return instance;
	}

    /**
     * Returns show rows with custom_date1 and custom_date2, which AgendaDateDataSet reads as the
     * first and last day. That class reads only the first row, which is the earliest by
     * custom_date1.
     */
    public String getShowStartEndDateQuery(){

        String query = "Select con_detail.status, con_parent.key_id as show_key, con_parent.company_name as show_name, con_parent.custom_date1, con_parent.custom_date2, shows.venue, shows.city, shows.state, shows.country, shows.description, con_parent.updated from "
                + "USER_DB.con_parent join " +
                "USER_DB.con_detail on con_detail.inv_dtl_key = con_parent.key_id and con_detail.active = 1 and con_detail.client_id = '"+ KeyKeeper.getInstance(context).getClientKey() +"' and con_detail.status = 3 and con_detail.type = 991 and con_detail.sub_type = 12 left join (select frm_mast.show_id, frm_detail.section_text1 as venue, frm_detail.section_text2 as city, frm_detail.section_text3 as state, frm_detail.section_text4 as country, frm_detail.description from USER_DB.frm_detail, " +
                "USER_DB.frm_mast where frm_detail.client_id = '"+ KeyKeeper.getInstance(context).getClientKey() +"' and frm_detail.active = 1 and frm_detail.type = 641 and frm_detail.sub_type = 15 and frm_mast.key_id = frm_detail.parent_key and frm_mast.client_id = '"+ KeyKeeper.getInstance(context).getClientKey() +"' and frm_mast.active = 1 and frm_mast.type = 991) as shows on shows.show_id = con_parent.key_id Where con_parent.client_id = '"+ KeyKeeper.getInstance(context).getClientKey() +"' and con_parent.active = 1 and con_parent.key_id = '"+ KeyKeeper.getInstance(context).getShowKey() +"' and con_parent.type = 601 Order by con_parent.custom_date1";


        return query;
    }

    /**
     * The date is matched as a prefix with LIKE, so it must already be in the stored form, as
     * AgendaItemDataSet prepares it. Only sessions linked by a planner row to the current
     * application key are returned.
     */
    public String myAgendaSection(String date){
        // Room is booth_no for one inventory type and otherwise the title of the detail row linked
        // by custom_link1; venue is found the same way through custom_link2. Ordering by start and
        // then by end keeps rows with the same start together for the header grouping.
        String query = "select Distinct inv_mast.key_id as key, inv_mast.title as title, inv_detail.custom_date1 class_start, inv_detail.custom_date2 class_end, inv_mast.custom_text2 session_code2, case when inv_mast.type = 673 then inv_mast.booth_no else (select room_table.title from SHOW_DB.inv_detail as room_table where room_table.show_id = '"+ KeyKeeper.getInstance(context).getShowKey() +"' and room_table.key_id = inv_detail.custom_link1) end as room, (select venue_table.title from SHOW_DB.inv_detail as venue_table where venue_table.show_id = '"+ KeyKeeper.getInstance(context).getShowKey() +"' and venue_table.key_id = inv_detail.custom_link2) venue, inv_mast.flag_cancelled from SHOW_DB.inv_mast join " +
               "SHOW_DB.inv_detail on inv_mast.key_id = inv_detail.parent_key and inv_detail.show_id = '"+ KeyKeeper.getInstance(context).getShowKey() +"' and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1 join " +
               "USER_DB.net_itinerary planner on planner.link_key = inv_mast.key_id and planner.show_id = '"+ KeyKeeper.getInstance(context).getShowKey() +"' and planner.type = 656 and planner.sub_type = 1 and planner.active = 1 and planner.parent_key = '"+ KeyKeeper.getInstance(context).getApplicationKey() +"' where inv_mast.show_id = '"+ KeyKeeper.getInstance(context).getShowKey() +"' and inv_mast.type in (671,673) and inv_mast.active = 1 and class_start " +
               "like '"+date+"%' Order by inv_detail.custom_date1, inv_detail.custom_date2";

        return query;
    }
}
