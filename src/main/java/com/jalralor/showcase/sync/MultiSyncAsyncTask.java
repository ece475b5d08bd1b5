/*
 * Runs the show and user database syncs side by side behind a non-cancelable progress dialog,
 * between RotationLocker.lockOrientation and unlockOrientation calls. doInBackground starts two
 * threads that each call ThreadSync.dbSyncMethod and store its result in a shared flag. It joins
 * both, calls DatabaseHelper's detachCurrentShowDataBase, and returns true only when both flags
 * are true. On success onPostExecute empties the search tables and sends a local "List" broadcast;
 * either way it toasts the outcome, unlocks and dismisses the dialog.
 */
package com.jalralor.showcase.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.search.SearchTableFunction;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.utility.RotationLocker;

public class MultiSyncAsyncTask extends AsyncTask<String,String,Boolean> {

    ProgressDialog progressDialog;
    Activity activity;
    Context context;
    /**
     * Each half sets its flag from dbSyncMethod's result; an InterruptedException clears it too.
     */
    Boolean isUserCompleted = true;
    Boolean isShowCompleted = true;

    public MultiSyncAsyncTask(Context context){
        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity, which the dialog
        // and RotationLocker calls are given.
        activity = (Activity) context;
    }

    @Override
    protected void onPreExecute() {
        // Made on the UI thread before the dialog appears; onPostExecute makes the matching
        // unlockOrientation call.
        RotationLocker.lockOrientation(activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Updating New Content...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(R.style.Ka_Dialog);
        // Showing can throw when the activity's window is no longer valid; the failure is only
        // logged and the sync still runs.
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Boolean isBothCompleted = false;
        // One ThreadSync is shared by both worker threads; each picks its half through the int
        // code it passes.
        final ThreadSync threadSync = new ThreadSync(activity);

        Thread T1 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    setIsShowCompletedTo(threadSync.dbSyncMethod(ThreadSync.showSync));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    setIsShowCompletedTo(false);
                }
            }
        });

        Thread T2 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    setIsUserCompletedTo(threadSync.dbSyncMethod(ThreadSync.userSync));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    setIsUserCompletedTo(false);
                }
            }
        });

        // Both downloads and merges run at the same time; this background thread waits in join
        // until each has ended, and join also makes the workers' flag writes visible here.
        T1.start();
        T2.start();

        try {
            T1.join();
            T2.join();

            // Runs only after both joins, so neither worker is still using the database at this
            // call.
            DatabaseHelper.getInstance(context).detachCurrentShowDataBase();
            Kogger.show("is Show Sync Completed? " + isShowCompleted);
            Kogger.show("is User Sync Completed? " + isUserCompleted);

            // For example, show true and user false gives false, so onPostExecute shows the error
            // toast and leaves the search tables as they are.
            if (isUserCompleted && isShowCompleted) {
                isBothCompleted = true;
            } else {
                isBothCompleted = false;
            }

            Kogger.show("is Both Sync Completed? " + isBothCompleted);

        } catch (InterruptedException e) {
            e.printStackTrace();
            isBothCompleted = false;
        }
        return isBothCompleted;
    }

    private void setIsUserCompletedTo(boolean b) {
        isUserCompleted = b;
    }

    private void setIsShowCompletedTo(boolean b) { isShowCompleted = b; }

    /**
     * Deletes every row, with no where clause, from each of the four search tables that exists;
     * absent tables are skipped and the tables themselves are kept.
     */
    private void removeAllSearchFts4Data() {
        Boolean isSessionsFts4Existed = SearchTableFunction.doesTableExist(context, "SESSIONS_SEARCH_TABLE");
        Boolean isSpeakerFts4Existed = SearchTableFunction.doesTableExist(context, "SPEAKER_SEARCH_TABLE");
        Boolean isExhibitorFts4Existed = SearchTableFunction.doesTableExist(context, "EXHIBITOR_SEARCH_TABLE");
        Boolean isAttendeesFts4Existed = SearchTableFunction.doesTableExist(context, "ATTENDEES_SEARCH_TABLE");
        if (isSessionsFts4Existed) {
            DatabaseHelper.getInstance(context).db.delete("SESSIONS_SEARCH_TABLE", null, null);
            Kogger.show("Removing Session Search Table Data");
        }
        if (isSpeakerFts4Existed) {
            DatabaseHelper.getInstance(context).db.delete("SPEAKER_SEARCH_TABLE", null, null);
            Kogger.show("Removing Speaker Search Table Data");
        }
        if (isExhibitorFts4Existed) {
            DatabaseHelper.getInstance(context).db.delete("EXHIBITOR_SEARCH_TABLE", null, null);
            Kogger.show("Removing Exhibitor Search Table Data");
        }
        if (isAttendeesFts4Existed) {
            DatabaseHelper.getInstance(context).db.delete("ATTENDEES_SEARCH_TABLE", null, null);
            Kogger.show("Removing Attendees Search Table Data");
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        RotationLocker.unlockOrientation(activity);
        String toast ="";
        if (aBoolean) {
            removeAllSearchFts4Data();
            toast="Content has been updated";
            Intent listIntent = new Intent("List");
            LocalBroadcastManager.getInstance(context).sendBroadcast(listIntent);
        } else {
            toast = "Error occur during the sync, try again later";
        }
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();

        try {
            // The isShowing check skips dismiss when the dialog never appeared.
            if(progressDialog !=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
