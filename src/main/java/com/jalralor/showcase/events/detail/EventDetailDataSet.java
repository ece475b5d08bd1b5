/*
 * Builds the show detail rows synchronously inside call(): one raw SQL query for the key, using
 * the beta or the normal query builder. Only the cursor's first row is read. The result has 0 rows
 * (no match), 1 row (the show row, type 1) or 3 rows (also a "Description" header, type 0, and the
 * text, type 2). The cursor is closed in finally, and any exception from the query or the column
 * reads propagates to the caller.
 */
package com.jalralor.showcase.events.detail;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.DateTimeParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads one show's detail rows: the show row first (with its auth code and access rights), then
 * its description under a header. An unknown show gives an empty list.
 */
public class EventDetailDataSet implements Callable<List<EventDetailObject>> {

    protected Context context;
    protected String keyID;
    /**
     * Starts as false, and the constructor keeps that when it is given null, so the unboxing in
     * call() cannot meet a null Boolean.
     */
    protected Boolean isBeta = false;

    public EventDetailDataSet(Context context_, String keyID_, Boolean isBeta_) {
        context = context_;
        keyID = keyID_;
        if (isBeta_ != null) {
            isBeta = isBeta_;
        }
    }

    @Override
    public List<EventDetailObject> call() throws Exception {
        List<EventDetailObject> eventDetailObjects = new ArrayList<>();

        // The normal query is built first and replaced only for a beta show.
        String query = EventDetailQuery.eventSelectionSingle(keyID);
        if (isBeta) {
            query = EventDetailQuery.betaEventSelectionSingle(keyID);
        }

        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(query, null);

            // Any rows after the first are ignored.
            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                String custom_date = cursor.getString(cursor.getColumnIndex("custom_date1"));
                String custom_date_end = cursor.getString(cursor.getColumnIndex("custom_date2"));

                // The show's days are written as in the show list: the year is left out of the
                // start date when both dates fall in the same year.
                String showTime = DateTimeParser.formatDateTime(custom_date, DateTimeParser.MONTH_DAY_YEAR) + " - " + DateTimeParser.formatDateTime(custom_date_end, DateTimeParser.MONTH_DAY_YEAR);
                // If ONLY_YEAR gives the same text for both dates, the start date is rebuilt with
                // MONTH_DAY_NO_YEAR and the end date keeps its year.
                if (DateTimeParser.formatDateTime(custom_date, DateTimeParser.ONLY_YEAR).equals(DateTimeParser.formatDateTime(custom_date_end, DateTimeParser.ONLY_YEAR))) {
                    showTime = DateTimeParser.formatDateTime(custom_date, DateTimeParser.MONTH_DAY_NO_YEAR) + " - " + DateTimeParser.formatDateTime(custom_date_end, DateTimeParser.MONTH_DAY_YEAR);
                }

                String city = cursor.getString(cursor.getColumnIndex("city"));
                String state = cursor.getString(cursor.getColumnIndex("state"));
                // For city "Springfield" and state "IL" this gives "Springfield, IL". If either is
                // null or empty the result is "", which avoids text such as "null, IL" or ", IL".
                String cityState = city + ", " + state;
                if (TextUtils.isEmpty(city) || TextUtils.isEmpty(state)) {
                    cityState = "";
                }

                // An empty auth code counts as none, since the caller asks for a code whenever it
                // is not null.
                String authCode = cursor.getString(cursor.getColumnIndex("auth_code"));
                if (TextUtils.isEmpty(authCode)) {
                    authCode = null;
                }

                EventDetailObject show = new EventDetailObject();
                show.setEventType(1);
                show.setEventName(cursor.getString(cursor.getColumnIndex("show_name")));
                show.setEventDay(showTime);
                show.setEventPlace(cursor.getString(cursor.getColumnIndex("venue")));
                show.setEventCityState(cityState);
                show.setEventAuthCode(authCode);
                // Stored raw; EventDetailFragment compares it with "2" to decide whether a login
                // is needed.
                show.setEventAccessRight(cursor.getString(cursor.getColumnIndex("access_rights")));
                eventDetailObjects.add(show);

                // With a null or empty description, only the show row is returned.
                String description = cursor.getString(cursor.getColumnIndex("description"));
                if (!TextUtils.isEmpty(description)) {
                    EventDetailObject header = new EventDetailObject();
                    header.setEventType(0);
                    header.setEventName("Description");
                    eventDetailObjects.add(header);

                    EventDetailObject text = new EventDetailObject();
                    text.setEventType(2);
                    text.setEventDescription(description);
                    eventDetailObjects.add(text);
                }
            }
        } finally {
            // The cursor is null only when rawQuery itself threw; otherwise it is closed even if a
            // column read fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        return eventDetailObjects;
    }
}
