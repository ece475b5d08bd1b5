/*
 * Loads the rating setup for one session from the local database while the object is being
 * constructed. The inner checkConfig helper reads a setup text for the current show and turns each
 * flag substring in it into a boolean. It then looks up the current user's registration and scan
 * records for this session and builds the rating URL from a prefix row plus a suffix. The helper
 * writes every result through the outer setters, so after the constructor returns the getters hold
 * the whole answer. The database is read only in the constructor, and openAlertDialog uses the
 * stored context as the owner of the dialog.
 */
package com.jalralor.showcase.session.detail.ratingButton;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.session.detail.SessionDetailQuery;
import com.jalralor.showcase.utility.KeyKeeper;

public class SessionRatingConfig {

    /**
     * Serves as the source for DatabaseHelper and KeyKeeper lookups and as the owner of dialogs
     * built in openAlertDialog.
     */
    private Context context_;

    /**
     * keyId_ is the session key that goes into the eShow suffix and into the pass queries;
     * ratingUrl stays null unless the prefix and suffix check passes.
     */
    private String keyId_, ratingUrl, suffix;

    /**
     * Every flag starts false, so an empty setup row or a failed query leaves the session
     * unrestricted, with no URL kind set and canDisplay false.
     */
    private boolean isAnonymousRating=false, isExternalUrl=false, isEshowUrl=false, isRestrictRegistration=false, isRestrictScanned=false,canDisplay=false,
            hasRegistrationPass=false, hasScannedPass=false;

    public SessionRatingConfig(String keyId_,Context context_){
        this.keyId_=keyId_;
        this.context_=context_;
        // Loading runs synchronously on the calling thread; the inner class needs the outer
        // instance because it fills the outer fields through the setters.
        this.new checkConfig().getAllDetail();
    }

    public String getRatingUrl() {
        return ratingUrl;
    }

