/*
 * Collects device details (OS release, uppercased device name, screen pixel size) and saves them
 * in the "GLOBAL" shared preferences, along with a stored token that is treated as valid only for
 * the app version it was saved under. getDeviceInfo is the entry point: it loads the preferences
 * and display metrics on first use, then asks getRegistrationId whether a usable token exists. If
 * none exists, it starts registerInBackground, which records the current version code on a worker
 * thread. getVersion supplies the version code to every check and write.
 */
package com.jalralor.showcase.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalralor.showcase.utility.UniqueKeyGenerator;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class DeviceInformation {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String UNKNOWN = "UNKNOWN";
    protected DisplayMetrics displayMetrics;
    protected SharedPreferences sharedPreferences;
    protected GoogleCloudMessaging googleCloudMessaging;
    protected Context mContext;
    protected Activity activity;

    /**
     * The context must be an Activity: anything else throws ClassCastException at the cast before
     * the messaging instance is obtained.
     */
    public DeviceInformation(Context _context) {
        mContext = _context;
        activity = (Activity) _context;
        googleCloudMessaging = GoogleCloudMessaging.getInstance(activity);
    }

    /**
     * Returns true once the details are queued for writing, or false if any step threw; the
     * exception is printed, not rethrown.
     */
    public Boolean getDeviceInfo() {
        Boolean result;
        try {
            if (sharedPreferences == null) {
                sharedPreferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
            }
            if (displayMetrics == null) {
                displayMetrics = activity.getResources().getDisplayMetrics();
            }
            // Example: a 1080 by 1920 screen on device "generic" running release "9" is stored as
            // DEVICE_SIZE "1080X1920" and DEVICE_TYPE "GENERIC,ANDROID-9".
            String _RELEASE = Build.VERSION.RELEASE;
            String _DEVICE = Build.DEVICE.toUpperCase();
            int _WIDTH = displayMetrics.widthPixels;
            int _HEIGHT = displayMetrics.heightPixels;

            // An empty id means either no token is stored or the token was saved under another
            // version code. The task is started without waiting, so the preferences below are
            // written whether or not it has finished.
            if (getRegistrationId().isEmpty()) {
                new registerInBackground().execute();
            }

            //put the information into our shared preferences
            sharedPreferences.edit()
                    .putString("DEVICE_ID", UniqueKeyGenerator.getUniqueKey())
                        .putInt("DEVICE_WIDTH", _WIDTH)
                            .putInt("DEVICE_HEIGHT", _HEIGHT)
                                .putString("DEVICE_SIZE", _WIDTH + "X" + _HEIGHT)
                                    .putString("DEVICE_TYPE", _DEVICE + ",ANDROID-" + _RELEASE)
                                        .putString("DEVICE_REZ", UNKNOWN)
                                            .apply();
            result=true;
        } catch (Exception e) {
            e.printStackTrace();
            result=false;
        }

        return result;
    }

    //get the stored registration id, or empty when missing or stored for another app version
    private String getRegistrationId() {
        if (sharedPreferences == null) {
            sharedPreferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        }
        String registrationId = sharedPreferences.getString("DEVICE_TOKEN", null);
        // The Integer.MIN_VALUE default makes a token with no saved version fail the comparison,
        // because getVersion returns either a real version code or 0.
        int registeredVersion = sharedPreferences.getInt("APP_VERSION", Integer.MIN_VALUE);
        if (registrationId == null) {
            registrationId = "";
        } else {
            //get current version
            int currentVersion = getVersion(mContext);
            // Example: a token saved with APP_VERSION 4 while version code 5 is installed gives an
            // empty id, which makes getDeviceInfo start registerInBackground.
            if (registeredVersion != currentVersion) {
                Log.i("Warning", "App version changed.");
                registrationId = "";
            }
        }
        return registrationId;
    }
    //return the app's version code, or 0 if the package is not found
    private int getVersion(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
    /**
     * Saves the token with the current version code, so getRegistrationId keeps returning it until
     * the version code changes.
     */
    private void storeRegistrationId(Context context, String regId) {
        int appVersion = getVersion(context);
        Log.d("did", "storeRegistrationId: storeing");
        if (sharedPreferences == null) {
            sharedPreferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit()
                .putString("DEVICE_TOKEN", regId)
                        .putInt("APP_VERSION", appVersion).apply();
    }

    //stores the current app version in the background
    public class registerInBackground extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String msg = "";
            // Opens "GLOBAL" through mContext instead of the outer preferences field and writes
            // only APP_VERSION, leaving DEVICE_TOKEN untouched; the empty msg goes to
            // onPostExecute, which does nothing with it.
            int appversion = getVersion(mContext);
            SharedPreferences sharedPref=
                    mContext.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
            sharedPref.edit().putInt("APP_VERSION",appversion).apply();
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {

        }
    }
}
