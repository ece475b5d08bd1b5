/*
 * Builds the SQLite statements the polling code runs against the SHOW_DB tables: listing a show's
 * questions and a question's answers, counting respondents, checking one application's answers,
 * and inserting a response. Values are spliced into the SQL text as quoted literals after
 * literal() doubles their single quotes. A response is a sur_detail row whose inv_dtl_key is the
 * answer key and whose parent_key is the responding application's key, which the counting queries
 * rely on.
 */
package com.jalralor.showcase.Polling;

import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.utility.UniqueKeyGenerator;

import java.sql.Timestamp;
import java.util.Date;

public class PollingQueries {

    private static String literal(String value){
        // Doubling the quote keeps a value inside its literal, so O'Neil becomes O''Neil; a null
        // value stays null and, once concatenated, appears as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public static String questionsQuery(String showKey){
        showKey = literal(showKey);
        // Questions are active inv_mast rows linked from active frm_detail rows with the fixed
        // type and sub_type codes, sorted by the question's display order.
        return "select inv_mast.title as question,inv_mast.key_id as question_key "
                +"from SHOW_DB.frm_detail "
                +"join SHOW_DB.inv_mast on inv_mast.key_id = frm_detail.link_key and inv_mast.show_id = '"+showKey+"' and inv_mast.active = 1 "
                +"where frm_detail.show_id = '"+showKey+"' and frm_detail.type = 670 and frm_detail.sub_type = 55 and frm_detail.active = 1 "
                +"Order by inv_mast.display_order";

    }

    public static String questionQueryCount(String questionKey, String showkey){
            questionKey = literal(questionKey);
            showkey = literal(showkey);
            // Each distinct parent_key is one application that chose any answer of the question,
            // so the number of rows is the number of respondents.
            return  "select distinct sur_detail.parent_key "
                   +"from SHOW_DB.sur_detail "
                   +"join SHOW_DB.inv_detail on inv_detail.key_id = sur_detail.inv_dtl_key and inv_detail.show_id = '"+showkey+"' and inv_detail.parent_key = '"+questionKey+"' and inv_detail.active = 1 "
                   +"where sur_detail.show_id = '"+showkey+"' and sur_detail.active = 1";


    }

    public static String checkIfUserAnswerQuestionQuery(String questionKey, String showKey, String appKey){
        questionKey = literal(questionKey);
        showKey = literal(showKey);
        appKey = literal(appKey);
        // Returns the keys of this question's answers that this application has submitted; an
        // empty result means it has not answered.
        return  "select inv_detail.key_id "
                +"from SHOW_DB.sur_detail "
                +"join SHOW_DB.inv_detail on inv_detail.key_id = sur_detail.inv_dtl_key and inv_detail.show_id = '"+showKey+"'and inv_detail.parent_key = '"+questionKey+"' and inv_detail.active = 1 "
                +"where sur_detail.show_id = '"+showKey+"' and sur_detail.parent_key = '"+appKey+"' and sur_detail.active = 1";

    }

    public static String displayAnswersQuery(String questionKey, String showKey){
       questionKey = literal(questionKey);
       showKey = literal(showKey);
       // Answers are the active inv_detail rows whose parent is the question's linked key; since
       // frm_detail is filtered to that one key, every row shares the same parent_key and
       // frm_detail.display_order decides the order.
       return  "select inv_detail.title as answer,inv_detail.key_id as answer_key "
              +"from SHOW_DB.frm_detail "
              +"join SHOW_DB.inv_detail on inv_detail.parent_key = frm_detail.link_key and inv_detail.show_id = '"+showKey+"' and inv_detail.active = 1 "
              +"where frm_detail.show_id = '"+showKey+"' and frm_detail.type = 670 and frm_detail.sub_type = 55 and frm_detail.active = 1 and frm_detail.link_key = '"+questionKey+"' "
              +"Order by inv_detail.parent_key,frm_detail.display_order";
    }

    public static String getAnswerCount(String answerKey){
        answerKey = literal(answerKey);
        // Counting distinct parent keys counts each application once per answer even if it
        // submitted that answer more than once; rows of any show and any active state are counted.
        return   "select count(DISTINCT parent_key) as qty "
                +"from SHOW_DB.sur_detail "
                +"where inv_dtl_key = '"+answerKey+"'";
    }

    public static String insertAnswerIntoDBQuery(String showKey, String answerKey, String appKey){
        showKey = literal(showKey);
        answerKey = literal(answerKey);
        appKey = literal(appKey);
        // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form, and the same value is
        // written to both create_date and updated.
        Date timeStamp =  new Timestamp((new Date()).getTime());
        return  "insert into SHOW_DB.sur_detail (key_id, client_id, show_id, parent_key,create_date,updated,inv_dtl_key,active) "
               +"values('"+ UniqueKeyGenerator.getUniqueKey()+"', '"+Defines.CLIENTKEY_VALUE+"', '"+showKey+"', '"+appKey+"', '"+timeStamp+"', '"+timeStamp+"', '"+answerKey+"', 1)";
    }


}
