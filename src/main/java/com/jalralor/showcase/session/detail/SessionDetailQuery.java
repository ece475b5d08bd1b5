/*
 * Builds SQL text for the session detail screens; no method here runs a query, and each returns
 * the string for the caller to execute. Each query that filters by show puts the current show key
 * from KeyKeeper inline in single quotes, while keys from callers and the application key pass
 * through quote. The builder methods read the static context through KeyKeeper, so getInstance
 * must have been called first to set it. Tables are qualified with the SHOW_DB and USER_DB schema
 * names, so the connection that runs these strings must expose both schemas.
 */
package com.jalralor.showcase.session.detail;

import android.content.Context;
import android.database.DatabaseUtils;

import com.jalralor.showcase.utility.KeyKeeper;

public class SessionDetailQuery {
	/**
	 * Shared by every caller of the singleton; the most recent getInstance call decides which
	 * context KeyKeeper is asked for keys.
	 */
	static Context context;
	private static SessionDetailQuery instance = new SessionDetailQuery();

	
	public static SessionDetailQuery getInstance(Context _context) {
		// Storing the application context rather than the caller's means this static field does
		// not keep an Activity alive after it closes.
		context = _context.getApplicationContext();
	    return instance;
	}

	/**
	 * sqlEscapeString wraps the value in single quotes and doubles any embedded quote, so O'Hare
	 * becomes 'O''Hare'. String.valueOf turns a null key into the text "null", giving the SQL
	 * literal 'null' rather than NULL.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


	/**
	 * The inner join returns one row per active schedule entry (type 671, sub_type 1), ordered by
	 * start and then end, so a session with no entries returns no rows. The like '%39%' test
	 * matches 39 anywhere in custom_text4, so 139 or 390 also pass. Room and venue titles come
	 * from subqueries on custom_link1 and custom_link2.
	 */
	public String meetingDetail(String key_id){
		String sql = "select inv_mast.key_id as key, " +
				"inv_mast.title, " +
				"inv_mast.flag_cancelled, " +
				"inv_mast.description, " +
				"inv_mast.ce_credits session_credits, " +
				"cast(inv_mast.session_code as char(25)) as session_code, " +
				"cast(inv_mast.custom_text2 as char(25)) as session_code2, " +
				"class.custom_date1 as class_start, " +
				"class.custom_date2 as class_end, " +
				"(select title from SHOW_DB.inv_detail where key_id = class.custom_link1 and show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"') as room_name, " +
				"(select title From SHOW_DB.inv_mast where key_id = class.custom_link2 and show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "') as venue_name " +
				"from SHOW_DB.inv_mast " +
				"join SHOW_DB.inv_detail as class on class.parent_key = inv_mast.key_id and class.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and class.active = 1 and class.type = 671 and class.sub_type = 1 " +
				"where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and inv_mast.active=1 and inv_mast.type = 122 and inv_mast.key_id = " + quote(key_id) + " and inv_mast.custom_text4 like '%39%' Order by class_start,class_end";
		return(sql);
	}


