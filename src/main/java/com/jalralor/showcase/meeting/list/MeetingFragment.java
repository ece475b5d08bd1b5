/*
 * Empty class in the meeting list package, with no fields or methods.
 */
package com.jalralor.showcase.meeting.list;

public class MeetingFragment {
}
