/*
 * Carries one row of the session list. SessionFinalDataSet creates and fills it, and
 * SessionFinalAdapter and SessionFinalFragment read it to draw rows and open them. A row is either
 * a section header, with sessionType 0 and the section text as its name, or a session, with
 * sessionType 1 and every field set from the query.
 */
package com.jalralor.showcase.session.list;

public class SessionFinalListObject
{
        String sessionName = null;
        String sessionStartTime = null;
        String sessionEndTime = null;
        String sessionVenue = null;
        String sessionRoom = null;
        /**
         * This is null for header rows, while session rows hold the key used for bookmarks and the
         * detail screen.
         */
        String sessionKey = null;
        /**
         * 0 means a header and 1 a session; the adapter uses this as the view type and declares
         * only two types, so no other value is valid.
         */
        int sessionType = 0;
        /**
         * This is the code of the list that loaded the row, with 15 recorded as 46; it picks the
         * bookmark subtype and is sent on to the detail screen.
         */
        int sessionCode = 0;
        /**
         * This is copied from the query's integer type column.
         */
        int sessionEshowType = 0;
        /**
         * The data set always sets true or false here, and the adapter unboxes the value, so null
         * must not be stored.
         */
        Boolean isSessionCancel = false;

        public String getSessionName() {
            return sessionName;
        }

        public void setSessionName(String sessionName) {
            this.sessionName = sessionName;
        }

        public String getSessionStartTime() {
            return sessionStartTime;
        }

        public void setSessionStartTime(String sessionStartTime) {
            this.sessionStartTime = sessionStartTime;
        }

        public String getSessionEndTime() {
            return sessionEndTime;
        }

        public void setSessionEndTime(String sessionEndTime) {
            this.sessionEndTime = sessionEndTime;
        }

        public String getSessionVenue() {
            return sessionVenue;
        }

        public void setSessionVenue(String sessionVenue) {
            this.sessionVenue = sessionVenue;
        }

        public String getSessionRoom() {
            return sessionRoom;
        }

        public void setSessionRoom(String sessionRoom) {
            this.sessionRoom = sessionRoom;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public Boolean getIsSessionCancel() {
            return isSessionCancel;
        }

        public void setIsSessionCancel(Boolean isSessionCancel) {
            this.isSessionCancel = isSessionCancel;
        }

        public int getSessionType() {
            return sessionType;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        public int getSessionCode() {
            return sessionCode;
        }

        public void setSessionCode(int sessionCode) {
            this.sessionCode = sessionCode;
        }

        public int getSessionEshowType() {
            return sessionEshowType;
        }

        public void setSessionEshowType(int sessionEshowType) {
            this.sessionEshowType = sessionEshowType;
        }
    }
