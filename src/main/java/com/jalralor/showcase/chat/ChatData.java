/*
 * Loads one conversation's chat messages from the itinerary table in the attached USER_DB database
 * and turns each row into a ChatArray for the chat adapter. A row belongs to the conversation when
 * the target key appears as its parent_key or link_key, and only rows of type 656 and sub_type 29
 * count, oldest first. Rows whose parent_key is the current user's key become type 1 labeled "me";
 * the others become type 0 labeled with the other person's initials.
 */
package com.jalralor.showcase.chat;

import android.app.Activity;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.KeyKeeper;

import java.util.ArrayList;
import java.util.List;

public class ChatData {
	Activity activity;
	/**
	 * Results accumulate on this instance, so calling getMessages twice on one object returns the
	 * earlier messages again followed by the new ones.
	 */
	List<ChatArray> customArrayLists = new ArrayList<ChatArray>();
	
	public ChatData(Activity activity) {
		this.activity = activity;
	}

	public String getMessagesQuery(String targetKeyID) {
		return "select Distinct key_id, parent_key, description, link_key, create_date from USER_DB.net_itinerary where (parent_key = '" + targetKeyID + "' or link_key = '" + targetKeyID + "') and type = 656 and sub_type = 29 order by create_date asc ";
	}
	
	public List<ChatArray> getMessages(String key_id, String name) {
		Cursor cursor = null;
		try {
			// The database is attached before querying because the query names tables in USER_DB.
			DatabaseHelper.getInstance(activity).attach();
			cursor = DatabaseHelper.getInstance(activity).db.rawQuery(getMessagesQuery(key_id), null);
			int recordCount = cursor.getCount();
			System.out.println("Messaging " + recordCount);
			if (recordCount != 0) {
				if(cursor.moveToFirst()) {
					do {
						String parent_key = cursor.getString(cursor.getColumnIndex("parent_key"));
						String description = cursor.getString(cursor.getColumnIndex("description"));
						cursor.getString(cursor.getColumnIndex("link_key"));
						String create_day = cursor.getString(cursor.getColumnIndex("create_date"));
						System.out.println(create_day);
						// A null parent_key throws here; the exception is caught below and the
						// messages gathered so far are returned.
						boolean isMe = parent_key.equals(KeyKeeper.getInstance(activity).getUserKey());
						ChatArray message = new ChatArray();
						if (isMe) {
							message.setChatType(1);
							message.setChatName("me");
						}
						else {
							message.setChatType(0);
							// Initials come from the first word and the first letter of the rest:
							// "Ann Lee Ray" gives "AL", "ann" gives "A". An empty name throws at
							// charAt, ending the loop with the messages gathered so far.
							String fullName = name.trim();
							int firstSpace = fullName.indexOf(" ");
							String firstName = firstSpace < 0 ? fullName : fullName.substring(0, firstSpace);
							String lastName = firstSpace < 0 ? "" : fullName.substring(firstSpace).trim();
							String firstInitial =  Character.toString(firstName.charAt(0));
							String lastInitial =  lastName.isEmpty() ? "" : Character.toString(lastName.charAt(0));
							message.setChatName((firstInitial + lastInitial).toUpperCase());
						}
						message.setChatMessage(description);
						message.setChatTime(create_day);
						customArrayLists.add(message);
					} while(cursor.moveToNext());
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
			if (cursor != null) {
				cursor.close();
			}	
		}
		return customArrayLists;
	}

}
