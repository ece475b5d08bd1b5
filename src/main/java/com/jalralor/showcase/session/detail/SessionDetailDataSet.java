/*
 * Builds the ordered list of typed Detail rows that the session detail screen shows for one
 * key_id, reading everything from the local database. call() first asks checkType which detail
 * query fits the record. It then runs a chain of queries on one reused cursor, and each stage
 * appends its rows in screen order: main info, button, sponsors, extra schedule slots, description
 * with survey answers, docs, speakers and sub-sessions. Each Detail carries its row kind in int1,
 * a SessionDetailAdapter constant, and its data in the numbered string and boolean slots. Answers
 * to some question types are held aside during the survey stage and placed under the Docs header
 * only later.
 */
package com.jalralor.showcase.session.detail;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Works as a Callable, so the list comes back from call(). The constructor's fields are read
 * during each call, and the session* fields are filled early in a call and read by its later
 * stages.
 */
public class SessionDetailDataSet implements Callable<List<Detail>>
{
    protected Context context;
    protected String key_id;
    protected int netCode;
    protected Activity getActivity;
    protected Boolean hasPanelB_;

    /**
     * Values from the first row of the detail query, kept as fields so later stages can reuse
     * them: the button takes the title, schedule rows fall back to the venue, and the description
     * decides the Description header.
     */
    String sessionTitle, sessionDescription, sessionStartTime, sessionEndTime, sessionVenue, sessionRoom,
            sessionCode, sessionCredit, sessionCancel;

    /**
     * The context must be an Activity because it is cast to one. hasPanelB is passed unchanged
     * into the info row's second boolean.
     */
    public SessionDetailDataSet(Context context_, int netcode_, String key_id_, Boolean hasPanelB)
    {
        this.context = context_;
        this.netCode = netcode_;
        // This cast throws ClassCastException for a non-Activity context, such as the application
        // context.
        this.getActivity = (Activity)context_;
        this.key_id = key_id_;
        this.hasPanelB_ = hasPanelB;
    }


