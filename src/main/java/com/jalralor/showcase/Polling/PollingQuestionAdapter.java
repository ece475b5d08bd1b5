/*
 * Binds each PollingQuestion to a grid cell showing its text, a response count and a button whose
 * label and target depend on whether the current user already answered. Each bind runs two
 * database lookups through PollingQuestion and records the answered flag on the item. The button
 * then opens either the chart screen or the answer screen, passing the question's key and text.
 */
package com.jalralor.showcase.Polling;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalralor.showcase.R;

import java.util.ArrayList;

public class PollingQuestionAdapter extends ArrayAdapter<PollingQuestion> {


    public PollingQuestionAdapter(Context context, ArrayList<PollingQuestion> userPollingQuestions) {
        // Passing 0 as the resource works because getView inflates its own layout instead of using
        // ArrayAdapter's default view.
        super(context, 0, userPollingQuestions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get data for current position
        final PollingQuestion question = getItem(position);

        // Check for view reuse
        if (convertView == null) {
            // Recycled cells are reused as they are; the text, button label, count and click
            // listener are all rewritten on each bind, so nothing from a previous question
            // remains.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.polling_question_gridview_layout, parent, false);
        }

        // View Lookup
        Boolean takeResponseButtonState = false;
        final TextView questionTextView = (TextView) convertView.findViewById(R.id.pollingQuestionQuestionTextView);
        final Button takePollButton = (Button) convertView.findViewById(R.id.pollingQuestionTakePollButton);
        final TextView questionCountTextView = (TextView) convertView.findViewById(R.id.pollingQuestionQuestionCountTextView);

        // Setting data
        questionTextView.setText(question.getQuestion());
        if (PollingQuestion.checkIfUserAnswerQuestion(getContext(), question.getQuestionKey())) {
            takePollButton.setText("Got to Chart");
            takeResponseButtonState = true;
            // Only the answered case writes the flag; otherwise the item keeps its default false,
            // which the click handler reads later.
            question.setDidUserAnswerQuestion(takeResponseButtonState);
        } else {
            takePollButton.setText("Take Poll");
        }
        int questionCount = PollingQuestion.questionCount(getContext(), question.getQuestionKey());
        questionCountTextView.setText(questionCount + " Responses");

        takePollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting getContext to AppCompatActivity requires the adapter to be built with an
                // activity context, as the fragment does with getActivity.
                AppCompatActivity previousActivity = (AppCompatActivity) getContext();
                if (question.getDidUserAnswerQuestion()) {

                    Intent intent = new Intent(PollingQuestionAdapter.this.getContext(), PollingChartActivity.class);
                    intent.putExtra("questionKey", question.getQuestionKey());
                    intent.putExtra("questionString", question.getQuestion());

                    previousActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(PollingQuestionAdapter.this.getContext(), PollingAnswerActivity.class);
                    intent.putExtra("questionKey", question.getQuestionKey());
                    intent.putExtra("questionString", question.getQuestion());
                    // NO_HISTORY keeps the answer screen off the back stack once the user leaves
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    previousActivity.startActivity(intent);
                }
            }
        });

        return convertView;
    }

}
