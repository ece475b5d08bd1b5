/*
 * Loads the first-level menu rows on the calling thread when call() runs. Codes 11 and 13 select
 * the menu query from FirstLevelQuery, which runs against the attached database. Each row with a
 * non-empty key_id becomes a FirstLevel holding its title, key and sub_type. Any other code
 * returns an empty list, and query errors are printed and swallowed, which leaves the rows already
 * read.
 */
package com.jalralor.showcase.level.sort;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FirstLevelDataSet implements Callable<List<FirstLevel>>{

	protected Context context;
	protected int netCode;
	protected Activity getActivity;
	
	public FirstLevelDataSet(Context context_, int netcode_) {
		this.context = context_;
		this.netCode = netcode_;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.getActivity= (Activity) context_;

	}

	@Override
	public List<FirstLevel> call() throws Exception {
		List<FirstLevel> subListArrayListFirstLevel = new ArrayList<>();

		String query = null;
		if (netCode == 11 || netCode == 13) {
			query = FirstLevelQuery.getInstance(context).getFirstCategory(netCode);
		}

		if (query != null) {
			Cursor cursor = null;
			try {
				DatabaseHelper.getInstance(context).attach();
				cursor = DatabaseHelper.getInstance(context).db.rawQuery(query, null);
				int record = cursor.getCount();
				if (record != 0) {
					if (cursor.moveToFirst()) {
						do {
							String title = cursor.getString(cursor.getColumnIndex("title"));
							String key_Id = cursor.getString(cursor.getColumnIndex("key_id"));
							int subtype = cursor.getInt(cursor.getColumnIndex("sub_type"));
							if(TextUtils.isEmpty(title)){
								title = "";
							}

							// Rows without a key are dropped because the key is passed on when a
							// row is tapped. Rows without a title are kept with an empty title.
							if(!TextUtils.isEmpty(key_Id)){
								FirstLevel firstLevelItem = new FirstLevel();
								firstLevelItem.setFirstLevelTitle(title);
								firstLevelItem.setFirstLevelKey(key_Id);
								firstLevelItem.setFirstLevelSubType(subtype);
								Kogger.show(subtype);
								subListArrayListFirstLevel.add(firstLevelItem);
							}
						} while (cursor.moveToNext());
					}
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
					cursor.close();
				}
			}
		}
		return subListArrayListFirstLevel;
	}
}
