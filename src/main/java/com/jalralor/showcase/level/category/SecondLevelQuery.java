/*
 * Builds the SQL text for the three kinds of second-level list. Each builder inlines the current
 * show key from KeyKeeper into every show_id filter and returns columns named key_id and title,
 * which are the names SecondLevelDataSet reads. getInstance must run before any builder, because
 * it stores the context the builders hand to KeyKeeper. Every caller shares the one instance.
 */
package com.jalralor.showcase.level.category;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class SecondLevelQuery {

	static Context context;
	private static SecondLevelQuery instance = new SecondLevelQuery();

	public static SecondLevelQuery getInstance(Context _context) {
		// The context is replaced on every call. Keeping the application context here means no
		// Activity stays referenced from this static field.
		context = _context.getApplicationContext();
		return instance;
	}

	/**
	 * Returns the details linked from active con_parent rows of type 635 in this show, where the
	 * parent record has type 623 and status 3 and the detail's master has net_code 1003. Grouping
	 * by title and key collapses a detail that several records point at into one row.
	 */
	public String getExhibitorProductCategory() {
		return "select inv_detail.key_id, inv_detail.title "
				+ "from "
				+ "SHOW_DB.con_parent, "
				+ "SHOW_DB.sur_detail, "
				+ "SHOW_DB.inv_detail, "
				+ "SHOW_DB.con_parent as exhibitor, "
				+ "SHOW_DB.inv_mast "
				+ "Where con_parent.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and con_parent.type = 635"
				+ " and con_parent.active = 1 "
				+ "and con_parent.key_id = sur_detail.parent_key "
				+ "and sur_detail.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' "
				+ "and sur_detail.active = 1 "
				+ "and sur_detail.inv_dtl_key = inv_detail.key_id "
				+ "and inv_detail.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' "
				+ "and inv_detail.active = 1 "
				+ "and con_parent.parent_key = exhibitor.key_id "
				+ "and exhibitor.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' "
				+ "and exhibitor.active = 1 "
				+ "and exhibitor.type = 623"
				+ " and exhibitor.status = 3 "
				+ "and inv_detail.parent_key= inv_mast.key_id "
				+ "and inv_mast.net_code= 1003 "
				+ "Group by inv_detail.title, inv_detail.key_id "
				+ "Order by inv_detail.title";
	}

	/**
	 * code1 and code2 fill the net_code in(...) filter. A detail is kept only if an active track
	 * row links to it and that track's parent session passes the type test. Empty titles are
	 * dropped in SQL. For example, code 61 becomes net_code in(1023,1033).
	 */
	public String getSessionCategory(int code1, int code2) {

		return "Select"
				+ " inv_detail.key_id, inv_detail.title as title "
				+ "from "
				+ "SHOW_DB.inv_mast "
				+ "join "
				+ "SHOW_DB.inv_detail on inv_detail.parent_key = inv_mast.key_id and inv_detail.show_id =  '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and inv_detail.active = 1 "
				+ "join "
				+ "SHOW_DB.inv_detail track on track.link_key = inv_detail.key_id"
				+ " and track.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey() + "'"
				+ " and track.active = 1 join "
				+ "SHOW_DB.inv_mast session on session.key_id = track.parent_key "
				+ "and session.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey() + "'"
				+ " and session.active = 1"
				+ " and ((session.type=671 and (inv_mast.custom_text4 not like '%9%' or inv_mast.custom_text4 is null))"
				+ " or (session.type =673)"
				+ " or (session.type = 122 and cast (inv_mast.custom_text4 as char(50)) like '%37%')) "
				+ "Where"
				+ " inv_mast.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey() + "'"
				+ " and inv_mast.net_code in(" + code1 + "," + code2 + ")"
				+ " and inv_mast.active = 1"
				+ " and length(inv_detail.title) != 0"
				+ " Group by"
				+ " inv_detail.title, inv_detail.key_id "
				+ "Order by"
				+ " inv_detail.title";
	}

	/**
	 * date() cuts custom_date1 down to the day, and grouping by that day leaves one row per date.
	 * That row's full custom_date1 comes back as the title, which the adapter then formats.
	 */
	public String getSessionsDate() {
		
		return "select"
				+ " distinct date(inv_detail.custom_date1) class_start,"
				+ " inv_detail.custom_date1 as title, inv_detail.key_id from "
				+ "SHOW_DB.inv_mast join "
				+ "SHOW_DB.inv_detail on "
				+ "SHOW_DB.inv_mast.key_id = inv_detail.parent_key "
				+ "and inv_detail.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1 where inv_mast.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and inv_mast.active= 1 and (inv_mast.type = 671"
				+ " and (inv_mast.custom_text4 not like '%9%' or inv_mast.custom_text4 is null)"
				+ " or (inv_mast.type = 122 and cast (inv_mast.custom_text4 as char(50)) like '%37%'))"
				+ " Group by class_start Order by"
				+ " class_start";
	}
}
