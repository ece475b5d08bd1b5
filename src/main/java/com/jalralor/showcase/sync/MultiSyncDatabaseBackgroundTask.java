/*
 * Performs the show and user database syncs with no UI, and commits them on the server only when
 * both succeed. doInBackground first empties the four search tables, then runs
 * ThreadSync.dbSyncMethod for show and user on two threads, joins them, and calls DatabaseHelper's
 * detachCurrentShowDataBase. When both flags are true it sends commit requests for show_sqlite and
 * then user_sqlite and returns true; otherwise it returns false and sends no commit. The context
 * must be an Activity, as the constructor casts it.
 */
package com.jalralor.showcase.sync;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.search.SearchTableFunction;
import com.jalralor.showcase.utility.Kogger;

public class MultiSyncDatabaseBackgroundTask extends AsyncTask<String,String,Boolean> {

    /**
     * Start false, so each half must report true from dbSyncMethod to count as complete.
     */
    private Boolean isUserCompleted = false;
    private Boolean isShowCompleted = false;
    private Context context_;
    private Activity activity_;

    public MultiSyncDatabaseBackgroundTask(Context context){
        this.context_ = context;
        activity_ = (Activity) context;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        // The search tables are emptied before any download, so they stay empty even when the sync
        // below fails.
        removeAllSearchFts4Data();
        Boolean isBothCompleted = false;
        final ThreadSync threadSync = new ThreadSync(activity_);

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

        T1.start();
        T2.start();

        try {
            T1.join();
            T2.join();

            // Runs after both joins, so neither worker is still using the database at this call.
            DatabaseHelper.getInstance(context_).detachCurrentShowDataBase();
            Kogger.show("is Show Sync Completed? " + isShowCompleted);
            Kogger.show("is User Sync Completed? " + isUserCompleted);

            // Both commits depend on both halves: if either fails, neither is committed. commit
            // prints and swallows its own IOException, so a failed commit still leaves the result
            // true.
            if (isUserCompleted && isShowCompleted) {
                isBothCompleted = true;
                threadSync.commit("show_sqlite");
                Kogger.show("Show_sqlite Committed");
                threadSync.commit("user_sqlite");
                Kogger.show("User_sqlite Committed");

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
     * Deletes all rows of each of the four search tables that exists and skips the absent ones;
     * the tables themselves are kept.
     */
    private void removeAllSearchFts4Data() {
        Boolean isSessionsFts4Existed = SearchTableFunction.doesTableExist(context_, "SESSIONS_SEARCH_TABLE");
        Boolean isSpeakerFts4Existed = SearchTableFunction.doesTableExist(context_, "SPEAKER_SEARCH_TABLE");
        Boolean isExhibitorFts4Existed = SearchTableFunction.doesTableExist(context_, "EXHIBITOR_SEARCH_TABLE");
        Boolean isAttendeesFts4Existed = SearchTableFunction.doesTableExist(context_, "ATTENDEES_SEARCH_TABLE");
        if (isSessionsFts4Existed) {
            DatabaseHelper.getInstance(context_).db.delete("SESSIONS_SEARCH_TABLE", null, null);
            Kogger.show("Removing Session Search Table Data");
        }
        if (isSpeakerFts4Existed) {
            DatabaseHelper.getInstance(context_).db.delete("SPEAKER_SEARCH_TABLE", null, null);
            Kogger.show("Removing Speaker Search Table Data");
        }
        if (isExhibitorFts4Existed) {
            DatabaseHelper.getInstance(context_).db.delete("EXHIBITOR_SEARCH_TABLE", null, null);
            Kogger.show("Removing Exhibitor Search Table Data");
        }
        if (isAttendeesFts4Existed) {
            DatabaseHelper.getInstance(context_).db.delete("ATTENDEES_SEARCH_TABLE", null, null);
            Kogger.show("Removing Attendees Search Table Data");
        }
    }
}
