/*
 * Feeds the shared search with the session search table, the columns and schedule query that fill
 * it, and a way to turn matched rows into SessionFinalListObject items. readResults replaces the
 * sessions list, and resultAdapter wraps whatever list the latest readResults stored. openItem
 * reads the tapped item back from the adapter and sends its key, name and code to the detail
 * screen.
 */
package com.jalralor.showcase.search;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.jalralor.showcase.NewFeature;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.session.list.SessionFinalAdapter;
import com.jalralor.showcase.session.list.SessionFinalListObject;
import com.jalralor.showcase.session.list.SessionFinalQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Session search: the speaker search over the sessions that the schedule list (code 10) shows,
 * drawn as that list draws them; a found session opens SessionDetailActivity as the list does.
 */
public class SearchSessionsActivity extends SearchSpeakerActivity {

    /**
     * Results of the latest search; it starts empty so an adapter built before any search shows no
     * rows.
     */
    private List<SessionFinalListObject> sessions = new ArrayList<>();

    @Override
    protected String searchTable() {
        return SearchTableFunction.SESSIONS_SEARCH_TABLE;
    }

    @Override
    protected String searchColumns() {
        // Each of these eight names must be yielded by both schedule queries and match the names
        // readResults reads.
        return "key, title, class_start, class_end, room, venue, flag_cancelled, type";
    }

    @Override
    protected String searchSource() {
        // The same query SessionFinalDataSet runs for code 10.
        String list;
        // The flag picks the schedule query that includes meetings; either query is wrapped the
        // same way, so both must supply every column above.
        if (NewFeature.inDevelopment())
            list = SessionFinalQuery.getInstance(this).scheduleGlanceWithMeeting();
        else
            list = SessionFinalQuery.getInstance(this).scheduleGlance();
        return "select " + searchColumns() + " from (" + list + ")";
    }

    @Override
    protected void readResults(String query) {
        // Rows go into a fresh list that is swapped in at the end; a failure partway keeps the
        // rows already read, and a failure before the first row stores an empty list.
        List<SessionFinalListObject> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = matchSearchTable(query);
            while (cursor.moveToNext()) {
                String venue = cursor.getString(cursor.getColumnIndex("venue"));
                String room = cursor.getString(cursor.getColumnIndex("room"));

                SessionFinalListObject session = new SessionFinalListObject();
                session.setSessionType(1);
                session.setSessionKey(cursor.getString(cursor.getColumnIndex("key")));
                session.setSessionName(cursor.getString(cursor.getColumnIndex("title")));
                session.setSessionStartTime(cursor.getString(cursor.getColumnIndex("class_start")));
                session.setSessionEndTime(cursor.getString(cursor.getColumnIndex("class_end")));
                // Null or empty venue and room become "", so the adapter always gets non-null
                // strings.
                session.setSessionVenue(TextUtils.isEmpty(venue) ? "" : venue);
                session.setSessionRoom(TextUtils.isEmpty(room) ? "" : room);
                session.setSessionEshowType(cursor.getInt(cursor.getColumnIndex("type")));
                // Any non-empty text in flag_cancelled marks the session cancelled; null or ""
                // means it runs.
                session.setIsSessionCancel(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("flag_cancelled"))));
                // The code is stored on each item so openItem can forward it as ARG_CODE, giving
                // the detail screen the same code the schedule list uses.
                session.setSessionCode(10);
                found.add(session);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        sessions = found;
    }

    @Override
    protected BaseAdapter resultAdapter() {
        return new SessionFinalAdapter(this, sessions);
    }

    @Override
    protected void openItem(int position) {
        SessionFinalListObject session = (SessionFinalListObject) searchList.getAdapter().getItem(position);
        Intent intent = new Intent(this, SessionDetailActivity.class);
        intent.putExtra(SessionDetailActivity.ARG_KEY_ID, session.getSessionKey());
        intent.putExtra(SessionDetailActivity.ARG_NAME, session.getSessionName());
        intent.putExtra(SessionDetailActivity.ARG_CODE, session.getSessionCode());
        // Search results always open the detail screen with ARG_HAS_PANEL_B set to false.
        intent.putExtra(SessionDetailActivity.ARG_HAS_PANEL_B, false);
        startActivity(intent);
    }
}
