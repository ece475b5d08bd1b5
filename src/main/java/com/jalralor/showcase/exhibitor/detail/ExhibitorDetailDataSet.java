/*
 * Builds the ordered list of Detail rows for one exhibitor's detail screen by running SQL strings
 * from ExhibitorDetailQuery against the shared DatabaseHelper database. call() adds an info row
 * when the exhibitor is found, then a button row, then a Description sub-header and body when a
 * description exists, and last each survey question that has answers, followed by its answer rows.
 * The int1 of each Detail is an ExhibitorDetailAdapter view-type constant, so the list order and
 * these types decide how the adapter lays out the screen.
 */
package com.jalralor.showcase.exhibitor.detail;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.databases.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Being a Callable lets the work go to an executor, but call() can also be invoked directly, and
 * then it does all its database reads on the calling thread.
 */
public class ExhibitorDetailDataSet implements Callable<List<Detail>> {

	protected Context context_;

	protected Activity activity_;

	protected int netCode_;

	protected String key_id_;

	protected Boolean isTablet_;

	/**
	 * Kept as a field rather than a local because the button row reads it after the info block; it
	 * stays null when the info query returns no row.
	 */
	String companyName;

	public ExhibitorDetailDataSet(Context context, int netcode, String key_id, Boolean isTablet) {

		this.context_ = context;

		this.netCode_ = netcode;

		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException in the constructor.
		this.activity_ = (Activity) context_;

		this.key_id_ = key_id;

		// This value is unboxed in call(), so a null here throws NullPointerException inside the
		// try, and the caller gets back an empty list.
		this.isTablet_ = isTablet;

	}

