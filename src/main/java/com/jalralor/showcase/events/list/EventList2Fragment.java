package com.jalralor.showcase.events.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralor.showcase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the show list that EventListActivity hosts and forwards a tapped show to it.
 */
public class EventList2Fragment extends Fragment implements AdapterView.OnItemClickListener {

    View rootView;
    EventList2Adapter adapter;
    /**
     * Without arguments this stays false and the regular show list is loaded.
     */
    Boolean isBetaTesting = false;

    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place.
     */
    List<EventListObject> eventListObjects = new ArrayList<>();

    public EventList2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);

        if (getArguments() != null) {
            isBetaTesting = getArguments().getBoolean(EventListActivity.BETA_TESTING, false);
        }

        ListView lv = (ListView) rootView.findViewById(R.id.listView_general);
        adapter = new EventList2Adapter(getActivity(), eventListObjects);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The list is cleared before loading, so a failed load shows an empty list rather than
            // the previous one.
            eventListObjects.clear();
            // The data set returns null on a failed query, which addAll turns into an exception
            // caught here, leaving the list empty.
            eventListObjects.addAll(new EventList2DataSet(getActivity(), isBetaTesting).call());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is notified even after a failure, so a cleared list is shown as empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row carries no key.
        String key = eventListObjects.get(position).getEventsKeyID();
        if (key == null) {
            return;
        }

        try {
            // The host must implement OnNewsItemSelectedListener; otherwise the tap is only
            // logged.
            OnNewsItemSelectedListener onNewsItemSelectedListener = (OnNewsItemSelectedListener) getActivity();
            onNewsItemSelectedListener.onNewsItemPicked(key);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    public interface OnNewsItemSelectedListener {
        void onNewsItemPicked(String key);
    }
}