    @Override
    public List<Detail> call() throws Exception
    {

        // The result is in screen order: each stage only appends, and nothing is inserted or
        // sorted afterwards.
        List<Detail> sessionDetailList =  new ArrayList<>();
        // Holds answer handouts gathered in the survey stage; they reach the result only if the
        // Docs section is shown.
        ArrayList<Detail> sessionAnswerHandouts = new ArrayList<>();


        // Stays null unless checkType returns one of the three values tested below.
        String getSessionDetailQuery_ = null;

        //CHECK TYPE (SESSION|MEETING|SCHEDULE AT GLANCE)
        int type_ = checkType(key_id);

        // Picks the detail query from the type read from the database. checkType returns 0 when
        // there is no row or on error, and 0 matches no branch.
        if(type_ == 671)
            getSessionDetailQuery_ = SessionDetailQuery.getInstance(context).sessionInformation(key_id);
        else if (type_ == 673)
            getSessionDetailQuery_ = SessionDetailQuery.getInstance(context).scheduleAtGlanceInformation(key_id);
        else if (type_ == 122)
            getSessionDetailQuery_ = SessionDetailQuery.getInstance(context).meetingDetail(key_id);

        // The remaining queries are all built up front. Only the survey question query and the
        // hide-handout query are built without key_id.
        String getSessionDateTimeQuery_ = SessionDetailQuery.getInstance(context).sessionSchedule(key_id);
        String getSessionSponsorQuery = SessionDetailQuery.getInstance(context).SessionSponsor(key_id);
        String getSessionQuestionQuery_ = SessionDetailQuery.getInstance(context).sessionSurveyQuestion();
        String getSessionHandout = SessionDetailQuery.getInstance(context).sessionHandout(key_id);
        String getSessionSpeakers = SessionDetailQuery.getInstance(context).sessionSpeakers(key_id);
        String getSessionSubSessions = SessionDetailQuery.getInstance(context).sessionSubSessionsList(key_id);
        String hideSessionHandOutQuery = SessionDetailQuery.getInstance(context).sessionHideHandoutQuery();

        // One cursor variable is reused for every stage, so the finally block can close whichever
        // cursor is open when the method leaves.
        Cursor c = null;
        try
        {
            // attach() runs on the shared helper before the first query of this stage chain;
            // checkType above has already queried without it.
            DatabaseHelper.getInstance(context).attach();
            //*****************************************************FIRST PANEL**********************************************************//

            //**************************************TITLE || DATE || TIME || LOCATION *************************//
            c = DatabaseHelper.getInstance(context).db.rawQuery(getSessionDetailQuery_, null);
                // The cursor is reassigned several times below, each earlier one closed first;
                // the last one is closed in finally.
                int detailCount = c.getCount();
                // With no detail row, no info row is added and the session* fields keep their
                // earlier values, which are null on a fresh instance.
                if(detailCount != 0)
                {
                    if(c.moveToFirst())
                    {
                        sessionTitle = c.getString(c.getColumnIndex("title"));
                        sessionDescription = c.getString(c.getColumnIndex("description"));
                        sessionStartTime = c.getString(c.getColumnIndex("class_start"));
                        sessionEndTime = c.getString(c.getColumnIndex("class_end"));
                        sessionVenue = c.getString(c.getColumnIndex("venue_name"));
                        sessionRoom = c.getString(c.getColumnIndex("room_name"));
                        sessionCode = c.getString(c.getColumnIndex("session_code"));
                        sessionCredit = c.getString(c.getColumnIndex("session_credits"));
                        sessionCancel = c.getString(c.getColumnIndex("flag_cancelled"));

                        // Null or empty values become "" so the adapter gets no null in these
                        // slots. sessionCancel is left as read, since only its emptiness matters.
                        if(TextUtils.isEmpty(sessionTitle))
                            sessionTitle = "";
                        if(TextUtils.isEmpty(sessionDescription))
                            sessionDescription = "";
                        if(TextUtils.isEmpty(sessionStartTime))
                            sessionStartTime = "";
                        if(TextUtils.isEmpty(sessionEndTime))
                            sessionEndTime = "";
                        if(TextUtils.isEmpty(sessionVenue))
                            sessionVenue = "";
                        if(TextUtils.isEmpty(sessionRoom))
                            sessionRoom = "";
                        if(TextUtils.isEmpty(sessionCode))
                            sessionCode = "";
                        if(TextUtils.isEmpty(sessionCredit))
                            sessionCredit = "";

                        // Any non-empty flag_cancelled counts as cancelled, so "0" and "Y" both
                        // give true; only null or "" gives false.
                        Boolean isSessionCancelled = false;
                        if(!TextUtils.isEmpty(sessionCancel))
                            isSessionCancelled = true;



                        Detail sessionInfo = new Detail();
                        sessionInfo.setInt1(SessionDetailAdapter.SESSION_INFO);
                        // int2 carries the detail query's row count, not a position.
                        sessionInfo.setInt2(detailCount);
                        sessionInfo.setString1(sessionTitle);
                        sessionInfo.setString2(sessionStartTime);
                        sessionInfo.setString3(sessionEndTime);
                        sessionInfo.setString4(sessionRoom);
                        sessionInfo.setString5(sessionVenue);
                        sessionInfo.setString6(sessionCode);
                        sessionInfo.setString7(sessionCredit);
                        sessionInfo.setString8(key_id);
                        sessionInfo.setaBoolean1(isSessionCancelled);
                        sessionInfo.setaBoolean2(hasPanelB_);

                        sessionDetailList.add(sessionInfo);
                    }
                }
                //***********************SECOND PANEL DYNAMICALLY CREATED**************************//

                //**************************************BUTTONS*****************************//
                    Detail button = new Detail();
                    // The button row is added whether or not an info row was, so its title may be
                    // null when the detail query found nothing.
                    button.setInt1(SessionDetailAdapter.BUTTON);
                    button.setString1(key_id);
                    button.setString2(sessionTitle);

                    // netCode 46 gives int2 the value 15, and any other code gives 1.
                    if(netCode == 46)
                    {
                        Kogger.show("Meeting");
                        button.setInt2(15);
                    }
                    else
                        button.setInt2(1);

                    sessionDetailList.add(button);

                c.close();
                c = DatabaseHelper.getInstance(context).db.rawQuery(getSessionSponsorQuery, null);
                int sponsorRecordCount = c.getCount();
                // The header label comes from the first sponsor row's question_label, or "Sponsor"
                // if that is empty. The do-while then starts on that same first row, so every
                // sponsor row, the first included, adds a SESSION_SPONSOR row.
                if(sponsorRecordCount != 0)
                {
                    if(c.moveToFirst())
                    {
                        String sponsorTitle = c.getString(c.getColumnIndex("question_label"));
                        if(TextUtils.isEmpty(sponsorTitle))
                            sponsorTitle = "Sponsor";

                        Detail sponsorHeader = new Detail();
                        sponsorHeader.setInt1(SessionDetailAdapter.SUB_HEADER);
                        sponsorHeader.setString1(sponsorTitle);
                        sessionDetailList.add(sponsorHeader);

                        do
                        {
                            // Only the sponsor key is passed on, with null turned into "".
                            String sponsorKey = c.getString(c.getColumnIndex("key_id"));
                            if(TextUtils.isEmpty(sponsorKey))
                                sponsorKey = "";

                            Detail sponsor = new Detail();
                            sponsor.setInt1(SessionDetailAdapter.SESSION_SPONSOR);
                            sponsor.setString1(sponsorKey);
                            sessionDetailList.add(sponsor);
                        }while(c.moveToNext());
                    }
                }

                //*********************************4TH PANEL*********************************//

                //*************************MULTIEPLE DATE/TIME/LOCATION************************//

                c.close();
                c = DatabaseHelper.getInstance(context).db.rawQuery(getSessionDateTimeQuery_, null);
                int dateTimeRecordCount = c.getCount();
                // Schedule rows need more than one slot: 1 row adds nothing, while 3 rows add a
                // Schedule header and 3 SESSION_SCHEDULE rows.
                if(dateTimeRecordCount > 1)
                {
                    Detail scheduleHeader = new Detail();
                    scheduleHeader.setInt1(SessionDetailAdapter.SUB_HEADER);
                    scheduleHeader.setString1("Schedule");
                    sessionDetailList.add(scheduleHeader);

                    if(c.moveToFirst())
                    {
                        do
                        {
                            String sessionStartTime_multi = c.getString(c.getColumnIndex("class_start"));
                            String sessionEndTime_multi = c.getString(c.getColumnIndex("class_end"));
                            String sessionRoom_multi = c.getString(c.getColumnIndex("room_name"));
                            String sessionVenue_multi = c.getString(c.getColumnIndex("venue_name"));

                            if(TextUtils.isEmpty(sessionStartTime_multi))
                                sessionStartTime_multi = "";
                            if(TextUtils.isEmpty(sessionEndTime_multi))
                                sessionEndTime_multi = "";
                            if(TextUtils.isEmpty(sessionRoom_multi))
                                sessionRoom_multi = "";
                            // A slot with no venue of its own takes the main session's venue. If
                            // the info stage found no row, that venue may be null, and the check
                            // then gives "".
                            if(TextUtils.isEmpty(sessionVenue_multi))
                            {
                                if(!TextUtils.isEmpty(sessionVenue))
                                    sessionVenue_multi = sessionVenue;
                                else
                                    sessionVenue_multi = "";
                            }

                            Detail schedule = new Detail();
                            schedule.setInt1(SessionDetailAdapter.SESSION_SCHEDULE);
                            schedule.setString1(sessionStartTime_multi);
                            schedule.setString2(sessionEndTime_multi);
                            schedule.setString3(sessionRoom_multi);
                            schedule.setString4(sessionVenue_multi);
                            sessionDetailList.add(schedule);

                        } while (c.moveToNext());
                    }
                }

                //******************************************SIXED PANEL**** DESCRIPTION *******************************//

                c.close();
                // questionCount is read here, but the Description header just below depends only
                // on the description; the questions are handled after it.
                c = DatabaseHelper.getInstance(context).db.rawQuery(getSessionQuestionQuery_, null);
                int questionCount = c.getCount();

                // Tracks whether the Description header is already in the list, so at most one is
                // added whether the description, the answers, or both trigger it.
                Boolean isDescriptionTitleAdded = false;
                // The trim makes a description of only spaces count as empty, which
                // TextUtils.isEmpty alone would not do for "  ".
                if(sessionDescription != null && sessionDescription.trim().length() > 0)
                {
                    Kogger.show("Check Session Description");
                    Kogger.show(sessionDescription);
                    Kogger.show(questionCount);
                    Detail sessionDescriptionHeader = new Detail();

                    sessionDescriptionHeader.setInt1(SessionDetailAdapter.SUB_HEADER);
                    sessionDescriptionHeader.setString1("Description");
                    sessionDetailList.add(sessionDescriptionHeader);

                    Detail sessionDescriptionText = new Detail();
                    sessionDescriptionText.setInt1(SessionDetailAdapter.SESSION_DESCRIPTION);
                    sessionDescriptionText.setString1(sessionDescription);
                    sessionDetailList.add(sessionDescriptionText);

                    isDescriptionTitleAdded = true;
                }
                // Runs a separate answer query for each survey question, using the question key
                // and this key_id. A question with no answers adds nothing, not even its title.
                if(questionCount !=0)
                {
                    if(c.moveToFirst())
                    {
                        do
                        {
                            String questionKey = c.getString(c.getColumnIndex("key_id"));
                            String question = c.getString(c.getColumnIndex("question_title"));
                            // Read once per question; it decides below whether that question's
                            // answers also become document rows.
                            int questionType = c.getInt(c.getColumnIndex("QUESTION_TYPE"));

                            String getSessionAnswerQuery_ = SessionDetailQuery.getInstance(context).sessionSurveyAnswer(questionKey, key_id);

                            Cursor answerCursor = DatabaseHelper.getInstance(context).db.rawQuery(getSessionAnswerQuery_, null);
                            int answerCount = answerCursor.getCount();

                            if(answerCount != 0)
                            {
                                // If the description did not add the header, the first question
                                // that has answers adds it.
                                if(!isDescriptionTitleAdded)
                                {
                                    Detail sessionDescriptionHeader = new Detail();
                                    sessionDescriptionHeader.setInt1(SessionDetailAdapter.SUB_HEADER);
                                    sessionDescriptionHeader.setString1("Description");
                                    sessionDetailList.add(sessionDescriptionHeader);

                                    isDescriptionTitleAdded = true;
                                }

                                // A null or empty question title adds no SESSION_QUESTION row, but
                                // its answers are still listed.
                                if(!TextUtils.isEmpty(question))
                                {
                                    Detail questionItem = new Detail();
                                    questionItem.setInt1(SessionDetailAdapter.SESSION_QUESTION);
                                    questionItem.setString1(question);
                                    sessionDetailList.add(questionItem);
                                }

                                if(answerCursor.moveToFirst())
                                {
                                    do
                                    {
                                        // A missing title column makes getColumnIndexOrThrow throw
                                        // IllegalArgumentException into the outer catch, which
                                        // then returns the rows gathered so far.
                                        String answer = answerCursor.getString(answerCursor.getColumnIndexOrThrow("title"));
                                        String answerDescription = answerCursor.getString(answerCursor.getColumnIndex("description"));
                                        String answerHandoutKey = answerCursor.getString(answerCursor.getColumnIndex("handoutKey"));

                                        // For question types 9, 79 and 89, each answer also
                                        // becomes a SESSION_DOCS row flagged as an answer handout,
                                        // in addition to any answer row below. It is labelled by
                                        // the answer title, or by its description when the title
                                        // is empty, and waits in sessionAnswerHandouts until the
                                        // Docs stage.
                                        if(questionType == 9 || questionType == 79 || questionType == 89)
                                        {
                                            Detail sessionAnswerHandout = new Detail();
                                            sessionAnswerHandout.setAnswerHandout(true);
                                            sessionAnswerHandout.setInt1(SessionDetailAdapter.SESSION_DOCS);
                                            sessionAnswerHandout.setString2(answerHandoutKey);

                                            if(TextUtils.isEmpty(answer))
                                            {
                                                sessionAnswerHandout.setString1(answerDescription);
                                            }
                                            else
                                            {
                                                sessionAnswerHandout.setString1(answer);
                                            }

                                            sessionAnswerHandouts.add(sessionAnswerHandout);

                                        }

                                        // An answer with an empty title adds no SESSION_ANSWER
                                        // row, even if it has a description. Otherwise a
                                        // description is appended on a new line: title "A" with
                                        // description "B" shows "A", a line break, then "B".
                                        if(!TextUtils.isEmpty(answer))
                                        {
                                            Detail answerItem = new Detail();
                                            answerItem.setInt1(SessionDetailAdapter.SESSION_ANSWER);
                                            if(!TextUtils.isEmpty(answerDescription))answer = answer + "\n"+ answerDescription;
                                            answerItem.setString1(answer);
                                            sessionDetailList.add(answerItem);
                                        }

                                    }while (answerCursor.moveToNext());

                                }

                            }

                            // Closed once per question after its answers are read, whether or not
                            // it had any.
                            answerCursor.close();

                        } while (c.moveToNext());

                    }

                }

                c.close();
                // Docs are shown only if the first row of this query has custom_text1 containing
                // "session_handout". No row, a null value or any other text hides the whole Docs
                // section, answer handouts included.
                c = DatabaseHelper.getInstance(context).db.rawQuery(hideSessionHandOutQuery,null);
                Boolean displayHandout = false;
                if(c.moveToFirst())
                {
                    String sessionHandout = c.getString(c.getColumnIndex("custom_text1"));
                    if(sessionHandout != null && sessionHandout.contains("session_handout"))
                    {
                        displayHandout = true;
                    }
                }
                if(displayHandout)
                {
                    //***************************************DOCS**************************************//
                    c.close();
                    c = DatabaseHelper.getInstance(context).db.rawQuery(getSessionHandout, null);
                    // The Docs header appears only if the session has at least one handout row;
                    // answer handouts alone do not produce it.
                    int handoutCount = c.getCount();

                    //IF HANDOUT OR DOCS PRESENT THEN DISPLAY TITLE AND DOES HEADER ADAPTER HERE
                    if(handoutCount != 0)
                    {
                        //TITLE
                        Detail docsTile = new Detail();
                        docsTile.setInt1(SessionDetailAdapter.SUB_HEADER);
                        docsTile.setString1("Docs");
                        sessionDetailList.add(docsTile);

                        //ANSWER HANDOUTS AND LOAD
                        if(sessionAnswerHandouts.size() != 0)
                        {
                            // Answer handouts go right after the Docs header, before the session's
                            // own documents.
                            sessionDetailList.addAll(sessionAnswerHandouts);
                        }

                        if(c.moveToFirst())
                        {
                            do
                            {
                                // Document values are passed on as read, without the "" defaults
                                // used elsewhere. string2 holds the _id column here, while answer
                                // handouts put their handoutKey in the same slot.
                                String documentName = c.getString(c.getColumnIndex("description"));
                                String documentKey = c.getString(c.getColumnIndex("_id"));
                                String documentParent = c.getString(c.getColumnIndex("parent_key"));
                                String documentFlag = c.getString(c.getColumnIndex("custom_flag1"));

                                Detail docs = new Detail();
                                docs.setInt1(SessionDetailAdapter.SESSION_DOCS);
                                docs.setString1(documentName);
                                docs.setString2(documentKey);
                                docs.setString3(documentParent);
                                docs.setString4(documentFlag);
                                sessionDetailList.add(docs);

                            }while (c.moveToNext());

                        }
                    }
                }


                //*******************************************************SPEAKERS*********************************//
                c.close();
                c = DatabaseHelper.getInstance(context).db.rawQuery(getSessionSpeakers,null);
                int speakerCount = c.getCount();

                // Adds a "Speaker(s)" header, then one SESSION_SPEAKER row per speaker row in the
                // order the query returns them.
                if(speakerCount != 0)
                {
                    Detail speakerSubHeader = new Detail();
                    speakerSubHeader.setInt1(SessionDetailAdapter.SUB_HEADER);
                    speakerSubHeader.setString1("Speaker(s)");
                    sessionDetailList.add(speakerSubHeader);

                    if(c.moveToFirst())
                    {
                        do
                        {
                            String speakerFirstName = c.getString(c.getColumnIndex("first_name"));
                            String speakerLastName = c.getString(c.getColumnIndex("last_name"));
                            String speakerTitle = c.getString(c.getColumnIndex("title"));
                            String speakerCompany = c.getString(c.getColumnIndex("company_name"));
                            String speakerKeyID = c.getString(c.getColumnIndex("key_id"));
                            String speakerParentKey = c.getString(c.getColumnIndex("parent_key"));
                            Kogger.show("Dis Order "+c.getString(c.getColumnIndex("display_order")));

                            // The image is looked up by the speaker's parent_key, not its key_id,
                            // with one lookup per row.
                            String speakerImageURL = Image.getInstance(context).getCrmImage(speakerParentKey);

                            // key_id gets no "" default, so a speaker row's string1 can be null.
                            if(TextUtils.isEmpty(speakerFirstName))
                                speakerFirstName = "";
                            if(TextUtils.isEmpty(speakerLastName))
                                speakerLastName = "";
                            if(TextUtils.isEmpty(speakerTitle))
                                speakerTitle = "";
                            if(TextUtils.isEmpty(speakerCompany))
                                speakerCompany = "";
                            if(TextUtils.isEmpty(speakerImageURL))
                                speakerImageURL = "";

                            Detail speaker = new Detail();
                            speaker.setInt1(SessionDetailAdapter.SESSION_SPEAKER);
                            speaker.setString1(speakerKeyID);
                            speaker.setString2(speakerFirstName);
                            speaker.setString3(speakerLastName);
                            speaker.setString4(speakerTitle);
                            speaker.setString5(speakerCompany);
                            speaker.setString6(speakerImageURL);
                            sessionDetailList.add(speaker);

                        }while (c.moveToNext());
                    }
                }

                //************************************SUB SESSION HEADER*******************************//

                c.close();
                c = DatabaseHelper.getInstance(context).db.rawQuery(getSessionSubSessions,null);
                int subSessionsCount = c.getCount();

                //IS SUB SESSION HEADER
                if(subSessionsCount != 0)
                {
                    Detail sessionSubHeader = new Detail();
                    sessionSubHeader.setInt1(SessionDetailAdapter.SUB_HEADER);
                    sessionSubHeader.setString1("Sub Session(s)");
                    sessionDetailList.add(sessionSubHeader);

                    if(c.moveToFirst())
                    {
                        do
                        {
                            String subSessionTitle = c.getString(c.getColumnIndex("title"));
                            String subSessionStartTime = c.getString(c.getColumnIndex("class_start"));
                            String subSessionEndTime = c.getString(c.getColumnIndex("class_end"));
                            String subSessionRoom = c.getString(c.getColumnIndex("room_name"));
                            String subSessionVenue = c.getString(c.getColumnIndex("venue_name"));
                            String subSessionKeyID = c.getString(c.getColumnIndex("key_id"));
                            String subSessionFlagCancelled = c.getString(c.getColumnIndex("flag_cancelled"));

                            if(TextUtils.isEmpty(subSessionTitle))
                                subSessionTitle = "";

                            if(TextUtils.isEmpty(subSessionStartTime))
                                subSessionStartTime = "";

                            if(TextUtils.isEmpty(subSessionEndTime))
                                subSessionEndTime = "";

                            if(TextUtils.isEmpty(subSessionRoom))
                                subSessionRoom = "";

                            if(TextUtils.isEmpty(subSessionVenue))
                                subSessionVenue = "";

                            if(TextUtils.isEmpty(subSessionKeyID))
                                subSessionKeyID = "";

                            Boolean isSessionCancelled = false;

                            if(!TextUtils.isEmpty(subSessionFlagCancelled))
                                isSessionCancelled = true;

                            // Unlike the info row, string6 holds the sub-session's key_id, and no
                            // row count or panel flag is set.
                            Detail subSession = new Detail();
                            subSession.setInt1(SessionDetailAdapter.SESSION_SUB_SESSION);
                            subSession.setString1(subSessionTitle);
                            subSession.setString2(subSessionStartTime);
                            subSession.setString3(subSessionEndTime);
                            subSession.setString4(subSessionRoom);
                            subSession.setString5(subSessionVenue);
                            subSession.setString6(subSessionKeyID);
                            subSession.setaBoolean1(isSessionCancelled);
                            sessionDetailList.add(subSession);

                        }while (c.moveToNext());
                    }
                }


        }
        catch (Exception e)
        {
            // Any exception in any stage is only printed. The method then returns the rows added
            // before it, a partial list instead of an error.
            e.printStackTrace();
        }
        finally
        {
            // Closes the last cursor, both on success and after an exception.
            if(c != null) c.close();
        }
        // Never null; it is empty only when an exception happened before the button row was added.
        return  sessionDetailList;
    }

    /**
     * Reads the type column from the first row of the checkType query for key. It returns 0 when
     * there is no row or when any step throws, and 0 leaves the caller's detail query null.
     */
    private int checkType(String key)
    {
        int type = 0;
        Cursor c = null;
        try
        {
            String query = SessionDetailQuery.getInstance(context).checkType(key);
            c = DatabaseHelper.getInstance(context).db.rawQuery(query, null);
            if(c.getCount() != 0)
            {
                if(c.moveToFirst())
                    type = c.getInt(c.getColumnIndex("type"));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(c != null) c.close();
        }
        return type;
    }
}