	@Override
	public List<Detail> call() throws Exception {

		List<Detail> exhibitorDetailArrayList = new ArrayList<Detail>();

		// All three query strings are built before the database is touched; the question query
		// takes no exhibitor key because answers are filtered per question later.
		String infoQuery = ExhibitorDetailQuery.getInstance(context_)
				.getExhibitorDetail(key_id_);

		String descriptionQuery = ExhibitorDetailQuery.getInstance(context_)
				.getExhibitorDescription(key_id_);

		String questionQuery = ExhibitorDetailQuery.getInstance(context_).getSurveyQuestion();

		Cursor cursor = null;

		Cursor answerCursor = null;

		Cursor questionCursor = null;

		try {

			DatabaseHelper.getInstance(context_).attach();

			cursor = DatabaseHelper.getInstance(context_).db.rawQuery(
					infoQuery, null);

			int recordCount = cursor.getCount();

			// Only the first row of the info query is used; with zero rows no info item is added,
			// but the button and later sections are still built.
			if (recordCount != 0) {

				if (cursor.moveToFirst()) {

					companyName = cursor.getString(cursor
							.getColumnIndex("company_name"));

					String booth = cursor.getString(cursor
							.getColumnIndex("primary_booth"));

					String addressBlock1 = cursor.getString(cursor
							.getColumnIndex("address1"));

					String addressBlock2 = cursor.getString(cursor
							.getColumnIndex("address2"));

					String cityBlock = cursor.getString(cursor
							.getColumnIndex("city"));

					String stateBlock = cursor.getString(cursor
							.getColumnIndex("state"));

					String zipCodeBlock = cursor.getString(cursor
							.getColumnIndex("zip_code"));

					String contactFirstName = cursor.getString(cursor
							.getColumnIndex("contact_first_name"));

					String contactLastName = cursor.getString(cursor
							.getColumnIndex("contact_last_name"));

					String companyWebsite = cursor.getString(cursor
							.getColumnIndex("website"));

					// Null or empty columns become empty strings so the concatenation below never
					// inserts the text null.
					if (TextUtils.isEmpty(companyName)) {
						companyName = "";
					}

					if (TextUtils.isEmpty(booth)) {
						booth = "";
					}

					if (TextUtils.isEmpty(addressBlock1)) {

						addressBlock1 = "";
					}

					if (TextUtils.isEmpty(addressBlock2)) {

						addressBlock2 = "";

					} else {

						addressBlock2 = "\n" + addressBlock2;
					}

					if (TextUtils.isEmpty(cityBlock)) {

						cityBlock = "";
					}

					if (TextUtils.isEmpty(stateBlock)) {

						stateBlock = "";
					} else {

						stateBlock = " " + stateBlock;
					}

					if (TextUtils.isEmpty(zipCodeBlock)) {

						zipCodeBlock = "";
					} else {

						zipCodeBlock = " " + zipCodeBlock;
					}

					// Optional parts carry their own separator, so absent ones leave no blank line
					// or doubled space: 12 Main St, Suite 4, Springfield, IL, 62701 give 12 Main
					// St, a line break, Suite 4, a line break, Springfield IL 62701; with address2
					// empty the Suite 4 line and its break disappear.
					String address = addressBlock1 + addressBlock2 + "\n"
							+ cityBlock + stateBlock + zipCodeBlock;

					Detail exhibitorInfo = new Detail();

					// Both branches store netCode_ in int2; only the view type differs, and the
					// image layout is chosen when isTablet_ is true.
					if (isTablet_) {

						exhibitorInfo
						        .setInt1(ExhibitorDetailAdapter.EXHIBITOR_INFO_WITH_IMAGE);

						exhibitorInfo.setInt2(netCode_);

					} else {

						exhibitorInfo
						        .setInt1(ExhibitorDetailAdapter.EXHIBITOR_INFO);

						exhibitorInfo.setInt2(netCode_);

					}

					exhibitorInfo.setString1(companyName);

					exhibitorInfo.setString2(booth);

					exhibitorInfo.setString3(address);

					// The contact line is set only when both names are present; otherwise string4
					// is left at whatever Detail holds by default.
					if (!TextUtils.isEmpty(contactFirstName)
							&& !TextUtils.isEmpty(contactLastName)) {

						exhibitorInfo.setString4("Contact: "
								+ contactFirstName + " " + contactLastName);

					}

					if (!TextUtils.isEmpty(companyWebsite)) {

						exhibitorInfo.setString5(companyWebsite);

					}

					exhibitorInfo.setString6(key_id_);

					exhibitorDetailArrayList.add(exhibitorInfo);

				}

			}

			Detail button = new Detail();

			button.setInt1(ExhibitorDetailAdapter.BUTTON);

			button.setString1(key_id_);

			button.setString2(companyName);

			// The button row carries the fixed value 2 in int2, unlike the info row, which carries
			// netCode_.
			button.setInt2(2);

			exhibitorDetailArrayList.add(button);

			String description = null;

			String directoryKey = null;

			// The info cursor is closed before the variable takes the description query; the
			// finally block closes whichever cursor the variable holds last.
			cursor.close();
			cursor = DatabaseHelper.getInstance(context_).db.rawQuery(
					descriptionQuery, null);

			int descriptionCount = cursor.getCount();

			// The description query left-joins the description, so a row can come back with a null
			// description but a non-null directory_key; the two values are checked separately
			// below.
			if (descriptionCount != 0) {

				if (cursor.moveToFirst()) {

					description = cursor
							.getString(cursor
									.getColumnIndex("description"));

					directoryKey = cursor.getString(cursor
							.getColumnIndex("directory_key"));

				}
			}

			if (description != null) {

				Detail header = new Detail();

				header.setInt1(ExhibitorDetailAdapter.SUB_HEADER);

				header.setString1("Description");

				exhibitorDetailArrayList.add(header);

				Detail descriptionBody = new Detail();

				descriptionBody.setInt1(ExhibitorDetailAdapter.EXHIBITOR_DESCRIPTION);

				descriptionBody.setString1(description);

				exhibitorDetailArrayList.add(descriptionBody);

			}

			cursor.close();

			// Survey questions are read only when the description query yielded a directory_key,
			// since each answer lookup is keyed on it.
			if (directoryKey != null) {

				questionCursor = DatabaseHelper.getInstance(context_).db
						.rawQuery(questionQuery, null);

				int questionCount = questionCursor.getCount();

				if (questionCount != 0) {

					if (questionCursor.moveToFirst()) {

						do {

							String questionKey = questionCursor
									.getString(questionCursor
											.getColumnIndex("key_id"));

							String questionTitle = questionCursor
									.getString(questionCursor.getColumnIndex("question_title"));

							// One answer query runs per question, so n questions cost n plus 1
							// queries for this section.
							String answerQuery = ExhibitorDetailQuery
									.getInstance(context_).getSurveyAnswer(
											questionKey, directoryKey);

							// A new answer cursor is opened for each question and replaces the
							// previous one, which is closed first; the last one is closed below.
							if (answerCursor != null) {
								answerCursor.close();
							}
							answerCursor = DatabaseHelper.getInstance(context_).db
									.rawQuery(answerQuery, null);

							int answerCount = answerCursor.getCount();

							// A question row is added whenever its answer query returns rows, so
							// if every answer title and description is empty it appears with no
							// answer items after it.
							if (answerCount != 0) {

								Detail question = new Detail();

								question.setInt1(ExhibitorDetailAdapter.EXHIBITOR_QUESTION);

								question.setString1(questionTitle);

								question.setString2(questionKey);

								exhibitorDetailArrayList.add(question);

								if (answerCursor.moveToFirst()) {

									do {

										String answer = answerCursor
												.getString(answerCursor
														.getColumnIndexOrThrow("answer_title"));

										String answer_desc = answerCursor
												.getString(answerCursor
														.getColumnIndexOrThrow("answer_description"));

										if (TextUtils.isEmpty(answer)) {
											answer = "";
										}

										if (TextUtils.isEmpty(answer_desc)) {
											answer_desc = "";
										}

										if (!TextUtils.isEmpty(answer)
												|| !TextUtils
														.isEmpty(answer_desc)) {

											Detail answerItem = new Detail();

											answerItem.setInt1(ExhibitorDetailAdapter.EXHIBITOR_ANSWER);

											// Title and description are joined with a space, so
											// title Yes with an empty description gives Yes
											// followed by a trailing space; rows where both are
											// empty were skipped above.
											answerItem.setString1(answer
													+ " " + answer_desc);

											exhibitorDetailArrayList
													.add(answerItem);

										}

									} while (answerCursor.moveToNext());

								}
							}

						} while (questionCursor.moveToNext());

					}

				}

			}

			if (answerCursor != null) {
				answerCursor.close();
			}

			if (questionCursor != null) {
				questionCursor.close();
			}

		} catch (Exception e) {

			// Any failure is printed and swallowed, and the list built up to that point is
			// returned, so callers can receive a partial list instead of an exception.
			e.printStackTrace();

		} finally {

			if (answerCursor != null) {
				answerCursor.close();
			}

			if (questionCursor != null) {
				questionCursor.close();
			}

			if (cursor != null) {
				cursor.close();
			}

		}

		return exhibitorDetailArrayList;
	}
}
