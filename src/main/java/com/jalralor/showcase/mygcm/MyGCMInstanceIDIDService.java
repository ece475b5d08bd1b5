/*
 * When the Instance ID token is refreshed, it starts MyGcmIntentService with a plain intent that
 * carries no extras.
 */
package com.jalralor.showcase.mygcm;

import android.content.Intent;

import com.jalralor.showcase.MyGcmIntentService;
import com.google.android.gms.iid.InstanceIDListenerService;

public class MyGCMInstanceIDIDService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, MyGcmIntentService.class);
        startService(intent);
    }
}
