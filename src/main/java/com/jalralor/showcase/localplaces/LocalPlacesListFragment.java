/*
 * Shows the local places list. onCreate reads key, title and code from the arguments, and
 * onCreateView inflates the ListView. onActivityCreated then loads the items synchronously through
 * LocalPlacesDataSet and attaches a LocalPlacesListAdapter over the same list. A tap forwards the
 * picked item's fields to the host activity through OnNewsItemSelectedListener, which that
 * activity must implement.
 */
package com.jalralor.showcase.localplaces;

import android.app.Activity;
import android.content.Context;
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

public class LocalPlacesListFragment extends Fragment implements AdapterView.OnItemClickListener{

    View rootView;
    ListView listView;
    LocalPlacesListAdapter adapter;
    /**
     * Shared with the adapter by reference, so whatever is added here is what the adapter
     * displays.
     */
    List<LocalPlacesItem> localPlacesItems = new ArrayList<>();

    Activity activity;

    private String keyid;
    private String title;
    private int code;

    // newInstance factory for creating fragment with arguments
    public static LocalPlacesListFragment newInstance(String keyid, String title, int code) {
        LocalPlacesListFragment localPlacesFragment = new LocalPlacesListFragment();
        Bundle args = new Bundle();
        // These literals equal LocalPlacesListActivity's ARG_ constants, which onCreate uses to
        // read them back.
        args.putString("ARG_KEY_ID", keyid);
        args.putString("ARG_TITLE", title);
        args.putInt("ARG_CODE", code);
        localPlacesFragment.setArguments(args);
        return localPlacesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            keyid = getArguments().getString(LocalPlacesListActivity.ARG_KEY_ID);
            title = getArguments().getString(LocalPlacesListActivity.ARG_TITLE);
            code = getArguments().getInt(LocalPlacesListActivity.ARG_CODE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // listView is already set here, because onCreateView runs before onActivityCreated.
        adapter = new LocalPlacesListAdapter(getActivity(), localPlacesItems);

        try {
            // The query runs on the main thread that delivers this callback, and any thrown
            // exception is printed, leaving the list as it was.
            localPlacesItems.addAll(new LocalPlacesDataSet(getActivity(), code).call());
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView_general);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that onItemClick can cast it to the listener.
        activity = (Activity) context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item's placeType is what is sent as the listener's net_code argument.
        int netcode = localPlacesItems.get(position).getPlaceType();
        String key_id = localPlacesItems.get(position).getPlaceKey();
        String name = localPlacesItems.get(position).getPlaceName();
        String imageURL = localPlacesItems.get(position).getPlaceImage();
        String description = localPlacesItems.get(position).getPlaceDescription();
        String url = localPlacesItems.get(position).getPlaceURL();


        try {
            ((OnNewsItemSelectedListener) activity).onNewsItemPicked(position, name, key_id, imageURL, netcode, description, url);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    public interface OnNewsItemSelectedListener
    {
        /**
         * LocalPlacesListActivity implements this and turns the values into detail fragment
         * arguments or intent extras.
         */
        void onNewsItemPicked(int position, String name, String key_id, String imageURL, int net_code, String description, String placeURL);
    }
}
