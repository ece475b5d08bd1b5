package com.jalralor.showcase.meeting.list;

/**
 * The row type of MeetingDataSet's list; no caller reads a field of it yet.
 */
public class Meetings {
}
