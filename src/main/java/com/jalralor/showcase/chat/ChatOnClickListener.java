/*
 * Opens ChatActivity for a person when a view is clicked, passing that person's parent key and
 * full name as the PARENT_KEY and NAME extras. Both values come from the first row of the same
 * individual-detail query, which runs twice through two helper methods, each attaching the user
 * database first.
 */
package com.jalralor.showcase.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.jalralor.showcase.Activities.ChatActivity;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.individual.IndividualQuery;

public class ChatOnClickListener implements View.OnClickListener {
	Activity activity = null;
	Context context = null;
	String keyID = null;

	public ChatOnClickListener(Context _context, String _keyID) {
		// The context must be an Activity, since startActivity is called on it.
		activity = (Activity) _context;
		context = _context;
		keyID = _keyID;
	}

	@Override
	public void onClick(View v) {
		String parentKey = getParentKey(keyID);
		String name = getName(keyID);
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("PARENT_KEY", parentKey);
		intent.putExtra("NAME", name);
		activity.startActivity(intent);
	}

	private String getName(String keyID) {
		String getIndividualInformation = IndividualQuery.getInstance(context).individualDetail(keyID);
		Cursor cursor = null;
		String individualName = null;
		try {
			DatabaseHelper.getInstance(context).attach();
			cursor = DatabaseHelper.getInstance(context).db.rawQuery(getIndividualInformation, null);
			int record = cursor.getCount();
			if (record != 0) {
				if(cursor.moveToFirst()) {
					String firstName = cursor.getString(cursor.getColumnIndex("first_name"));
					String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
					// Joins first and last name with a space; a null part appears as the text
					// "null", as in "Ann null".
					individualName =  firstName + " " + lastName;
				}
			}
			cursor.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
			// A failed query yields a null name, as does an empty result, and ChatActivity then
			// receives a null NAME extra.
			individualName = null;
		} 
		finally {
			if (cursor != null) {
				cursor.close();
			}	
		}
		return individualName;
	}

	private String getParentKey(String keyID) {
		String getIndividualInformation = IndividualQuery.getInstance(context).individualDetail(keyID);
		Cursor cursor = null;
		String individualParentKey = null;
		try {
			DatabaseHelper.getInstance(context).attach();
			cursor = DatabaseHelper.getInstance(context).db.rawQuery(getIndividualInformation, null);
			int record = cursor.getCount();
			if (record != 0) {
				if(cursor.moveToFirst()) {
					// Stays null when the query returns no rows or fails, and that null is passed
					// as PARENT_KEY.
					individualParentKey = cursor.getString(cursor.getColumnIndex("parent_key"));
				}
			}
			cursor.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
			individualParentKey = null;
		} 
		finally {
			if (cursor != null) {
				cursor.close();
			}	
		}
		return individualParentKey;
	}

}