    public void setRatingUrl(String ratingUrl) {
        this.ratingUrl = ratingUrl;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean isAnonymousRating() {
        return isAnonymousRating;
    }

    public void setIsAnonymousRating(boolean isAnonymousRating) {
        this.isAnonymousRating = isAnonymousRating;
    }

    public boolean isEshowUrl() {
        return isEshowUrl;
    }

    public void setIsEshowUrl(boolean isEshowUrl) {
        this.isEshowUrl = isEshowUrl;
    }

    public boolean isExternalUrl() {
        return isExternalUrl;
    }

    public void setIsExternalUrl(boolean isExternalUrl) {
        this.isExternalUrl = isExternalUrl;
    }

    public boolean isRestrictRegistration() {
        return isRestrictRegistration;
    }

    public void setIsRestrictRegistration(boolean isRestrictRegistration) {
        this.isRestrictRegistration = isRestrictRegistration;
    }

    public boolean isRestrictScanned() {
        return isRestrictScanned;
    }

    public void setIsRestrictScanned(boolean isRestrictScanned) {
        this.isRestrictScanned = isRestrictScanned;
    }

    public boolean isCanDisplay() {
        return canDisplay;
    }

    public void setCanDisplay(boolean canDisplay) {
        this.canDisplay = canDisplay;
    }

    public boolean isHasRegistrationPass() {
        return hasRegistrationPass;
    }

    public void setHasRegistrationPass(boolean hasRegistrationPass) {
        this.hasRegistrationPass = hasRegistrationPass;
    }

    public boolean isHasScannedPass() {
        return hasScannedPass;
    }

    public void setHasScannedPass(boolean hasScannedPass) {
        this.hasScannedPass = hasScannedPass;
    }

    // Both parts must exist and exactly one URL kind (eShow or external) must be configured
    private boolean checkPrefixSuffixRequirement(String prefix,String suffix){

        // Worked cases: prefix and suffix both present with only eShow set gives true; with both
        // kinds set, or with neither set, it gives false; a null prefix or suffix always gives
        // false.
        boolean isOkay=false;

        if(prefix!=null && suffix!=null){

            // && binds tighter than ||, so this is an exclusive-or of the two URL-kind flags.
            isOkay=(isEshowUrl() && !isExternalUrl() || !isEshowUrl() && isExternalUrl());

        }

        return isOkay;

    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only the OK button closes it.
     */
    public void openAlertDialog(String msg){

        AlertDialog.Builder builder= new AlertDialog.Builder(context_);

        builder.setMessage(msg)
                .setTitle("Rating Session")
                .setCancelable(false)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    //region check

    private class checkConfig{


        /**
         * Reads only the first row's setupInfo and tests each flag with an independent contains
         * check, so several flags can be active together; an empty cursor or empty text skips
         * everything and keeps the defaults.
         */
        private void getAllDetail(){


            try {

                // Runs before the first query of this load, and every later query in the helper
                // goes through the same DatabaseHelper instance.
                DatabaseHelper.getInstance(context_).attach();

                String setupInfo;

                Cursor cursor=DatabaseHelper.getInstance(context_).db.rawQuery(sessionConfigQuery(),null);

                if(cursor.getCount()!=0){

                    if(cursor.moveToFirst()){

                        setupInfo=cursor.getString(cursor.getColumnIndex("setupInfo"));

                        if(!TextUtils.isEmpty(setupInfo)){


                            if(setupInfo.contains(Value.SESSION_RATING_ESHOW)){

                                // For example, user key U1 and session key S9 give the suffix
                                // "&user_key=U1&session_key=S9".
                                String suffix="&user_key="+KeyKeeper.getInstance(context_).getUserKey()+"&session_key="+keyId_;

                                setIsEshowUrl(true);
                                setSuffix(suffix);

                            }


                            // When both URL kinds appear, this block runs second and overwrites
                            // the eShow suffix; the exclusive-or check below then fails anyway.
                            if(setupInfo.contains(Value.SESSION_RATING_OUTSIDE)){

                                setIsExternalUrl(true);

                                // A fresh helper shares the same outer fields, so this behaves the
                                // same as calling getSessionCode on the current helper.
                                checkConfig checkConfig=SessionRatingConfig.this.new checkConfig();
                                // The session code is null when no row exists, which makes the
                                // prefix and suffix check fail and leaves canDisplay false.
                                String suffix= checkConfig.getSessionCode(keyId_);

                                setSuffix(suffix);

                            }


                            if(setupInfo.contains(Value.SESSION_RATING_ANONYMOUS)){

                                setIsAnonymousRating(true);

                            }


                            if(setupInfo.contains(Value.REGISTRATION_RESTRICT_RATING)){

                                setIsRestrictRegistration(true);

                                // The pass lookup runs only when the restriction is configured;
                                // otherwise hasRegistrationPass stays false, and
                                // SessionRatingFunction does not read it in that case.
                                checkRegistrationPass();

                            }


                            if(setupInfo.contains(Value.SCAN_RESTRICT_RATING)){

                                setIsRestrictScanned(true);

                                checkScannedPass();

                            }

                            // The prefix comes from a separate row (sub_type 15) from the setup
                            // text (sub_type 16), so either row can be missing on its own.
                            String prefix=getRatingURL();
                            Boolean checkRequirement=checkPrefixSuffixRequirement(prefix,getSuffix());

                            if(checkRequirement){

                                // No separator is added: a prefix P and the suffix
                                // "&user_key=U1&session_key=S9" are joined directly, so P must
                                // already end where extra parameters can follow.
                                setRatingUrl(prefix+getSuffix());

                                checkConfig checkConfig=SessionRatingConfig.this.new checkConfig();
                                // Display also requires the session's own row to have type 671;
                                // when the URL check fails, canDisplay is forced false.
                                setCanDisplay(checkConfig.isType671());

                            }
                            else{
                                setCanDisplay(false);
                            }

                        }

                    }

                }

                cursor.close();

            } catch (Exception e) {
                // The exception is swallowed, so any fields set before the failure keep their
                // values and the rest keep their defaults.
                e.printStackTrace();
            }

        }

        /**
         * Returns survey_url from the first row, or null when there is no row; an empty value is
         * returned as an empty string rather than null.
         */
        private String getRatingURL(){

            String survey_url= null;
            Cursor cursor=null;

            try {

                cursor = DatabaseHelper.getInstance(context_).db.rawQuery(getRatingURLQuery(), null);

                if (cursor.getCount() != 0) {

                    if (cursor.moveToFirst()) {

                        survey_url = cursor.getString(cursor.getColumnIndex("survey_url"));

                        if (!TextUtils.isEmpty(survey_url)) {

                            // The early return still passes through finally, which closes the
                            // cursor.
                            return survey_url;

                        }

                    }

                }

                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            return survey_url;
        }

        //endregion

        //region Query

        private String sessionConfigQuery(){

            // Selects the setup text from active frm_detail rows of type 641, sub_type 16, under
            // an active type 991 master, with the show key placed in the SQL as a quoted literal.
            String sessionQuery="select frm_detail.setup_info as setupInfo from SHOW_DB.frm_detail " +
                    "join SHOW_DB.frm_mast on frm_mast.key_id = frm_detail.parent_key and frm_mast.show_id = '"+ KeyKeeper.getInstance(context_).getShowKey() +"' " +
                    "and frm_mast.type = 991 and frm_mast.active = 1 where frm_detail.show_id = '"+KeyKeeper.getInstance(context_).getShowKey()+"' " +
                    "and frm_detail.active = 1 and frm_detail.type = 641 and frm_detail.sub_type = 16";

            return sessionQuery;

        }

        private String getRatingURLQuery(){

            // Same join and filters as the setup query, but it takes section_text6 from the
            // sub_type 15 row as the URL prefix.
            String query="select frm_detail.section_text6 as survey_url from SHOW_DB.frm_detail " +
                    "join SHOW_DB.frm_mast on frm_mast.key_id = frm_detail.parent_key and frm_mast.show_id = '"+ KeyKeeper.getInstance(context_).getShowKey() +"' " +
                    "and frm_mast.type = 991 and frm_mast.active = 1 where frm_detail.show_id = '"+KeyKeeper.getInstance(context_).getShowKey()+"' " +
                    "and frm_detail.active = 1 and frm_detail.type = 641 and frm_detail.sub_type = 15";

            return query;

        }

        //endregion

        //region checkRegistrationAndScannedPass

        public void checkRegistrationPass(){

            // Any matching row sets the flag; the flag is only ever set to true here and never
            // reset.
            Cursor cursor=null;

            try {

                cursor=DatabaseHelper.getInstance(context_).db.rawQuery(getRegistrationPassQuery(),null);

                if(cursor.getCount()!=0){

                    setHasRegistrationPass(true);

                }

                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(cursor!=null)
                    cursor.close();
            }

        }

        /**
         * Mirrors checkRegistrationPass but counts scan records for this session.
         */
        public void checkScannedPass(){

            Cursor cursor=null;

            try {

                cursor=DatabaseHelper.getInstance(context_).db.rawQuery(getScannedPassQuery(),null);

                if(cursor.getCount()!=0){

                    setHasScannedPass(true);

                }

                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(cursor!=null)
                    cursor.close();
            }

        }

        //endregion

        //region getQuery

        private String getRegistrationPassQuery(){

            // Matches active con_detail rows whose product_key is this session, under an active
            // type 605 con_parent owned by the current user key.
            String query="SELECT con_detail.key_id from USER_DB.con_detail " +
                    "JOIN USER_DB.con_parent on con_parent.key_id = con_detail.parent_key and con_parent.active = 1 and con_parent.type = 605 and con_parent.parent_key = '"+ KeyKeeper.getInstance(context_).getUserKey() +"' " +
                    "WHERE con_detail.show_id = '"+ KeyKeeper.getInstance(context_).getShowKey() +"' and con_detail.active=1 and con_detail.product_key= '"+keyId_+"' ";

            return query;

        }

        private String getScannedPassQuery(){

            // Matches active scn_detail rows whose session_id is this session, under the same
            // user-owned type 605 con_parent.
            String query="SELECT scn_detail.key_id from USER_DB.scn_detail " +
                    "JOIN USER_DB.con_parent on con_parent.key_id = scn_detail.parent_key and con_parent.active = 1 and con_parent.type = 605 and con_parent.parent_key = '"+ KeyKeeper.getInstance(context_).getUserKey() +"' " +
                    "WHERE scn_detail.show_id = '"+ KeyKeeper.getInstance(context_).getShowKey() +"' and scn_detail.active= 1 and scn_detail.session_id= '"+keyId_+"' ";

            return query;

        }

        //endregion

        public String getSessionCode(String key_id){

            // Returns the first row's session_code, or null when no row exists; an empty code
            // falls through and is returned as an empty string.
            String session_code=null;
            Cursor cursor=null;

            try {

                cursor= DatabaseHelper.getInstance(context_).db.rawQuery(SessionDetailQuery.getInstance(context_).sessionInformation(key_id),null);

                if(cursor.getCount()!=0) {
                    if (cursor.moveToFirst()) {

                        session_code=cursor.getString(cursor.getColumnIndex("session_code"));

                        if(!TextUtils.isEmpty(session_code)){

                            return session_code;

                        }

                    }
                }

                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(cursor!=null)
                    cursor.close();
            }

            return session_code;

        }

        private boolean isType671(){

            boolean isType671=false;

            try {

                // The third argument is a null cancellation signal, so the query cannot be
                // cancelled.
                Cursor cursor=DatabaseHelper.getInstance(context_).db.rawQuery(SessionDetailQuery.getInstance(context_).sessionInformation(keyId_),null,null);

                if(cursor.getCount()!=0){

                    if(cursor.moveToFirst()){

                        // Missing rows or any exception leave the result false.
                        if(cursor.getInt(cursor.getColumnIndex("type"))==671){

                            isType671=true;

                        }

                    }

                }

                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return isType671;

        }

    }

    //region Value
    private class Value{

        /**
         * These strings are matched as substrings of setupInfo, so any text that contains one of
         * them turns the matching flag on.
         */
        private static final String SESSION_RATING_ESHOW="session_rating_eshow";
        private static final String SESSION_RATING_OUTSIDE="session_rating_outside";
        private static final String SESSION_RATING_ANONYMOUS="session_rating_anonymous";
        private static final String REGISTRATION_RESTRICT_RATING="registration_restrict_rating";
        private static final String SCAN_RESTRICT_RATING="scan_restrict_rating";

    }

    //endregion

}
