/*
 * Shows the detail rows for one individual, chosen by the key, code and dual-panel flag in the
 * fragment arguments. The rows are loaded synchronously in onCreateView through
 * IndividualDetailDataSet.call() and copied into the list the adapter already holds. The same list
 * object is handed to the click listener, so adapter and listener always see the same rows.
 */
package com.jalralor.showcase.individual.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.tracking.TrackFunction;
import com.jalralor.showcase.tracking.TrackSubType;

import java.util.ArrayList;
import java.util.List;

public class IndividualDetailFragment extends Fragment {
	private String key_id = null;
	private int net_code = 0;
	private Boolean dualPanel  = false;
	
	/**
	 * Shared by reference with the adapter and the click listener, so it is filled in place with
	 * clear and addAll rather than replaced.
	 */
	private List<Detail> individualDetailItemList = new ArrayList<Detail>();



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list_view, container, false);

		// With no arguments the defaults stay: a null key, code 0 and a single panel.
		if (getArguments() != null) {
			key_id = getArguments().getString("ARG_KEY_ID");
			net_code = getArguments().getInt("ARG_CODE",0);
			dualPanel = getArguments().getBoolean("ARG_DUAL", false);
		}

		// Only code 12 records a tracking event, with subtype SPEAKER_PROFILE, for this key.
		if( net_code == 12 )            new TrackFunction(getActivity(), key_id, TrackSubType.SPEAKER_PROFILE).run();

		ListView listView = (ListView) rootView.findViewById(R.id.listView_general);
		IndividualDetailAdapter individualDetailAdapter = new IndividualDetailAdapter(getActivity(),individualDetailItemList,net_code);

		listView.setDivider(null);
		listView.setAdapter(individualDetailAdapter);

		List<Detail> detailItems = null; // <<--------- I need this in the OnItemClick

		// If call() throws, the exception is only printed and the list keeps what it held before,
		// which is empty on a first creation.
		try {
			detailItems = new IndividualDetailDataSet(getActivity(), net_code, key_id, dualPanel).call();
			individualDetailItemList.clear();
			individualDetailItemList.addAll(detailItems);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener gets the adapter's list, so a tap reads the rows on screen even after a
		// failed load.
		listView.setOnItemClickListener(new IndividualDetailOnItemClickListener(getActivity(), individualDetailItemList));
		// The rows were added after setAdapter, so the adapter must be told to redraw them.
		individualDetailAdapter.notifyDataSetChanged();

		return rootView;
	}

}
