/*
 * Polling screen for a question's answers, passing the questionKey and questionString intent
 * extras to a new PollingAnswerFragment and titling the screen Answers.
 */
package com.jalralor.showcase.Polling;

import android.support.v4.app.Fragment;

public class PollingAnswerActivity extends PollingActivity {
    @Override
    protected Fragment createFragment() {
        String questionKey = getIntent().getStringExtra("questionKey");
        String questionString = getIntent().getStringExtra("questionString");
        setTitle("Answers");
        return PollingAnswerFragment.newInstance(questionKey, questionString);
    }
}
