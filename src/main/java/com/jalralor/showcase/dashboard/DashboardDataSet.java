/*
 * Builds the item list that DashboardAdapter renders. call reads upcoming sessions from the local
 * database with the query from DashboardQuery and places them between fixed rows: a header, the
 * sessions or one placeholder, a second header and two "Top 5" entries. It runs on whatever thread
 * calls it; nothing here starts a thread.
 */
package com.jalralor.showcase.dashboard;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DashboardDataSet implements Callable<List<DashboardItem>> {
    protected Context context;
    protected Activity getActivity;
    protected String date;
    protected int netCode;
    protected String key_id;

    public DashboardDataSet(Context context_) {
        this.context = context_;
        // Casting means the context must be an Activity; any other Context throws
        // ClassCastException here.
        this.getActivity = (Activity) context_;

    }

    @Override
    public List<DashboardItem> call() throws Exception {
        List<DashboardItem> dashboardItem = new ArrayList<>();
        // With three session rows the result has 1 + 3 + 1 + 2 = 7 items; with none it has 5, the
        // placeholder taking the sessions' place.
        String dashboardQuery = DashboardQuery.getInstance(context).getDashBoardWhatIsNextQuery();

        Cursor cursor = null;
        try {
            // The header is added before the query, so if rawQuery or a column read throws, the
            // catch returns only what was added so far. That can be just this header, with no
            // trending rows.
            DashboardItem sectionNext = new DashboardItem();
            sectionNext.setType(0);
            sectionNext.setTitle("What is Next");

            dashboardItem.add(sectionNext);

            cursor = DatabaseHelper.getInstance(context).db.rawQuery(dashboardQuery, null);

            if (cursor.getCount() == 0) {
                DashboardItem emptyNextSessions = new DashboardItem();
                emptyNextSessions.setType(2);
                emptyNextSessions.setTitle("No upcoming event within the next hours");
                dashboardItem.add(emptyNextSessions);
            } else {
                if (cursor.moveToFirst()) {
                    do {
                        String key, title, class_start, class_end, venue, room, flag_cancelled;
                        Boolean isCancelled = false;

                        key = cursor.getString(cursor.getColumnIndex("key"));
                        title = cursor.getString(cursor.getColumnIndex("title"));
                        flag_cancelled = cursor.getString(cursor.getColumnIndex("flag_cancelled"));
                        class_start = cursor.getString(cursor.getColumnIndex("class_start"));
                        class_end = cursor.getString(cursor.getColumnIndex("class_end"));
                        venue = cursor.getString(cursor.getColumnIndex("venue"));
                        room = cursor.getString(cursor.getColumnIndex("room"));
                        // Empty venue and room become "", and any non-empty flag_cancelled marks
                        // the session cancelled; the adapter hides blank fields when it binds.
                        if (TextUtils.isEmpty(venue)) {
                            venue = "";
                        }
                        if (TextUtils.isEmpty(room)) {
                            room = "";
                        }
                        if (!TextUtils.isEmpty(flag_cancelled)) {
                            isCancelled = true;
                        }
                        DashboardItem sessions = new DashboardItem();
                        sessions.setType(1);
                        sessions.setKey(key);
                        sessions.setTitle(title);
                        sessions.setStartTime(class_start);
                        sessions.setEndTime(class_end);
                        sessions.setVenue(venue);
                        sessions.setRoom(room);
                        sessions.setIsCancelled(isCancelled);
                        dashboardItem.add(sessions);
                    } while (cursor.moveToNext());
                }
            }
            // Releases the cursor before the fixed rows are appended; the finally block covers
            // paths where an exception skips this line.
            if (cursor != null) {
                cursor.close();
            }

            DashboardItem sectionTrending = new DashboardItem();
            sectionTrending.setType(0);
            sectionTrending.setTitle("What is Trending");
            dashboardItem.add(sectionTrending);

            DashboardItem top5sessions = new DashboardItem();
            // Type 3 rows are routed by whether their title contains "Sessions", so these two
            // titles decide which popup each one opens.
            top5sessions.setType(3);
            top5sessions.setTitle("Top 5 Sessions");
            dashboardItem.add(top5sessions);

            DashboardItem top5Products = new DashboardItem();
            top5Products.setType(3);
            top5Products.setTitle("Top 5 Products");
            dashboardItem.add(top5Products);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dashboardItem;
    }
}
