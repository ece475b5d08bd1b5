/*
 * Builds the show detail view from fragment arguments: it loads the show's thumbnail, sets up the
 * choose button, and binds an EventDetailAdapter to a list it owns. onCreateView gives the button
 * a DetailFabButtonListener, or hides it when this show is already open. Each onResume reloads the
 * rows through EventDetailDataSet and may replace that listener: with one that opens
 * EventAuthActivity when the show has an auth code, or with the login screen when access rights
 * are "2". Loading runs on the calling thread.
 */
package com.jalralor.showcase.events.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalralor.showcase.EventAuthActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.events.DetailFabButtonListener;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.theme.ThemeColor;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The show detail for the right panel (show list on a large screen, main menu code 18), shown as
 * EventDetailActivity shows it, with the same button to choose the show.
 */
public class EventDetailFragment extends Fragment {

    View rootView;
    EventDetailAdapter adapter;
    FloatingActionButton fab;
    String keyID = null;
    String showImageUrl = null;
    Boolean isBetaFunction = false;
    Boolean isMeetingTabFunction = false;

    List<EventDetailObject> eventDetailObjectList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_event_detail2, container, false);

        // Without arguments, keyID stays null and both flags stay false. The beta flag is read
        // under the key "IS_BEAT_SHOW" as spelled.
        if (getArguments() != null) {
            keyID = getArguments().getString("EVENT_KEY_ID");
            isBetaFunction = getArguments().getBoolean("IS_BEAT_SHOW", false);
            isMeetingTabFunction = getArguments().getBoolean("MEETING_TAB", false);
        }

        // The host activity has its own toolbar.
        rootView.findViewById(R.id.toolbar_detail_event).setVisibility(View.GONE);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView_detail_event);
        // Kept in a field so the auth listener can pass the same URL on to EventAuthActivity.
        showImageUrl = Image.getInstance(getActivity()).getShowThumbnail(keyID);
        Picasso.with(getActivity())
                .load(showImageUrl)
                .into(imageView);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab_detail_event);
        fab.setBackgroundTintList(ThemeColor.getInstance(getActivity()).getFabColor());

        // The current show cannot be chosen again.
        String currentShowKey = KeyKeeper.getInstance(getActivity()).getShowKey();
        // Hidden only when the key matches, ignoring case, and a show database is attached. If
        // that database is null, for example after a stopped download, the button stays and the
        // show can be chosen again.
        if (currentShowKey != null && currentShowKey.equalsIgnoreCase(keyID) && Databases.getInstance(getActivity()).getCurrentShowDatabase() != null) {
            fab.setVisibility(View.GONE);
        } else {
            // For a beta or meeting-tab show, isFirstShow is false, so the listener first detaches
            // the show that is already open.
            fab.setOnClickListener(new DetailFabButtonListener(getActivity(), keyID, !(isBetaFunction || isMeetingTabFunction)));
        }

        ListView listView = (ListView) rootView.findViewById(R.id.listView_detail_event);
        adapter = new EventDetailAdapter(getActivity(), eventDetailObjectList);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The adapter holds this list instance, so it is refilled in place instead of
            // replaced.
            eventDetailObjectList.clear();
            eventDetailObjectList.addAll(new EventDetailDataSet(getActivity(), keyID, isBetaFunction).call());
            // For an unknown show the list is empty and get(0) throws. The catch below swallows
            // it, and the list is left empty.
            final EventDetailObject eventDetailObject = eventDetailObjectList.get(0);

            // As in EventDetailActivity: a show with a code asks for it, a show with access
            // rights "2" asks the user to log in first.
            if (fab.getVisibility() == View.VISIBLE && eventDetailObject.getEventAuthCode() != null) {
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The code and the access rights go along, so EventAuthActivity can check
                        // the code and still apply the login rule.
                        Intent intent = new Intent(getActivity(), EventAuthActivity.class);
                        intent.putExtra("authCode", eventDetailObject.getEventAuthCode());
                        intent.putExtra("showKeyID", keyID);
                        intent.putExtra("showImageURL", showImageUrl);
                        intent.putExtra("accessright", eventDetailObject.getEventAccessRight());
                        startActivity(intent);
                    }
                });
            } else if (fab.getVisibility() == View.VISIBLE && "2".equals(eventDetailObject.getEventAccessRight())) {
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MyPlannerCredentialWelcomeActivity.class);
                        intent.putExtra("keyID", keyID);
                        intent.putExtra("firstDownload", true);
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failed load, so the list redraws with whatever it now holds, possibly
        // nothing.
        adapter.notifyDataSetChanged();
    }
}
