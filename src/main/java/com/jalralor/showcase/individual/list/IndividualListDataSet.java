/*
 * Runs one SQL query picked by netCode (39, 12, 51 or 15) and turns each cursor row into a person
 * item. Before the first person of each new last-name initial it inserts a header item, so the
 * grouping follows the order the query returns. Any other code runs no query and returns an empty
 * list. An exception during the query is printed, and the items built so far are returned. The
 * constructor casts the context to Activity.
 */
package com.jalralor.showcase.individual.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.individual.IndividualQuery;
import com.jalralor.showcase.planner.MyPlannerQuery;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndividualListDataSet implements Callable<List<IndividualListItem>> {

	protected Context context = null;
	protected int netCode;
	protected Activity getActivity;

	public IndividualListDataSet(Context context_, int netcode ) {
        context = context_;
		netCode = netcode;
		getActivity = (Activity) context_;
	}

	@Override
	public List<IndividualListItem> call() throws Exception {
		List<IndividualListItem> individualListItemArrays = new ArrayList<IndividualListItem>();
		
		DatabaseHelper.getInstance(context).attach();
		Cursor cursor = null;
		try {

			String query = null;
			// Stored on every person item and later passed to BookmarkChecker and
			// onNewsItemPicked: 12 for the attendee queries, 3 for the speaker queries; it stays 0
			// when no code matches.
			int subTypeForBookmark = 0;

			if (netCode == 39) {
				query = IndividualQuery.getInstance(context).attendee605();
				subTypeForBookmark = 12; // attendee type
			}
			else if (netCode == 12) {
				query = IndividualQuery.getInstance(context).speaker();
				subTypeForBookmark = 3; // speaker type
			}
			else if (netCode == 51) {
				query = MyPlannerQuery.getInstance(context).myAttendees();
				subTypeForBookmark = 12; // attendee type
			}
			else if (netCode == 15) {
				query = MyPlannerQuery.getInstance(context).mySpeakers();
				subTypeForBookmark = 3; // speakers type
			}

			if( query != null ) {


				cursor = DatabaseHelper.getInstance(context).db.rawQuery(query, null);

				Kogger.show(query);

				if( cursor != null ) {
                    int recordCount = cursor.getCount();
                    Kogger.show(recordCount);

                    // Holds the letter of the last header added, in upper case; the compare below
                    // ignores case.
                    String headerText = "Z";
                    if (cursor.moveToFirst()) {
                        do {

                            String first_name = cursor.getString(cursor.getColumnIndex("first_name"));
                            String last_name = cursor.getString(cursor.getColumnIndex("last_name"));
                            String title = cursor.getString(cursor.getColumnIndex("title"));
                            String company = cursor.getString(cursor.getColumnIndex("company_name"));


                            String key_id = cursor.getString(cursor.getColumnIndex("_id"));
                            String parent_key = cursor.getString(cursor.getColumnIndex("parent_key"));
                            // The image URL is derived from parent_key, not from the row's _id.
                            String image_url = Image.getInstance(context).getCrmImage(parent_key);

                            if (TextUtils.isEmpty(title)) {
                            }
                            // A null company becomes an empty string; the title is stored as read.
                            if (TextUtils.isEmpty(company)) {
                                company = "";
                            }

                            // An empty last name has no initial; "#", like any non-letter
                            // initial, gets no header below.
                            String letter = TextUtils.isEmpty(last_name) ? "#" : Character.toString(last_name.charAt(0));
                            // Example: last names "Adams", "abbot", "Brown", "1st" give initials
                            // A, a, B, 1. That yields header A before Adams, none for abbot (equal
                            // ignoring case), header B before Brown, and none for "1" because it
                            // fails isString, so that row sits under B.
                            if (!letter.equalsIgnoreCase(headerText) && isString(letter)) {
                                IndividualListItem header = new IndividualListItem();
                                header.setIndividualType(IndividualListAdapter.LIST_HEADER);
                                header.setIndividualName(letter.toUpperCase());
                                individualListItemArrays.add(header);
                                headerText = letter.toUpperCase();
                            }

                            IndividualListItem e = new IndividualListItem();
                            e.setIndividualType(IndividualListAdapter.LIST_ITEM);
                            e.setIndividualKey(key_id);
                            // Java string joining turns a null name part into the text "null".
                            e.setIndividualName(first_name + " " + last_name);
                            e.setIndividualImage(image_url);
                            e.setIndividualFirstName(first_name);
                            e.setIndividualLastName(last_name);
                            e.setIndividualJob(title);
                            e.setIndividualCompany(company);
                            e.setIndividualSubtype(subTypeForBookmark);
                            e.setIndividualParentKey(parent_key);
                            individualListItemArrays.add(e);

                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }

			}



		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}


		return individualListItemArrays;
	
	}

	/**
	 * Matches only ASCII letters; a one-character initial passes when it is a-z or A-Z, so "#" and
	 * digits get no header.
	 */
	private boolean isString( String lastNameInitial ) {

		String expression = "^[a-zA-Z]*$";
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(lastNameInitial);

		return matcher.matches(); // true <<-- Valid, false <<< Non-Valid



	}

}
