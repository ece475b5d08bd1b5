/*
 * Reads the user's active saved documents of a show from USER_DB joined with SHOW_DB, builds the
 * SQL that removes one, and starts a handout download. getMyDocs runs one three-part query, one
 * part per sub type, and turns each row into a MyDoc. updateMyDoc only returns SQL text, which the
 * caller must run. downloadMyDoc chooses the server address by sub type and names the file after
 * the key.
 */
package com.jalralor.showcase;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.docs.DocsExtension;
import com.jalralor.showcase.utility.DownloadWithInterface;
import com.jalralor.showcase.webServices.Document;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * One of the user's saved documents: a handout kept in USER_DB.net_itinerary (type 656) when it
 * was downloaded. Sub type 310 is a session handout, 311 a session answer handout and 33 a
 * speaker answer handout.
 */
public class MyDoc {

    /**
     * Set only by getMyDocs; MyDoc has no setters.
     */
    String mDocKey;
    String mDocTitle;
    String mDescription;
    /**
     * Holds the row's sub type: 310, 311 or 33.
     */
    int mMyDocType;
    /**
     * Only session handouts read a real flag; both answer kinds get 0 from the query.
     */
    int mCustomFlag;
    String mSessionKey;
    String mSessionTitle;
    String mSpeakerKey;
    String mSpeakerName;

    public String getDocKey() {
        return mDocKey;
    }

    public String getDocTitle() {
        return mDocTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getMyDocType() {
        return mMyDocType;
    }

    public int getCustomFlag() {
        return mCustomFlag;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    public String getSessionTitle() {
        return mSessionTitle;
    }

    public String getSpeakerKey() {
        return mSpeakerKey;
    }

    public String getSpeakerName() {
        return mSpeakerName;
    }

    /**
     * Downloads the handout into the Downloads folder (named after its key) and opens it; once it
     * is downloaded, DownloadWithInterface saves it to the user's documents with this sub type.
     */
    public static void downloadMyDoc(String customFlag, String description, String docKey, String docTitle, Context context, int subType) {
        String url;
        // Only 310 uses the session document address; 311, 33 and any other value use the answer
        // address.
        if (subType == 310) {
            url = Document.getInstance(context).getSessionDocumentUrl(docKey);
        } else {
            url = Document.getInstance(context).getSessionAnswerDocumentUrl(docKey);
        }
        // A null description or an unknown extension falls back to pdf: key AB12 gives AB12.pdf.
        String extension = description == null ? null : DocsExtension.getExtension(description);
        if (extension == null) {
            extension = "pdf";
        }
        File fileLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), docKey + "." + extension);
        // The true flag and the sub type go with the key, so the file can be saved to the user's
        // documents once it is downloaded.
        new DownloadWithInterface(context, url, fileLocation, true, docKey, subType).execute();
    }

