// Stand-in for Google Play Services' GoogleCloudMessaging (GCM client), which no registry serves.
// There is no push service here: register(...) hands out a stable token made from the sender ids
// and the app's package, kept in SharedPreferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static final String PREFS = "gcm_stand_in";
    private static GoogleCloudMessaging instance;
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Never fails or blocks here, unlike the Play Services call, which can throw IOException.
     */
    public String register(String... senderIds) throws IOException {
        String senders = TextUtils.join(",", senderIds);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token:" + senders, null);
        if (token == null) {
            token = UUID.nameUUIDFromBytes((senders + "|" + context.getPackageName()).getBytes("UTF-8")).toString();
            prefs.edit().putString("token:" + senders, token).apply();
        }
        return token;
    }
}
