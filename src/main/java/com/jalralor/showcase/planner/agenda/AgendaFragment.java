/*
 * Builds the day strip once per view from AgendaDateDataSet and keeps a session list that showDay
 * refills in place for a date and hands to AgendaItemAdapter. selectedDate is the state shared
 * between them. It defaults to the first day, changes when a day card is tapped, and is read again
 * on every resume.
 */
package com.jalralor.showcase.planner.agenda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalralor.showcase.R;
import com.jalralor.showcase.session.list.SessionFinalListObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's agenda: a row of the show's days on top and, below it, the planned sessions of the
 * day picked (the first day until one is tapped).
 */
public class AgendaFragment extends Fragment {

    View rootView;
    List<AgendaDateList> dates = new ArrayList<>();
    List<SessionFinalListObject> items = new ArrayList<>();
    AgendaItemAdapter itemAdapter;
    String selectedDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_agenda, container, false);

        try {
            // Cleared first because onCreateView can run again for the same fragment, whose fields
            // outlive its view; without this, days would be listed twice.
            dates.clear();
            dates.addAll(new AgendaDateDataSet(getActivity()).call());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set only when no day is chosen, so a day picked before the view was rebuilt stays
        // picked. With no days it stays null and the session list is empty.
        if (selectedDate == null && !dates.isEmpty()) {
            selectedDate = dates.get(0).getFullDateTime();
        }

        RecyclerView dateRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_agenda_date);
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A tapped day card shows that day's sessions.
        dateRecyclerView.setAdapter(new AgendaDateAdapter(dates, getActivity()) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when this holder was last bound.
                        showDay(dates.get(position).getFullDateTime());
                    }
                });
            }
        });

        RecyclerView itemRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_agenda_item);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemAdapter = new AgendaItemAdapter(items, getActivity());
        itemRecyclerView.setAdapter(itemAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so sessions added or removed elsewhere show up.
        showDay(selectedDate);
    }

    /**
     * Needs onCreateView to have run, since itemAdapter is set there. A null date clears the list,
     * and a data set that throws leaves it empty.
     */
    public void showDay(String date) {
        selectedDate = date;
        items.clear();
        if (date != null) {
            try {
                items.addAll(new AgendaItemDataSet(getActivity(), date).call());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        itemAdapter.notifyDataSetChanged();
    }
}