	/**
	 * Left joins keep the session row when it has no schedule entry, with null dates and room in
	 * that case. Each date column takes inv_mast's own start or end date when set, otherwise the
	 * schedule entry's. The planner join is limited to the current application key, so yes and
	 * planner_key both hold planner.key_id, or null when the session is not in this user's
	 * planner. For type 673, booth_no stands in for the room name and custom_text1 becomes
	 * group_name.
	 */
	public String sessionInformation(String key_id){
		String sql = "Select " +
				"inv_mast.title, " +
				"inv_mast.type, " +
				"inv_mast.description, " +
				"inv_mast.parent_key, " +
				"(select count(*) from inv_detail where inv_detail.parent_key = inv_mast.key_id and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1) as days, " +
				"cast(inv_detail.custom_link1 as char(36)) room_key, " +
				"cast(inv_detail.custom_link2 as char(36)) venue, " +
				"cast(inv_mast.session_code as char(25)) session_code, " +
				"cast(inv_mast.custom_text2 as char(25)) session_code2, " +
				"inv_mast.ce_credits session_credits, " +
				"case when inv_mast.start_date is null then inv_detail.custom_date1 else inv_mast.start_date end as class_start, " +
				"case when inv_mast.end_date is null then inv_detail.custom_date2 else inv_mast.end_date end as class_end, " +
				"inv_mast.custom_text4 display_properties, " +
				"inv_mast.custom_text5 session_email, " +
				"inv_detail.custom_text1 location, " +
				"inv_mast.count_limit, " +
				"planner.key_id yes, " +
				"planner.description notes, " +
				"planner.key_id planner_key, " +
				"case when inv_mast.type = 673 then inv_mast.booth_no else (select room_table.title from SHOW_DB.inv_detail as room_table where room_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and room_table.key_id = inv_detail.custom_link1) end as room_name, " +
				"(select venue_table.title from SHOW_DB.inv_detail  as venue_table where venue_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and venue_table.key_id = inv_detail.custom_link2) venue_name, " +
				"inv_mast.key_id, " +
				"case when inv_mast.type = 673 then inv_mast.custom_text1 end as group_name, " +
				"inv_mast.flag_cancelled " +
				"from SHOW_DB.inv_mast " +
				"left join SHOW_DB.inv_detail on inv_detail.parent_key = inv_mast.key_id and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1 " +
				"left join USER_DB.net_itinerary planner on planner.link_key = inv_mast.key_id and planner.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and planner.type = 656 and planner.sub_type = 1 and planner.active = 1 and planner.parent_key = " + quote(KeyKeeper.getInstance(context).getApplicationKey()) + " " +
				"where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and inv_mast.active = 1 and inv_mast.key_id = " + quote(key_id) + " order by class_start";
		return(sql);

	}


	/**
	 * Selects the same session and schedule columns as sessionInformation but without type,
	 * count_limit or any planner join. room_name always comes from the room lookup, even for type
	 * 673.
	 */
	public String scheduleAtGlanceInformation(String key_id){
		String sql = "Select " +
				"inv_mast.title, " +
				"inv_mast.description, " +
				"inv_mast.parent_key, " +
				"(select count(*) from inv_detail where inv_detail.parent_key = inv_mast.key_id and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1) as days, " +
				"cast(inv_detail.custom_link1 as char(36)) room_key, " +
				"cast(inv_detail.custom_link2 as char(36)) venue, " +
				"cast(inv_mast.session_code as char(25)) session_code, " +
				"cast(inv_mast.custom_text2 as char(25)) session_code2, " +
				"inv_mast.ce_credits session_credits, " +
				"case when inv_mast.start_date is null then inv_detail.custom_date1 else inv_mast.start_date end as class_start, " +
				"case when inv_mast.end_date is null then inv_detail.custom_date2 else inv_mast.end_date end as class_end, " +
				"inv_mast.custom_text4 display_properties, " +
				"inv_mast.custom_text5 session_email, " +
				"inv_detail.custom_text1 location, " +
				 "(select room_table.title from SHOW_DB.inv_detail as room_table where room_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and room_table.key_id = inv_detail.custom_link1) room_name, " +
				"(select venue_table.title from SHOW_DB.inv_detail  as venue_table where venue_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and venue_table.key_id = inv_detail.custom_link2) venue_name, " +
				"inv_mast.key_id, " +
				"case when inv_mast.type = 673 then inv_mast.custom_text1 end as group_name, " +
				"inv_mast.flag_cancelled " +
				"from SHOW_DB.inv_mast " +
				"left join SHOW_DB.inv_detail on inv_detail.parent_key = inv_mast.key_id and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1 " +
				"where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and inv_mast.active = 1 and inv_mast.key_id = " + quote(key_id) + " order by class_start";
		return(sql);

	}


