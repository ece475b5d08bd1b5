/*
 * Shows the dashboard in a ListView and rebuilds its contents each time the fragment resumes.
 * onCreateView binds a DashboardAdapter to the fragment's own list, and onResume refills that same
 * list from DashboardDataSet and notifies the adapter.
 */
package com.jalralor.showcase.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalralor.showcase.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment {

    public static final String ARG_TITLE = "ARG_TITLE";
    View rootView;
    String title = null;

    List<DashboardItem> dashboardItems = new ArrayList<>();
    DashboardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
        }

        ListView listView = (ListView) rootView.findViewById(R.id.listView_general);
        adapter = new DashboardAdapter(getActivity(), dashboardItems);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            dashboardItems.clear();
            // The list is cleared and refilled in place because the adapter holds this exact
            // instance. call, including its database query, runs here on the UI thread.
            dashboardItems.addAll(new DashboardDataSet(getActivity()).call());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onCreateView runs before onResume, so the adapter is already set here.
        adapter.notifyDataSetChanged();
    }
}
