/*
 * Binds a list of ExhibitorFinal rows to a ListView with two layouts. Header rows show their label
 * text. Exhibitor rows show name and booth, a yellow background when highlighted, and a bookmark
 * icon whose state BookmarkChecker sets from the row key. The adapter keeps the caller's list
 * object rather than a copy. The fragment can therefore change that list in place and call
 * notifyDataSetChanged, while updateEntries swaps in a different list.
 */
package com.jalralor.showcase.exhibitor.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.bookmark.BookmarkChecker;

import java.util.List;

public class ExhibitorFinalAdapter extends BaseAdapter{

    Context context;
    List<ExhibitorFinal> exhibitorFinals;

    public ExhibitorFinalAdapter(Context context, List<ExhibitorFinal> exhibitorFinalList) {
        this.context = context;
        exhibitorFinals = exhibitorFinalList;
    }

    @Override
    public int getCount() {
        return exhibitorFinals.size();
    }

    @Override
    public Object getItem(int position) {
        return exhibitorFinals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to lie in 0..getViewTypeCount()-1, so row
        // types must stay 0 or 1.
        return 2;
    }

    // 0 is a header row, 1 is an exhibitor row
    @Override
    public int getItemViewType(int position) {
        return exhibitorFinals.get(position).getExhibitorType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int listViewItemType = getItemViewType(position);
        ExhibitorFinal exhibitorFinalItem = exhibitorFinals.get(position);

        // Because view types are declared, ListView only hands back a convertView that was built
        // for the same type. A recycled view therefore already has the right layout and is only
        // rebound below.
        if (v == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (listViewItemType == 0) {
                v = inflater.inflate(R.layout.view_header, parent, false);
                // setOnClickListener makes the view clickable even with a null listener. The
                // header view then takes the tap itself, and the fragment's onItemClick does not
                // fire for header rows.
                v.setOnClickListener(null);
            }

            else if (listViewItemType == 1) {
                 v = inflater.inflate(R.layout.view_exhibitor_final_list, parent, false);
            }
        }

        if (listViewItemType == 0) {
            TextView textView = (TextView) v.findViewById(R.id.header);
            textView.setText(exhibitorFinalItem.getExhibitorName());

        } else if (listViewItemType == 1) {

            TextView textView = (TextView) v.findViewById(R.id.textView_exhibitor_final_list);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView_exhibitor_final_list);

            String exhibitorKey = exhibitorFinalItem.getExhibitorKey();
            String exhibitorBooth = exhibitorFinalItem.getExhibitorBooth();
            String exhibitorName = exhibitorFinalItem.getExhibitorName();

            Boolean isHighlighted = exhibitorFinalItem.isExhibitorHighLighted();
            // Both colours are set on purpose. A recycled view may still carry yellow from a
            // previously highlighted row.
            if (isHighlighted)
                v.setBackgroundColor(Color.YELLOW);
            else v.setBackgroundColor(Color.TRANSPARENT);

            if (!TextUtils.isEmpty(exhibitorName)) {
                    String text = null;
                // An empty or null booth is shown as TBD. For example, name "Acme" with booth ""
                // displays "Acme\nBooth: TBD".
                if (!TextUtils.isEmpty(exhibitorBooth)) {
                    text = exhibitorName + "\nBooth: " + exhibitorBooth;
                } else {
                    text = exhibitorName + "\nBooth: " + "TBD";
                }
                textView.setText(text);
            }
            // The bookmark icon state for this exhibitor key is left to BookmarkChecker, with 2
            // passed through unchanged.
            BookmarkChecker.checkBookmark(context, imageView, exhibitorKey, 2);

        }

        return v;
    }

    /**
     * After this call the adapter shows the given list, and changes to the previously passed list
     * no longer reach the view.
     */
    public void updateEntries(List<ExhibitorFinal> customArrayItem) {
        exhibitorFinals = customArrayItem;
        notifyDataSetChanged();
    }
}
