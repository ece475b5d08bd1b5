/*
 * Hosts MyDocumentFragment through its createFragment override and titles the screen "My
 * Document".
 */
package com.jalralor.showcase;

import android.support.v4.app.Fragment;

import com.jalralor.showcase.Polling.PollingActivity;

public class MyDocumentActivity extends PollingActivity{

    @Override
    protected Fragment createFragment() {
        setTitle("My Document");
        return new MyDocumentFragment();
    }
}
