/*
 * Shows the session detail list for the key_id, code, name and panel flag given in its arguments,
 * and opens a file when a download finishes. onCreateView records a view and builds the rows on
 * the calling thread through SessionDetailDataSet.call(). It copies them into the list that the
 * adapter and the click listener share, then refreshes the adapter. The download receiver is
 * registered in onCreate and unregistered in onDestroy, so it exists only between those two calls.
 */
package com.jalralor.showcase.session.detail;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SessionDetailFragment extends Fragment
{
    public static final String ARG_KEY_ID = "ARG_KEY_ID";
    public static final String ARG_CODE = "ARG_CODE";
    public static final String ARG_NAME = "ARG_NAME";
    public static final String ARG_HAS_PANEL_B = "ARG_HAS_PANEL_B";

    String key_id = null;
    int netCode = 0;
    String name = null;
    Boolean hasPanelB = false;

    View rootView;
    SessionDetailAdapter adapter;

    /**
     * One list instance is given to both the adapter and the click listener. It is cleared and
     * refilled in place, so both keep seeing the same data.
     */
    List<Detail> sessionDetailItemList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);

        if(getArguments() != null)
        {
            key_id = getArguments().getString(ARG_KEY_ID);
            // Missing arguments give netCode 0 and hasPanelB false, while key_id and name stay
            // null.
            netCode = getArguments().getInt(ARG_CODE, 0);
            name = getArguments().getString(ARG_NAME);
            hasPanelB = getArguments().getBoolean(ARG_HAS_PANEL_B, false);
        }

        // Records a view of this key_id, with SESSION_PROFILE as the track kind, each time the view
        // is created.
        new TrackFunction(getActivity(), key_id, TrackSubType.SESSION_PROFILE).run();

        ListView listView = (ListView) rootView.findViewById(R.id.listView_general);
        adapter = new SessionDetailAdapter(getActivity(), sessionDetailItemList, netCode);

        listView.setDivider(null);
        listView.setAdapter(adapter);

        // A failed load leaves detailItems null; the list is then empty, and the click listener
        // reads the adapter's list.
        List<Detail> detailItems = null;
        try
        {
            // call() is invoked directly, so every database query runs on the thread that creates
            // the view.
            detailItems = new SessionDetailDataSet(getActivity(), netCode, key_id, hasPanelB).call();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            sessionDetailItemList.clear();
            if(detailItems != null)
                sessionDetailItemList.addAll(detailItems);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(new SessionDetailOnItemClickListener(getActivity(), sessionDetailItemList));
        // Needed because the adapter was given the list while it was still empty.
        adapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered on the hosting activity, so it must be unregistered from the same activity in
        // onDestroy. The filter matches every completed download, not only those started from this
        // screen.
        getActivity().registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(onComplete);
    }

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            // The download id from the broadcast picks the file, and DownloadManager supplies its
            // URI and MIME type.
            long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);

            DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

            Intent CatalogueIntent = new Intent(Intent.ACTION_VIEW);
            CatalogueIntent.setDataAndType(dm.getUriForDownloadedFile(id), dm.getMimeTypeForDownloadedFile(id));

            final PackageManager packageManager = getActivity().getPackageManager();
            CatalogueIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final List<ResolveInfo> list = packageManager.queryIntentActivities(CatalogueIntent,PackageManager.MATCH_DEFAULT_ONLY);
            // The viewer is started only if some activity resolves the intent; with none, nothing
            // happens.
            boolean isIntentSafe = list.size() > 0;

            if(isIntentSafe)
            {
                try {startActivity(CatalogueIntent);} catch (ActivityNotFoundException e){e.printStackTrace();}
            }
        }
    };
}
