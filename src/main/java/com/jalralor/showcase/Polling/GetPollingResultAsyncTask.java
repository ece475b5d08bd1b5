/*
 * Loads the poll results for one question off the main thread and hands them to a
 * PollingChartFragment as pie-chart entries and labels. onPreExecute shows a dialog,
 * doInBackground syncs the database and then reads each answer and its selection count through
 * PollingAnswer, and onPostExecute dismisses the dialog and either fills the chart or shows an
 * error toast. The fragment is held only weakly, while the activity context taken at construction
 * is kept for the dialog, the queries and the toast.
 */
package com.jalralor.showcase.Polling;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.jalralor.showcase.sync.ThreadSync;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GetPollingResultAsyncTask extends AsyncTask<Void, Void, Boolean> {
    WeakReference<PollingChartFragment> mPollingChartFragment;
    Context mContext;
    Dialog mDialog;
    String mQuestionKey;


    PieDataSet mPieDataSet;
    ArrayList<Entry> mEntries = new ArrayList<>();
    ArrayList<String> mAnswers = new ArrayList<>();

    public GetPollingResultAsyncTask(String questionKey, PollingChartFragment pollingChartFragment) {
          mPollingChartFragment = new WeakReference<>(pollingChartFragment);
          // getActivity() is read once here, so the task must be built while the fragment is
          // attached, as PollingChartFragment does from onViewCreated.
          mContext = mPollingChartFragment.get().getActivity();
          mQuestionKey = questionKey;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = new Dialog(mContext);
        mDialog.setTitle("Setting Up Chart");
        mDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            /*          Sync or die           */
            Boolean successful = new ThreadSync(mContext).dbSyncMethod(400);
            // A failed sync ends the task with false, so onPostExecute shows the error toast
            // instead of a chart.
            if (!successful) return false;
           /*          Sync or die           */



            PollingQuestion.questionCount(mContext, mQuestionKey);
            // The first pass sums selections over all answers so the second pass can turn each
            // count into a share; for counts 3, 1 and 0 the total is 4.
            int count = 0;
            ArrayList<PollingAnswer> answers = PollingAnswer.getAnswers(mContext, mQuestionKey);
            for (PollingAnswer answer : answers) {
                int answerCount = PollingAnswer.answerCount(mContext, answer.getAnswerKey());
                if (answerCount > 0) {
                    count = count + answerCount;
                }
            }

            for (PollingAnswer answer : answers) {
                // Every answer gets its label here, also one with no selections.
                mAnswers.add(answer.getAnswer());
                int answerCount = PollingAnswer.answerCount(mContext, answer.getAnswerKey());
                if (answerCount > 0) {
                    // Continuing the example, 3 of 4 gives 75.0 and 1 of 4 gives 25.0, while the
                    // zero answer gets no entry; division only happens when answerCount is
                    // positive, so count is then at least that large.
                    float answerPercentage = (((float) answerCount / count) * 100);
                    // The x index is the answer's position in answers, which matches its label's
                    // position in mAnswers; indexOf finds it by identity because PollingAnswer
                    // defines no equals.
                    Entry entry = new Entry(answerPercentage, answers.indexOf(answer));
                    mEntries.add(entry);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        mDialog.dismiss();
        if (success) {
            // The weak reference is read again here because the fragment may have been collected
            // while the task ran; then there is no chart left to fill.
            PollingChartFragment chartFragment = mPollingChartFragment.get();
            if (chartFragment != null) {
                chartFragment.setUpdatePieChart(mEntries, mAnswers);
            }
        } else {
            Toast.makeText(mContext, "Error has occurred, try again later", Toast.LENGTH_LONG).show();
        }
    }
}
