/*
 * Keeps the app's keys and user credentials in the private "GLOBAL" SharedPreferences file,
 * reached through one shared instance. Getters read stored strings, returning null when unset, and
 * setters write them with apply(). The application key is filled lazily, first from the local
 * database and otherwise from a server URL. The new-show-key flag is held only in memory, so it
 * resets with the process.
 */
package com.jalralor.showcase.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.downloadFragment.DownloadShowQuery;
import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//Handles enquiring of key from the local database
public class KeyKeeper {

    private static KeyKeeper instance;
    /**
     * Static, and overwritten with the application context on every getInstance call;
     * resetApplicationKey reads it, so getInstance must have run before that path.
     */
    static Context context;
    private SharedPreferences sharedPreferences;
    private Boolean newShowKey = false;

    /**
     * Calling this directly makes a separate object over the same preferences file and leaves the
     * static context unset.
     */
    public KeyKeeper(Context _context) {
        sharedPreferences =_context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance; later calls with any context return the same one.
     */
    public static KeyKeeper getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        if(instance == null) {
            instance =  new KeyKeeper(context);
        }
        return instance;
    }

    public String getClientKey(){
        return Defines.CLIENTKEY_VALUE;
    }

    public String getSenderId(){
        return Defines.PROJECT_ID;
    }

    public String getShowKey() {
       return sharedPreferences.getString("SHOWKEY",null);
    }



    public String getUserKey(){

        return  sharedPreferences.getString("USERKEY",null);
    }
    public String getDefaultUserKey(){

        return  sharedPreferences.getString("DEFAULT_USER_KEY",null);
    }
    public String getDefaultAppsKey(){
        return  sharedPreferences.getString("DEFAULT_APPS_KEY",null);
    }
    public String getApplicationKey(){
        // When no key is stored, resetApplicationKey tries to fill it and this line reads back the
        // result; if both the database and the server fail, it returns null.
        if(sharedPreferences.getString("APPSKEY",null) == null){
            resetApplicationKey();
        }
        return  sharedPreferences.getString("APPSKEY",null);
    }

    private Boolean resetApplicationKey(){
        Cursor getApplicationKeyCursor = null;
        try{
            String appKey = null;
            // A database row wins over the server: the first row's key_id is used, and only an
            // empty result triggers the network fetch.
            getApplicationKeyCursor= DatabaseHelper.getInstance(context).db.rawQuery(DownloadShowQuery.getInstance(context).getApplicationKey(), null);
            int record_count = getApplicationKeyCursor.getCount();
            if(record_count != 0 ){
                if (getApplicationKeyCursor.moveToFirst())
                    appKey = getApplicationKeyCursor.getString(getApplicationKeyCursor.getColumnIndex("key_id"));
            }else{
                String url = Text.getInstance(context).getAppsKeyUrl();
                Server server = new Server();
                appKey = server.run(url);

            }
            if(appKey!=null) {
                Kogger.show(appKey);
                KeyKeeper.getInstance(context).setApplicationKey(appKey);
            }
            getApplicationKeyCursor.close();
            return true  ;
        }catch (Exception e){
            e.printStackTrace();
            if (getApplicationKeyCursor != null) getApplicationKeyCursor.close();
            return false;
        }
    }


    public String getUserEmail(){

        return  sharedPreferences.getString("USEREMAIL",null);
    }

    // The SHA-256 digest of the password (setUserPassword never stores the password itself).
    public String getUserPassword(){
        return  sharedPreferences.getString("USERPASSWORD",null);
    }
    public String getDeviceID(){

        return  sharedPreferences.getString("DEVICE_ID",null);
    }
    public String getDeviceToken(){

        return  sharedPreferences.getString("DEVICE_TOKEN",null);
    }

    //mutator
    public void setDeviceToken(String token){

        sharedPreferences.edit().putString("DEVICE_TOKEN", token).apply();
    }

    public void setUserKey(String userKey){
        sharedPreferences.edit().putString("USERKEY",userKey).apply();
    }

    public void setDefaultUserKey(String userkey){
        sharedPreferences.edit().putString("DEFAULT_USER_KEY",userkey).apply();
    }

    public void setDefaultAppsKey(String appsKey){
        sharedPreferences.edit().putString("DEFAULT_APPS_KEY",appsKey).apply();
    }

    public void setApplicationKey(String applicationKey){
        sharedPreferences.edit().putString("APPSKEY",applicationKey).apply();
    }

    //sets whether the show key is new
    public void setNewKey(Boolean isNewKey) {
        newShowKey = isNewKey;
    }

    //gets the status of new key
    public Boolean getNewShowKey() {
        return  newShowKey;
    }

    //sets a newly found show key
    public void setShowKey(String showkey){
        // Any show key write, even of the same value again, marks it new; only setNewKey(false)
        // clears the flag.
        setNewKey(true);
        sharedPreferences.edit().putString("SHOWKEY",showkey).apply();
    }

    public void setUserEmail(String userEmail){
        sharedPreferences.edit().putString("USEREMAIL",userEmail).apply();
    }

    public void setUserPassword(String userPassword){
        // A null password is stored as null, which clears the entry instead of hashing it.
        sharedPreferences.edit().putString("USERPASSWORD",userPassword == null ? null : digest(userPassword)).apply();
    }

    private static String digest(String text) {
        try {
            // BigInteger drops leading zero bytes, so "%064x" pads back to 64 lowercase hex
            // digits; a digest starting with 0x00 0x1a would otherwise print as 62.
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }





}
