/*
 * Feeds a ListView from a list of EventListObject entries. An entry of type 0 shows as a header
 * sentence built from a count, and an entry of type 1 shows as an event row with name, place,
 * city/state, dates and a thumbnail. The type stored on each entry drives getItemViewType, which
 * picks both the layout inflated for a new row and how a row is filled. The list is held by
 * reference in the shape EventList2DataSet produces, with the header first.
 */
package com.jalralor.showcase.events.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventList2Adapter extends BaseAdapter {

    Context context;
    List<EventListObject> eventListObjects;

    public EventList2Adapter(Context _context, List<EventListObject> eventListObjects_) {
        context = _context;
        eventListObjects =eventListObjects_;
    }

    @Override
    public int getCount() {
        return this.eventListObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return this.eventListObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id belongs to whatever entry currently sits at that
        // index.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type must be 0 or 1 to fit getViewTypeCount. The ListView recycles views per
        // type, so a convertView passed to getView already has this position's layout.
        return eventListObjects.get(position).getEventsType();
    }

    // section header (0) and event item (1)
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;


        int listViewItemType = getItemViewType(position);
        // Views are inflated only when there is nothing to recycle. The header's click listener is
        // cleared once here, and a recycled header keeps that setting.
        if(v == null){
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

            if(listViewItemType == 0){
                v = inflater.inflate(R.layout.view_event_section_header, parent, false);
                v.setOnClickListener(null);

            } else if (listViewItemType ==1){
                v = inflater.inflate(R.layout.view_event_items, parent, false);
            }

        }

        //set data on the view based on the type of view
        if(listViewItemType == 0){
            TextView textView = (TextView) v.findViewById(R.id.textView11);
            // The header entry's name holds the row count as text, so a list of 5 events reads "We
            // found 5 shows, which one are you looking for?".
            String header = "We found "+eventListObjects.get(position).getEventsName() +" shows, which one are you looking for?";
            textView.setText(header);
        } else if (listViewItemType ==1){

            TextView textView_event_items = (TextView) v.findViewById(R.id.textView_event_items);
            TextView textView1_event_items = (TextView) v.findViewById(R.id.textView1_event_items);
            TextView textView2_event_items = (TextView) v.findViewById(R.id.textView2_event_items);
            TextView textView3_event_items = (TextView) v.findViewById(R.id.textView3_event_items);
            ImageView imageView_event_items = (ImageView) v.findViewById(R.id.imageView_event_items);


            EventListObject eventListObject_ = eventListObjects.get(position);
            String event_name_ = eventListObject_.getEventsName();
            String event_place_ = eventListObject_.getEventsPlace();
            String event_citystate_ = eventListObject_.getEventsCityState();
            String event_day_ = eventListObject_.getEventsDay();

            // Each null or empty field hides its view, and each present field shows it again. Both
            // branches are needed because a recycled row may carry visibility left over from
            // another event.
            if(TextUtils.isEmpty(event_name_)){
                textView_event_items.setVisibility(View.GONE);
            } else {
                textView_event_items.setVisibility(View.VISIBLE);
                textView_event_items.setText(event_name_);
            }
            if(TextUtils.isEmpty(event_place_)){
                textView1_event_items.setVisibility(View.GONE);
            } else {
                textView1_event_items.setVisibility(View.VISIBLE);
                textView1_event_items.setText(event_place_);
            }
            if(TextUtils.isEmpty(event_citystate_)){
                textView2_event_items.setVisibility(View.GONE);
            } else {
                textView2_event_items.setVisibility(View.VISIBLE);
                textView2_event_items.setText(event_citystate_);
            }
            if(TextUtils.isEmpty(event_day_)){
                textView3_event_items.setVisibility(View.GONE);
            } else {
                textView3_event_items.setVisibility(View.VISIBLE);
                textView3_event_items.setText(event_day_);
            }

            // Picasso loads the thumbnail asynchronously, and fit() scales it to the ImageView's
            // measured size. Loading into the same ImageView replaces any pending request from the
            // row's previous position.
            Picasso.with(context)
                    .load(eventListObjects.get(position).getEventsImageURL())
                    .fit()
                    .into(imageView_event_items);

            Log.d("did", "getView: "+eventListObjects.get(position).getEventsImageURL());
        }

        return v;
    }
}
