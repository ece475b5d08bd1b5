/*
 * Maps a list of EventDetailObject to ListView rows, choosing one of three layouts from each
 * object's eventType. A layout is inflated only when ListView has no recycled view to give back.
 * Every call then rebinds the row's text, so reused rows never show stale data. The adapter reads
 * the caller's list directly, so the caller changes that list and calls notifyDataSetChanged to
 * refresh.
 */
package com.jalralor.showcase.events.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralor.showcase.R;

import java.util.List;

/**
 * Backs the show detail list: a section header (0), the show row (1) and a text row (2), as set
 * in each object's eventType.
 */
public class EventDetailAdapter extends BaseAdapter {

    Context context;
    List<EventDetailObject> eventDetailObjects;

    public EventDetailAdapter(Context _context, List<EventDetailObject> eventDetailObjects_) {
        context = _context;
        eventDetailObjects = eventDetailObjects_;
    }

    @Override
    public int getCount() {
        return eventDetailObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return eventDetailObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * eventType is passed straight through. ListView requires a value from 0 to getViewTypeCount()
     * - 1, so only 0, 1 or 2 are valid.
     */
    @Override
    public int getItemViewType(int position) {
        return eventDetailObjects.get(position).getEventType();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct eventType values. With 3, ListView keeps a separate
        // recycle pool for each of the three layouts.
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        // The rows are read only.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int listViewItemType = getItemViewType(position);
        EventDetailObject eventDetailObject = eventDetailObjects.get(position);

        // A recycled convertView always comes from the same view-type pool, so its layout already
        // matches this row, and only the missing case needs inflating.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Any type other than 0 or 1 falls into the long-text layout.
            if (listViewItemType == 0) {
                v = inflater.inflate(R.layout.view_detail_header, parent, false);
            } else if (listViewItemType == 1) {
                v = inflater.inflate(R.layout.view_event_items, parent, false);
                // The show's picture is already shown above the list.
                v.findViewById(R.id.imageView_event_items).setVisibility(View.GONE);
            } else {
                v = inflater.inflate(R.layout.view_detail_long_text, parent, false);
            }
        }

        // Binding runs on both fresh and recycled views, so every field this row type shows is
        // overwritten each time.
        if (listViewItemType == 0) {
            ((TextView) v.findViewById(R.id.textView_detail_header)).setText(eventDetailObject.getEventName());
        } else if (listViewItemType == 1) {
            // The show row's four fields go through setText, so a blank venue or city/state leaves
            // no empty line.
            setText((TextView) v.findViewById(R.id.textView_event_items), eventDetailObject.getEventName());
            setText((TextView) v.findViewById(R.id.textView1_event_items), eventDetailObject.getEventPlace());
            setText((TextView) v.findViewById(R.id.textView2_event_items), eventDetailObject.getEventCityState());
            setText((TextView) v.findViewById(R.id.textView3_event_items), eventDetailObject.getEventDay());
        } else {
            ((TextView) v.findViewById(R.id.textView_detail_long_text)).setText(eventDetailObject.getEventDescription());
        }
        return v;
    }

    // An empty field is hidden, and shown again when the row is reused for a filled one.
    private void setText(TextView textView, String text) {
        // TextUtils.isEmpty is true for both null and "", so a missing column value and an empty
        // one are hidden alike.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
