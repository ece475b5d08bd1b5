/*
 * Sends pending work-queue entries to the server in the background and retires those the server
 * accepts. Each active row's description passes through CloudParser.replaceStrokeWithSingleQuote
 * and goes out via Server.cloudCommunicate. Only a response containing "GOOD" sets that row's
 * active flag to 0, so failed entries stay active for a later run. The task returns null, so
 * onPostExecute sees no result.
 */
package com.jalralor.showcase.chat;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.CloudParser;
import com.jalralor.showcase.webServices.Server;

public class ClearWorkQueueAsyncTask extends AsyncTask<String, String, Boolean> {
	Context context = null;

	public ClearWorkQueueAsyncTask(Context context) {
		this.context = context;
	}

	@Override
    protected Boolean doInBackground(String... params) {
		Cursor cursor = null;
		try {
			cursor = DatabaseHelper.getInstance(context).db.rawQuery(checkWorkQueQuery(), null);
			if(cursor.getCount() != 0) {
				if(cursor.moveToFirst()) {
					do {
						String description = cursor.getString(
								cursor.getColumnIndex(
										"description"));
						String key = cursor.getString(
								cursor.getColumnIndex(
										"key_id"));
						// Rows with an empty description are skipped and stay active.
						if (!TextUtils.isEmpty(description)) {
							description = CloudParser.replaceStrokeWithSingleQuote(description);
							String response = null;
							try {
								// A failed send leaves response null, so the row stays active and
								// the loop moves on.
								response = new Server().cloudCommunicate(context, description);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							if (response != null && response.contains("GOOD")) {
								try {
									// Retires only this row, matched by its key_id; a failed
									// update is logged and the loop continues.
									DatabaseHelper.getInstance(context).db.execSQL(clearWorkQueQuery(key));
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private String checkWorkQueQuery() {		
		return "SELECT key_id, description from USER_DB.work_queue Where active = 1";
	}

	private String clearWorkQueQuery(String key) {
		return "Update USER_DB.work_queue set active = 0 where key_id = '" + key + "'";
	}
}
