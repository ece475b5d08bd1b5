/*
 * Holds one poll answer (its text, key and a selected flag) and offers static database helpers to
 * list a question's answers, count how many distinct applications chose an answer, and record this
 * application's choice. Each helper builds its SQL through PollingQueries, using the show and
 * application keys from KeyKeeper, calls attach on the DatabaseHelper singleton before use, and
 * prints then rethrows any exception so the caller decides how to report it.
 */
package com.jalralor.showcase.Polling;

import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;

public class PollingAnswer {
    String mAnswer;
    String mAnswerKey;
    /**
     * Starts false so a newly built answer is unselected.
     */
    Boolean mAnswerSelected = false;

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }

    public String getAnswerKey() {
        return mAnswerKey;
    }

    public void setAnswerKey(String answerKey) {
        mAnswerKey = answerKey;
    }

    public Boolean getAnswerSelected() {
        return mAnswerSelected;
    }

    public void setAnswerSelected(Boolean answerSelected) {
        mAnswerSelected = answerSelected;
    }


    public static ArrayList<PollingAnswer> getAnswers(Context context, String questionKey)throws Exception {
        Cursor cursor = null;
        ArrayList<PollingAnswer> pollingAnswers = new ArrayList<>();
        try{
           String showKey = KeyKeeper.getInstance(context).getShowKey();

            String answersQuery = PollingQueries.displayAnswersQuery(questionKey, showKey);
            DatabaseHelper.getInstance(context).attach();
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(answersQuery, null);
            int countHeader = cursor.getCount();
            // An empty result skips the loop and returns an empty list; moveToFirst is still
            // checked so a cursor that cannot move is treated the same way.
            if(countHeader != 0 && cursor.moveToFirst()){
                do {
                    // A missing answer column throws here, and the catch below rethrows it to the
                    // caller.
                    String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer"));
                    String answerKey = cursor.getString(cursor.getColumnIndex("answer_key"));

                    PollingAnswer pollingAnswer = new PollingAnswer();
                    pollingAnswer.setAnswer(answer);
                    pollingAnswer.setAnswerKey(answerKey);
                    pollingAnswers.add(pollingAnswer);
                }while( cursor.moveToNext());
            }
        } catch (Exception e){
            e.printStackTrace();
            throw  e;
        }finally {
            // The cursor is null if building the query or rawQuery threw, so close only runs on a
            // cursor that was opened.
            if(cursor != null){
                cursor.close();
            }
        }

        return pollingAnswers;
    }

    public static int answerCount(Context context, String answerKey)throws Exception {
        int numberOfUserSelectedThisAnswer = 0;
        Cursor cursor= null;
        try{
            String countQuery = PollingQueries.getAnswerCount(answerKey);
            DatabaseHelper.getInstance(context).attach();
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(countQuery, null);
            // The count query yields a single row; if none comes back the answer is reported as
            // chosen 0 times.
            if(cursor.moveToFirst()){
                numberOfUserSelectedThisAnswer = cursor.getInt(cursor.getColumnIndex("qty"));
                Kogger.show("This is the total "+ numberOfUserSelectedThisAnswer);
            }
            return numberOfUserSelectedThisAnswer;
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

    }

    /**
     * Each call adds a new response row keyed to this application; a second submission of the same
     * answer adds another row, but answerCount counts distinct parent keys and so still counts the
     * application once.
     */
    public  static void insertAnswerIntoDB(Context contex,  String answerKey)throws Exception {
        try{
            DatabaseHelper.getInstance(contex).attach();
            String showKey = KeyKeeper.getInstance(contex).getShowKey();
            String appKey = KeyKeeper.getInstance(contex).getApplicationKey();

            String insertAnswerQuery = PollingQueries.insertAnswerIntoDBQuery(showKey, answerKey, appKey);
                DatabaseHelper.getInstance(contex).dbaExecutor(insertAnswerQuery);
        } catch (Exception e){
            e.printStackTrace();
            throw  e;
        }
    }
}