    /**
     * The user's active saved documents of this show, with the session or speaker each belongs to.
     */
    public static ArrayList<MyDoc> getMyDocs(String showKey, String appKey, Context context) {
        ArrayList<MyDoc> myDocs = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The six arguments fill the question marks in order: show key and application key for
            // each part of the union.
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(myDocsQuery(),
                    new String[]{showKey, appKey, showKey, appKey, showKey, appKey});
            if (cursor.moveToFirst()) {
                do {
                    MyDoc myDoc = new MyDoc();
                    myDoc.mDocKey = cursor.getString(cursor.getColumnIndex("doc_key"));
                    myDoc.mDocTitle = cursor.getString(cursor.getColumnIndex("doc_title"));
                    // The title doubles as the description, so downloadMyDoc gets its extension
                    // from the title text.
                    myDoc.mDescription = myDoc.mDocTitle;
                    myDoc.mMyDocType = cursor.getInt(cursor.getColumnIndex("sub_type"));
                    myDoc.mCustomFlag = cursor.getInt(cursor.getColumnIndex("custom_flag"));
                    myDoc.mSessionKey = cursor.getString(cursor.getColumnIndex("session_key"));
                    myDoc.mSessionTitle = cursor.getString(cursor.getColumnIndex("session_title"));
                    myDoc.mSpeakerKey = cursor.getString(cursor.getColumnIndex("speaker_key"));
                    myDoc.mSpeakerName = cursor.getString(cursor.getColumnIndex("speaker_name"));
                    myDocs.add(myDoc);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Null only when rawQuery itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return myDocs;
    }

    /**
     * Removes a document from the user's documents (sets it inactive); run through dbaExecutor.
     */
    public static String updateMyDoc(String showKey, String appKey, String docKey) {
        // The Timestamp's text form, such as 2014-09-12 08:05:00.0, is what is written into
        // updated.
        Date timeStamp = new Timestamp(new Date().getTime());
        // Only active rows of the three document sub types change, so running it a second time
        // changes nothing.
        return "UPDATE USER_DB.net_itinerary set active = 0, updated = '" + timeStamp + "' " +
                "where show_id = '" + showKey + "' and parent_key = '" + appKey + "' and link_key = '" + docKey + "' " +
                "and type = 656 and sub_type in (310, 311, 33) and active = 1";
    }

    // Arguments: show key and application key, once for each of the three document kinds.
    private static String myDocsQuery() {
        // Column names come from the first select; the others match them by position, and order by
        // create_date sorts the whole union. Answer titles use the label's title unless it is null
        // or empty, else the answer's description. Speaker names are trimmed, so a first name Ann
        // with no last name gives Ann. Session handouts and session answers leave the speaker
        // columns null, and speaker answers leave the session columns null.
        return "select planner.link_key as doc_key, planner.sub_type as sub_type, planner.create_date as create_date, " +
                "IfNull(handout.title, handout.description) as doc_title, handout.custom_flag1 as custom_flag, " +
                "session.key_id as session_key, session.title as session_title, null as speaker_key, null as speaker_name " +
                "from USER_DB.net_itinerary as planner " +
                "join SHOW_DB.inv_detail as handout on handout.key_id = planner.link_key and handout.show_id = planner.show_id " +
                "left join SHOW_DB.inv_mast as session on session.key_id = handout.parent_key and session.show_id = planner.show_id " +
                "where planner.show_id = ? and planner.parent_key = ? and planner.type = 656 and planner.sub_type = 310 and planner.active = 1 " +
                "union all " +
                "select planner.link_key, planner.sub_type, planner.create_date, " +
                "coalesce(nullif(label.title, ''), answer.description), 0, " +
                "session.key_id, session.title, null, null " +
                "from USER_DB.net_itinerary as planner " +
                "join SHOW_DB.inv_detail as answer on answer.key_id = planner.link_key and answer.show_id = planner.show_id " +
                "left join SHOW_DB.inv_detail as label on label.key_id = answer.link_key and label.show_id = planner.show_id " +
                "left join SHOW_DB.inv_mast as session on session.key_id = answer.parent_key and session.show_id = planner.show_id " +
                "where planner.show_id = ? and planner.parent_key = ? and planner.type = 656 and planner.sub_type = 311 and planner.active = 1 " +
                "union all " +
                "select planner.link_key, planner.sub_type, planner.create_date, " +
                "coalesce(nullif(label.title, ''), answer.description), 0, " +
                "null, null, speaker.key_id, trim(IfNull(speaker.first_name, '') || ' ' || IfNull(speaker.last_name, '')) " +
                "from USER_DB.net_itinerary as planner " +
                "join SHOW_DB.sur_detail as answer on answer.key_id = planner.link_key and answer.show_id = planner.show_id " +
                "left join SHOW_DB.inv_detail as label on label.key_id = answer.inv_dtl_key and label.show_id = planner.show_id " +
                "left join SHOW_DB.con_parent as speaker on speaker.key_id = answer.parent_key and speaker.show_id = planner.show_id " +
                "where planner.show_id = ? and planner.parent_key = ? and planner.type = 656 and planner.sub_type = 33 and planner.active = 1 " +
                "order by create_date";
    }
}
