/*
 * Reads the message key, user key, date and text from the launching intent's extras and builds
 * ShowMessageDetailFragment from them, titling the screen "Detail". A missing extra becomes null
 * in the fragment's arguments.
 */
package com.jalralor.showcase;

import android.support.v4.app.Fragment;

import com.jalralor.showcase.Polling.PollingActivity;

public class ShowMessageDetailActivity extends PollingActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("Detail");
        String messageKey = getIntent().getStringExtra("messageKey");
        String userKey = getIntent().getStringExtra("userKey");
        String timeStamp = getIntent().getStringExtra("messageDate");
        String messageString = getIntent().getStringExtra("messageString");
        return ShowMessageDetailFragment.newInstance(messageKey,userKey,timeStamp,messageString);
    }
}
