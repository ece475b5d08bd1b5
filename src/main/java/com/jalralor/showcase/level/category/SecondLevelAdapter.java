/*
 * Feeds a list of SecondLevel rows to a ListView, showing each title in a single text view and
 * reusing recycled row views. Rows loaded under code 60 have their title passed through
 * DateTimeParser before display, and all other rows show the stored title unchanged.
 */
package com.jalralor.showcase.level.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.utility.DateTimeParser;

import java.util.List;

public class SecondLevelAdapter extends BaseAdapter {

	/**
	 * The list is held by reference. The fragment fills this same list after building the adapter
	 * and then calls notifyDataSetChanged.
	 */
	List<SecondLevel> subListSecondLevel;
	Context context;

	public SecondLevelAdapter(Context context, List<SecondLevel> _secondLevel) {
		this.context = context;
		this.subListSecondLevel = _secondLevel;
	}
	
	@Override
	public int getCount() {
		return subListSecondLevel.size();
	}

	@Override
	public Object getItem(int position) {
		return subListSecondLevel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		SecondLevel secondLevelItem = subListSecondLevel.get(position);

		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflation happens only when no recycled view is offered. A recycled row keeps its
			// old text until the setText call below overwrites it.
			v = inflater.inflate(R.layout.view_sub_list_item, parent, false);
		}
		TextView textView_template =(TextView) v.findViewById(R.id.textView_sub_list_item);
		
		int netCode = secondLevelItem.getSecondLevelNetCode();
		
		String title = secondLevelItem.getSecondLevelTitle();
		// date entries carry a raw date as their title
		if (netCode == 60) {
			title = DateTimeParser.formatDateTime(title, 5);
		}  
		textView_template.setText(title);
		return v;
		
	}

}
