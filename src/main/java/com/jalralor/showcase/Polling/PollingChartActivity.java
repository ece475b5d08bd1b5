/*
 * Polling screen for a question's results, passing the questionKey and questionString intent
 * extras to a new PollingChartFragment and titling the screen Results.
 */
package com.jalralor.showcase.Polling;

import android.support.v4.app.Fragment;

public class PollingChartActivity extends PollingActivity {

    @Override
    protected Fragment createFragment() {
        String questionKey = getIntent().getStringExtra("questionKey");
        String questionString = getIntent().getStringExtra("questionString");
        setTitle("Results");
        return PollingChartFragment.newInstance(questionKey, questionString);
    }
}
