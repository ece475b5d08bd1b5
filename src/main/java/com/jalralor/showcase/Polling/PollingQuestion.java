/*
 * Loads the current show's poll questions from the local database and answers two lookups per
 * question: how many response rows it has, and whether the current application key already
 * answered it. getQuestions builds one PollingQuestion per row. The adapter later calls
 * questionCount and checkIfUserAnswerQuestion for each item it draws and stores the answered flag
 * back on the object. Show and application keys come from KeyKeeper, and the query text comes from
 * PollingQueries.
 */
package com.jalralor.showcase.Polling;

import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;

public class PollingQuestion {

    String mQuestion;
    String mQuestionKey;
    /**
     * Starts false and is only set by the adapter after checkIfUserAnswerQuestion reports an
     * answer; the click handler reads it to choose between the chart screen and the answer screen.
     */
    Boolean didUserAnswerQuestion = false;

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String question) {
        mQuestion = question;
    }

    public String getQuestionKey() {
        return mQuestionKey;
    }

    public void setQuestionKey(String questionKey) {
        mQuestionKey = questionKey;
    }

    public Boolean getDidUserAnswerQuestion() {
        return didUserAnswerQuestion;
    }

    public void setDidUserAnswerQuestion(Boolean didUserAnswerQuestion) {
        this.didUserAnswerQuestion = didUserAnswerQuestion;
    }

    /**
     * Returns an empty list when the query yields no rows; any failure is printed and rethrown
     * after the cursor is closed in finally, so callers get either the full list or an exception.
     */
    public static ArrayList<PollingQuestion> getQuestions(Context pContext) throws Exception {

        // Open cursor
        Cursor questionCursor = null;
        ArrayList<PollingQuestion> pollingQuestions = new ArrayList<>();
        try {

            String showKey = KeyKeeper.getInstance(pContext).getShowKey(),
                    questionQuery = PollingQueries.questionsQuery(showKey);

            // Attach database
            DatabaseHelper.getInstance(pContext).attach();

            // Execute query
            questionCursor = DatabaseHelper.getInstance(pContext).db.rawQuery(questionQuery, null);
            // The getCount and moveToFirst checks both guard the do/while, which reads the first
            // row before advancing, so an empty cursor is never read.
            int countHeader = questionCursor.getCount();

            // Check count of header and if exists
            if (countHeader != 0) {

                // Try and move to first line
                if (questionCursor.moveToFirst()) {
                    do {
                        // Grab data from SQL
                        String question = questionCursor.getString(questionCursor.getColumnIndexOrThrow("question"));
                        String questionKey = questionCursor.getString(questionCursor.getColumnIndex("question_key"));

                        // Create new polling question object
                        PollingQuestion pollingQuestion = new PollingQuestion();

                        // Set data
                        pollingQuestion.setQuestion(question);
                        pollingQuestion.setQuestionKey(questionKey);

                        //Add polling questions object into array
                        pollingQuestions.add(pollingQuestion);
                    } while (questionCursor.moveToNext());
                }
            }

        }

        // Catch exceptions, log and throw to caller to handle UI and user notification
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (questionCursor != null) {
                questionCursor.close();
            }
        }
        // Return the now filled polling questions array list
        return pollingQuestions;
    }

    /**
     * Counts the rows the PollingQueries count query returns for this question in the current
     * show, using getCount rather than reading a column value; the cursor is closed before
     * returning.
     */
    public static int questionCount(Context pContext, String questionKey) {

        Cursor questionCursor = DatabaseHelper.getInstance(pContext).db.rawQuery(PollingQueries.questionQueryCount(questionKey, KeyKeeper.getInstance(pContext).getShowKey()), null);

        int count = questionCursor.getCount();
        questionCursor.close();

        return count;
    }

    /**
     * True only when the answer query returns at least one row for this question, show and
     * application key; any exception is printed and reported as false, so an error looks like an
     * unanswered question.
     */
    public static Boolean checkIfUserAnswerQuestion(Context pContext, String questionKey) {

        Cursor cursor = null;
        Boolean didAnswerQuestion = false;
        try {

            String applicationKey = KeyKeeper.getInstance(pContext).getApplicationKey(),
                    showKey = KeyKeeper.getInstance(pContext).getShowKey();

            String pollingAnswerQuery = PollingQueries.checkIfUserAnswerQuestionQuery(questionKey, showKey, applicationKey);
            Kogger.show(pollingAnswerQuery);

            cursor = DatabaseHelper.getInstance(pContext).db.rawQuery(pollingAnswerQuery, null);
            if (cursor.getCount() > 0) {
                didAnswerQuestion = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return didAnswerQuestion;
    }
}
