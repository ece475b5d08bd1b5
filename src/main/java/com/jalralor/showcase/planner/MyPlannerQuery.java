/*
 * Builds SQL text for a planner feature; every method returns a query string and runs nothing
 * itself. Most methods read or write USER_DB.net_itinerary rows with type 656, where sub_type
 * tells apart the kind of saved item and link_key points at that item. Instance methods read show,
 * application, user and client keys from KeyKeeper through the context that getInstance stores,
 * while the two static methods take their keys as arguments. Inserts create rows with active 1,
 * removal sets active to 0, and reads filter on active = 1, so a removed row drops out of every
 * list. getQueryForWorkQueue wraps any of these strings in a work_queue insert.
 */
package com.jalralor.showcase.planner;

import android.content.Context;

import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.utility.CloudParser;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.utility.UniqueKeyGenerator;

import java.sql.Timestamp;
import java.util.Date;

public class MyPlannerQuery {

	/**
	 * Created eagerly when the class loads, so every getInstance call returns this same object.
	 */
	private static MyPlannerQuery instance = new MyPlannerQuery();
	
	/**
	 * Shared by all callers and overwritten on each getInstance call; the instance methods read it
	 * on every KeyKeeper lookup, so the keys are fetched fresh each time a query is built rather
	 * than cached.
	 */
	static Context context;
	
	public static MyPlannerQuery getInstance(Context _context){
		// Keeps the application context rather than the caller's, so a short-lived caller such as
		// an activity is not held by this static field.
		context =_context.getApplicationContext();
		return instance;
	}
	
	/*
	 * Session records for the MyPlanner screen (sub_type 1).
	 */
	public String getMyPlannerSession(){
		// Lists the key_id of each active planner row for the current show and application key;
		// the sibling methods below differ only in the sub_type value.
		return  "select planner.key_id from USER_DB.net_itinerary as planner "+
				"Where planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
				"planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
				"planner.type = 656 and "+
				"planner.sub_type = 1 and "+
				"planner.active = 1";
	}
	/*
	 * Exhibitor records for the MyPlanner screen (sub_type 2).
	 */
	
	public String getMyPlannerExhibitor(){
		return  "select planner.key_id from USER_DB.net_itinerary as planner "+
				"Where planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
				"planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
				"planner.type = 656 and "+
				"planner.sub_type = 2 and "+
				"planner.active = 1";
		
	}
	/*
	 * Speaker records for the MyPlanner screen (sub_type 3).
	 */
	
	public String getMyPlannerSpeaker(){
		return  "select planner.key_id from USER_DB.net_itinerary as planner "+
				"Where planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
				"planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
				"planner.type = 656 and "+
				"planner.sub_type = 3 and "+
				"planner.active = 1";
		
	}
	
	
	/*
	 * Attendee records for the MyPlanner screen (sub_type 12).
	 */
	
	public String getMyPlannerAttendee(){
		return  "select planner.key_id from USER_DB.net_itinerary as planner "+
				"Where planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
				"planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
				"planner.type = 656 and "+
				"planner.sub_type = 12 and "+
				"planner.active = 1";
		
	}
	
	/*
	 * Meeting records for the MyPlanner screen (sub_type 15).
	 */
	
	public String getMyPlannerMeeting(){
		return  "select planner.key_id from USER_DB.net_itinerary as planner "+
				"Where planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
				"planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
				"planner.type = 656 and "+
				"planner.sub_type = 15 and "+
				"planner.active = 1";
	}
	
	
	
	/**
	 * Reads SHOW_DB.con_parent rather than the planner table, keyed by the user key, and accepts
	 * any of three type values and six sub_type values through IN lists.
	 */
	public String getMyPlannerExpressBarcode(){
		return "select con_parent.key_id from SHOW_DB.con_parent where "+
				"con_parent.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
				"con_parent.parent_key = '"+KeyKeeper.getInstance(context).getUserKey()+"' and "+
				"con_parent.type in (605,669,657) and "+
				"con_parent.sub_type in (3,5,6,7,36,37) and "+
				"con_parent.active = 1";
	}

	
	
