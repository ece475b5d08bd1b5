/*
 * Toggles a bookmark when its view is clicked, first sending users who are not logged in to the
 * credential flow. For a logged-in user it looks up the existing bookmark row. With no row it
 * inserts one, with a row lacking a note it deletes it at once, and with a row holding a note it
 * asks for confirmation in a dialog before deleting. The progress bar takes the star's place while
 * this runs, and BookmarkChecker then redraws the star and note views from the database.
 */
package com.jalralor.showcase.bookmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerQuery;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.jalralor.showcase.utility.Kogger;

public class BookmarkOnClickListener implements View.OnClickListener {
	Activity activity = null;
	Context context = null;
	ImageView bookmarkImageView = null, noteImageView = null;
	String keyID = null;
	ProgressBar progressBar = null;
	TextView bookmarkTextView = null, noteTextView = null;
	int subtype = 0;
	public BookmarkOnClickListener(Context _context, ImageView _bookmarkImageView, ProgressBar _progressBar, TextView _bookmarkTextView, ImageView _noteImageView, TextView _noteTextView, String _keyID, int _subtype) {
		// The context must be an Activity, because the credential launch and the AlertDialog need
		// one; any other context makes this cast throw ClassCastException.
		activity = (Activity) _context;
		context = _context;
		bookmarkImageView = _bookmarkImageView;
		noteImageView = _noteImageView;
		progressBar = _progressBar;
		bookmarkTextView = _bookmarkTextView;
		noteTextView = _noteTextView;
		keyID = _keyID;
		subtype = _subtype;
	}

	@Override
	public void onClick(View view) {
		if (!MyPlannerCredential.isLoggedIn(activity)) {
			MyPlannerCredential.launchCredential(activity);
		}
		else {
			// Swaps the star for the spinner only if the spinner is currently hidden, so the pair
			// is never flipped twice.
			if (progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
				bookmarkImageView.setVisibility(View.GONE);
			}
			Cursor cursor = null;
			try {
				Boolean isBookmarked = false;
				String recordkeyId = null;
				Boolean hasDescription = false;
				cursor = DatabaseHelper.getInstance(context).db.rawQuery(MyPlannerQuery.getInstance(context).isBookMarked(keyID, subtype), null);
				// a non-empty result means the item is bookmarked
				if (cursor.getCount() != 0) {
					isBookmarked = true;
					if(cursor.moveToFirst()) {
						// recordkeyId is the bookmark row's own key, distinct from keyID, the item
						// being bookmarked; the unbookmark query is given both.
						recordkeyId = cursor.getString(cursor.getColumnIndex("key_id"));
			            String description = cursor.getString(cursor.getColumnIndex("description"));
			            if (!TextUtils.isEmpty(description)) {
			            	hasDescription = true;
			            }
					}
				}
				cursor.close();
				// A row whose key_id is null falls through to the else branch and is treated as
				// not bookmarked, so a new bookmark is inserted.
				if (isBookmarked && recordkeyId != null) {
					if (hasDescription) {
						// The dialog does not block, so the refresh at the end of onClick runs
						// before the user answers; the Yes handler refreshes again after deleting.
						openUpDialogAndFinish(recordkeyId);
						Kogger.show("This is the keyID," + keyID);
						Kogger.show("This is the recodred key " + recordkeyId);
					}
					else {
						DatabaseHelper.getInstance(context).dbaExecutor(MyPlannerQuery.getInstance(context).getUnBookmarkQuery(keyID, subtype, recordkeyId));
						Kogger.show("This is the keyID," + keyID);
						Kogger.show("This is the recodred key " + recordkeyId);
					}
				}
				else {
					// Insert failures are caught here so the spinner is still swapped back and the
					// views refreshed below.
					try {
						DatabaseHelper.getInstance(context).dbaExecutor(MyPlannerQuery.getInstance(context).getBookmarkQuery(keyID, subtype));
					} catch (Exception e) {
						e.printStackTrace();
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
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
				bookmarkImageView.setVisibility(View.VISIBLE);
			}
			// Redraws from the database rather than from the branch taken above, so the views show
			// whatever state the write left behind.
			BookmarkChecker.checkBookmark(context, bookmarkImageView, bookmarkTextView, noteImageView, noteTextView, keyID, subtype);
		}
	}

	private void openUpDialogAndFinish(final String recordkeyId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Un-bookmark").
		setMessage("Note will be removed as well, are you sure?").
		setCancelable(false).
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			// Because the dialog is not cancelable, the back key does not dismiss it; only Yes or
			// No closes it, and only Yes deletes the bookmark and its note.
			public void onClick(DialogInterface dialog, int id) {
				DatabaseHelper.getInstance(context).dbaExecutor(MyPlannerQuery.getInstance(context).getUnBookmarkQuery(keyID, subtype, recordkeyId));
				BookmarkChecker.checkBookmark(context, bookmarkImageView, bookmarkTextView, noteImageView, noteTextView, keyID, subtype);
			}
		}).
		setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Do Nothing
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