	/**
	 * The text built here matches sessionInformation column for column, except that inv_mast.type
	 * is not selected.
	 */
	public String sessionSchedule(String key_id){
		String sql = "Select " +
				"inv_mast.title, " +
				"inv_mast.description, " +
				"inv_mast.parent_key, " +
				"(select count(*) from inv_detail where inv_detail.parent_key = inv_mast.key_id and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1) as days, " +
				"cast(inv_detail.custom_link1 as char(36)) room_key, " +
				"cast(inv_detail.custom_link2 as char(36)) venue, " +
				"cast(inv_mast.session_code as char(25)) session_code, " +
				"cast(inv_mast.custom_text2 as char(25)) session_code2, " +
				"inv_mast.ce_credits session_credits, " +
				"case when inv_mast.start_date is null then inv_detail.custom_date1 else inv_mast.start_date end as class_start, " +
				"case when inv_mast.end_date is null then inv_detail.custom_date2 else inv_mast.end_date end as class_end, " +
				"inv_mast.custom_text4 display_properties, " +
				"inv_mast.custom_text5 session_email, " +
				"inv_detail.custom_text1 location, " +
				"inv_mast.count_limit, " +
				"planner.key_id yes, " +
				"planner.description notes, " +
				"planner.key_id planner_key, " +
				"case when inv_mast.type = 673 then inv_mast.booth_no else (select room_table.title from SHOW_DB.inv_detail as room_table where room_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and room_table.key_id = inv_detail.custom_link1) end as room_name, " +
				"(select venue_table.title from SHOW_DB.inv_detail  as venue_table where venue_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and venue_table.key_id = inv_detail.custom_link2) venue_name, " +
				"inv_mast.key_id, " +
				"case when inv_mast.type = 673 then inv_mast.custom_text1 end as group_name, " +
				"inv_mast.flag_cancelled " +
				"from SHOW_DB.inv_mast " +
				"left join SHOW_DB.inv_detail on inv_detail.parent_key = inv_mast.key_id and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1 " +
				"left join USER_DB.net_itinerary planner on planner.link_key = inv_mast.key_id and planner.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and planner.type = 656 and planner.sub_type = 1 and planner.active = 1 and planner.parent_key = " + quote(KeyKeeper.getInstance(context).getApplicationKey()) + " " +
				"where inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and inv_mast.active = 1 and inv_mast.key_id = " + quote(key_id) + " order by class_start";
		return(sql);

	}

	/**
	 * Follows each response row to its answer through link_key, and the answer to its question
	 * through parent_key. Only questions with net_code 1032 and responses with a non-null
	 * description (the logo filename) are kept; NOT NULL written after a column is SQLite's
	 * postfix form of IS NOT NULL.
	 */
	public String SessionSponsor(String link_key){
		String sql = "select response.description as logo_filename, "
				+ "question.key_id as question_key, "
				+ "question.title as question_label, "
				+ "response.key_id "
				+ "FROM SHOW_DB.inv_detail AS response "
				+ "JOIN SHOW_DB.inv_detail AS answer "
				+ "ON answer.key_id = response.link_key "
				+ "and answer.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' "
				+ "and answer.active = 1 "
				+ "JOIN SHOW_DB.inv_mast AS question "
				+ "ON question.key_id = answer.parent_key "
				+ "and question.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' "
				+ "AND question.active = 1 "
				+ "AND question.net_code = 1032 "
				+ "WHERE response.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and response.parent_key = "+quote(link_key) +
				" and response.description NOT NULL and response.active = 1";
		return(sql);
	}


	/**
	 * Takes no key, so it may return zero or several rows: the custom_text1 value of each active
	 * type 978 form row for the show.
	 */
	public String sessionHideHandoutQuery(){
		String sql = "select frm_mast.custom_text1 " +
				"From SHOW_DB.frm_mast " +
				"Where frm_mast.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' " +
				" and frm_mast.active = 1 " +
				" and frm_mast.type = 978";
		return(sql);
	}


	public String sessionSurveyQuestion(){
		// Not tied to any session, so the same question list comes back for every session of the
		// show, ordered by display_order. Only form rows of type 870 with sub_type 70, 74 or 75
		// are included, and each must link to an active inv_mast question.
		String sql ="select inv_mast.title question_title, frm_detail.title, frm_detail.sub_type, frm_detail.link_key key_id, inv_mast.question_type as QUESTION_TYPE "
					+"from SHOW_DB.frm_detail "
					+"join SHOW_DB.inv_mast on inv_mast.key_id = frm_detail.link_key and inv_mast.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and inv_mast.active = 1 "
					+"where frm_detail.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' "
					+"and frm_detail.type = 870 and frm_detail.sub_type in (70,74,75) "
					+"and frm_detail.active = 1 "
					+"Order by frm_detail.display_order";

		return(sql);
	}