	/**
	 * Same shape as getMyPlannerExhibitor but filtered by the user key instead of the application
	 * key, and it keeps only rows whose start_date is set.
	 */
	public String getMyPlannerAppointments(){
		return "select planner.key_id from USER_DB.net_itinerary as planner "+
					"Where planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
					"planner.parent_key = '"+KeyKeeper.getInstance(context).getUserKey()+"' and "+
					"planner.type = 656 and "+
					"planner.sub_type = 2 and "+
					"planner.active = 1 and "+
					"planner.start_date is not null";
	}
	
	
	/**
	 * Has no sub_type filter, so any active planner row of the show that carries a description is
	 * returned, whatever kind of item it belongs to.
	 */
	public String getMyPlannerEmailNote(){
		return  "select planner.key_id from USER_DB.net_itinerary as planner "+
				"Where planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
				"planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
				"planner.type = 656 and "+
				"planner.active = 1 and "+
				"planner.description is not null";
	}
	
	/**
	 * Unlike the other planner reads it has no show_id filter, so notes from every show under this
	 * application key come back, grouped by ascending sub_type.
	 */
	public String getMyPlannerNote(){
		return "select key_id, link_key, description, active, create_date, sub_type from USER_DB.net_itinerary "+
				"where net_itinerary.description is not null and net_itinerary.active = 1 and "+
				"net_itinerary.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
				"net_itinerary.type = 656 order by sub_type ASC";
	}
	
	/**
	 * Returns access_rights from master_detail rows matching the client and user keys, with type
	 * 134 and sub_type 1.
	 */
	public String getMyPlannerPowerUser(){
		return "Select access_rights from USER_DB.master_detail "+
				"where master_detail.client_id = '"+KeyKeeper.getInstance(context).getClientKey()+"' and "+
				"master_detail.parent_key = '"+KeyKeeper.getInstance(context).getUserKey()+"' and "+
				"master_detail.type = 134 and "+
				"master_detail.sub_type = 1 and "+
				"master_detail.active = 1";
	}
	
	
	public String getMyDocuments(){
		// Spliced as-is into the IN clause below, so values are added here comma-separated and
		// without quotes.
		String docSubType="310,311,33";
		return "select key_id from USER_DB.net_itinerary "+
				"where parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
					"show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
					"active = 1 and "+
					"sub_type in ("+docSubType+") and "+
					"type = 656";
	}
	
	
	
	/**
	 * net_code is an int appended directly, so no quoting is needed; the LIKE pattern keeps only
	 * sup_pick rows whose field_name ends in 0000, and results follow mobile_menu.display_order.
	 */
	public String getMyItemName(int net_code){
		return 	"select " +
				"mobile_menu.title as title, " +
				"mobile_menu.key_id as key_id, " +
				"sup_pick.net_code as net_code " +
					"from SHOW_DB.sup_pick as sup_pick " +
						"join SHOW_DB.sup_mast as mobile_menu on " +
						"mobile_menu.custom_link1 = sup_pick.key_id and " +
						"mobile_menu.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and " +
						"mobile_menu.type = 996 and " +
						"mobile_menu.active = 1 and " +
						"mobile_menu.status = 1 " +
					"where " +
						"sup_pick.client_id = '2517EFF6-8063-4454-BA5F-23679F51AD5A' and " +
						"sup_pick.active = 1 and " +
						"sup_pick.parent_key = 'CB18E277-23E9-4232-A20C-AD4D051C578B' and " +
						"sup_pick.field_name like '%0000' and sup_pick.net_code = "+net_code+" "+
				"Order by mobile_menu.display_order";
	}
	
	/*
	 * Image records for the MyPlanner screen, taken from sur_detail
	 * entries linked to inventory with net_code 1022.
	 */
	public  String getMyPlannerImage(){
		// Keeps sur_detail rows of the current user whose inv_dtl_key belongs to an active
		// inv_detail under an active inv_mast with net_code 1022, all three tables restricted to
		// the same client key.
		return  "Select sur_detail.key_id, sur_detail.parent_key, sur_detail.updated, sur_detail.title"+
				" from USER_DB.sur_detail where "+
				"sur_detail.client_id = '"+KeyKeeper.getInstance(context).getClientKey()+"' and "+ 
				"sur_detail.active = 1 and "+
				"sur_detail.parent_key = '"+KeyKeeper.getInstance(context).getUserKey()+"' and "+
				"sur_detail.inv_dtl_key in (select inv_detail.key_id from USER_DB.inv_detail, USER_DB.inv_mast Where "+
				"inv_detail.client_id = '"+KeyKeeper.getInstance(context).getClientKey()+"' and "+
				"inv_detail.active = 1 and "+
				"inv_mast.key_id = inv_detail.parent_key and "+
				"inv_mast.active = 1 and "+
				"inv_mast.client_id = '"+KeyKeeper.getInstance(context).getClientKey()+"' and " +
				"inv_mast.net_code = 1022)";
	}

	
	/*
	 * get the user detail from it
	 */
	public String getUserInfo(){
		// Looks up a single con_mast row by key_id equal to the user key.
		return "select first_name, last_name, company_name, title  "+
				"from USER_DB.con_mast where con_mast.key_id = '"+KeyKeeper.getInstance(context).getUserKey()+"'";
	}
	
