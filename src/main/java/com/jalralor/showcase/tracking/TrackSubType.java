/*
 * Holds the codes meant for the sub_type column, which TrackFunction fills from its subtype
 * argument. They are not contiguous: 7, 11 and 13 have no constant, and TWITTER (8) is declared
 * out of numeric order.
 */
package com.jalralor.showcase.tracking;

/**
 * Sub types of tracked activity records.
 */
public final class TrackSubType {
	public static final int EXHIBITOR_PROFILE = 1;
	public static final int SESSION_PROFILE = 2;
	public static final int SPEAKER_PROFILE = 3;
	public static final int SPONSOR_PROFILE = 4;
	public static final int SPONSOR_PAGE = 5;
	public static final int FLOOR_PLAN = 6;
	public static final int MY_PLANNER = 9;
	public static final int SPLASH_PAGE = 10;
	public static final int TWITTER = 8;
	public static final int BANNER_CLICKED = 12;
	public static final int EXHIBITOR_EMAIL_SENT = 14;
	public static final int SPEAKER_EMAIL_SENT = 15;

}
