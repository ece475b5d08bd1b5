package com.jalralor.showcase;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;

import java.io.IOException;

/**
 * Gets the push token for the app's sender id, announces it with a "GCM" local broadcast (extra
 * "token") and sends it to the server's token service; the token is stored once the server answers
 * "GOOD".
 */
public class MyGcmIntentService extends IntentService {

    /**
     * The name only labels the worker thread that runs onHandleIntent.
     */
    public MyGcmIntentService() {
        super("MyGcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // This runs on the IntentService worker thread, so the blocking register and server
            // calls do not hold up the UI.
            String token = GoogleCloudMessaging.getInstance(this).register(KeyKeeper.getInstance(this).getSenderId());

            // The token is broadcast before the server call, so listeners get it even when the
            // server rejects it or the request fails.
            Intent tokenIntent = new Intent("GCM");
            tokenIntent.putExtra("token", token);
            LocalBroadcastManager.getInstance(this).sendBroadcast(tokenIntent);

            String response = new Server().run(Text.getInstance(this).getTokenUrl(token));
            // A null response, or any answer without "GOOD", leaves the stored device token
            // unchanged.
            if (response != null && response.contains("GOOD")) {
                KeyKeeper.getInstance(this).setDeviceToken(token);
            }
        } catch (IOException e) {
            // A failed register ends the run with nothing broadcast or stored.
            e.printStackTrace();
        }
    }
}