	/**
	 * Returns key_id and description of the active planner row that links this item under the
	 * given sub_type; no rows means the item is not saved, and the key_id can serve as recordKey
	 * for getUnBookmarkQuery and updateNote.
	 */
	public String isBookMarked(String key_id, int subtype){
		return  "select planner.key_id, planner.description from USER_DB.net_itinerary as planner "+
				"Where planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and "+
				"planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and "+
				"planner.link_key = '"+key_id+"' and "+
				"planner.type = 656 and "+
				"planner.sub_type = "+subtype+" and "+
				"planner.active = 1";
	}
	
	
	/**
	 * Static, so it works without getInstance; unlike isBookMarked it does not filter on
	 * parent_key, so a matching row saved under any application key is found.
	 */
	public static String checkIfDocIsBookmarkQuery(String showKey, String docKey, int subType){
		return "select key_id from USER_DB.net_itinerary where link_key = '"+docKey+"' and sub_type = "+subType+" and type = 656 and active = 1 and show_id = '"+showKey+"'";
	}
	/**
	 * Takes its client key from Defines.CLIENTKEY_VALUE instead of KeyKeeper and fills both
	 * create_date and updated.
	 */
	public static String insertToMyDoc(String showKey, String appKey, String docKey, int subType){
		// Declared as Date but holds a Timestamp, so concatenation calls Timestamp.toString and
		// inserts text like 2020-01-31 14:05:09.123 rather than the Date.toString format.
		Date timeStamp =  new Timestamp(new Date().getTime());
		return "Insert into USER_DB.net_itinerary (key_id, client_id, show_id, parent_key, link_key, active, sub_type, create_date, updated, type) values ('"+
				UniqueKeyGenerator.getUniqueKey()+"', '"+Defines.CLIENTKEY_VALUE+"', '"+showKey+"' ,'"+appKey+"' ,'"+docKey+"', 1, "+subType+", '"+timeStamp+"', '"+timeStamp+"', 656)";
	}
	
	
	/*
	 * Bookmarks a record for the current application key.
	 */
	public  String getBookmarkQuery(String key_id, int subtype){
		// Each call stamps the moment the query is built, not when it is executed.
		Date timeStamp =  new Timestamp(new Date().getTime());
		// A new key from UniqueKeyGenerator is made on every call, so calling twice for the same
		// item builds two separate rows rather than updating one; status is written as the string
		// '0' and updated is left unset.
		String query ="insert into USER_DB.net_itinerary "+
						"(key_id, client_id, show_id, parent_key, link_key, active, type, sub_type, create_date, status) "+
						"values('" +
						UniqueKeyGenerator.getUniqueKey()+"', "+
						"'"+KeyKeeper.getInstance(context).getClientKey() +"', " +
						"'"+KeyKeeper.getInstance(context).getShowKey()+"', " +
						"'"+KeyKeeper.getInstance(context).getApplicationKey()+"', " +
						"'"+key_id+"', 1 , 656 , "+subtype+", '"+timeStamp+"', '0')";
		
		// Logs the full statement, keys included, before returning it.
		Kogger.show( "Bookmark query  "+query);
		return query;
	}
	

	public String getUnBookmarkQuery(String detailKeyID, int subtype, String recordKey) {
		Date timeStamp = new Timestamp(new Date().getTime());
		// Removes by setting active to 0 rather than deleting, so the row stays in the table; all
		// of client, show, application key, key_id, link_key, type and sub_type must match or
		// nothing is changed.
		return "UPDATE USER_DB.net_itinerary set active = 0, " +
				"updated = '"+timeStamp+"' "+
				" where "+
				"client_id = '"+KeyKeeper.getInstance(context).getClientKey() +"' and "+
				"show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and " +
				"key_id = '"+recordKey+"' and "+
				"parent_key='"+KeyKeeper.getInstance(context).getApplicationKey()+"' and " +
				"link_key='"+detailKeyID+"' and "+
				"type = 656 and "+ 
				"sub_type = "+subtype;
	}


