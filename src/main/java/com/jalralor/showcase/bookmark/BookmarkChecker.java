/*
 * Reflects whether an item, identified by a key and subtype, is bookmarked by running the query
 * MyPlannerQuery builds against the shared database and updating views to match. One overload only
 * toggles a star image's visibility. The other also reads the bookmark row's description to pick
 * the note label and swaps star icons and texts. Both are static and read the database on each
 * call, so callers such as the click listener re-run them after any change.
 */
package com.jalralor.showcase.bookmark;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerQuery;

public class BookmarkChecker {
	static Context context = null;

	/**
	 * Eagerly created singleton; getInstance stores the application context in the static field on
	 * each call, but both checkBookmark methods take their own context and do not read that field.
	 */
	private static BookmarkChecker instance = new BookmarkChecker();

	public static BookmarkChecker getInstance(Context _context) {
		context = _context.getApplicationContext();
		return instance;
	}

	/**
	 * Shows the image when the bookmark query returns at least one row and hides it with GONE
	 * otherwise, so a hidden star takes no layout space.
	 */
	public static void checkBookmark(Context context, ImageView bookmarkImageView, String key, int subtype) {
		Cursor cursor = null;
		Boolean isBookmarked = false;
		cursor = DatabaseHelper.getInstance(context).db.rawQuery(MyPlannerQuery.getInstance(context).isBookMarked(key, subtype), null);
		// a non-empty result means the item is bookmarked
		if (cursor.getCount() != 0) {
			isBookmarked = true;
		}
		cursor.close();
		if (isBookmarked) {
			bookmarkImageView.setVisibility(View.VISIBLE);
		}
		else {
			bookmarkImageView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Filled star and "Added" when bookmarked, empty star and "Bookmark" otherwise; the note label
	 * reads "Edit Note" only when a bookmark row exists and its description is non-empty, else
	 * "Add Note".
	 */
	public static void checkBookmark(Context context, ImageView bookmarkImageView, TextView bookmarkTextView, ImageView noteImageView, TextView noteTextView, String key, int subtype) {
		Cursor cursor = null;
		Boolean isBookmarked = false, hasDescription = false;
		String description = null;
		cursor = DatabaseHelper.getInstance(context).db.rawQuery(MyPlannerQuery.getInstance(context).isBookMarked(key, subtype), null);
		// a non-empty result means the item is bookmarked
		if (cursor.getCount() != 0) {
			if(cursor.moveToFirst()) {
				// Only the first row's description is read; a null or empty value counts as no
				// note.
				description = cursor.getString(cursor.getColumnIndex("description"));
			}
			isBookmarked = true;
		}
		cursor.close();
		if (!TextUtils.isEmpty(description)) {
			hasDescription = true;
		}
		if (isBookmarked) {
			if (hasDescription) {
				noteImageView.setImageResource(android.R.drawable.ic_menu_edit);
				noteTextView.setText("Edit Note");
			}
			else {
				noteImageView.setImageResource(android.R.drawable.ic_menu_edit);
				noteTextView.setText("Add Note");
			}
			bookmarkImageView.setImageResource(android.R.drawable.btn_star_big_on);
			bookmarkTextView.setText("Added");
		}
		else {
			noteImageView.setImageResource(android.R.drawable.ic_menu_edit);
			noteTextView.setText("Add Note");
			bookmarkImageView.setImageResource(android.R.drawable.btn_star_big_off);
			bookmarkTextView.setText("Bookmark");
		}
	}
}
