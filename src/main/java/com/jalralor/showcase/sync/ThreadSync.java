/*
 * Turns a sync code into a web-service request, downloads the returned zip into the show or user
 * folder given by Folder, and applies it. Request URLs are built from the server address in the
 * GLOBAL preferences and the keys held by KeyKeeper. imageSyncMethod fetches the show or user
 * image archive and, once a file path comes back, sends a commit request for it. dbSyncMethod
 * fetches a database file, attaches it to the DatabaseHelper connection under a sync alias, copies
 * each table it shares with the matching local database using INSERT OR REPLACE, and detaches it
 * again.
 */
package com.jalralor.showcase.sync;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.Download;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Constant;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;

import java.io.File;
import java.io.IOException;

public class ThreadSync {

    /**
     * Codes choosing what to sync: showSync, userSync, messageSync and pollSync are handled by
     * dbSyncMethod, the two image codes by imageSyncMethod; a code a method does not handle leaves
     * its URL null and gives false.
     */
    public static final int showSync = 200;
    public static final int userSync = 100;
    public static final int messageSync = 300;
    public static final int pollSync = 400;
    public static final int showImageSync = 1000;
    public static final int userImageSync = 2000;

    Context context;
    Activity activity;

    /**
     * The cast requires an Activity; a plain Context throws ClassCastException.
     */
    public ThreadSync(Context context) {
        this.context = context;
        activity = (Activity) context;
    }

