/*
 * Shows the current user's saved documents in a list and reloads them whenever the "updateMyDoc"
 * local broadcast arrives, which MyDocAdapter sends after a delete. Documents come from
 * MyDoc.getMyDocs with the show and application keys from KeyKeeper. They are fetched once when
 * the view is created and again on each broadcast.
 */
package com.jalralor.showcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalralor.showcase.utility.KeyKeeper;

import java.util.ArrayList;

public class MyDocumentFragment extends Fragment {

    private ListView mMyDocListView;
    private MyDocAdapter mMyDocAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_listview, parent, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mMyDocListView = (ListView) view.findViewById(R.id.mylist);

        ArrayList<MyDoc> myDocs = MyDoc.getMyDocs(KeyKeeper.getInstance(getActivity()).getShowKey(),KeyKeeper.getInstance(getActivity()).getApplicationKey(),getActivity());
        mMyDocAdapter = new MyDocAdapter(getActivity(), myDocs);
        mMyDocListView.setAdapter(mMyDocAdapter);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate and removed in onDetach, so it outlives view
        // recreation and is paired with exactly one unregister.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("updateMyDoc"));
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDetach();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This relies on mMyDocAdapter, which is created in onViewCreated. The list is
            // replaced wholesale rather than patched, so a deleted document simply no longer comes
            // back from getMyDocs.
            mMyDocAdapter.clear();
            mMyDocAdapter.addAll(MyDoc.getMyDocs(KeyKeeper.getInstance(getActivity()).getShowKey(),KeyKeeper.getInstance(getActivity()).getApplicationKey(),getActivity()));
            mMyDocAdapter.notifyDataSetChanged();
        }
    };



}
