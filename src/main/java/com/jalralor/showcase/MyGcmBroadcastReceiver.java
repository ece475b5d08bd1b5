/*
 * Turns each incoming cloud message into a system notification whose body is the payload's
 * "message" value and whose title is the app's label. Tapping the notification opens
 * SplashActivity and dismisses it, and posting it plays the default notification sound.
 */
package com.jalralor.showcase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jalralor.showcase.Activities.SplashActivity;
import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmBroadcastReceiver extends GcmListenerService {

    protected String data1;
    protected NotificationManager mNotificationManager;
    protected NotificationCompat.Builder builder;

    /**
     * Every notification is posted with this same id and no tag, so a new message replaces the one
     * still showing instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onSendError(String msgId, String error) {
        // Send errors are only logged, and nothing is retried here.
        Log.d("did", "onSendError: " + error);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {

        String message = data.getString("message");
        sendNotification(message);

    }

    private void sendNotification(String msg) {


        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,

                new Intent(this, SplashActivity.class), 0);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The title comes from the application's label resource, so it follows the app name in its
        // localized form.
        int stringId = getApplicationInfo().labelRes;

        String title = getString(stringId);

        NotificationCompat.Builder mBuilder =

                new NotificationCompat.Builder(this)
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setContentTitle(title)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

    }

}
