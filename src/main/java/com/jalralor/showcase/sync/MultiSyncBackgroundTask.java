/*
 * Downloads the show images and user images in parallel with no UI: two threads each call
 * ThreadSync.imageSyncMethod with its image code, and doInBackground waits for both with join.
 * What imageSyncMethod returns is discarded, so the task yields true whenever both joins finish
 * and false only if the wait is interrupted. The context must be an Activity, as the constructor
 * casts it.
 */
package com.jalralor.showcase.sync;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public class MultiSyncBackgroundTask extends AsyncTask<String,String,Boolean> {


    Activity activity;
    Context context;

    public MultiSyncBackgroundTask(Context context){
        this.context = context;
        activity = (Activity) context;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        Boolean isBothCompleted = false;
        final ThreadSync threadSync = new ThreadSync(activity);
        Thread T1 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    threadSync.imageSyncMethod(ThreadSync.showImageSync);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        Thread T2 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    threadSync.imageSyncMethod(ThreadSync.userImageSync);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        T1.start();
        T2.start();

        try {
            T1.join();
            T2.join();
            isBothCompleted = true;

        } catch (InterruptedException e) {
            e.printStackTrace();
            isBothCompleted = false;
        }
        return isBothCompleted;
    }
}
