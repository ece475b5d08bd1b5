/*
 * Checks that DateTimeParser turns "yyyy-MM-dd HH:mm:ss" server timestamps into twelve-hour times,
 * long dates and a dash-separated stamp, and that null, empty or differently shaped input gives
 * "error". It also checks that month-name dates become the digit stamp and that dashes are dropped
 * from keys.
 */
package com.jalralor.showcase.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateTimeParserTest {

    @Test
    public void formatsTheServersTimestampsForTheLists() {
        String start = "2014-09-12 20:05:00";
        assertEquals("8:05 PM", DateTimeParser.formatDateTime(start, DateTimeParser.FULL_HOURS_TWELVE));
        assertEquals("Friday, Sep 12, 2014", DateTimeParser.formatDateTime(start, DateTimeParser.EEEE_MMM_d_yyyy));
        assertEquals("14-09-12-20-05", DateTimeParser.formatDateTime(start, DateTimeParser.STRIPPED));
        // A format code the parser does not know, here 99, returns the timestamp as given.
        assertEquals("2014-09-12 20:05:00", DateTimeParser.formatDateTime(start, 99));
    }

    @Test
    public void missingOrMalformedTimestampsGiveError() {
        assertEquals("error", DateTimeParser.formatDateTime(null, DateTimeParser.ONLY_DAY));
        assertEquals("error", DateTimeParser.formatDateTime("", DateTimeParser.ONLY_DAY));
        assertEquals("error", DateTimeParser.formatDateTime("2014-09-12T20:05:00", DateTimeParser.ONLY_DAY));
        // The image converter takes only the month-name form used in the next test, so a dashed
        // timestamp fails.
        assertEquals("error", DateTimeParser.convertStringToDateImage("2014-09-12 08:05:00"));
    }

    @Test
    public void imageDatesBecomeTheStampThatNamesTheSplashFiles() {
        assertEquals("20140912080500", DateTimeParser.convertStringToDateImage("September, 12 2014 08:05:00"));
        assertEquals("20140912200500", DateTimeParser.convertStringToDateImage("September, 12 2014 20:05:00"));
        assertEquals("ABCD", DateTimeParser.strippedKeyID("AB-CD"));
        assertEquals("", DateTimeParser.strippedKeyID(null));
    }
}
