/*
 * Builds SQL text that fetches one event by key, joining the event's parent record to its active
 * detail record and, through a left join, to venue, city, state, country and description from a
 * form subquery. Both public builders produce the same statement apart from whitespace, so they
 * return identical rows for the same key. Every fixed filter compares client_id with
 * Defines.CLIENTKEY_VALUE. The only caller-supplied value spliced into the text is key_id, and it
 * always passes through escapeSql first.
 */
package com.jalralor.showcase.events.detail;

import com.jalralor.showcase.eshow.Defines;

public class EventDetailQuery {

    /**
     * Returns a query for one event key. Unlike the list queries in EventList2Query, it puts no
     * condition on con_detail.status and also selects auth_code and access_rights, so a caller
     * reads the status and rights of whichever detail row matches.
     */
    public static String betaEventSelectionSingle(String key_id){
        // The inner join on con_detail drops the event entirely when no active detail row of the
        // fixed type and sub_type exists. The left join on the form subquery keeps the event and
        // leaves venue, city, state, country and description null when no form row matches.
        String query =
                "Select con_detail.status, con_parent.key_id as show_key, con_parent.company_name as show_name, " +
                        "con_parent.custom_date1, con_parent.custom_date2, " +
                        "shows.venue, shows.city, shows.state, shows.country, shows.description, " +
                        "con_parent.updated, " +
                        "con_detail.auth_code,con_detail.access_rights "  +
                        "from USER_DB.con_parent " +
                        "join USER_DB.con_detail " +
                        "on con_detail.inv_dtl_key = con_parent.key_id " +
                        "and con_detail.active = 1 " +
                        "and con_detail.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and con_detail.type = 991 " +
                        "and con_detail.sub_type = 12 " +
                        "left join " +
                        "(select frm_mast.show_id, frm_detail.section_text1 as venue, frm_detail.section_text2 as city, " +
                        "frm_detail.section_text3 as state, frm_detail.section_text4 as country, frm_detail.description " +
                        "from USER_DB.frm_detail, " +
                        "USER_DB.frm_mast " +
                        "where frm_detail.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and frm_detail.active = 1 " +
                        "and frm_detail.type = 641 " +
                        "and frm_detail.sub_type = 15 " +
                        "and frm_mast.key_id = frm_detail.parent_key " +
                        "and frm_mast.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and frm_mast.active = 1 " +
                        "and frm_mast.type = 991) as shows " +
                        "on shows.show_id = con_parent.key_id " +
                        "Where con_parent.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and con_parent.active = 1 " +
                        "and con_parent.key_id = '" + escapeSql(key_id) + "'"+
                        "and con_parent.type = 601 " +
                        "Order by con_parent.custom_date1";
        return query;



    }




    /**
     * Yields the same statement as betaEventSelectionSingle except for one space after auth_code's
     * comma. A change to the joins or filters here leaves the two builders returning different
     * rows unless it is repeated there.
     */
    public static String eventSelectionSingle(String key_id){

        // Every table in the statement, including both tables inside the subquery, is limited to
        // rows with this client_id and an active flag of 1. A parent with several matching form
        // rows comes back once per form row.
        String query =
                "Select con_detail.status, con_parent.key_id as show_key, con_parent.company_name as show_name, " +
                        "con_parent.custom_date1, con_parent.custom_date2, " +
                        "shows.venue, shows.city, shows.state, shows.country, shows.description, " +
                        "con_parent.updated, " +
                        "con_detail.auth_code, con_detail.access_rights " +
                        "from USER_DB.con_parent " +
                        "join USER_DB.con_detail " +
                        "on con_detail.inv_dtl_key = con_parent.key_id " +
                        "and con_detail.active = 1 " +
                        "and con_detail.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and con_detail.type = 991 " +
                        "and con_detail.sub_type = 12 " +
                        "left join " +
                        "(select frm_mast.show_id, frm_detail.section_text1 as venue, frm_detail.section_text2 as city, " +
                        "frm_detail.section_text3 as state, frm_detail.section_text4 as country, frm_detail.description " +
                        "from USER_DB.frm_detail, " +
                        "USER_DB.frm_mast " +
                        "where frm_detail.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and frm_detail.active = 1 " +
                        "and frm_detail.type = 641 " +
                        "and frm_detail.sub_type = 15 " +
                        "and frm_mast.key_id = frm_detail.parent_key " +
                        "and frm_mast.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and frm_mast.active = 1 " +
                        "and frm_mast.type = 991) as shows " +
                        "on shows.show_id = con_parent.key_id " +
                        "Where con_parent.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and con_parent.active = 1 " +
                        "and con_parent.key_id = '" + escapeSql(key_id) + "'" +
                        "and con_parent.type = 601 " +
                        "Order by con_parent.custom_date1";
        return query;
    }

    // doubles single quotes so the value cannot leave its SQL string literal
    private static String escapeSql(String value) {
        // A null value passes through unchanged, and Java concatenation then places the text null
        // between the quotes. For example, O'Hare becomes O''Hare, which SQL reads back as O'Hare.
        return value == null ? null : value.replace("'", "''");
    }

}
