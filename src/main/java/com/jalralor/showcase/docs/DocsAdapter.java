package com.jalralor.showcase.docs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralor.showcase.R;

import java.util.List;

/**
 * Lists the show's documents as single text rows with their titles; the list is the caller's own,
 * so adding to it and notifying is enough to refresh.
 */
public class DocsAdapter extends BaseAdapter {

    List<Docs> docsList;
    Context context;

    public DocsAdapter(Context context, List<Docs> docs) {
        this.context = context;
        this.docsList = docs;
    }

    @Override
    public int getCount() {
        // The caller's list is read on every call, so changes show up after notifyDataSetChanged.
        return docsList.size();
    }

    @Override
    public Object getItem(int position) {
        return docsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is only one row layout, so any recycled view can be reused as it is, with only the
        // title set again.
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.view_detail_docs, parent, false);
        }
        TextView textView = (TextView) v.findViewById(R.id.textView_detail_docs);
        textView.setText(docsList.get(position).getDocsTitle());
        return v;
    }
}
