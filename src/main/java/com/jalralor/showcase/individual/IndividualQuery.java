/*
 * Builds SQLite query strings for attendee lists, speaker lists, one person's detail, speaker
 * photos, speaker sessions, and speaker questions and answers. None of the methods runs SQL; each
 * returns text for a caller to execute. The instance methods read the show, client and application
 * keys through KeyKeeper, using the application context that getInstance stores in a static field,
 * so getInstance must be called first. speakerQuestion and speakerAnswer are static, take their
 * keys as parameters and do not touch the context. Caller-supplied keys and the application key
 * pass through escapeSql before they are placed inside quoted literals.
 */
package com.jalralor.showcase.individual;

import android.content.Context;
import android.util.Log;

import com.jalralor.showcase.utility.KeyKeeper;

public class IndividualQuery {


    /**
     * Created eagerly and shared, so every getInstance call returns this object and only refreshes
     * the static context.
     */
    private static IndividualQuery instance = new IndividualQuery();
    static Context context;

    public static IndividualQuery getInstance(Context _context) {
        // Each call overwrites the context that every instance method later hands to KeyKeeper.
        context = _context.getApplicationContext();
        return instance;
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // For example, O'Brien becomes O''Brien, which SQLite reads back as O'Brien inside a
        // quoted literal. A null stays null, and Java string concatenation then writes it as the
        // text null, giving the literal 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    /*----- Attendee Module 605 ------*/


    /**
     * Get Setup Information details for show from frm_mast
     */
    public String checkSetupForUsingMobileUser669() {

        // Returns setup_info from frm_mast rows for the current show that are active and of type
        // 991.
        String query =
                "select frm_mast.setup_info " +
                        "FROM frm_mast " +
                        "WHERE frm_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and frm_mast.active = 1 " +
                        "and frm_mast.type = 991";
        return query;

    }

    public String attendee605() {

        // Sorting on lower(last_name) makes the surname order ignore case, while ties on surname
        // are then ordered by first_name as stored. Rows missing either name are left out.
        String query =
                "select con_parent.last_name," +
                        " con_parent.first_name, " +
                        "con_parent.key_id as _id, " +
                        "con_parent.parent_key, " +
                        "con_parent.suffix, " +
                        "con_parent.company_name, " +
                        "con_parent.title " +
                        "from SHOW_DB.con_parent " +
                        "where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and con_parent.client_id = '" + KeyKeeper.getInstance(context).getClientKey() + "' " +
                        "and con_parent.active = 1 " +
                        "and con_parent.type = 605 " +
                        "and con_parent.sub_type in (5,7) " +
                        "and con_parent.last_name is not null " +
                        "and con_parent.first_name is not null " +
                        "and con_parent.status = 3 " +
                        " order by lower(con_parent.last_name), con_parent.first_name ";
        return query;

    }

    public String attendeeMobileUserOnly669() {

        // Unlike attendee605, this sorts on last_name without lower(), so the default binary
        // collation puts every uppercase initial before every lowercase one: Zhang sorts before de
        // Silva.
        String query =
                "select con_parent.last_name, " +
                        "con_parent.first_name, " +
                        "con_parent.key_id as _id, " +
                        "con_parent.parent_key, " +
                        "con_parent.suffix, " +
                        "con_parent.company_name, " +
                        "con_parent.title " +
                        "from SHOW_DB.con_parent where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and con_parent.client_id = '" + KeyKeeper.getInstance(context).getClientKey() + "' " +
                        "and con_parent.active = 1 " +
                        "and con_parent.type = 669 " +
                        "and con_parent.sub_type in (14,1) " +
                        "and con_parent.last_name is not null " +
                        "and con_parent.first_name is not null " +
                        "and con_parent.status = 3 " +
                        " order by con_parent.last_name, con_parent.first_name";
        return query;

    }
    /**
     * get all speakers from 605 modules
     */

    public String speaker() {
        String query =
                "select con_parent.last_name," +
                        " con_parent.first_name," +
                        " con_parent.key_id as _id," +
                        " con_parent.parent_key," +
                        " con_parent.suffix," +
                        " con_parent.title," +
                        " con_parent.company_name" +
                        " from SHOW_DB.con_parent" +
                        " where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                        " and con_parent.client_id = '" + KeyKeeper.getInstance(context).getClientKey() + "'" +
                        " and con_parent.active = 1" +
                        " and con_parent.type = 605" +
                        " and con_parent.sub_type in (30,31,32,34,35)" +
                        " and con_parent.last_name is not null" +
                        " and con_parent.first_name is not null" +
                        " order by lower(con_parent.last_name) ASC, con_parent.first_name ";

        // The returned query keeps only people who have at least one active con_detail role row of
        // type 634 for this show, with a listed sub_type and a non-null inv_dtl_key. A speaker
        // with several such rows would otherwise appear once per row; distinct collapses them to
        // one. COLLATE LOCALIZED is the collation Android registers on its SQLite databases, so
        // surnames sort by the device locale.
        query =
                "select distinct con_parent.key_id as _id, con_parent.last_name," +
                        " con_parent.first_name," +
                        " con_parent.parent_key, con_parent.suffix, con_parent.title, con_parent.company_name" +
                        " from SHOW_DB.con_parent" +
                        " join SHOW_DB.con_detail  on con_parent.key_id = con_detail.parent_key" +
                        " and con_detail.active= 1" +
                        " and con_detail.show_id= '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                        " and con_detail.type=634" +
                        " and con_detail.sub_type  in (30,31,32,34,35)" +
                        " and con_detail.inv_dtl_key is not null" +
                        " where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                        " and con_parent.client_id = '" + KeyKeeper.getInstance(context).getClientKey() + "'" +
                        " and con_parent.active = 1" +
                        " and con_parent.type = 605" +
                        " and con_parent.last_name is not null" +
                        " and con_parent.first_name is not null" +
                        " order by lower(con_parent.last_name) COLLATE LOCALIZED , con_parent.first_name ";
        return query;
    }

    /**
     * Gets the detail data of a single individual by key_id
     */
    public String individualDetail(String key_id) {

        // country appears twice. The second is the title of the first sup_pick row with an empty
        // client_id whose value matches the trimmed country code. phone falls back to the phone
        // column only when work_phone is an empty string, not when it is null. planner is a left
        // join on the user's own itinerary entry (USER_DB, by application key), so the person row
        // is returned even with no matching entry.
        String query =
                "select con_parent.first_name || ' ' || substr(''||con_parent.last_name,  0), " +
                        "con_parent.first_name, " +
                        "con_parent.last_name, " +
                        "con_parent.key_id, " +
                        "con_parent.parent_key, " +
                        "con_parent.suffix, " +
                        "con_parent.company_name," +
                        " con_parent.address1, " +
                        "con_parent.address2, " +
                        "con_parent.city, " +
                        "con_parent.state, " +
                        "con_parent.zip_code, " +
                        "con_parent.country," +
                        " (select title from SHOW_DB.sup_pick where length(client_id) = 0 and value = rtrim(con_parent.country) limit 1) country," +
                        " con_parent.title title, " +
                        "con_parent.credentials, " +
                        "con_parent.email, " +
                        "case when length(con_parent.work_phone) = 0 then con_parent.phone else con_parent.work_phone end as phone," +
                        " (select sur_detail.description from SHOW_DB.sur_detail, SHOW_DB.inv_mast, SHOW_DB.inv_detail " +
                        "Where sur_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and sur_detail.parent_key = con_parent.key_id " +
                        "and sur_detail.active = 1 " +
                        "and sur_detail.inv_dtl_key = inv_detail.key_id " +
                        "and inv_detail.parent_key = inv_mast.key_id " +
                        "and inv_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and inv_mast.active = 1 " +
                        "and inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and inv_mast.net_code = 1018) description, " +
                        "planner.key_id yes, " +
                        "planner.description notes " +
                        "from SHOW_DB.con_parent " +
                        "left join USER_DB.net_itinerary planner on planner.link_key = con_parent.key_id " +
                        "and planner.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and planner.type = 656 " +
                        "and planner.sub_type = 3 " +
                        "and planner.active = 1 " +
                        "and planner.parent_key = '" + escapeSql(KeyKeeper.getInstance(context).getApplicationKey()) + "' " +
                        "where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and con_parent.active=1 " +
                        "and con_parent.type = 605 " +
                        "and con_parent.key_id = '" + escapeSql(key_id) + "'";
        // The left join yields one row for each matching itinerary entry, or a single row with
        // null yes and notes when there is none. The description subquery is scalar, so if several
        // rows match it returns only the first.
        return query;
    }

    //----------------------------

    public String speakerPhoto(String key_id) {
        // Photo rows are sur_detail entries whose parent_key is the person's key. They are linked
        // through inv_detail to an inv_mast row with net_code 1022, and both of those rows are
        // filtered by the client key rather than the show key.
        String query =
                "Select sur_detail.key_id," +
                        " sur_detail.title as alt_tag," +
                        " sur_detail.updated" +
                        " from SHOW_DB.sur_detail" +
                        " join SHOW_DB.inv_detail on inv_detail.key_id = sur_detail.inv_dtl_key" +
                        " and inv_detail.client_id = '" + KeyKeeper.getInstance(context).getClientKey() + "'" +
                        " and inv_detail.active = 1" +
                        " join SHOW_DB.inv_mast on inv_mast.key_id = inv_detail.parent_key" +
                        " and inv_mast.client_id = '" + KeyKeeper.getInstance(context).getClientKey() + "'" +
                        " and inv_mast.active = 1" +
                        " and inv_mast.net_code = 1022" +
                        " where sur_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "'" +
                        " and sur_detail.active = 1" +
                        " and sur_detail.parent_key = '" + escapeSql(key_id) + "'";
        // Each call writes the complete query text to the debug log under the tag did.
        Log.d("did", "speakerPhoto: This is the speaker photo query " + query);
        return query;
    }


    public String speakerSessions(String key_id) {
        // Role rows in con_detail link the person to sessions in inv_mast through inv_dtl_key. The
        // left joins keep a session that has no sub_type 1 detail row or no room, returning null
        // times and a null room_name. The venue comes from a scalar subquery on custom_link2. The
        // custom_text4 test drops any session whose text contains a 9 anywhere, such as 9 or 19.
        // The is null branch is needed because NOT LIKE on a null value is null, which would
        // otherwise drop the row. Sorting by custom_date1 puts sessions with null start times
        // first.
        String query =
                "select role.inv_dtl_key as key_id, " +
                        "inv_mast.title, " +
                        "inv_detail.custom_date1 as class_start, " +
                        "inv_detail.custom_date2 as class_end, " +
                        "(select venue_table.title from SHOW_DB.inv_detail as venue_table where venue_table.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and venue_table.key_id = inv_detail.custom_link2) venue_name, " +
                        "rooms.title as room_name, " +
                        "inv_mast.flag_cancelled " +
                        "from SHOW_DB.con_detail as role " +
                        "join SHOW_DB.inv_mast on inv_mast.key_id = role.inv_dtl_key " +
                        "and inv_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and inv_mast.active = 1 " +
                        "and inv_mast.type = 671 " + // Sessions
                        "left join SHOW_DB.inv_detail on inv_detail.parent_key = inv_mast.key_id " +
                        "and inv_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and inv_detail.active = 1 " +
                        "and inv_detail.type = 671 " +
                        "and inv_detail.sub_type = 1 " +
                        "left join SHOW_DB.inv_detail as rooms on rooms.key_id = inv_detail.custom_link1 " +
                        "and rooms.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                        "and rooms.active = 1 " +
                        "and rooms.type = 681 " + // rooms
                        "Where role.show_id = '" + KeyKeeper.getInstance(context).getShowKey()  + "' " +
                        "and role.active = 1 " +
                        "and role.type = 634 " +
                        "and role.sub_type in (30,31,32,33,34,35) " +
                        "and (inv_mast.custom_text4 not like '%9%' or inv_mast.custom_text4 is null) " +
                        "and role.parent_key = '" + escapeSql(key_id) + "' order by inv_detail.custom_date1";
        return query;
    }

    /**
     * get speaker questions
     */
    public static String speakerQuestion(String showKey) {
        // Questions are frm_detail rows of type 670 and sub_type 18, joined to their active
        // inv_mast row through link_key. Only rows with a null inv_mast.net_code are kept, and
        // they come back in display_order.
        String query =
                "select inv_mast.title as question_title," +
                        "inv_mast.question_type as QUESTION_TYPE," +
                        "inv_mast.net_code, frm_detail.title, " +
                        "frm_detail.sub_type, " +
                        "frm_detail.link_key as key_id from SHOW_DB.frm_detail join SHOW_DB.inv_mast on inv_mast.key_id = frm_detail.link_key " +
                        "and inv_mast.show_id = '" + escapeSql(showKey) + "' " +
                        "and inv_mast.active = 1 " +
                        "where frm_detail.show_id = '" + escapeSql(showKey) + "' " +
                        "and frm_detail.type = 670 " +
                        "and frm_detail.sub_type in (18) " +
                        "and frm_detail.active = 1  " +
                        "and inv_mast.net_code is null " +
                        "Order by frm_detail.display_order";
        return query;
    }

    /**
     * get speaker answers to speaker questions
     */
    public static String speakerAnswer(String showKey, String questionKey, String speakerKey) {
        // Answers are the speaker's sur_detail rows, each joined to its label row in inv_detail.
        // The join succeeds only when that label's parent_key equals the question key, so answers
        // filed under other questions are excluded. The closing quote of the
        // answer_label.parent_key literal ends that token, so SQLite still reads the Where that
        // follows it with no space.
        String query =
                "select answer_label.key_id," +
                        "answers.key_id as handoutKey," +
                        "answer_label.title, " +
                        "answers.description," +
                        " answers.parent_key," +
                        " answer_label.parent_key," +
                        " answer_label.display_order" +
                        " from SHOW_DB.sur_detail as answers" +
                        " join SHOW_DB.inv_detail as answer_label on answer_label.key_id = answers.inv_dtl_key" +
                        " and answer_label.show_id = '" + escapeSql(showKey) + "'" +
                        " and answer_label.active = 1" +
                        " and answer_label.parent_key = '" + escapeSql(questionKey) + "'" +
                        "Where answers.show_id = '" + escapeSql(showKey) + "'" +
                        " and answers.active = 1" +
                        " and answers.parent_key = '" + escapeSql(speakerKey) + "' ";
        // Every key in this query comes from the method's parameters and passes through escapeSql.
        // Nothing is read from KeyKeeper, so this method works without getInstance having been
        // called.
        return query;
    }




}
