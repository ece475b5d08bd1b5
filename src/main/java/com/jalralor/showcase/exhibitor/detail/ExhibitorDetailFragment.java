/*
 * Fragment that inflates a list without dividers, reads the exhibitor key, code and panel flag
 * from its arguments, and fills the list with the rows ExhibitorDetailDataSet builds for that key,
 * loading them synchronously while the view is created.
 */
package com.jalralor.showcase.exhibitor.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.tracking.TrackFunction;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorDetailFragment extends Fragment {

	public static final String ARG_KEY_ID = "ARG_KEY_ID";

	public static final String ARG_CODE = "ARG_CODE";

	public static final String ARG_TITLE = "ARG_TITLE";

	public static final String ARG_PANEL = "ARG_PANEL";

	ExhibitorDetailAdapter adapter;

	View rootView;

	String key_id = null;

	int netCode = 0;

	String name = null;

	String imageUrl = null;

	Boolean dualPanel = false;

	List<Detail> exhibitorDetailItem = new ArrayList<Detail>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_list_view, container,
				false);

		// Without arguments, key_id stays null and netCode stays 0, and these defaults flow into
		// the tracking call and the data set.
		if (getArguments() != null) {

			key_id = getArguments().getString(ARG_KEY_ID);

			netCode = getArguments().getInt(ARG_CODE, 0);

			dualPanel = getArguments().getBoolean(ARG_PANEL, false);

		}

		new TrackFunction(getActivity(), key_id, 1).run();

		ListView listView = (ListView) rootView.findViewById(R.id.listView_general);

		adapter = new ExhibitorDetailAdapter(getActivity(), exhibitorDetailItem,
				netCode);

		listView.setDivider(null);

		listView.setAdapter(adapter);

		// call() runs directly on the thread creating the view, so all database queries finish
		// before onCreateView returns; clear() keeps a recreated view from adding the rows a
		// second time.
		try {

			exhibitorDetailItem.clear();

			exhibitorDetailItem.addAll(new ExhibitorDetailDataSet(getActivity(),
					netCode, key_id, dualPanel).call());

		} catch (Exception e) {

			e.printStackTrace();

		}

		adapter.notifyDataSetChanged();

		return rootView;
	}

}
