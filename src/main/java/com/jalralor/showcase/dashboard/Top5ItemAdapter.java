/*
 * Adapts a list of DashboardItem objects to a ListView, drawing each item as a session row or an
 * exhibitor row chosen by the item's type. getView inflates a layout only when no recycled view is
 * passed in, then fills that row's fields and attaches a click listener that opens the matching
 * detail screen. The list is held by reference, so changes to it appear only after the owner tells
 * the adapter the data changed.
 */
package com.jalralor.showcase.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.bookmark.BookmarkChecker;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalActivity;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.temporally.CustomSetup;
import com.jalralor.showcase.utility.DateTimeParser;

import java.util.List;

public class Top5ItemAdapter extends BaseAdapter {

    Context context;
    /**
     * The constructor casts the context to Activity, so it must be given an Activity; both click
     * handlers start their screens from it.
     */
    Activity getActivity;
    List<DashboardItem> dashboardItems;

    public Top5ItemAdapter(Context _context, List<DashboardItem> dashboardItemList) {
        context = _context;
        getActivity = (Activity)_context;
        dashboardItems = dashboardItemList;
    }


    @Override
    public int getCount() {
        return dashboardItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dashboardItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so ListView only passes back a convertView
        // inflated for the same type, which is what lets the findViewById calls below assume the
        // matching layout.
        return dashboardItems.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        int listViewItemType = getItemViewType(position);
        final DashboardItem item = dashboardItems.get(position);

        // A non-null convertView is a recycled row of the same type and is filled in place without
        // inflating.
        if (v == null) {

            // 0 = session row, 1 = exhibitor row
            if (listViewItemType == 0) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.view_session_item, parent, false);

            } else if (listViewItemType == 1) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.view_dashboard_item, parent, false);
            }
        }

        // Every field is set or hidden on every pass, because a recycled row still carries the
        // text and visibility of the item it showed last.
        if (listViewItemType == 0){

            TextView textView = (TextView) v.findViewById(R.id.textView_session_item);
            TextView textView2 = (TextView) v.findViewById(R.id.textView2_session_item); // start date
            TextView textView3 = (TextView) v.findViewById(R.id.textView3_session_item); // start and end time
            TextView textView4 = (TextView) v.findViewById(R.id.textView4_session_item); // should be venue information.
            TextView textView5 = (TextView) v.findViewById(R.id.textView5_session_item); // should be room information.
            TextView textViewCancelled = (TextView) v.findViewById(R.id.textView_cancelled_session_item); // should be cancelled information.
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView_session_item);

            // we need to extract all the information here.
            final String sessionKey = item.getKey();
            final String sessionName = item.getTitle();
            String sessionStartTime = item.getStartTime();
            String sessionEndTime = item.getEndTime();
            String sessionRoom = item.getRoom();
            String sessionVenue = item.getVenue();
            Boolean isSessionCancelled = item.getIsCancelled();

            // set title
            if (!TextUtils.isEmpty(sessionName)) {

                textView.setText(sessionName);

            } else {
                textView.setText("Error");
            }

            // set time and date
            if (!TextUtils.isEmpty(sessionStartTime) && !TextUtils.isEmpty(sessionEndTime)) {

                String startDate = DateTimeParser.formatDateTime(sessionStartTime, 5);
                String startTime = DateTimeParser.formatDateTime(sessionStartTime, 0);
                String endTime = DateTimeParser.formatDateTime(sessionEndTime, 0);

                String sessionTime = startTime + " - " + endTime;

                textView2.setText(startDate);
                textView3.setText(sessionTime);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);

            } else {
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
            }

            // set room.
            if (!TextUtils.isEmpty(sessionRoom)) {

                textView5.setText("Room: " + sessionRoom);
                textView5.setVisibility(View.VISIBLE);

            } else {
                textView5.setVisibility(View.GONE);
            }

            // set venue if applicable.
            if(CustomSetup.getInstance(context).checkIfVenueShouldShow()){
                if (!TextUtils.isEmpty(sessionVenue)) {

                    textView4.setText("Venue: " + sessionVenue);
                    textView4.setVisibility(View.VISIBLE);

                } else {
                    textView4.setVisibility(View.GONE);
                }
            } else {
                textView4.setVisibility(View.GONE);
            }

            // set cancel
            if (!isSessionCancelled) {

                textViewCancelled.setVisibility(View.GONE);

            } else {
                textViewCancelled.setVisibility(View.VISIBLE);
            }

            // check if bookmarked
            BookmarkChecker.checkBookmark(context, imageView, sessionKey, 1);

            // A new listener replaces any left on a recycled row; sessionKey and sessionName are
            // final so the listener captures this item's values.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity, SessionDetailActivity.class);
                    intent.putExtra("ARG_KEY_ID", sessionKey);
                    intent.putExtra("ARG_NAME", sessionName);
                    intent.putExtra("ARG_CODE", 60);
                    getActivity.startActivity(intent);
                }
            });


        } else if (listViewItemType == 1) {

            TextView textView = (TextView) v.findViewById(R.id.textView_dashboard);
            String title = item.getTitle();
            // Exhibitor rows carry a count in the venue field, shown after the title: title Hall A
            // with venue 12 reads "Hall A - 12", and an empty title blanks the row even when a
            // count exists.
            String count = item.getVenue();
            String text;

            if (TextUtils.isEmpty(title)) {
                text = "";
            } else {
                text = title + " - " + count;
            }

            textView.setText(text);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final within this call to getView, so the listener reads this row's
                    // title and key when clicked.
                    Intent intent = new Intent(getActivity, ExhibitorFinalActivity.class);
                    intent.putExtra("ARG_TITLE", item.getTitle());
                    intent.putExtra("ARG_CODE", 66);
                    intent.putExtra("ARG_KEY_ID", item.getKey());
                    getActivity.startActivity(intent);
                }
            });
        }


        return v;
    }

}
