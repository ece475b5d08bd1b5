/*
 * Shows the first-level menu for one category in a ListView and routes taps by each row's
 * sub_type. onCreateView reads ARG_CODE and ARG_KEY_ID from the arguments and loads rows through
 * FirstLevelDataSet on the calling thread, but only while the held list is empty. It then binds
 * the rows through FirstLevelAdapter. A tap forwards the row's title, key and sub_type as extras,
 * either to the next list level or straight to the exhibitor screen.
 */
package com.jalralor.showcase.level.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralor.showcase.Activities.SecondLevelActivity;
import com.jalralor.showcase.CustomOnScrollListener;
import com.jalralor.showcase.R;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalActivity;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;
import java.util.List;

public class FirstLevelFragment extends Fragment implements AdapterView.OnItemClickListener {

	View rootView;
	String key_id = null;
	int net_code = 0;
	List<FirstLevel> firstLevels = new ArrayList<>();
	FirstLevelAdapter adapter;

	public FirstLevelFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
		
		if (getArguments() != null) {
			key_id = getArguments().getString("ARG_KEY_ID");
			// A missing code falls back to 0, which FirstLevelDataSet turns into an empty list.
			// Only codes 11 and 13 load rows.
			net_code = getArguments().getInt("ARG_CODE", 0);
		}
		
		ListView listView = (ListView) rootView.findViewById(R.id.listView_general);
		adapter = new FirstLevelAdapter(getActivity(), firstLevels);
		
		if (firstLevels.isEmpty()) {
            try {
				firstLevels.clear();
				firstLevels.addAll(new FirstLevelDataSet(getActivity(), net_code).call());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
		}
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new CustomOnScrollListener(getActivity()));

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String title = firstLevels.get(position).getFirstLevelTitle();
		
		int subType = firstLevels.get(position).getFirstLevelSubType();
		
		String key_id = firstLevels.get(position).getFirstLevelKey();
		
		Kogger.show(title + subType + "  " + key_id);
		// The sub_type goes out under ARG_CODE, the same key SecondLevelFragment reads its code
		// from. These five values match the codes SecondLevelDataSet has queries for.
		if (subType == 66 || subType == 61
				|| subType == 62
				|| subType == 63 || subType == 60) {
			Intent intent = new Intent(getActivity(), SecondLevelActivity.class);
			intent.putExtra("ARG_TITLE", title);
			intent.putExtra("ARG_CODE", subType);
			intent.putExtra("ARG_KEY_ID", key_id);
			getActivity().startActivity(intent);

		}
		
		// Codes 64 and 65 skip the second level and open the exhibitor screen directly. Any other
		// sub_type leaves the tap without effect beyond the log line.
		if (subType == 64
				|| subType == 65) {
			Intent intent = new Intent(getActivity(),
					ExhibitorFinalActivity.class);
			intent.putExtra("ARG_TITLE", title);
			intent.putExtra("ARG_CODE", subType);
			intent.putExtra("ARG_KEY_ID", key_id);
			getActivity().startActivity(intent);
		}
	}
}
