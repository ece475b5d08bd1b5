/*
 * Builds the SQL for the event list in two variants that share the same joins and client filters.
 * eventSelection keeps events whose con_detail.status is 3 and also selects updated.
 * betaEventSelection keeps events whose status is not 3 and leaves updated out. Both return every
 * matching active event for Defines.CLIENTKEY_VALUE, ordered by custom_date1, and
 * EventList2DataSet reads the columns by these names.
 */
package com.jalralor.showcase.events.list;

import com.jalralor.showcase.eshow.Defines;

public class EventList2Query {

    /**
     * The status = 3 condition sits in the ON clause of an inner join. Parents without such a
     * detail row are therefore dropped, exactly as a WHERE filter would drop them.
     */
    public static String eventSelection(){
        // EventList2DataSet looks up these names with getColumnIndex: show_key, show_name,
        // custom_date1, custom_date2, venue, city, state, description and status. Renaming one
        // here means renaming it there.
        String query =
        "Select con_detail.status, con_parent.key_id as show_key, con_parent.company_name as show_name, " +
                "con_parent.custom_date1, con_parent.custom_date2, " +
                "shows.venue, shows.city, shows.state, shows.country, shows.description, " +
                "con_parent.updated " +
                "from USER_DB.con_parent " +
                "join USER_DB.con_detail " +
                "on con_detail.inv_dtl_key = con_parent.key_id " +
                "and con_detail.active = 1 " +
                "and con_detail.client_id = '" + Defines.CLIENTKEY_VALUE + "' " +
                "and con_detail.status = 3 " +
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
                "and con_parent.type = 601 " +
                "Order by con_parent.custom_date1";
        return query;
    }


    /**
     * A null status satisfies neither status = 3 nor status != 3 in SQL, so such rows appear in
     * neither list.
     */
    public static String betaEventSelection()
    {
        // Because the form subquery is left joined, a parent with several matching form rows
        // yields several rows. Each extra row also raises the count shown in the list header.
        String query =
                "Select con_detail.status, con_parent.key_id as show_key, con_parent.company_name as show_name, " +
                        "con_parent.custom_date1, con_parent.custom_date2, " +
                        "shows.venue, shows.city, shows.state, shows.country, shows.description " +
                        "from USER_DB.con_parent " +
                        "join USER_DB.con_detail " +
                        "on con_detail.inv_dtl_key = con_parent.key_id " +
                        "and con_detail.active = 1 " +
                        "and con_detail.client_id =  '" + Defines.CLIENTKEY_VALUE + "' " +
                        "and con_detail.type = 991 " +
                        "and con_detail.sub_type = 12 " +
                        "and con_detail.status != 3 " +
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
                        "Where con_parent.client_id = '" + Defines.CLIENTKEY_VALUE + "'" +
                        "and con_parent.active = 1 " +
                        "and con_parent.type = 601 " +
                        "Order by con_parent.custom_date1";
        return query;
    }
}
