/*
 * Builds the SQL for one first-level menu: the active, status-1 menu records of type 996 in the
 * current show, reached through pick-list entries whose field_name starts with the category code,
 * ordered by field_name.
 */
package com.jalralor.showcase.level.sort;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class FirstLevelQuery {

	static Context context;
	private static FirstLevelQuery instance = new FirstLevelQuery();

	public static FirstLevelQuery getInstance(Context _context) {
		context = _context.getApplicationContext();
		return instance;
	}

	public String getFirstCategory(int category_id) {
		
		// For example, category 11 gives field_name like '11%'. The not like '%0000' clause then
		// drops an entry such as 110000, while keeping entries like 110100.
		return "select"
				+ " mobile_menu.title as title, mobile_menu.sub_type as sub_type, mobile_menu.key_id as key_id from "
				+ "SHOW_DB.sup_pick join "
				+ "SHOW_DB.sup_mast as mobile_menu on"
				+ " mobile_menu.custom_link1 = sup_pick.key_id and mobile_menu.show_id = '"
				+ KeyKeeper.getInstance(context).getShowKey()
				+ "'"
				+ " and mobile_menu.type = 996"
				+ " and mobile_menu.active = 1 and mobile_menu.status = 1 where sup_pick.client_id = '"
				+ "2517EFF6-8063-4454-BA5F-23679F51AD5A"
				+ "' and sup_pick.active = 1 and sup_pick.parent_key = '"
				+ "CB18E277-23E9-4232-A20C-AD4D051C578B"
				+ "' and sup_pick.field_name like '" + category_id
				+ "%' and sup_pick.field_name not like '%0000' Order by"
				+ " sup_pick.field_name";
	}
}
