/*
 * Reads and writes show feed rows in SHOW_DB.net_itinerary: it posts messages, and adds, counts,
 * checks and withdraws likes on them. Messages, likes and comments share that table and differ by
 * type and sub_type. A like points at its message through link_key and at its author through
 * parent_key. Show and user keys come from KeyKeeper, and each database method calls attach on the
 * shared DatabaseHelper first. The message text and message key built into INSERT and UPDATE text
 * go through escapeSql.
 */
package com.jalralor.showcase.ShowFeed;

import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.UniqueKeyGenerator;

import java.sql.Timestamp;
import java.util.Date;

public class ShowMessage {

    String mMessageString, mMessageKey, mMessageUserName, mMessageTimeStamp;

    public String getMessageString() {
        return mMessageString;
    }

    public void setMessageString(String messageString) {
        mMessageString = messageString;
    }

    public String getMessageKey() {
        return mMessageKey;
    }

    public void setMessageKey(String messageKey) {
        mMessageKey = messageKey;
    }

    public String getMessageUserName() {
        return mMessageUserName;
    }

    public void setMessageUserName(String messageUserName) {
        mMessageUserName = messageUserName;
    }

    /**
     * Returns the active like count as text read from the count column, or an empty string when no
     * row comes back or the query fails. The count spans every show, because the query filters
     * only on client, active flag and link_key.
     */
    public static String getLikeCountForMessage(Context pContext, String messageKey) {

        Cursor dataCursor = null;
        String countString = "";

        try {

            DatabaseHelper.getInstance(pContext).attach();
            dataCursor = DatabaseHelper.getInstance(pContext).db.rawQuery(likeCountForMessageQuery(), new String[]{messageKey});

            int countHeader = dataCursor.getCount();

            // Check count of header and if exists
            if (countHeader != 0) {

                // Try and move to first line
                if (dataCursor.moveToFirst()) {

                    // Grab data from SQL
                    countString = dataCursor.getString(dataCursor.getColumnIndex("count"));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (dataCursor != null) {

                dataCursor.close();

            }
        }

        return countString;

    }

    /**
     * Stores a new active message row for the current user and show; isPhoto becomes 1 or 0 in the
     * modified column, which loadShowMessagesQuery reads back as isImage. Failures are printed and
     * rethrown.
     */
    public static void addShowMessage(Context pContext, String messageString, Boolean isPhoto) throws Exception {

        try {

            String showKey = KeyKeeper.getInstance(pContext).getShowKey();
            String userKey = KeyKeeper.getInstance(pContext).getUserKey();

            DatabaseHelper.getInstance(pContext).attach();

            DatabaseHelper.getInstance(pContext).dbaExecutor(insertShowMessageQuery(showKey, userKey, isPhoto, messageString));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    //need to check if current user like a show message this peice of code will only return a true or false value to say if device user like show message or not
    public static Boolean checkMessageForCurrentUserLike(Context pContext, String messageKey) {

        // Boolean
        Boolean likeMessage = false;

        // Open cursor
        Cursor cursor = null;

        // Local variables
       String userKey = KeyKeeper.getInstance(pContext).getUserKey(),
        showKey = KeyKeeper.getInstance(pContext).getShowKey();

        // True when at least one active like row links this user, show and message; any query
        // failure is treated as not liked.
        try {

            DatabaseHelper.getInstance(pContext).attach();
            cursor = DatabaseHelper.getInstance(pContext).db.rawQuery(isLikeButtonSelectedQuery(showKey, userKey), new String[]{messageKey});

            if (cursor.getCount() > 0) {
                likeMessage = true;
            }

        } catch (Exception e) {
            likeMessage = false;

        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return likeMessage;
    }

    /**
     * Each call inserts a fresh like row without looking for an existing one; unLikeMessage later
     * deactivates every matching row, so one unlike clears all of them.
     */
    public static void addLikeToMessage(Context pContext, String messageKey)throws Exception{
        try {
            DatabaseHelper.getInstance(pContext).attach();
            String showKey = KeyKeeper.getInstance(pContext).getShowKey();
            String userKey = KeyKeeper.getInstance(pContext).getUserKey();

            DatabaseHelper.getInstance(pContext).dbaExecutor(insertLikeForMessageQuery(showKey, userKey, messageKey));

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Withdraws likes by setting active to 0 rather than deleting them. The count and check
     * queries require active = 1, so they stop seeing these rows. The update matches user, message
     * and client but not show.
     */
    public static void unLikeMessage(Context pContext, String messageKey) throws Exception{


        try {

            DatabaseHelper.getInstance(pContext).attach();
            String userKey = KeyKeeper.getInstance(pContext).getUserKey();
            DatabaseHelper.getInstance(pContext).dbaExecutor(updateLikeButtonQuery(userKey, messageKey));

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Builds the feed query: active message rows of one show, newest first by create_date, with
     * columns renamed to messageKey, userKey, isImage and message for the reader.
     */
    public static String loadShowMessagesQuery(String showKey) {

        return "select key_id as messageKey, parent_key as userKey, link_key, updated, modified as isImage, description as message, create_date, type, sub_type from SHOW_DB.net_itinerary where active = 1 and sub_type = 28 and type = 656"
                + " and show_id = '" + showKey + "' and client_id = '" + Defines.CLIENTKEY_VALUE + "' order by create_date DESC";

    }

    private static String insertShowMessageQuery(String showKey, String userKey, Boolean isPhoto, String message) {

        // java.sql.Timestamp prints as yyyy-mm-dd hh:mm:ss with fractional seconds, and the same
        // value fills both create_date and updated.
        Date timeStamp = new Timestamp(new Date().getTime());
        int isImage = 0;

        if (isPhoto) {
            isImage = 1;
        } else {
            isImage = 0;
        }

        // link_key is filled with the show key here, while likes and comments put a message key in
        // that column.
        return "Insert into SHOW_DB.net_itinerary (key_id,client_id,show_id,parent_key,link_key,active,type,sub_type,create_date,status,description,updated,modified) values "
                + "('" + UniqueKeyGenerator.getUniqueKey() + "','" + Defines.CLIENTKEY_VALUE + "','" + showKey + "' ,'" + userKey + "' ,'" + showKey + "',1,656,28,'" + timeStamp + "' ,1,'" + escapeSql(message) + "','" + timeStamp + "'," + isImage + ")";
    }

    // Doubles single quotes so user text and message keys stay inside their SQL string literals
    private static String escapeSql(String value) {
        // For example it's becomes it''s, which SQL reads back as it's; null passes through and is
        // concatenated as the word null.
        return value == null ? null : value.replace("'", "''");
    }


    private static String likeCountForMessageQuery(){

        // Counts rows with the same type and sub_type that insertLikeForMessageQuery writes,
        // matched by the bound link_key.
        return "SELECT COUNT(*) as count from SHOW_DB.net_itinerary where type = 656 and sub_type = 26 and client_id = '"+Defines.CLIENTKEY_VALUE+"' and active = 1 and link_key = ?";
    }

    private static String insertLikeForMessageQuery(String showKey, String userKey, String messageID){

        Date timeStamp = new Timestamp(new Date().getTime());
        return "Insert into SHOW_DB.net_itinerary (key_id,client_id,show_id,parent_key,active,type,sub_type, link_key,create_date,updated) values "
                +"('" + UniqueKeyGenerator.getUniqueKey() + "' ,'" + Defines.CLIENTKEY_VALUE + "' ,'" + showKey + "','" + userKey + "',1,656,26,'" + escapeSql(messageID) + "','"
                +timeStamp+"' ,'"+ timeStamp+"')";
    }

    private static String isLikeButtonSelectedQuery(String showKey, String userKey){

        return "select key_id as likeID from SHOW_DB.net_itinerary where type = 656 and sub_type = 26 and parent_key = '"+userKey+"'" +
                " and show_id = '"+showKey+"' and link_key = ? and active = 1 and client_id = '"+Defines.CLIENTKEY_VALUE+"'";

    }

    private static String updateLikeButtonQuery(String userKey, String messageID){

        return "update SHOW_DB.net_itinerary set active = '0' where type = 656 and sub_type = 26 and parent_key = '"+userKey+"' and link_key = '"+escapeSql(messageID)+"' and client_id = '"+Defines.CLIENTKEY_VALUE+"'";

    }

}
