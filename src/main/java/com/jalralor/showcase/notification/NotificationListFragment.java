/*
 * Shows the notification list in a ListView whose adapter is built once, in onActivityCreated,
 * over the notifications list. loadNotifications then refills that same list in place and tells
 * the adapter. The refresh receiver is registered in onResume and removed in onPause, so
 * broadcasts reload the list only while the fragment is in the foreground.
 */
package com.jalralor.showcase.notification;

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
import android.widget.ListView;

import com.jalralor.showcase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification list: chats, the show's general notifications and the show feed, newest
 * first. Rows handle their own taps (NotificationListAdapter). The list loads again on every
 * resume and on the "likeButtonTapped" broadcast that likes and comments send.
 */
public class NotificationListFragment extends Fragment {

    private ListView listView;
    private NotificationListAdapter adapter;
    /**
     * Handed to the adapter in onActivityCreated; it is cleared and refilled, never replaced.
     */
    private List<Notification> notifications = new ArrayList<>();

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNotifications();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView_general);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new NotificationListAdapter(getActivity(), notifications);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotifications();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("likeButtonTapped"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Runs the data set's call synchronously on the calling thread. If call throws, the list stays
     * empty after the clear and the adapter is still notified, so the screen shows no rows rather
     * than the old ones. It needs adapter, which is set in onActivityCreated, and the lifecycle
     * runs that before onResume.
     */
    private void loadNotifications() {
        notifications.clear();
        try {
            notifications.addAll(new NotificationListDataSet(getActivity()).call());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
