/*
 * Formats date-time strings of the form "yyyy-MM-dd HH:mm:ss" into display styles chosen by an int
 * code, and also strips hyphens from keys and HTML from text. formatDateTime first parses the
 * input through convertStringToDate, then picks an output pattern from the constants below.
 * convertStringToDateImage does the same with its own fixed input and output patterns. Every
 * failure path returns the literal "error" rather than null or an exception.
 */
package com.jalralor.showcase.utility;

import android.annotation.SuppressLint;
import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
* This class parses date to a requested string formatted date
* Can convert from iso8601 date format to other format
* */

public class DateTimeParser {
    /**
     * The codes 0 to 12 select formatDateTime's output pattern; any other int falls through to the
     * default pattern, which repeats the input layout.
     */
    public final static int FULL_HOURS_TWELVE=0;
    public final static int FULL_HOURS_TWENTY_FOUR=1;
    public  final static int DAY_OF_WEEK_FULL =2;
    public  final static int DAY_OF_WEEK_THREE=3;
    public  final static int YEAR_MONTH_DAY_IN_NUM=4;
    public  final static int EEEE_MMM_d_yyyy=5;
    public  final static int HOURS_TWELVE_SET_MINUTE_TO_ZERO_AM_PM=6;
    public  final static int JUST_MONTH_THREE_LETTERS=7;
    public  final static int ONLY_DAY=8;
    public  final static int MONTH_DAY_YEAR=9;
    public  final static int ONLY_YEAR=10;
    public  final static int MONTH_DAY_NO_YEAR=11;
    public final static int STRIPPED=12;

    /**
     * Removes every hyphen, so "AB12-CD34" gives "AB12CD34"; a null key yields an empty string
     * rather than null.
     */
    public static String strippedKeyID(String key_id){
        String newKeyId="";
        if(key_id!=null){newKeyId=key_id.replace("-","");}
        return newKeyId;
    }

    //format dates
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(String timeStamp, int formatType) {
        String outputDate;
        // Null or empty input and an unparseable timestamp both end as "error". For "2014-09-12
        // 08:05:00", FULL_HOURS_TWELVE gives "8:05 AM", HOURS_TWELVE_SET_MINUTE_TO_ZERO_AM_PM
        // gives "08:05 AM" and STRIPPED gives "14-09-12-08-05". Day and month names follow the
        // device's default locale.
        if(timeStamp!=null && timeStamp.length()!=0) {
            Date inputDate = convertStringToDate(timeStamp);
            SimpleDateFormat outputTimeStamp ;
            switch(formatType)
            {
                case FULL_HOURS_TWELVE:
                    outputTimeStamp =new SimpleDateFormat("h:mm a");
                    break;
                case FULL_HOURS_TWENTY_FOUR:
                    outputTimeStamp=new SimpleDateFormat("HH:mm");
                    break;
                case DAY_OF_WEEK_FULL:
                    outputTimeStamp=new SimpleDateFormat("EEEE");
                    break;
                case DAY_OF_WEEK_THREE:
                    outputTimeStamp=new SimpleDateFormat("EEE");
                    break;
                case YEAR_MONTH_DAY_IN_NUM:
                    outputTimeStamp=new SimpleDateFormat("yyyy-MM-dd");
                    break;
                case EEEE_MMM_d_yyyy:
                    outputTimeStamp=new SimpleDateFormat("EEEE, MMM d, yyyy");
                    break;

                case HOURS_TWELVE_SET_MINUTE_TO_ZERO_AM_PM:
                    outputTimeStamp = new SimpleDateFormat("hh:mm a");
                    break;
                case JUST_MONTH_THREE_LETTERS: // sep
                    outputTimeStamp = new SimpleDateFormat("MMM");
                    break;
                case ONLY_DAY:  // 12
                    outputTimeStamp = new SimpleDateFormat("dd");
                    break;
                case MONTH_DAY_YEAR: // sep 12, 2014
                    outputTimeStamp = new SimpleDateFormat("MMM dd, yyyy");
                    break;
                case ONLY_YEAR: // 2014
                    outputTimeStamp = new SimpleDateFormat("yyyy");
                    break;
                case MONTH_DAY_NO_YEAR: // sep 12
                    outputTimeStamp = new SimpleDateFormat("MMM dd");
                    break;
                case STRIPPED:
                    outputTimeStamp = new SimpleDateFormat("yy-MM-dd-HH-mm");
                    break;
                default:
                    outputTimeStamp =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            outputDate = inputDate != null ? outputTimeStamp.format(inputDate) : "error";
        }else{outputDate="error";}
        return outputDate;
    }

    //converter for iso8601 date format to normal date
    public static Date convertStringToDate(String timeStamp)
    {
        // Parsing starts at the beginning of the string and may stop before its end, so
        // "2014-09-12 08:05:00.0" still parses. A string that does not start with this layout,
        // such as "2014-09-12T08:05:00", throws ParseException, which is swallowed and leaves
        // null.
        String iso8601DateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat isoFormat = new SimpleDateFormat(iso8601DateFormat);
        Date timeStringDateFormat=null;
        if(timeStamp!=null){
            try {
                timeStringDateFormat = isoFormat.parse(timeStamp);
            } catch (ParseException ignored) {}
        }
        return timeStringDateFormat;
    }

    public static String convertStringToDateImage(String timeStamp)
    {
        // Expects a month name first, e.g. "September, 12 2014 08:05:00", read in the default
        // locale; a null or non-matching string gives "error".
        String iso8601DateFormat = "MMMMM, dd yyyy HH:mm:ss";
        SimpleDateFormat isoFormat = new SimpleDateFormat(iso8601DateFormat);
        Date timeStringDateFormat=null;
        if(timeStamp!=null){
            try {
                timeStringDateFormat = isoFormat.parse(timeStamp);
            } catch (ParseException ignored) {}
        }
        Date inputDate=timeStringDateFormat;
        // 08:05:00 on 2014-09-12 gives "20140912080500".
        SimpleDateFormat outputTimeStamp=new SimpleDateFormat("yyyyMMddHHmmss");
        return inputDate != null ? outputTimeStamp.format(inputDate) : "error";
    }

    /**
     * Html.fromHtml renders tags and entities, so "<b>a &amp; b</b>" comes back as "a & b".
     */
    public static String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }
}
