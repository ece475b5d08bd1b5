/*
 * Builds SQL strings for the show download against the attached SHOW_DB and USER_DB schemas,
 * inserting the show key, and for USER_DB also the user key, read from KeyKeeper each time a query
 * is built.
 */
package com.jalralor.showcase.downloadFragment;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;

public class DownloadShowQuery {
	static Context context;
	private static DownloadShowQuery instance = new DownloadShowQuery();

	
	public static DownloadShowQuery getInstance(Context _context)
	{
		// Every call replaces the shared static context used by the query builders, so getInstance
		// must come before them.
		context = _context.getApplicationContext();
		return instance;
	}
	public String showPublicURL(){
		return "SELECT show_mast.website from SHOW_DB.con_parent as show_mast where show_mast.key_id ='" + KeyKeeper.getInstance(context).getShowKey() +"'";
	}
	public String getApplicationKey(){
		// The ordering by create_date with LIMIT 1 returns the earliest matching record.
		return "select key_id from USER_DB.con_parent where con_parent.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and con_parent.type = 669"
				+ " and con_parent.active = 1 and con_parent.parent_key = '" + KeyKeeper.getInstance(context).getUserKey() + "'"
				+ " order by create_date LIMIT 1";
	}
	
	
}
