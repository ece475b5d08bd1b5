/*
 * Keeps the main menu rows in a list that the adapter shares. loadItems clears and refills that
 * list from HomeData, then notifies the adapter. loadItems runs on every resume and on each
 * matching local broadcast received while resumed. Taps are passed on by position to the host
 * activity through Callbacks.
 */
package com.jalralor.showcase.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralor.showcase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu list. It reloads on resume and whenever a menu icon or sponsor banner has been
 * downloaded ("iconLoaded", "sponsorLoaded") or a sync has finished ("List"), and passes a tapped
 * row to the host's Callbacks.
 */
public class HomeListFragment extends Fragment implements AdapterView.OnItemClickListener {

    View rootView;
    HomeAdapter adapter;

    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place.
     */
    List<HomeItem> homeItems = new ArrayList<>();

    /**
     * The action is not checked, so each of the three registered actions causes the same full
     * reload.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadItems();
        }
    };

    public HomeListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);

        ListView lv = (ListView) rootView.findViewById(R.id.listView_general);
        adapter = new HomeAdapter(getActivity(), homeItems);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only between onResume and onPause, so broadcasts sent while
        // paused are missed. The loadItems call in onResume covers that gap.
        IntentFilter filter = new IntentFilter();
        filter.addAction("iconLoaded");
        filter.addAction("sponsorLoaded");
        filter.addAction("List");
        // Registering before the load means a broadcast that arrives during or after it still
        // causes one more reload, so no update is lost.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reloadReceiver, filter);
        loadItems();
    }

    @Override
    public void onPause() {
        // Must pair with the registration in onResume; a second registration without this would
        // deliver each broadcast twice.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadReceiver);
        super.onPause();
    }

    /**
     * The whole menu is rebuilt on every call, with no diffing, so repeated broadcasts simply
     * repeat the same work.
     */
    private void loadItems() {
        homeItems.clear();
        homeItems.addAll(new HomeData(getActivity()).getHomeItem());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes homeItems directly, which holds because the list view has no header
        // rows.
        HomeItem item = homeItems.get(position);
        try {
            // If the host does not implement Callbacks, the cast fails, the error is printed and
            // the tap does nothing.
            Callbacks callbacks = (Callbacks) getActivity();
            callbacks.onItemSelected(item.getItemKeyID(), item.getItemTitle(), item.getItemNetCode());
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    /**
     * The item's key, title and net code are passed unchanged, so the host decides where to go.
     */
    public interface Callbacks {
        void onItemSelected(String key_id, String title, int net_code);
    }
}
