/*
 * Builds the SQL insert for a new chat message row of type 656 and sub_type 29 in
 * USER_DB.net_itinerary, the same pair ChatData reads back. The sender's client, show and user
 * keys come from KeyKeeper, and the row's key from UniqueKeyGenerator.
 */
package com.jalralor.showcase.chat;

import android.content.Context;

import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.UniqueKeyGenerator;

import java.sql.Timestamp;
import java.util.Date;

public class ChatQuery {
	static Context context = null;

	private static ChatQuery instance = new ChatQuery();

	public static ChatQuery getInstance(Context _context) {
		context = _context.getApplicationContext();
		return instance;
	}

	/**
	 * create_date is Timestamp.toString's yyyy-mm-dd hh:mm:ss.fffffffff text. The message is
	 * spliced in as given, with no quotes added, so it must already be an SQL literal.
	 */
	public String insertingMessage(String targetKey, String message) {
		Date date= new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		String createdDate = timestamp.toString();
		return "Insert into USER_DB.net_itinerary (key_id, client_id, show_id, parent_key, link_key, active, type, sub_type, create_date, status, description) " +
				"values ('" + UniqueKeyGenerator.getUniqueKey() + "', " + 
				"'" + KeyKeeper.getInstance(context).getClientKey() + "', " +
				"'" + KeyKeeper.getInstance(context).getShowKey() + "', " +
				"'" + KeyKeeper.getInstance(context).getUserKey() + "', " +
				"'" + targetKey + "', " +
				"1, 656, 29, " +
				"'" + createdDate + "', " +
				"'0', " +
				message +
				")";
	}

}