	/**
	 * Answers must be children of key_id, and their labels must be children of Question_key, so
	 * only this item's answers to that one question are returned. The rows are ordered by the
	 * label's display_order.
	 */
	public String sessionSurveyAnswer(String Question_key, String key_id){
		String sql ="select answer_label.title, answers.description, answers.parent_key, answer_label.parent_key, answer_label.display_order, answers.key_id as handoutKey from SHOW_DB.inv_detail as answers "
					+"join SHOW_DB.inv_detail as answer_label on answer_label.key_id = answers.link_key and answer_label.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' "
					+"and answer_label.active = 1 "
					+"and answer_label.parent_key = "+quote(Question_key)+" "
					+"Where answers.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' "
					+"and answers.active = 1 and answers.parent_key = "+quote(key_id)
					+"Order by answer_label.display_order";
		return(sql);
	}

	public String sessionHandout(String key_id){
		// IfNull shows the title and falls back to the description when the title is null.
		// Handouts are active type 671, sub_type 5 children of the session whose custom_flag1 is
		// set.
		String sql="select IfNull(inv_detail.title,inv_detail.description) description, cast(inv_detail.key_id as char(36)) as _id, " +
		"cast(inv_detail.parent_key as char(36)) parent_key, inv_detail.custom_flag1 " +
				"from SHOW_DB.inv_detail " +
					"where show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and inv_detail.type = 671 " +
							"and inv_detail.active = 1 and inv_detail.sub_type = 5 " +
							"and inv_detail.custom_flag1 not null " +
							"and inv_detail.parent_key = "+quote(key_id);
		return(sql);
	}
	
	public String sessionSpeakers(String key_id){
		// The role join links a contact to the session through inv_dtl_key, with role sub_type 30
		// to 35; a contact holding several such roles appears once per role. Rows sort by role
		// order, then last name, then first name.
		String sql="SELECT con_parent.first_name, con_parent.last_name, " +
				"coalesce(con_parent.company_name,con_parent.company_name) as company_name, " +
				"con_parent.title, con_parent.key_id, con_parent.parent_key, role.display_order FROM SHOW_DB.con_parent " +
				"JOIN SHOW_DB.con_detail as role on role.parent_key=con_parent.key_id and role.show_id='"+KeyKeeper.getInstance(context).getShowKey()+"' " +
				"and role.active = 1 and role.type = 634 and role.sub_type in (30,31,32,33,34,35) " +
				"and role.inv_dtl_key = "+quote(key_id)+" WHERE con_parent.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and con_parent.active=1 and con_parent.type = 605 " +
				"ORDER BY role.display_order, con_parent.last_name, con_parent.first_name";
		return(sql);
	}
	

	
	
	// ON SESSION WITH SUB SESSIONS
	public  String sessionSubSessionsList (String key_id){
		// Sub-sessions are active type 671 inv_mast rows whose parent_key is the given session.
		// The left joins keep a sub-session that has no schedule entry or no type 681 room. It
		// then sorts by its null start date, and SQLite places nulls first.
		String sql = "select inv_mast.key_id as key_id, inv_mast.title, " +
				"inv_detail.custom_date1 as class_start, " +
				"inv_detail.custom_date2 as class_end, " +
				"(select venue_table.title from SHOW_DB.inv_detail as venue_table where venue_table.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and venue_table.key_id = inv_detail.custom_link2) venue_name, " +
				"rooms.title as room_name, " +
				"inv_mast.flag_cancelled " +
				"from SHOW_DB.inv_mast " +
				"left join SHOW_DB.inv_detail on inv_detail.parent_key = inv_mast.key_id and inv_detail.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1 " +
				"left join SHOW_DB.inv_detail as rooms on rooms.key_id = inv_detail.custom_link1 and rooms.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and rooms.active = 1 and rooms.type = 681 " + 
				"Where inv_mast.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and inv_mast.active = 1 and inv_mast.type = 671 and inv_mast.parent_key = "+quote(key_id)+"order by inv_detail.custom_date1";

		return(sql);
	}
	
	public String checkType (String keyid){
		// This is the only statement that does not filter by show, so the key is matched across
		// every show's rows.
		String Sql = "select type from SHOW_DB.INV_MAST Where inv_mast.key_id = "+quote(keyid);
		return(Sql);
		
	}

}