    /**
     * For showImageSync the archive is saved as show_images.zip in the folder from
     * Folder.getCurrentShowFolder; if Download.downloadFile returns a path, commit("show_images")
     * follows and the result is true, while a null path gives false with no commit.
     */
    public Boolean imageSyncMethod(int method) throws InterruptedException {
        Boolean result = false;
        String commitType = null, destinationFolderPath = null, urlPath = null;
        File outputTempDirectory = null;
        String downloadedFilePathName = null;

        if (method == showImageSync) {
            urlPath = syncShowImage();
            Kogger.show(urlPath);
            destinationFolderPath = Folder.getInstance(context).getCurrentShowFolder();
            outputTempDirectory = new File(destinationFolderPath);
            commitType = "show_images";
        }

        if (method == userImageSync) {
            urlPath = syncUserImage();
            Kogger.show(urlPath);
            destinationFolderPath = Folder.getInstance(context).getCurrentUserFolder();
            outputTempDirectory = new File(destinationFolderPath);
            commitType = "user_images";
        }

        if (urlPath != null) {
            downloadedFilePathName = Download.downloadFile(urlPath, outputTempDirectory, commitType + ".zip", commitType);
        }

        if (downloadedFilePathName != null) {
            result = true;
            Kogger.show("Image is Being committed");
            commit(commitType);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * For userSync the file is saved as userSync.zip in the folder from
     * Folder.getCurrentUserFolder, then merged through runSync; the result is true only when the
     * URL was built, the download returned a path and the merge succeeded.
     */
    public Boolean dbSyncMethod(int method) throws InterruptedException {

        Boolean result = false;
        String commitType = null, destinationFolderPath = null, urlPath = null, prefixDownloadFile = "";
        File outputTempDirectory = null;
        Boolean successfullyDownloaded = true;
        String downloadedFilePathName = null;
        Boolean isToCommit = false;

        if (method == messageSync) {
            urlPath = syncMessaging();
            Kogger.show(urlPath);
            destinationFolderPath = Folder.getInstance(context).getCurrentUserFolder();
            outputTempDirectory = new File(destinationFolderPath);
            prefixDownloadFile = "message";
        }

        if (method == pollSync) {
            urlPath = syncPolling();
            Kogger.show("This is the show url " + urlPath);
            destinationFolderPath = Folder.getInstance(context).getCurrentShowFolder();
            outputTempDirectory = new File(destinationFolderPath);
            prefixDownloadFile = "poll";
        }

        if (method == userSync) {
            urlPath = syncUser();
            Kogger.show(urlPath);
            destinationFolderPath = Folder.getInstance(context).getCurrentUserFolder();
            outputTempDirectory = new File(destinationFolderPath);
            prefixDownloadFile = "userSync";
        }

        if (method == showSync) {
            urlPath = syncShow();
            Kogger.show("This is the show url " + urlPath);
            destinationFolderPath = Folder.getInstance(context).getCurrentShowFolder();
            outputTempDirectory = new File(destinationFolderPath);
            prefixDownloadFile = "showSync";
        }

        // Any exception from the download is caught and turns the result false, so failures reach
        // callers as a false return rather than an exception.
        if (urlPath != null) {
            try {
                downloadedFilePathName = Download.downloadFile(urlPath, outputTempDirectory, prefixDownloadFile + ".zip", prefixDownloadFile);
            } catch (Exception e) {
                e.printStackTrace();
                successfullyDownloaded = false;
                Kogger.show("error during sync");
            }
        }

        if (successfullyDownloaded) {
            isToCommit = false;
            if (downloadedFilePathName != null) {
                result = runSync(downloadedFilePathName, method);
                if (result && isToCommit) {
                    commit(commitType);
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Sends the request built by Text.commit for this type through Server.run; an IOException is
     * only printed, so callers cannot tell a failed commit from a successful one.
     */
    public void commit(String commitType) {
        Server server = new Server();
        try {
            server.run(Text.getInstance(context).commit(commitType));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the code to an alias pair: showSync and pollSync use SHOW_SYNC_DB with SHOW_DB,
     * userSync and messageSync use USER_SYNC_DB with USER_DB.
     */
    private Boolean runSync(String downloadedFilePathName, int useThisDatabase) {

        String syncDatabaseString = null, databaseString = null;
        switch (useThisDatabase) {
            case showSync:
                syncDatabaseString = "SHOW_SYNC_DB";
                databaseString = "SHOW_DB";
                break;
            case userSync:
                syncDatabaseString = "USER_SYNC_DB";
                databaseString = "USER_DB";
                break;
            case messageSync:
                syncDatabaseString = "USER_SYNC_DB";
                databaseString = "USER_DB";
                break;
            case pollSync:
                syncDatabaseString = "SHOW_SYNC_DB";
                databaseString = "SHOW_DB";
                break;
        }
        Boolean sync = false;
        Boolean result = false;

        try {
            // Attaches the downloaded SQLite file so its tables can be read as, for example,
            // SHOW_SYNC_DB.name on the same connection.
            DatabaseHelper.getInstance(context).db.execSQL("ATTACH '" + downloadedFilePathName + "' AS " + syncDatabaseString);
            sync = true;

        } catch (SQLiteException e) {
            e.printStackTrace();
            // Frees the alias if it was already in use; when nothing is attached under it, the
            // detach fails too and the sync simply counts as failed.
            try {
                DatabaseHelper.getInstance(context).db.execSQL("DETACH " + syncDatabaseString);
            } catch (SQLiteException notAttached) {
                notAttached.printStackTrace();
            }
            sync = false;
        }


        // The merge runs only when the attach succeeded; otherwise the result stays false.
        if (sync) {
            result = executeSyncProcess(syncDatabaseString, databaseString);
        }
        return result;
    }

    // Copies every local table that also exists in the attached sync database, then detaches it.
    private Boolean executeSyncProcess(String syncDatabaseString, String databaseString) {

        Boolean result = false;

        // Lists the tables of the local database through its sqlite_master, so only tables that
        // already exist locally are considered.
        String selectAllTableFromLocalQuery = "SELECT name FROM " + databaseString + ".sqlite_master WHERE type = 'table' ";
        Cursor selectAllTableFromLocalDB = null;
        Cursor checkTableExisted = null;

        try {
            // Attaches the local databases so databaseString names such as SHOW_DB resolve in the
            // queries below.
            DatabaseHelper.getInstance(context).attach();

            selectAllTableFromLocalDB = DatabaseHelper.getInstance(context).db.rawQuery(selectAllTableFromLocalQuery, null);

            if (selectAllTableFromLocalDB.moveToFirst()) {
                while (!selectAllTableFromLocalDB.isAfterLast()) {
                    String tableName = selectAllTableFromLocalDB.getString(0);
                    if (checkTableExisted != null) checkTableExisted.close();
                    // The table name is bound as a parameter; any returned row means the sync
                    // database has a table of that name.
                    checkTableExisted = DatabaseHelper.getInstance(context).db.rawQuery("SELECT DISTINCT tbl_name FROM " + syncDatabaseString + ".sqlite_master WHERE tbl_name = ?", new String[]{tableName});

                    if (checkTableExisted.getCount() != 0) {
                        if (checkTableExisted.moveToLast()) {
                            // For example, with table T and the show aliases this runs INSERT OR
                            // REPLACE INTO SHOW_DB.T SELECT * FROM SHOW_SYNC_DB.T: rows whose key
                            // matches are replaced, other local rows are kept, and both tables
                            // must have the same number of columns, matched by position.
                            DatabaseHelper.getInstance(context).db.execSQL("INSERT OR REPLACE INTO " + databaseString + "." + tableName + " SELECT * FROM "+ syncDatabaseString +"."+tableName);
                            System.out.println(tableName + "is being synced");
                        }
                    } else {
                        System.out.println(tableName + " Not Existed");
                    }

                    selectAllTableFromLocalDB.moveToNext();
                }
            }
            // True even when no local table exists in the sync database, since no copy is then
            // needed.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (selectAllTableFromLocalDB != null)
                selectAllTableFromLocalDB.close();
            // The last per-table cursor; the loop closes each earlier one before the next query.
            if (checkTableExisted != null)
                checkTableExisted.close();

            // Detaching in finally frees the alias, so the next runSync for the same alias can
            // attach again.
            DatabaseHelper.getInstance(context).db.execSQL("DETACH " + syncDatabaseString);
        }
        return result;
    }

    /**
     * Base URL ending in method=, to which each builder below appends a service method name and
     * its key parameters.
     */
    private String syncURL() {
        // The server address stored at first run.
        return context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString(Constant.SERVER, null) + "/webservices/mobile/mobile_services_ios7.cfc?method=";
    }

    private String syncMessaging() {
        return syncURL() + "get_user_messages" + "&SHOWKEY=" + KeyKeeper.getInstance(context).getShowKey() +
                "&CLIENT_KEY=" + KeyKeeper.getInstance(context).getClientKey() +
                "&USER_KEY=" + KeyKeeper.getInstance(context).getUserKey() +
                "&DEVICE_KEY=" + KeyKeeper.getInstance(context).getDeviceID() +
                "&APPLICATION_KEY=" + KeyKeeper.getInstance(context).getApplicationKey() +
                "&CODE_VERSION=1.0&DB_VERSION=1.0";
    }

    private String syncPolling() {
        return syncURL() + "get_user_polls" + "&SHOWKEY=" + KeyKeeper.getInstance(context).getShowKey() +
                "&CLIENT_KEY=" + KeyKeeper.getInstance(context).getClientKey() +
                "&USER_KEY=" + KeyKeeper.getInstance(context).getUserKey() +
                "&DEVICE_KEY=" + KeyKeeper.getInstance(context).getDeviceID() +
                "&APPLICATION_KEY=" + KeyKeeper.getInstance(context).getApplicationKey() +
                "&CODE_VERSION=1.0&DB_VERSION=1.0";
    }

    /**
     * The show and user database requests send SHOW_KEY and no CLIENT_KEY, while the message, poll
     * and image requests send SHOWKEY together with CLIENT_KEY.
     */
    private String syncShow() {
        return syncURL() + "sync_show_db" + "&SHOW_KEY=" + KeyKeeper.getInstance(context).getShowKey() +
                "&USER_KEY=" + KeyKeeper.getInstance(context).getUserKey() +
                "&APPLICATION_KEY=" + KeyKeeper.getInstance(context).getApplicationKey() +
                "&DEVICE_KEY=" + KeyKeeper.getInstance(context).getDeviceID() +
                "&CODE_VERSION=1.0&DB_VERSION=1.0";

    }

    private String syncUser() {
        return syncURL() + "sync_user_db" + "&SHOW_KEY=" + KeyKeeper.getInstance(context).getShowKey() +
                "&USER_KEY=" + KeyKeeper.getInstance(context).getUserKey() +
                "&APPLICATION_KEY=" + KeyKeeper.getInstance(context).getApplicationKey() +
                "&DEVICE_KEY=" + KeyKeeper.getInstance(context).getDeviceID() +
                "&CODE_VERSION=1.0&DB_VERSION=1.0";

    }


    private String syncUserImage() {
        return syncURL() + "sync_user_images" + "&SHOWKEY=" + KeyKeeper.getInstance(context).getShowKey() +
                "&CLIENT_KEY=" + KeyKeeper.getInstance(context).getClientKey() +
                "&USER_KEY=" + KeyKeeper.getInstance(context).getUserKey() +
                "&DEVICE_KEY=" + KeyKeeper.getInstance(context).getDeviceID() +
                "&APPLICATION_KEY=" + KeyKeeper.getInstance(context).getApplicationKey() +
                "&CODE_VERSION=1.0&DB_VERSION=1.0";
    }

    /**
     * The only request that adds OS_TYPE=ANDROID.
     */
    private  String syncShowImage() {
        return syncURL() + "sync_show_images"+ "&SHOWKEY=" + KeyKeeper.getInstance(context).getShowKey() +
                "&CLIENT_KEY=" + KeyKeeper.getInstance(context).getClientKey() +
                "&USER_KEY=" + KeyKeeper.getInstance(context).getUserKey() +
                "&DEVICE_KEY=" + KeyKeeper.getInstance(context).getDeviceID() +
                "&APPLICATION_KEY=" + KeyKeeper.getInstance(context).getApplicationKey() +
                "&CODE_VERSION=1.0&DB_VERSION=1.0&OS_TYPE=ANDROID";
    }
}
