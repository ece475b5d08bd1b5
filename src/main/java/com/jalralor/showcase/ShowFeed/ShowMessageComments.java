/*
 * Adds and reads comments on show feed messages, stored as rows in SHOW_DB.net_itinerary and
 * linked to a message through link_key. addComment writes one row through insertCommentsQuery.
 * getCommentForShowMessage returns every active comment of a message, oldest first, as objects.
 * getTop5Comments returns up to five comments, joined with their authors' names, as a single HTML
 * string. The message key is bound as a ? parameter in reads and escaped when built into the
 * insert.
 */
package com.jalralor.showcase.ShowFeed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.UniqueKeyGenerator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class ShowMessageComments {

    String mComment;
    String mUserKey;
    String mCommentTimeStamp;

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getUserKey() {
        return mUserKey;
    }

    public void setUserKey(String userKey) {
        mUserKey = userKey;
    }

    public String getCommentTimeStamp() {
        return mCommentTimeStamp;
    }

    public void setCommentTimeStamp(String commentTimeStamp) {
        mCommentTimeStamp = commentTimeStamp;
    }

    /**
     * Attaches the database and writes a comment row with isImage 0. Failures are printed and
     * rethrown; since the method declares no checked exceptions, only unchecked ones can reach the
     * caller.
     */
    public static void addComment(Context pContext, String messageKey, String comment) {
        try {

            DatabaseHelper.getInstance(pContext).attach();
            String showKey = KeyKeeper.getInstance(pContext).getShowKey();
            String userKey = KeyKeeper.getInstance(pContext).getUserKey();

            DatabaseHelper.getInstance(pContext).dbaExecutor(insertCommentsQuery(showKey, userKey, messageKey, comment, 0));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns an empty string both when there are no comments and when the query fails, so callers
     * cannot tell the two apart.
     */
    public static String getTop5Comments(Context pContext, String messageKey) {

        String top5Query = selectTop5Comments();
        String top5String = "";
        Cursor cursor = null;

        try {
            DatabaseHelper.getInstance(pContext).attach();
            cursor = DatabaseHelper.getInstance(pContext).db.rawQuery(top5Query, new String[]{messageKey});

            int dataCount = cursor.getCount();

            if (dataCount != 0) {

                if (cursor.moveToFirst()) {
                    do {
                        String firstName = cursor.getString(cursor.getColumnIndex("firstName"));
                        String lastName = cursor.getString(cursor.getColumnIndex("lastName"));
                        String comment = cursor.getString(cursor.getColumnIndex("comment"));

                        // For first name X, last name Y and comment Hi, one row appends a space,
                        // then <font color=#000000>X Y</font> <font color=#FF0000>Hi</font><br />,
                        // so each comment ends in a line break.
                        String fullName = getColoredSpanned(firstName + " " + lastName, "#000000");

                        comment = getColoredSpanned(comment, "#FF0000");
                        String htmlString = fullName+" "+comment+"<br />";
                        top5String += (" " + htmlString);

                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return top5String;
    }

    /**
     * Builds one object per comment row with its author key, text and timestamp, in create_date
     * order. An empty list means no comments; failures are printed and rethrown after the cursor
     * closes.
     */
    public static ArrayList<ShowMessageComments> getCommentForShowMessage(Context pContext, String messageKey) throws Exception {

        String showMessageQuery = selectCommentsQuery();
        ArrayList<ShowMessageComments> messageComments = new ArrayList<>();
        Cursor cursor = null;

        try {

            DatabaseHelper.getInstance(pContext).attach();

            cursor = DatabaseHelper.getInstance(pContext).db.rawQuery(showMessageQuery, new String[]{messageKey});

            int dataCount = cursor.getCount();

            if (dataCount != 0) {

                if (cursor.moveToFirst()) {
                    do {

                        String userKey = cursor.getString(cursor.getColumnIndex("userKey"));
                        String commentString = cursor.getString(cursor.getColumnIndex("comment"));
                        String timeStamp = cursor.getString(cursor.getColumnIndex("timeStamp"));

                        ShowMessageComments comment = new ShowMessageComments();

                        comment.setComment(commentString);
                        comment.setCommentTimeStamp(timeStamp);
                        comment.setUserKey(userKey);

                        messageComments.add(comment);

                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messageComments;
    }

    public static String selectTop5Comments() {

        // Joins comment rows to con_parent on parent_key to get names. DISTINCT drops repeated
        // name, date and comment combinations, and LIMIT 5 applies without an ORDER BY.
        return "select distinct CP.first_name  as firstName, CP.last_name as lastName, NI.create_date as date, NI.description as comment from SHOW_DB.con_parent as CP join SHOW_DB.net_ITINERARY as NI on NI.parent_key = CP.parent_key where NI.active = 1 and NI.sub_type = 27 and NI.link_key = ?"
                + " and CP.type in (605,669) and NI.type = 656 and CP.active = 1  LIMIT 5";

    }

    public static String selectCommentsQuery() {

        // Sorts ascending by the timeStamp alias, which is create_date.
        return "select parent_key as userKey, link_key as messageKey, modified as isImage, description as comment, create_date as timeStamp, type, sub_type from SHOW_DB.net_itinerary where active = 1 and sub_type = 27 and type = 656"
                + " and link_key = ? Order by timeStamp";

    }

    public static String insertCommentsQuery(String showKey, String userKey, String messageID, String commentString, int isImage) {

        Date timeStamp = new Timestamp(new Date().getTime());

        // Comment text and message key are escaped; the timestamp fills create_date and updated,
        // and isImage goes into the modified column.
        return "Insert into SHOW_DB.net_itinerary (key_id, client_id, show_id, parent_key, link_key , active , type, sub_type, create_date, status, description,modified, updated) values "
                + "('" + UniqueKeyGenerator.getUniqueKey() + "','" + Defines.CLIENTKEY_VALUE + "','" + showKey + "','" + userKey + "','" + escapeSql(messageID) + "',1,656,27,'" + timeStamp + "','0','" + escapeSql(commentString) + "'," + isImage + ",'" + timeStamp + "')";
    }

    // Doubles single quotes so user text and the message key stay inside their SQL string literals
    private static String escapeSql(String value) {
        // For example don't becomes don''t; a null value stays null and appears as the word null
        // in the SQL text.
        return value == null ? null : value.replace("'", "''");
    }

    private static String getColoredSpanned(String text, String color) {
        // htmlEncode escapes characters such as < and &, so comment text cannot add its own tags;
        // a null text becomes the word null between the font tags.
        String encodedText = text == null ? null : TextUtils.htmlEncode(text);
        return "<font color=" + color + ">" + encodedText + "</font>";
    }

}
