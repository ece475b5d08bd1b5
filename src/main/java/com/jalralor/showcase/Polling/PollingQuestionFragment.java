/*
 * Shows the current show's poll questions in a grid. It loads them once when the view is created,
 * wraps the list in a PollingQuestionAdapter and asks the adapter to redraw on every resume.
 */
package com.jalralor.showcase.Polling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.jalralor.showcase.R;

import java.util.ArrayList;

public class PollingQuestionFragment extends Fragment {

    PollingQuestionAdapter questionAdapter;
    ArrayList<PollingQuestion> mQuestions = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_polling_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GridView questionGridView = (GridView) view.findViewById(R.id.pollingQuestionGridView);

        //question is the model(view we send over), the adapter replaces the array for the viewcells
        questions();
        questionAdapter = new PollingQuestionAdapter(getActivity(), mQuestions);
        questionGridView.setAdapter(questionAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing re-runs each cell's answered and count lookups, so returning from the answer
        // screen refreshes labels and counts without reloading the list.
        questionAdapter.notifyDataSetChanged();
    }

    public void questions() {
        try {
            mQuestions = PollingQuestion.getQuestions(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error has occured, try again Later", Toast.LENGTH_SHORT).show();
        }
    }
}
