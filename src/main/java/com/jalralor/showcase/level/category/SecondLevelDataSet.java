/*
 * Loads the rows for one second-level list on the calling thread when call() runs. The menu code
 * picks a SQL string from SecondLevelQuery, the query runs against the attached database, and each
 * result row becomes a SecondLevel carrying its title, key_id and that same code. Codes 61 to 63
 * share one session query with different code pairs, 66 uses the product query and 60 the date
 * query, while any other code returns an empty list. Query errors are printed and swallowed, so
 * the caller gets whatever rows were read before the failure.
 */
package com.jalralor.showcase.level.category;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SecondLevelDataSet implements Callable<List<SecondLevel>> {

	protected Context context;
	protected int netCode;
	protected Activity getActivity;

	public SecondLevelDataSet(Context context_, int netcode_) {
		this.context = context_;
		this.netCode = netcode_;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.getActivity = (Activity) context_;
	}

	@Override
	public List<SecondLevel> call() throws Exception {

		String query = null;
		List<SecondLevel> subListArrayListSecondLevel = new ArrayList<>();
		int tempSubTypeI = 0, tempSubTypeII = 0;

		if (netCode == 61 || netCode == 62
				|| netCode == 63) {

			// pair of inventory net codes queried for each session menu code
			if (netCode == 61) {
				tempSubTypeI = 1023;
				tempSubTypeII = 1033;
			}

			if (netCode == 62) {
				tempSubTypeI = 1017;
				tempSubTypeII = 1031;
			}

			if (netCode == 63) {
				tempSubTypeI = 1021;
				tempSubTypeII = 1034;
			}

			// For example, code 62 asks for inventory net codes 1017 and 1031.
			query = SecondLevelQuery.getInstance(context).getSessionCategory(
					tempSubTypeI, tempSubTypeII);

		}

		if (netCode == 66) {
			query = SecondLevelQuery.getInstance(context)
					.getExhibitorProductCategory();
		}

		if (netCode == 60) {
			query = SecondLevelQuery.getInstance(context).getSessionsDate();
		}

		Cursor cursor = null;
		try {

			if (query != null) {

				DatabaseHelper.getInstance(context).attach();
				String title, key;
				cursor = DatabaseHelper.getInstance(context).db.rawQuery(query, null);
				int recordCount = cursor.getCount();
				if (recordCount != 0) {
					if (cursor.moveToFirst()) {
						do {
							title = cursor.getString(cursor.getColumnIndex("title"));
							key = cursor.getString(cursor.getColumnIndex("key_id"));
							// A null or empty title is stored as an empty string so the adapter
							// never sets null text. The key is kept even when it is null.
							if (TextUtils.isEmpty(title)) {
								title = "";
							}
							SecondLevel secondLevelItem = new SecondLevel();
							secondLevelItem.setSecondLevelKey(key);
							secondLevelItem.setSecondLevelTitle(title);
							secondLevelItem.setSecondLevelNetCode(netCode);
							subListArrayListSecondLevel.add(secondLevelItem);
						} while (cursor.moveToNext());
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return subListArrayListSecondLevel;
	}
}
