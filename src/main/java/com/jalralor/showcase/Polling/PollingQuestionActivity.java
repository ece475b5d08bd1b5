/*
 * Titles the screen Questions and gives the PollingActivity base a PollingQuestionFragment to
 * host.
 */
package com.jalralor.showcase.Polling;

import android.support.v4.app.Fragment;

public class PollingQuestionActivity extends PollingActivity {

    @Override
    protected Fragment createFragment() {
        this.setTitle("Questions");
        return new PollingQuestionFragment();
    }


}
