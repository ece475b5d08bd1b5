/*
 * Shows one second-level list in a ListView and opens a detail screen on tap. onCreateView reads
 * the menu code from the ARG_CODE argument and loads rows through SecondLevelDataSet on the
 * calling thread, but only while the held list is empty. It then binds the rows through
 * SecondLevelAdapter. onItemClick reads the tapped row's title, key and code back and forwards
 * them as the ARG_TITLE, ARG_CODE and ARG_KEY_ID extras.
 */
package com.jalralor.showcase.level.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralor.showcase.CustomOnScrollListener;
import com.jalralor.showcase.R;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalActivity;
import com.jalralor.showcase.session.list.SessionFinalActivity;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;
import java.util.List;

public class SecondLevelFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	View rootView;
	String key_id = null;
	int net_code = 0;
	/**
	 * This list lives as long as the fragment instance, so a recreated view reuses the loaded rows
	 * instead of querying again.
	 */
	List<SecondLevel> secondLevels = new ArrayList<>();
	SecondLevelAdapter adapter;

	public SecondLevelFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
		
		if (getArguments() != null) {
			// When the argument is missing, the code stays 0. No query matches 0, so the list
			// stays empty.
			net_code = getArguments().getInt("ARG_CODE", 0);
		}
		ListView listView = (ListView) rootView
				.findViewById(R.id.listView_general);
		adapter = new SecondLevelAdapter(getActivity(), secondLevels);
		
		if (secondLevels.isEmpty()) {
            try {
				secondLevels.clear();
				secondLevels.addAll(new SecondLevelDataSet(getActivity(), net_code).call());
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
		String title = secondLevels.get(position).getSecondLevelTitle();
		int itemNetCode = secondLevels.get(position).getSecondLevelNetCode();
		String key_id = secondLevels.get(position).getSecondLevelKey();
		Kogger.show(" the subtype " + itemNetCode);
		// Codes 60 to 63 open the session screen. The next check sends 66 to the exhibitor screen.
		// Any other code does nothing beyond the log line, and no code passes both checks.
		if (itemNetCode == 61 || itemNetCode == 62
				|| itemNetCode == 63 || itemNetCode == 60) {
			
			Intent intent = new Intent(getActivity(), SessionFinalActivity.class);
			intent.putExtra("ARG_TITLE", title);
			intent.putExtra("ARG_CODE", itemNetCode);
			intent.putExtra("ARG_KEY_ID", key_id);
			getActivity().startActivity(intent);
		}

		if (itemNetCode == 66) {
			Intent intent = new Intent(getActivity(),
					ExhibitorFinalActivity.class);
			intent.putExtra("ARG_TITLE", title);
			intent.putExtra("ARG_CODE", itemNetCode);
			intent.putExtra("ARG_KEY_ID", key_id);
			getActivity().startActivity(intent);
		}
	}
}