	/**
	 * Note the argument order, subtype first, which differs from getBookmarkQuery.
	 */
	public String getBookmarkPlusNoteQuery(int subtype, String key_id, String description) {
		
		Date timeStamp =  new Timestamp(new Date().getTime());
		// description is appended with no quotes added, so the caller must pass a complete SQL
		// value, for example 'my note' with its quotes or NULL.
		String query ="insert into USER_DB.net_itinerary "+
						"(key_id, client_id, show_id, parent_key, link_key, active, type, sub_type, create_date, status, description) "+
						"values('" +
						UniqueKeyGenerator.getUniqueKey()+"', "+
						"'"+KeyKeeper.getInstance(context).getClientKey() +"', " +
						"'"+KeyKeeper.getInstance(context).getShowKey()+"', " +
						"'"+KeyKeeper.getInstance(context).getApplicationKey()+"', " +
						"'"+key_id+"', 1 , 656 , "+subtype+", '"+timeStamp+"', '0', "+description+")";
		
	return query;
	}


	public String updateNote(int subtype, String recordKey, String detailKeyID, String description) {
		
		Date timeStamp = new Timestamp(new Date().getTime());
		// As in getBookmarkPlusNoteQuery, description is placed unquoted and must already be a SQL
		// literal; updated is refreshed but create_date is left as it was.
		String query = "UPDATE USER_DB.net_itinerary set description = "+description +", " +
				"updated = '"+timeStamp+"' "+
				"Where " +
				"client_id = '"+KeyKeeper.getInstance(context).getClientKey() +"' and "+
				"show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and " +
				"key_id = '"+recordKey+"' and "+
				"parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' and " +
				"link_key = '"+detailKeyID+"' and "+
				"type = 656 and "+ 
				"sub_type = "+subtype;
	return query;
	}
	
	
	
	
	
public String mySessions(){
	
		// Joins each active session master to its detail row of type 671 and sub_type 1 and to the
		// user's active planner rows with sub_type 1; Distinct removes repeats from those joins,
		// and rows sort by start then end.
		return "select Distinct inv_mast.key_id as key, inv_mast.title as title, inv_mast.type, "+
				"inv_detail.custom_date1 class_start," +
				" inv_detail.custom_date2 class_end," +
				" inv_mast.custom_text2 session_code2," +
				" case when inv_mast.type = 673 then inv_mast.booth_no" +
				" else (select room_table.title from SHOW_DB.inv_detail as room_table where room_table.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and room_table.key_id = inv_detail.custom_link1) "+
				"end as room, (select venue_table.title from SHOW_DB.inv_detail as venue_table where venue_table.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and venue_table.key_id = inv_detail.custom_link2) venue, inv_mast.flag_cancelled from SHOW_DB.inv_mast"+
				" join SHOW_DB.inv_detail on inv_mast.key_id = inv_detail.parent_key and inv_detail.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and inv_detail.active = 1 and inv_detail.type = 671 and inv_detail.sub_type = 1" +
				" join USER_DB.net_itinerary planner on planner.link_key = inv_mast.key_id and planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and planner.type = 656" +
				" and planner.sub_type = 1 and planner.active = 1 and planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"'"+
				" where inv_mast.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and"+
				" inv_mast.type in (671,673) and inv_mast.active = 1 Order by inv_detail.custom_date1, inv_detail.custom_date2";
	}


/*
 * Meeting records for the MyPlanner screen.
 */

public String myMeeting() {
	// Columns mirror mySessions under the same aliases, with both session codes cast to char(25),
	// but the venue is looked up in inv_mast rather than inv_detail.
	return  "select inv_mast.key_id as key, inv_mast.title, inv_mast.flag_cancelled, cast(inv_mast.session_code as char(25)) as session_code, "+
	"cast(inv_mast.custom_text2 as char(25)) as session_code2, class.custom_date1 as class_start, class.custom_date2 as class_end, inv_mast.type, "+
	"(select title from SHOW_DB.inv_detail where key_id = class.custom_link1 and show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"') as room, "+
	"(select title From SHOW_DB.inv_mast where key_id = class.custom_link2 and show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"') as venue from SHOW_DB.inv_mast "+
	"join SHOW_DB.inv_detail as class on class.parent_key = inv_mast.key_id and class.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and class.active = 1 and class.type = 671 and class.sub_type = 1 "+
	"join USER_DB.net_itinerary planner on planner.link_key = inv_mast.key_id and planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and planner.type = 656 and planner.sub_type = 15 and planner.active = 1 and "+
	"planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' where inv_mast.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and inv_mast.active = 1 "+
	"and inv_mast.type = 122 and inv_mast.custom_text4 like '%39%' "+
	"Order by class_start,class_end";
	   
}



/*
 * Speaker records for the MyPlanner speaker fragment.
 */
public String mySpeakers(){
	// Speakers and attendees share this column list and type 605, differing only in planner
	// sub_type 3 versus 12; key_id is aliased to _id.
	return "select con_parent.last_name, con_parent.first_name, con_parent.key_id as _id, con_parent.parent_key, con_parent.suffix," +
			" con_parent.title, con_parent.company_name " +
			"from SHOW_DB.con_parent join USER_DB.net_itinerary planner on planner.link_key = con_parent.key_id and " +
			"planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and planner.type = 656 and planner.sub_type = 3 and " +
			"planner.active = 1 and planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' " +
			"where con_parent.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and con_parent.active = 1 and " +
			"con_parent.type = 605 order by lower(con_parent.last_name) ASC, con_parent.first_name ";
}



/*
 * Attendee records for the MyPlanner attendees fragment.
 */
public String myAttendees() {
	
		// Same query as mySpeakers except for planner sub_type 12.
		return "select con_parent.last_name, con_parent.first_name, con_parent.key_id as _id, con_parent.parent_key, con_parent.suffix," +
			" con_parent.title, con_parent.company_name " +
			"from SHOW_DB.con_parent join USER_DB.net_itinerary planner on planner.link_key = con_parent.key_id and " +
			"planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and planner.type = 656 and planner.sub_type = 12 and " +
			"planner.active = 1 and planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' " +
			"where con_parent.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and con_parent.active = 1 and " +
			"con_parent.type = 605 order by lower(con_parent.last_name) ASC, con_parent.first_name ";
}



public String myExhibitor(){
	// The self-join keeps only companies of type 623 and status 3 that have at least one active
	// type 635 child with a non-empty company_name; a company with several such children appears
	// once per child.
	return "select con_parent.key_id, con_parent.company_name company_name, con_parent.booth_no" +
		" from SHOW_DB.con_parent" +
		" join SHOW_DB.con_parent exhibitor on exhibitor.parent_key = con_parent.key_id and exhibitor.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' "+
		"and exhibitor.active = 1 and exhibitor.type = 635 " +
		"join USER_DB.net_itinerary planner on planner.link_key = con_parent.key_id and planner.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and " +
		"planner.type = 656 and planner.sub_type = 2 and planner.active = 1 and planner.parent_key = '"+KeyKeeper.getInstance(context).getApplicationKey()+"' " +
		"where " +
		"con_parent.show_id = '"+KeyKeeper.getInstance(context).getShowKey()+"' and con_parent.active = 1 and con_parent.type = 623 " +
		"and con_parent.status = 3 and length(exhibitor.company_name) != 0 " +
		"order by lower (replace(con_parent.company_name,'The ',''))";
}

	public String getQueryForWorkQueue(String query) {
		/*
		 * Wraps the given query in a work_queue insert so it is sent to the server.
		 */
		query = CloudParser.replaceSingleQuoteWithStroke(query);
		// Same Date-typed Timestamp as elsewhere, giving create_date its Timestamp text form.
		Date timeStamp = new Timestamp(new Date().getTime());

		// The wrapped query becomes the description of a work_queue row with type 164, status 2
		// and active 1, stored under the current client and show keys.
		String queryForWorkQueue = "Insert into USER_DB.work_queue (key_id, client_id, show_id, " +
				"description, type, status, active, create_date ) values" +
				"('"+UniqueKeyGenerator.getUniqueKey()+"', '"+KeyKeeper.getInstance(context).getClientKey()+"', '"+
				KeyKeeper.getInstance(context).getShowKey()+"', '"+query+"', 164, 2, 1, " + "'"+timeStamp+"')";
		// Logs the final insert, including the wrapped query, before returning it.
		Kogger.show( queryForWorkQueue);
		return queryForWorkQueue;
	}
}
