/*
 * Decides from locally stored form configuration whether session rating is offered and in which
 * form. Each public method runs its own rawQuery through DatabaseHelper, reads only the first row
 * and closes the cursor in finally. On any exception a method prints it and returns its starting
 * value. hasSessionRating ties the others together: it checks the setup_info markers, then the
 * survey URL from getRatingURL, then outsideURL, and for outside ratings the session code from
 * getSessionCode. The static context set by getInstance feeds both DatabaseHelper and KeyKeeper,
 * so getInstance must be called first.
 */
package com.jalralor.showcase.sessionrate;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.session.detail.SessionDetailQuery;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;

public class SessionButtonConfig {
    /**
     * Single eagerly built instance; context is static, so each getInstance call replaces the
     * context that every method uses.
     */
    private static SessionButtonConfig instance = new SessionButtonConfig();
    static Context context;
    public static SessionButtonConfig getInstance(Context _context) {
        // The application context is stored so this static field keeps no Activity alive.
        context = _context.getApplicationContext();
        return instance;
    }

    /**
     * The result is true only when setupInfo has session_rating_outside or session_rating_eshow, a
     * survey URL is stored, and, for outside ratings, the session has a code. Example:
     * session_rating_outside with a URL but an empty session_code gives false and logs a message,
     * while session_rating_eshow with a URL gives true without looking at the session. No row, no
     * marker or any exception leaves false. The config query runs again inside outsideURL.
     */
    public Boolean hasSessionRating(String keyId) {
        Boolean hasSessionRating = false;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(sessionConfigQuery(), null);
            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                String setupInfo = cursor.getString(cursor.getColumnIndex("setupInfo"));
                if ((setupInfo != null && (setupInfo.contains("session_rating_outside") || setupInfo.contains("session_rating_eshow")))) {
                    if (getRatingURL() != null) {
                        if (outsideURL()) {
                            if (getSessionCode(keyId) != null) { //If contains outside URL, check for session code
                                hasSessionRating = true;
                            } else { //Doesnt not has session code but has outside url
                                hasSessionRating = false;
                                Kogger.show("doesnt not has session code but it has session rating");
                            }
                        } else { //Dont have to check for session code since it is in app
                            hasSessionRating = true;
                        }
                    } else { //Dont have session rating. URL is missing
                        Kogger.show("Session rating url is missing");
                    }
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally also closes the cursor on the exception path, where the close inside try is
            // skipped.
            if(cursor!=null){
                cursor.close();
            }
        }
        return hasSessionRating;
    }

    /**
     * Only the first config row is read. A NULL setup_info makes contains throw; the exception is
     * caught and false is returned.
     */
    public Boolean isAnonymousRating() {
        Boolean isAnonymousRating = false;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(sessionConfigQuery(), null);
            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                String setupInfo = cursor.getString(cursor.getColumnIndex("setupInfo"));
                if(setupInfo.contains("session_rating_anonymous")){
                    isAnonymousRating = true;
                }
                Kogger.show("Check " + setupInfo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return isAnonymousRating;
    }

    /**
     * Returns a three-state Boolean: true for session_rating_outside, false for
     * session_rating_eshow, and null when the row has neither marker. The outside marker is tested
     * first, so a value with both markers gives true. No row or an exception gives false, not
     * null.
     */
    public Boolean outsideURL() {
        Boolean outsideURL = false;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(sessionConfigQuery(), null);
            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                String setupInfo = cursor.getString(cursor.getColumnIndex("setupInfo"));
                if (setupInfo.contains("session_rating_outside")) {
                    outsideURL = true;
                } else if (setupInfo.contains("session_rating_eshow")) {
                    outsideURL = false;
                } else {
                    outsideURL = null;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return outsideURL;
    }

    /**
     * A non-empty URL is returned at once, and finally still closes the cursor on that return.
     * Otherwise the column value as read is returned, or null when there is no row or the query
     * fails.
     */
    public String getRatingURL() {
        String survey_url = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(getRatingURLQuery(), null);
            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                survey_url = cursor.getString(cursor.getColumnIndex("survey_url"));
                if(!TextUtils.isEmpty(survey_url)){
                    return survey_url;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return survey_url;
    }

    /**
     * Runs SessionDetailQuery's sessionInformation query for key_id and reads session_code from
     * its first row. A non-empty code is returned at once; otherwise it returns the value read, or
     * null when there is no row or on error.
     */
    public String getSessionCode(String key_id){
        String sessionCode = null;
        Cursor cursor = null;
        try{
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(SessionDetailQuery.getInstance(context).sessionInformation(key_id),null);
            if(cursor.getCount()!=0 && cursor.moveToFirst()){
                sessionCode = cursor.getString(cursor.getColumnIndex("session_code"));
                if(!TextUtils.isEmpty(sessionCode)){
                    return sessionCode;
                }
            }
            cursor.close();
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            if(cursor!=null){
                cursor.close();
            }
        }
        return sessionCode;
    }
    /**
     * Selects frm_detail rows of type 641, sub_type 16 that belong to an active type 991 frm_mast,
     * with both tables filtered by the current show key. Several rows can match, but callers read
     * only the first.
     */
    private String sessionConfigQuery(){
        return "select frm_detail.setup_info as setupInfo from " +
                "SHOW_DB.frm_detail" + " " +
                "join " + "SHOW_DB.frm_mast" +
                " on frm_mast.key_id = frm_detail.parent_key and frm_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +  "' and frm_mast.type = 991 and frm_mast.active = 1 " +
                "where frm_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' " +
                "and frm_detail.active = 1 and frm_detail.type = 641 and frm_detail.sub_type = 16";
    }

    //Session rating survey URL
    private String getRatingURLQuery(){
        // Same join as sessionConfigQuery but with sub_type 15, and the URL is read from
        // section_text6.
        return "select frm_detail.section_text6 as survey_url from " +
                "SHOW_DB.frm_detail" + " " +
                "join " + "SHOW_DB.frm_mast" +
                " on frm_mast.key_id = frm_detail.parent_key and frm_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() +  "' and frm_mast.type = 991 and frm_mast.active = 1 " +
                "where frm_detail.show_id = '" +  KeyKeeper.getInstance(context).getShowKey() + "' and frm_detail.active = 1 and " +
                "frm_detail.type = 641 and frm_detail.sub_type = 15";
    }
}
