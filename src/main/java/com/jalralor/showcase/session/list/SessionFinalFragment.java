/*
 * Shows the session list for one list code. onCreateView reads the key, code and title arguments
 * and wires a SessionFinalAdapter to the ListView, and each onResume reloads all rows through
 * SessionFinalDataSet. A row tap is handed to the host activity through
 * OnNewsItemSelectedListener, with the row's name, key and code.
 */
package com.jalralor.showcase.session.list;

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

public class SessionFinalFragment extends Fragment implements AdapterView.OnItemClickListener
{
    View rootView;
    SessionFinalAdapter adapter;
    String key_id = null;
    String title = null;
    int net_code = 0;

    /**
     * The adapter holds this same list, so refilling it in place and notifying is enough to
     * redraw, whereas replacing the reference would disconnect the two.
     */
    List<SessionFinalListObject> sessionFinalListObjects = new ArrayList<>();

    public SessionFinalFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);

        if (getArguments() != null) {
            key_id = getArguments().getString(SessionFinalActivity.ARG_KEY_ID);
            net_code = getArguments().getInt(SessionFinalActivity.ARG_CODE, 0);
            title = getArguments().getString(SessionFinalActivity.ARG_TITLE);
        }

        ListView lv = (ListView) rootView.findViewById(R.id.listView_general);
        lv.setOnScrollListener(new CustomOnScrollListener(getActivity()));
        adapter = new SessionFinalAdapter(getActivity(), sessionFinalListObjects);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // The list is cleared first so repeated resumes do not append duplicates, and if the
            // load throws, the list is left empty.
            sessionFinalListObjects.clear();
            // The query runs synchronously on the main thread, and the title goes in as the date
            // argument, which only code 60 uses.
            sessionFinalListObjects.addAll(new SessionFinalDataSet(getActivity(), net_code, key_id, title).call());
        } catch (Exception e) {
            e.printStackTrace();
        }


        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = sessionFinalListObjects.get(position).getSessionKey();
        String name = sessionFinalListObjects.get(position).getSessionName();
        // Header rows would arrive here with a null key and code 0, though their clickable views
        // normally keep taps from reaching this method.
        int code = sessionFinalListObjects.get(position).getSessionCode();

        try {
            // A host that does not implement the listener makes this cast throw, in which case the
            // exception is printed and the tap is ignored.
            OnNewsItemSelectedListener onNewsItemSelectedListener = (OnNewsItemSelectedListener) getActivity();
            onNewsItemSelectedListener.onNewsItemPicked(position, name, key, code);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    /**
     * SessionFinalActivity implements this to open the detail view for the picked key.
     */
    public interface OnNewsItemSelectedListener {
        void onNewsItemPicked(int position, String name, String key, int code);
    }

}
