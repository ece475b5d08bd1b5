/*
 * Shows the list of individuals for the code in its arguments and forwards taps to the host
 * activity. The lifecycle order matters: onAttach keeps the activity, onCreate reads the arguments
 * and onCreateView finds the list and QuickScroll. Then onActivityCreated binds an adapter over
 * speakerItems, and onResume loads rows when the list is empty and restores the scroll position.
 * onPause saves the position and clears the rows, so every resume reloads them from the database.
 */
package com.jalralor.showcase.individual.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralor.showcase.CustomOnScrollListener;
import com.jalralor.showcase.R;
import com.jalralor.showcase.utility.quickscroll.QuickScroll;

import java.util.ArrayList;
import java.util.List;

public class IndividualListFragment  extends Fragment implements AdapterView.OnItemClickListener {

	private String keyid, title;
	private int code = 0;
	/**
	 * Saved in onPause and passed to setSelectionFromTop on the next load, so returning to the tab
	 * shows the same rows.
	 */
	private int index = 0, top = 0;		 // Remember position when  change tabs

	private View rootView;
    private ListView listView;
	private QuickScroll quickScroll;
	private IndividualListAdapter adapter;

	private Activity activity;

    /**
     * Shared by reference with the adapter, so it is changed in place and the adapter notified.
     */
    private List<IndividualListItem> speakerItems = new ArrayList<IndividualListItem>();

    public IndividualListFragment() {
        // Required empty public constructor
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        	keyid = getArguments().getString("ARG_KEY_ID");
            title = getArguments().getString("ARG_TITLE");
            code = getArguments().getInt("ARG_CODE");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        adapter = new IndividualListAdapter(getActivity(), speakerItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setVerticalScrollBarEnabled(false);

	}

	@Override
	public void onResume() {
		super.onResume();

		// onPause always empties the list, so this reload runs on every resume, including the
		// first.
		if( speakerItems.size() == 0 ) {
			try {
				speakerItems.addAll( new IndividualListDataSet(getActivity(), code).call() );
			} catch (Exception e) {
				e.printStackTrace();
			}

            adapter.notifyDataSetChanged();
			listView.setSelectionFromTop(index, top);
		}

        // QuickScroll is set up on each resume, after the rows are in place, with this adapter as
        // its Scrollable.
        quickScroll.init(3, listView, adapter, 1);
        quickScroll.setFixedSize(1);
		adapter.notifyDataSetChanged();

        listView.setOnScrollListener(new CustomOnScrollListener(getActivity()));

	}

	@Override
	public void onPause() {
		super.onPause();

		// Keep position when change tabs
		index = listView.getFirstVisiblePosition(); // Save index and top position
		View v = listView.getChildAt(0);
		// Offset of the first visible child from the list's top padding; for example a child top
		// of -30 with padding 0 gives -30, and setSelectionFromTop(index, -30) restores the same
		// partial scroll.
		top = (v == null) ? 0 : v.getTop() - listView.getPaddingTop();

		// Clearing here is what triggers the reload in onResume.
		speakerItems.clear();
		adapter.notifyDataSetChanged();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

		rootView = inflater.inflate(R.layout.fragment_individual_list_view, container, false);
		listView = (ListView) rootView.findViewById(R.id.individual_list_view);

        quickScroll = (QuickScroll) rootView.findViewById(R.id.individual_quick_scroll);


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context activity_) {
        super.onAttach(activity_);

		activity = (Activity) activity_;

    }

    @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int netcode = code;

        // The adapter holds this same list, so the tapped position indexes it directly, counting
        // header rows.
        String key_id = speakerItems.get(position).getIndividualKey();
        String name = speakerItems.get(position).getIndividualName();
        String imageURL = speakerItems.get(position).getIndividualImage();
        int bookmarksubtype = speakerItems.get(position).getIndividualSubtype();

        try {
            // A host that does not implement the interface causes a ClassCastException that is
            // only printed, so the tap is ignored.
            OnNewsItemSelectedListener listener = (OnNewsItemSelectedListener) activity;
            listener.onNewsItemPicked(position, name, key_id, imageURL, netcode, bookmarksubtype);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    /**
	 * Implemented by the host activity to handle a picked list item.
	 */
	public interface OnNewsItemSelectedListener {
		/**
		 * Receives the fragment's code and the item's bookmark subtype (3 or 12, as set by
		 * IndividualListDataSet) along with its name, key and image URL.
		 */
		public void onNewsItemPicked(int position, String name, String key, String imageUrl, int code, int subtype);
	}

}
