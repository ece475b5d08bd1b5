/*
 * Builds the rows for the session list by choosing a SQL query from the list code, running it on
 * the shared database and turning the cursor into header and session objects. Rows are read in the
 * query's order, and a header object is inserted whenever a row's formatted start differs from the
 * previous row's, so grouping follows that order. It implements Callable, but SessionFinalFragment
 * calls call() directly, so the query runs on the calling thread. Any exception while querying or
 * reading is printed, and the rows built so far are returned.
 */
package com.jalralor.showcase.session.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.NewFeature;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerQuery;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SessionFinalDataSet implements Callable<List<SessionFinalListObject>> {

    protected Context context;
    protected int netCode;
    protected Activity getActivity;
    protected String key_id;
    protected String date;

    public SessionFinalDataSet(Context context_, int netcode_, String key_id_, String date_) {
        context = context_;
        netCode = netcode_;
        // The context must be an Activity, because any other Context makes this cast throw in the
        // constructor.
        getActivity = (Activity) context_;
        // Only codes 61, 62 and 63 read this, to load a single item by key.
        key_id = key_id_;
        // Only code 60 reads this, and it expects a date string that the parser can reformat.
        date = date_;
    }

    @Override
    public List<SessionFinalListObject> call() throws Exception {

        Cursor cur = null;
        List<SessionFinalListObject> sessionFinalListObjectList = new ArrayList<SessionFinalListObject>();

        final String queryCall;

        if (netCode == 10) {
            // LOAD THE DATA FROM DATABASE
            if (NewFeature.inDevelopment())
                queryCall = SessionFinalQuery.getInstance(context).scheduleGlanceWithMeeting();
            else
                queryCall = SessionFinalQuery.getInstance(context).scheduleGlance();
        } else if (netCode == 60) {
            // For code 60 the date parameter is the title passed from the activity, reformatted
            // with YEAR_MONTH_DAY_IN_NUM for the query.
            String newDate = DateTimeParser.formatDateTime(date, DateTimeParser.YEAR_MONTH_DAY_IN_NUM);
            queryCall = SessionFinalQuery.getInstance(context).sessionDate(newDate);
        } else if (netCode == 61 | netCode == 62 | netCode == 63) {
            queryCall = SessionFinalQuery.getInstance(context).sessionItem(key_id);
        } else if (netCode == 1) { // My Sessions
            queryCall = MyPlannerQuery.getInstance(context).mySessions();
        } else if (netCode == 46) {
            queryCall = SessionFinalQuery.getInstance(context).meeting();
        } else if (netCode == 15) {
            queryCall = MyPlannerQuery.getInstance(context).myMeeting();
        } else {
            // Unlisted codes, including 0 from a missing extra, get an empty query string; if
            // rawQuery rejects it, the catch below leaves the list empty.
            queryCall = "";
        }

        try {
            if (queryCall != null) {
                DatabaseHelper.getInstance(context).attach();
                cur = DatabaseHelper.getInstance(context).db.rawQuery(queryCall, null);
                int recordCount = cur.getCount();
                Kogger.show("Record Count: " + recordCount);
                // This seeds the header text with a value that no formatted date or time is
                // expected to equal, so the first row always opens a section.
                String previousTimeHeader = "a";

                // Zero records skip the loop and return an empty list with no headers.
                if (recordCount != 0) {
                    if (cur.moveToFirst()) {
                        do {
                            String key = cur.getString(cur.getColumnIndex("key"));
                            String title = cur.getString(cur.getColumnIndex("title"));
                            String flag_cancelled = cur.getString(cur.getColumnIndex("flag_cancelled"));
                            String class_start = cur.getString(cur.getColumnIndex("class_start"));
                            String class_end = cur.getString(cur.getColumnIndex("class_end"));
                            String venue = cur.getString(cur.getColumnIndex("venue"));
                            String room = cur.getString(cur.getColumnIndex("room"));
                            int type = cur.getInt(cur.getColumnIndex("type"));
                            Kogger.show(type);


                            // A null or empty venue or room becomes an empty string, so the
                            // adapter's isEmpty checks hide those lines.
                            if (TextUtils.isEmpty(venue)) {
                                venue = "";
                            }

                            if (TextUtils.isEmpty(room)) {
                                room = "";
                            }


                            Boolean cancelledBoolean = false;
                            // Any non-empty value counts as cancelled, so a stored "0" also marks
                            // the row cancelled, and only null or empty means not cancelled.
                            if (!TextUtils.isEmpty(flag_cancelled)) {
                                cancelledBoolean = true;
                                Kogger.show(flag_cancelled);
                            }

                            String sectionText = DateTimeParser.formatDateTime(class_start, DateTimeParser.EEEE_MMM_d_yyyy);
                            // Code 60 is already one date, so headers use the time format
                            // HOURS_TWELVE_SET_MINUTE_TO_ZERO_AM_PM instead of the date format.
                            if (netCode == 60)
                                sectionText = DateTimeParser.formatDateTime(class_start, DateTimeParser.HOURS_TWELVE_SET_MINUTE_TO_ZERO_AM_PM);

                            // For example, starts on Monday, Monday, Tuesday and Monday produce a
                            // Monday header, two rows, a Tuesday header, one row, then a second
                            // Monday header before the last row.
                            if (!sectionText.equals(previousTimeHeader)) {
                                SessionFinalListObject sessionSection = new SessionFinalListObject();
                                sessionSection.setSessionType(0);
                                sessionSection.setSessionName(sectionText);
                                sessionFinalListObjectList.add(sessionSection);

                                previousTimeHeader = sectionText;
                            }


                            SessionFinalListObject sessions = new SessionFinalListObject();
                            sessions.setSessionType(1);
                            sessions.setSessionKey(key);
                            sessions.setSessionName(title);
                            sessions.setSessionStartTime(class_start);
                            sessions.setSessionEndTime(class_end);
                            sessions.setSessionVenue(venue);
                            sessions.setSessionRoom(room);
                            sessions.setSessionEshowType(type);
                            sessions.setIsSessionCancel(cancelledBoolean);
                            // Code 15 rows are tagged 46, so the adapter picks bookmark subtype 15
                            // for them and the detail screen receives 46.
                            if (netCode == 15)
                                sessions.setSessionCode(46);
                            else
                                sessions.setSessionCode(netCode);


                            sessionFinalListObjectList.add(sessions);

                        } while (cur.moveToNext());
                    }

                }
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This closes the cursor when an exception cut the loop short; on the normal path it
            // was already closed above.
            if (cur != null) {
                cur.close();
            }
        }

        return sessionFinalListObjectList;
    }
}
