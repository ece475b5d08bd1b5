/*
 * List adapter that shows each PollingAnswer as text with a radio button and keeps at most one
 * button checked across the list. The chosen position lives in the adapter rather than in the
 * recycled rows, and is exposed through selectedPosition for the submit button in
 * PollingAnswerFragment, with -1 meaning nothing chosen.
 */
package com.jalralor.showcase.Polling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalralor.showcase.R;

import java.util.ArrayList;

public class PollingAnswerAdapter extends ArrayAdapter<PollingAnswer> {
    /**
     * Private copy of the choice used to restore checked state when rows are rebound; mSelectedRB
     * is the button currently showing it, so a new click can uncheck it.
     */
    private int mSelectedPosition = -1;
    private RadioButton mSelectedRB;
    private LayoutInflater mLayoutInflater;
    public int selectedPosition = -1;



    public PollingAnswerAdapter(Context context, ArrayList<PollingAnswer> pollingAnswers) {
        super(context, 0, pollingAnswers);

    }
    @Override
    public View getView(final int position,  View convertView,  ViewGroup parent) {
        final PollingAnswer answer = getItem(position);
        View view = convertView;
        AnswerViewHolder answerViewHolder;

        if(view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.polling_answer_listview_layout, parent, false);
            answerViewHolder = new AnswerViewHolder();
            answerViewHolder.mAnswerTextView = (TextView) view.findViewById(R.id.pollingAnswerFragmentAnswerText);
            answerViewHolder.mRadioButton = (RadioButton) view.findViewById(R.id.pollingAnswerFragmentRadioButton);
            view.setTag(answerViewHolder);
        }else{
            answerViewHolder = (AnswerViewHolder) view.getTag();
        }

        // The listener is replaced on every bind so a recycled button reports the position it now
        // shows, not the one it was created for.
        answerViewHolder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != mSelectedPosition && mSelectedRB != null){
                    mSelectedRB.setChecked(false);
                }
                mSelectedPosition = position;
                selectedPosition = position;
                mSelectedRB = (RadioButton)v;
            }
        });
        // A recycled row may still be checked from an earlier position, so the state is set
        // explicitly each time; when the chosen row is bound into another view, mSelectedRB is
        // moved to that view's button.
        if(mSelectedPosition != position){
            answerViewHolder.mRadioButton.setChecked(false);
        }else{
            answerViewHolder.mRadioButton.setChecked(true);
            if(mSelectedRB != null && answerViewHolder.mRadioButton != mSelectedRB){
                mSelectedRB = answerViewHolder.mRadioButton;
            }
        }
        answerViewHolder.mAnswerTextView.setText(answer.getAnswer());

        return view;
    }

    private class AnswerViewHolder {
        TextView mAnswerTextView;
        RadioButton mRadioButton;
    }
}
