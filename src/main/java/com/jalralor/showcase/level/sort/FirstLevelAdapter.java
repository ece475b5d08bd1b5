/*
 * Feeds FirstLevel rows to a ListView, showing each title in the same single-text row layout the
 * second-level list uses and reusing recycled row views.
 */
package com.jalralor.showcase.level.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralor.showcase.R;

import java.util.List;

public class FirstLevelAdapter extends BaseAdapter{
	
	/**
	 * The list is shared with the fragment by reference. The fragment fills it after construction
	 * and then calls notifyDataSetChanged.
	 */
	List<FirstLevel> subListFirstLevels;
	Context context;

	public FirstLevelAdapter(Context context, List<FirstLevel> _FirstLevel) {
		this.context = context;
		this.subListFirstLevels = _FirstLevel;
	}
	
	@Override
	public int getCount() {
		return subListFirstLevels.size();
	}

	@Override
	public Object getItem(int position) {
		return subListFirstLevels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids hold only while the list order stays fixed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		FirstLevel firstLevelItem = subListFirstLevels.get(position);

		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.view_sub_list_item, parent, false);
		}
		
		TextView textView_template =(TextView) v.findViewById(R.id.textView_sub_list_item);
		// The title is never null here, because FirstLevelDataSet stores an empty string in place
		// of a missing title.
		textView_template.setText(firstLevelItem.getFirstLevelTitle());
		return v;
		
	}

}
