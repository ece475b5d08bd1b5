/*
 * Supplies the quick navigation cells from a list filled through addAll. Each cell is built in
 * code once, and a recycled cell is reused by refilling its two children.
 */
package com.jalralor.showcase.overflowmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick navigation grid's adapter; each cell is built in code: the icon above the title.
 */
public class GridMenuAdapter extends BaseAdapter {

    private Context context;
    private List<GridMenuObject> items = new ArrayList<>();

    public GridMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after any items already held.
     */
    public void addAll(List<GridMenuObject> menu) {
        items.addAll(menu);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GridMenuObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is taken to be one built here and is reused as it is. Filling it relies
        // on the image being child 0 and the title child 1, which is the order they are added in
        // below.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            // This is 8 dp in pixels: at density 2.0 it is 16.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(padding, padding, padding, padding);
            cell.addView(new ImageView(context));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
        }
        GridMenuObject item = getItem(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(item.getDrawable());
        ((TextView) cell.getChildAt(1)).setText(item.getTitle());
        return cell;
    }
}
