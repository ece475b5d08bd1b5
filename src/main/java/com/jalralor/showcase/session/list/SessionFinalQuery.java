/*
 * Builds SQLite query strings that list sessions for the current show; none of the methods runs a
 * query itself. Every method reads the show key through KeyKeeper with the static context, so
 * getInstance must have been called first, and each query filters inv_mast by that key. The
 * queries share one shape: inv_mast rows are joined to their inv_detail children of type 671,
 * sub_type 1 for class_start and class_end. Room and venue titles come from correlated subqueries
 * on custom_link1 and custom_link2. Only sessionItem and sessionDate splice caller text into the
 * SQL, and both pass it through escape.
 */
package com.jalralor.showcase.session.list;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class SessionFinalQuery {

	/**
	 * Every getInstance call returns this one eagerly built instance; context is static, so the
	 * latest caller's application context is what all query methods use.
	 */
	private static SessionFinalQuery instance = new SessionFinalQuery();
	static Context context;

	public static SessionFinalQuery getInstance(Context _context) {
		// The application context is kept rather than the caller's so no Activity is held by the
		// static field; until this has run once, context is null.
		context = _context.getApplicationContext();
		return instance;
	}

	/**
	 * An instance made here still shares the static context, so getInstance must still be called
	 * to set it.
	 */
	public SessionFinalQuery() {
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escape(String value) {
		// A null value stays null, which string concatenation then writes as the text null. For
		// example, O'Brien becomes O''Brien and stays inside a single literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The inner join returns only type 122 masters with at least one matching active detail row,
	 * one result row per such detail row. custom_text4 is matched with LIKE '%39%', which is a
	 * substring test, so a value such as 139 or 39,40 also qualifies. Rows sort by class_start,
	 * then class_end.
	 */
	public String meeting() {

		// room is looked up in inv_detail, while venue is looked up in inv_mast by the same
		// custom_link2 key scheme that scheduleGlanceWithMeeting uses for type 122 rows.
		return  "select inv_mast.key_id as key, " +
				"inv_mast.title, " +
				"inv_mast.flag_cancelled, " +
				"inv_mast.type, " +
				"cast(inv_mast.session_code as char(25)) as session_code, " +
				"cast(inv_mast.custom_text2 as char(25)) as session_code2, " +
				"class.custom_date1 as class_start, class.custom_date2 as class_end, " +
				"(select title from " +
				"SHOW_DB.inv_detail" +
				" where key_id = class.custom_link1 and show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "') as room, " +
				"(select title From " +
				"SHOW_DB.inv_mast" +
				" where key_id = class.custom_link2 and show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "') as venue " +
				"from " + "SHOW_DB.inv_mast" +
				" join " + "SHOW_DB.inv_detail" +
				" as class on class.parent_key = inv_mast.key_id and class.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() +
				"' and class.active = 1 and class.type = 671 and class.sub_type = " +
				"1 " +
				"where inv_mast.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() +
				"' and inv_mast.active=1 and inv_mast.type = 122" +
				" and inv_mast.custom_text4 like '%39%' " +
				"Order by class_start,class_end";

	}

	/**
	 * The left join keeps masters with no matching detail row; their class_start and class_end are
	 * NULL, and SQLite sorts NULLs first in ascending order, so those rows lead the list. Three
	 * kinds of master pass: type 671 whose custom_text4 contains 6, any type 673, and type 122
	 * whose custom_text4 contains 06.
	 */
	public String scheduleGlanceWithMeeting() {

		// The venue CASE reads type 122 venues from inv_mast and every other type's venue from
		// inv_detail, always through custom_link2.
		return  "select inv_mast.key_id as key, inv_mast.title, inv_mast.flag_cancelled, " +
				"inv_detail.custom_date1 as class_start, inv_detail.custom_date2 as class_end, "+
				"inv_mast.display_order as display_order, " +
				"cast(inv_mast.custom_text4 as char(50)) at_a_glance, " +
				"inv_mast.type," +
				" (select room_table.title from " +
				"SHOW_DB.inv_detail" + " as room_table " +
				"where room_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' and " +
				"room_table.key_id = inv_detail.custom_link1) as room, " +
				"case when inv_mast.type = 122" +
				" then (select venue_table.title from " +
				"SHOW_DB.inv_mast" + " as venue_table " +
				"where venue_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() +
				"' and venue_table.key_id = inv_detail.custom_link2) " +
				"else (select venue_table.title from " +
				"SHOW_DB.inv_detail" + " as venue_table " +
				"where venue_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() +
				"' and venue_table.key_id = inv_detail.custom_link2) end venue " +

				"from " + "SHOW_DB.inv_mast" + " " +

				"left join " + "SHOW_DB.inv_detail" +
				" on inv_detail.parent_key = inv_mast.key_id " +
				"and inv_detail.active = 1 and inv_detail.type = 671 " +
				"and inv_detail.sub_type = 1 " +

				"where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and inv_mast.active = 1 " +
				"and ((inv_mast.type = 671 and cast(inv_mast.custom_text4 as char(50)) like '%6%') " +
				"or inv_mast.type = 673 " +
				"or (inv_mast.type = 122 and cast(inv_mast.custom_text4 as char(50)) like '%06%')) " +

				"Order by class_start, class_end, display_order";

	}

	/**
	 * Same shape as scheduleGlanceWithMeeting but without type 122 rows; type 671 needs 06 in
	 * custom_text4, and venue always comes from inv_detail. length(title) != 0 drops empty titles
	 * and also NULL titles, since length(NULL) != 0 evaluates to NULL, which WHERE treats as
	 * false.
	 */
	public String scheduleGlance() {

		return  "select inv_mast.key_id as key, inv_mast.title as title, inv_mast.flag_cancelled, " +
				"inv_detail.custom_date1 as class_start, inv_detail.custom_date2 as class_end, "+
				"inv_mast.display_order as display_order, " +
				"cast(inv_mast.custom_text4 as char(50)) at_a_glance, " +
				"inv_mast.type," +
				" (select room_table.title from " +
				"SHOW_DB.inv_detail" + " as room_table " +
				"where room_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' and " +
				"room_table.key_id = inv_detail.custom_link1) as room, " +
				"(select venue_table.title from " +
				"SHOW_DB.inv_detail" + " as venue_table " +
				"where venue_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() +
				"' and venue_table.key_id = inv_detail.custom_link2) as venue " +
				"from " + "SHOW_DB.inv_mast" + " " +

				"left join " + "SHOW_DB.inv_detail" +
				" on inv_detail.parent_key = inv_mast.key_id " +
				"and inv_detail.active = 1 and inv_detail.type = 671 " +
				"and inv_detail.sub_type = 1 " +

				"where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and inv_mast.active=1 and length(inv_mast.title) != 0 " +
				" and ((inv_mast.type = 671 and cast(inv_mast" +
				".custom_text4 as char(50)) like '%06%') " +
				"or inv_mast.type = 673) " +
				"Order by class_start, class_end, display_order";


	}

	/**
	 * The second join, to inv_detail as track, keeps only top-level type 671 sessions with an
	 * active child whose link_key equals link_id; a session with two such children appears twice.
	 * The "or custom_text4 is null" term is needed because NOT LIKE on NULL yields NULL, which
	 * would otherwise drop sessions with no custom_text4.
	 */
	public String sessionItem(String link_id) {

		// Rows sort by start, then end, then session_code, so sessions in the same time slot come
		// out in a fixed order.
		return "select " +
				"inv_mast.title as title, inv_mast.session_code, inv_mast.type, " +
				"inv_mast.custom_text2 session_code2, inv_detail.custom_date1 class_start, " +
				"inv_mast.key_id as key, inv_detail.custom_date2 class_end, " +

				"case when inv_mast.type = 673 " +
				"then inv_mast.booth_no else (select room_table.title from " +
				"SHOW_DB.inv_detail" + " as room_table " +
				"where room_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and room_table.key_id = inv_detail.custom_link1) end as room, " +

				"(select venue_table.title from " +
				"SHOW_DB.inv_detail" + " as venue_table " +
				"where venue_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and venue_table.key_id = inv_detail.custom_link2) venue, inv_mast.flag_cancelled " +

				"from " + "SHOW_DB.inv_mast" + " " +
				"join " + "SHOW_DB.inv_detail" +
				" on inv_mast.key_id = inv_detail.parent_key and inv_detail.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and inv_detail.active = 1 and inv_detail.type " +
				"= 671 and inv_detail.sub_type" +
				" = 1 " +

				"join " + "SHOW_DB.inv_detail" +
				" as track on track.parent_key = inv_mast.key_id and track.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and track.active = 1 and track.link_key = '" + escape(link_id) + "' " +

				"where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and inv_mast.type = 671 and inv_mast.active = 1 " +
				"and inv_mast.parent_key is null " +
				"and (inv_mast.custom_text4 not like '%9%' or inv_mast.custom_text4 is null) " +

				"Order by inv_detail.custom_date1,inv_detail.custom_date2,inv_mast.session_code";


	}

	/**
	 * The date is compared with SQLite's date(), which yields "YYYY-MM-DD", so it must use that
	 * exact form or nothing matches. For example, "2020-05-01" matches a custom_date1 of
	 * "2020-05-01 09:00:00".
	 */
	public String sessionDate(String date) {

		// AND binds tighter than OR, so the final condition admits either a top-level type 671
		// session whose custom_text4 lacks 9 or is NULL, or a top-level type 122 row whose
		// custom_text4 contains 37. The date test sits in the inner join condition, so masters
		// with no detail row on that day drop out.
		return "select " +
				"mast.title as title, mast.session_code, mast.type, mast.flag_cancelled, " +
				"detail.custom_date1 class_start, " +
				"mast.key_id as key, detail.custom_date2 class_end, " +

				"case when mast.type = 673 " +
				"then mast.booth_no else (select room_table.title from " +
				"SHOW_DB.inv_detail" + " as room_table " +
				"where room_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and room_table.key_id = detail.custom_link1) end as room, " +

				"(select venue_table.title from " +
				"SHOW_DB.inv_detail" + " as venue_table " +
				"where venue_table.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and venue_table.key_id = detail.custom_link2) venue " +

				"from " + "SHOW_DB.inv_mast" + " as mast " +
				"join " + "SHOW_DB.inv_detail" +
				" as detail on mast.key_id = detail.parent_key and detail.show_id = '" +
				KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and detail.active = 1 and detail.type = 671 and detail.sub_type" +
				" = 1 " +
				"and date(detail.custom_date1) = '" + escape(date) + "' " +

				"where mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
				"and mast.active = 1 " +
				"and mast.parent_key is null " +
				"and (mast.type = 671 and (mast.custom_text4 not " +
				"like '%9%' or mast.custom_text4 is null) " +
				"or (mast.type = 122 and cast(mast.custom_text4 as char(50)) like '%37%'))" +

				"Order by detail.custom_date1, detail.custom_date2, mast.session_code";

	}
}
