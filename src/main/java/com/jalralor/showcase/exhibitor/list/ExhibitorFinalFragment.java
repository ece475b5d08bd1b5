/*
 * Shows one exhibitor list inside the host activity. onCreateView reads key and list code from the
 * arguments and binds an ExhibitorFinalAdapter to this fragment's own list object. Every onResume
 * clears that list, refills it from ExhibitorFinalDataSet on the main thread, and notifies the
 * adapter; sharing the same list object is what makes the refresh visible. Row taps are forwarded
 * to the activity through OnNewsItemSelectedListener.
 */
package com.jalralor.showcase.exhibitor.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralor.showcase.CustomOnScrollListener;
import com.jalralor.showcase.R;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorFinalFragment extends Fragment implements AdapterView.OnItemClickListener {

    View rootView;
    String key_id = null;
    int net_code = 0;
    /**
     * The adapter holds this exact list, so it must be changed in place, never reassigned.
     */
    List<ExhibitorFinal> exhibitorFinals = new ArrayList<>();
    ExhibitorFinalAdapter adapter;

    public ExhibitorFinalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);

        if (getArguments() != null ) {
            key_id = getArguments().getString(ExhibitorFinalActivity.ARG_KEY_ID);
            // A missing code defaults to 0, for which the data set builds no rows.
            net_code = getArguments().getInt(ExhibitorFinalActivity.ARG_CODE, 0);
        }

        ListView listView = (ListView) rootView.findViewById(R.id.listView_general);
        adapter = new ExhibitorFinalAdapter(getActivity(), exhibitorFinals);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new CustomOnScrollListener(getActivity()));
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes the same list the adapter shows, header rows included.
        String key = exhibitorFinals.get(position).getExhibitorKey();
        String name = exhibitorFinals.get(position).getExhibitorName();

        try {
            // If the host activity does not implement the interface, the cast fails, the stack
            // trace is printed, and the tap does nothing.
            OnNewsItemSelectedListener onNewsItemSelectedListener = (OnNewsItemSelectedListener) getActivity();
            onNewsItemSelectedListener.onNewsItemPicked(position, name, key);
        } catch (ClassCastException cce) { cce.printStackTrace(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Clearing first keeps rows from doubling on each resume. If loading throws, the list
            // stays empty and the adapter is still notified.
            exhibitorFinals.clear();
            exhibitorFinals.addAll(new ExhibitorFinalDataSet(getActivity(), net_code, key_id).call());
        } catch (Exception e) { e.printStackTrace(); }
        adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by ExhibitorFinalActivity, which receives the tapped row's position, name and
     * key.
     */
    public interface OnNewsItemSelectedListener {
        void onNewsItemPicked(int position, String name, String key);
    }

}
