/*
 * Builds SQL text for the exhibitor detail screen: the exhibitor's info, its description, the
 * show's survey questions, each question's answers for one directory entry, and an image lookup.
 * Each method splices the show and client keys from KeyKeeper, plus keys supplied by the caller,
 * into quoted literals; the caller's keys pass through escape first. The column aliases in the
 * SELECT lists are the names ExhibitorDetailDataSet reads with getColumnIndex, so renaming an
 * alias breaks that lookup.
 */
package com.jalralor.showcase.exhibitor.detail;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class ExhibitorDetailQuery {

	static Context context;

	private static ExhibitorDetailQuery instance = new ExhibitorDetailQuery();

	/**
	 * Every call replaces the shared static context with its application context, which the query
	 * methods then hand to KeyKeeper; getInstance is the only public way to obtain the instance,
	 * so a context is set before any query is built.
	 */
	public static ExhibitorDetailQuery getInstance(Context _context) {

		context = _context.getApplicationContext();

		return instance;
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escape(String value) {
		// Example: O'Brien becomes O''Brien. A null key stays null, and the string concatenation
		// in the callers then writes the word null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	public String getExhibitorDetail(String key_id) {

		// Joins the exhibitor row to its active child directory row of type 635 in the same show;
		// coalesce prefers the directory's company name, and the left join to sup_pick keeps
		// exhibitors that have no matching country.
		return "select con_parent.key_id, coalesce(directory.company_name,con_parent.company_name) company_name, cast(con_parent.booth_no as char(25)) primary_booth, directory.key_id directory_key, directory.address1 address1, directory.address2 address2, directory.city city, directory.state state, directory.zip_code zip_code, country.title country, directory.website website, directory.first_name contact_first_name, directory.last_name contact_last_name, directory.email contact_email, directory.phone contact_phone "
				+ "from SHOW_DB.con_parent "
				+ "join SHOW_DB.Con_parent directory on directory.parent_key = con_parent.key_id and directory.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and directory.type = 635 and directory.active = 1 "
				+ "left join SHOW_DB.sup_pick as country on country.value = directory.country and country.type = 260 "
				+ "Where con_parent.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and con_parent.key_id = '" + escape(key_id) + "'";
	}

	public String getExhibitorDescription(String key_id) {
		// Same joins as getExhibitorDetail plus two left joins on sur_detail, one limited to
		// inventory masters with net_code 1001 (logo_filename) and one to net_code 1002
		// (description); because these are left joins, a directory row still comes back when
		// either is absent, with that column null.
		return "select con_parent.key_id, coalesce(directory.company_name,con_parent.company_name) company_name, booth_logo.description logo_filename, cast(con_parent.booth_no as char(25)) primary_booth, booth_desc.description description, directory.key_id directory_key, directory.address1 address1, directory.address2 address2, directory.city city, directory.state state, directory.zip_code zip_code, country.title country, directory.website website, directory.first_name contact_first_name, directory.last_name contact_last_name, directory.email contact_email, directory.phone contact_phone "
				+ "from SHOW_DB.con_parent "
				+ "join SHOW_DB.con_parent directory on directory.parent_key = con_parent.key_id and directory.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and directory.type = 635 and directory.active = 1 "
				+ "left join SHOW_DB.sur_detail booth_logo on booth_logo.parent_key = directory.key_id and booth_logo.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and booth_logo.active = 1 and booth_logo.inv_dtl_key in "
				+ "(select inv_detail.key_id "
				+ "from SHOW_DB.inv_detail "
				+ "join SHOW_DB.inv_mast on inv_mast.key_id = inv_detail.parent_key and inv_mast.client_id = '"
				+ KeyKeeper.getInstance(context).getClientKey()
				+ "' and inv_mast.active = 1 and inv_mast.net_code = 1001 Where inv_detail.client_id = '"
				+ KeyKeeper.getInstance(context).getClientKey()
				+ "' and inv_detail.active = 1) "
				+ "left join SHOW_DB.sur_detail as booth_desc on booth_desc.parent_key = directory.key_id and booth_desc.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and booth_desc.active = 1 and booth_desc.inv_dtl_key in "
				+ "(select inv_detail.key_id "
				+ "from SHOW_DB.inv_detail join SHOW_DB.inv_mast on inv_mast.key_id = inv_detail.parent_key and inv_mast.client_id = '"
				+ KeyKeeper.getInstance(context).getClientKey()
				+ "' and inv_mast.active = 1 and inv_mast.net_code = 1002 "
				+ "Where inv_detail.client_id = '"
				+ KeyKeeper.getInstance(context).getClientKey()
				+ "' and inv_detail.active = 1) "
				+ "left join SHOW_DB.sup_pick as country on country.value = directory.country and country.type = 260 "
				+ "Where con_parent.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and con_parent.key_id = '" + escape(key_id) + "'";
	}

	public String getSurveyQuestion() {

		// Lists the show's active form questions in display_order, leaving out net_codes 1001 and
		// 1002, the same codes the description query joins on; the explicit is null test is needed
		// because NOT IN on a null net_code evaluates to unknown and would drop those rows.
		return "select frm_detail.link_key key_id, inv_mast.title question_title, frm_detail.sub_type, inv_mast.net_code from SHOW_DB.frm_detail join SHOW_DB.inv_mast on inv_mast.key_id = frm_detail.link_key and inv_mast.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and inv_mast.active = 1 where frm_detail.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and frm_detail.sub_type = 16 and frm_detail.active = 1 and frm_detail.type = 670 and (inv_mast.net_code not in (1001,1002) or inv_mast.net_code is null) Order by frm_detail.display_order";

	}

	public String getSurveyAnswer(String question_id, String directory_id) {

		// Returns the answers recorded against one directory entry for one question, ordered by
		// the answer label's display_order; answer_title comes from the label and
		// answer_description from the recorded row.
		return "select answer_label.title answer_title, answers.description answer_description, answers.parent_key directory_key, answer_label.parent_key question_key "
				+ "from SHOW_DB.sur_detail as answers "
				+ "join SHOW_DB.inv_detail as answer_label "
				+ "on answer_label.key_id = answers.inv_dtl_key and answer_label.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and answer_label.active = 1 and answer_label.parent_key = '"
				+ escape(question_id)
				+ "' "
				+ "Where answers.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' "
				+ "and answers.active = 1 and answers.parent_key = '"
				+ escape(directory_id)
				+ "'"
				+ "order by answer_label.display_order";

	}

	public String exhibitorImage(String key_id) {
		// Returns alt_tag, updated and parent_key for active sur_detail rows whose inventory
		// master has net_code 1001 and whose parent is a type 635 directory row in the show, under
		// the given exhibitor key.
		return "Select sur_detail.title as alt_tag ,sur_detail.updated , sur_detail.parent_key from SHOW_DB.sur_detail "
				+ "join SHOW_DB.inv_detail on inv_detail.key_id = sur_detail.inv_dtl_key and inv_detail.client_id = '"
				+ KeyKeeper.getInstance(context).getClientKey()
				+ "' and inv_detail.active = 1 "
				+ "join SHOW_DB.inv_mast on inv_mast.key_id = inv_detail.parent_key and inv_mast.client_id = '"
				+ KeyKeeper.getInstance(context).getClientKey()
				+ "' and inv_mast.active = 1 and inv_mast.net_code = 1001 "
				+ "join SHOW_DB.con_parent on con_parent.key_id = sur_detail.parent_key and con_parent.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and con_parent.type = 635 and con_parent.parent_key = '"
				+ escape(key_id)
				+ "' "
				+ "where sur_detail.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "' and sur_detail.active = 1";

	}

}
