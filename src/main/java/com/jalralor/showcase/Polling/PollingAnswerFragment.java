/*
 * Shows one poll question with its answers as a single-choice list and records the chosen answer.
 * onCreate reads the question key and text from the arguments set by newInstance, onViewCreated
 * loads the answers from the database on the calling thread and binds them to a
 * PollingAnswerAdapter, and the submit button inserts the chosen answer and opens
 * PollingChartActivity with the same two extras. Loading and saving errors are shown as toasts.
 */
package com.jalralor.showcase.Polling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralor.showcase.R;

import java.util.ArrayList;

public class PollingAnswerFragment extends Fragment {

    /**
     * Starts empty so the adapter still has a list when loading fails; answers() replaces it only
     * on success.
     */
    ArrayList<PollingAnswer> mAnswers = new ArrayList<>();
    String mQuestionKey;
    String mQuestionString;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_polling_answer, container, false);
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView answerListView = (ListView) view.findViewById(R.id.pollingAnswerFragmentAnswerListView);
        answerListView.setDivider(null);
        // Must run before the adapter is built, because the adapter wraps whichever list mAnswers
        // points to at that moment.
        answers();

       final PollingAnswerAdapter answerAdapter = new PollingAnswerAdapter(getActivity(), mAnswers);

        answerListView.setAdapter(answerAdapter);
        TextView questionText = (TextView) view.findViewById(R.id.pollingAnswerFragmentQuestionText);
        questionText.setText(mQuestionString);

       Button submitButton = (Button) view.findViewById(R.id.pollingAnswerFragmentSubmitButton);
       submitButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The adapter's position indexes mAnswers directly since both hold the same list;
               // -1 means no radio button has been clicked yet.
               if(answerAdapter.selectedPosition != -1) {
                   PollingAnswer answer = mAnswers.get(answerAdapter.selectedPosition);
                  // The chart screen opens only if the insert succeeded, so the counts it reads
                  // from sur_detail include this answer.
                  if(insertAnswer(answer.getAnswerKey())){
                      PollingChartFragment.newInstance(mQuestionKey, mQuestionString);
                      Intent chartIntent = new Intent(getActivity(), PollingChartActivity.class);
                      chartIntent.putExtra("questionKey", mQuestionKey);
                      chartIntent.putExtra("questionString", mQuestionString);
                      startActivity(chartIntent);

                  }
               }else{
                   Toast.makeText(getActivity(), "Please select an Answer", Toast.LENGTH_SHORT).show();
               }
              
           }
       });
    }


    /**
     * Shows its own toast and returns false when the insert throws, so the caller need not report
     * the error again.
     */
    public Boolean insertAnswer(String answerKey){
        try {
            PollingAnswer.insertAnswerIntoDB(getActivity(), answerKey);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public void answers(){
        try {
            mAnswers = PollingAnswer.getAnswers(getActivity(), mQuestionKey);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error has occured, try again Later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must already be set here, so the fragment is expected to come from
        // newInstance.
        mQuestionKey = getArguments().getString("questionKey");
        mQuestionString  = getArguments().getString("questionString");
    }

    public static PollingAnswerFragment newInstance(String questionKey, String questionString){
        Bundle args = new Bundle();
        args.putString("questionKey", questionKey);
        args.putString("questionString", questionString);
        PollingAnswerFragment fragment = new PollingAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
