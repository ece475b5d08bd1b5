/*
 * Registers the device with the server and fetches the default user's database on a background
 * thread, behind a progress dialog that cannot be cancelled. doInBackground runs its steps in
 * order, each needing the last: look up the server address, collect device information, request a
 * default user key, store that key and its folders, then download and register the user database.
 * Any failed step or exception yields false, which onPostExecute turns into a retry dialog, while
 * true moves on to show selection.
 */
package com.jalralor.showcase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.jalralor.showcase.Activities.SplashActivity;
import com.jalralor.showcase.device.DeviceInformation;
import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.events.NavToShowSelection;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.Download;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Downloadable;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;
import com.jalralor.showcase.webServices.WebService;

import java.io.File;

public class getUserDataBaseAsyncTask extends AsyncTask<String, String, Boolean> {

    /**
     * This is held for the whole task, and the screen orientation is locked in onPreExecute so
     * that a rotation cannot recreate the activity while the task still refers to it.
     */
    private Activity activity_;
    private ProgressDialog progressDialog = null;

    public getUserDataBaseAsyncTask(Activity activity) {
        this.activity_ = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        int orientation = activity_.getResources().getConfiguration().orientation;
        // The lock uses the sensor variant of the current orientation, so the device can still
        // flip between the two landscape or the two portrait directions.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity_.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity_.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        progressDialog = new ProgressDialog(activity_);
        progressDialog.setProgressStyle(R.style.Ka_Dialog);
        progressDialog.setMessage("Communicating with Server");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected Boolean doInBackground(String... params) {

        Server server = new Server();

        try {

            // 1. Reach out and get server address.
            String url = Defines.INITIAL_WEB_SERVICES;
            Kogger.show(url);

            String response = server.run(url);
            if ( response == null ) { // Server could be down.
                return false;
            }
            WebService.getInstance(activity_).setServer(response);
            WebService.getInstance(activity_).setWebServices(response + "/webservices/eshow/mobile_services_ios7.cfc?method=");

            // 2. Get device info.
            Boolean haveDeviceInfo = new DeviceInformation(activity_).getDeviceInfo();
            if ( !haveDeviceInfo ) {
                return false;
            }

            // 3. Get default user key using device info.
            String getDefaultUserKeyUrl = Text.getInstance(activity_).getDefaultUserKey();
            String createDefaultAccountResponse = server.run(getDefaultUserKeyUrl);
            // A response containing the server's "Error Executing Database Query" text counts as a
            // failure even though the request itself returned.
            if (createDefaultAccountResponse == null || createDefaultAccountResponse.contains("Error Executing Database Query")) {
                return false;
            }

            // 4. Save default user key.
            KeyKeeper.getInstance(activity_).setUserKey(createDefaultAccountResponse);
            // The same key is stored as both the current and the default user key and names both
            // the default and the current user folders, so the default account starts as the
            // active one.
            KeyKeeper.getInstance(activity_).setDefaultUserKey(createDefaultAccountResponse);
            Folder.getInstance(activity_).setDefaultUserFolder(createDefaultAccountResponse);
            Folder.getInstance(activity_).setCurrentUserFolder(createDefaultAccountResponse);

            // Make sure the user key was actually stored.
            String defaultUserKey = KeyKeeper.getInstance(activity_).getUserKey();
            if ( defaultUserKey == null ) {
                return false;
            }

            // 5. Download user data base to folder for defaultUser.

            String filename = Download.downloadFile(Downloadable.getInstance(activity_).getUserDatabaseUrl(), new File(Folder.getInstance(activity_).getDefaultUserFolder()), "userDb.zip", "userDB");
            // Success needs a non-null path that exists on disk. That path becomes both the
            // default and the current user database, and the flag is cleared so
            // OldVersion.isOldVersion then reads false.
            if (filename != null && new File(filename).exists()) {
                Databases.getInstance(activity_).setDefaultUserDatabase(filename);
                Databases.getInstance(activity_).setCurrentUserDatabase(filename);

                OldVersion.getInstance(activity_).setOldVersion(false);
                return true;
            }

        } catch(Exception exception) {
            exception.printStackTrace();
            return false;
        }

        return false;


    }

    @Override
    protected void onPostExecute(Boolean response) {

        // Releases the orientation lock taken in onPreExecute before any dialog or navigation.
        activity_.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Dismissing is wrapped in a try because the dialog's window may already be gone, and such
        // an error is only logged.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        // response is unboxed here, and doInBackground only ever returns true or false, never
        // null.
        if (!response) {
            sendErrorMessage();
        } else {
            NavToShowSelection.start(activity_);
        }
    }
    private void sendErrorMessage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity_);
        builder.setTitle("Sever Communication");
        builder.setMessage("We are having trouble communicating with the server, please try again.")
                .setCancelable(true)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    // Retry restarts the flow from SplashActivity and finishes this activity
                    // rather than running the task again in place. Because the dialog is
                    // cancelable, backing out just closes it without retrying.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(activity_,SplashActivity.class);
                        activity_.startActivity(intent);
                        activity_.finish();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
