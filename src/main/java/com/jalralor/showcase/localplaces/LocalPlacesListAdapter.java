/*
 * Binds the flat item list built by LocalPlacesDataSet to a ListView with two row layouts. Header
 * rows (type 0) show a category name. Place rows (type 1) show a name and an image loaded by
 * Picasso. The list is held by reference, so items the owning fragment adds appear after
 * notifyDataSetChanged.
 */
package com.jalralor.showcase.localplaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LocalPlacesListAdapter extends BaseAdapter {

    Context context;
    List<LocalPlacesItem> localPlacesItemsLists;

    public LocalPlacesListAdapter(Context context, List<LocalPlacesItem> listArrays) {

        this.context = context;
        this.localPlacesItemsLists = listArrays;
    }



    @Override
    public int getCount() {

        return localPlacesItemsLists.size();
    }

    @Override
    public Object getItem(int position) {

        return localPlacesItemsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so an ID only holds until the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // return the total number of view types. this value should never change
        // at runtime
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // return a value between 0 and (getViewTypeCount - 1)
        return localPlacesItemsLists.get(position).getPlaceType();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View v = convertView;
        int listViewItemType = getItemViewType(position);
        LocalPlacesItem localPlace = localPlacesItemsLists.get(position);

        // ListView only hands back a recycled view of the same type, so inflating happens only
        // when none is given, while the binding below always runs.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (listViewItemType == 0) {
                v = inflater.inflate(R.layout.view_header, parent, false);
                v.setOnClickListener(null);
            }
            else if(listViewItemType == 1)
            {
                v = inflater.inflate(R.layout.view_local_place, parent, false);

            }

        }

            if (listViewItemType == 0)
            {
                // Header rows carry their category text in placeName.
                TextView tview = (TextView) v.findViewById(R.id.header);
                tview.setText(localPlace.getPlaceName());
            }
            else if(listViewItemType == 1)
            {
                TextView tv = (TextView) v.findViewById(R.id.textView_local_place);
                ImageView iv = (ImageView) v.findViewById(R.id.imageView_local_place);
                String imgUrl = localPlace.getPlaceImage();
                String details = localPlace.getPlaceName();
                // With a null URL, a recycled place row's previous image is cleared; with a null
                // name it keeps its previous text.
                if (imgUrl != null) {
                    Picasso.with(context).load(imgUrl).into(iv);
                } else {
                    Picasso.with(context).cancelRequest(iv);
                    iv.setImageDrawable(null);
                }
                if (details != null) {
                    tv.setText(details);
                }

            }

        return v;

    }
}
