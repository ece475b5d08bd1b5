/*
 * Holds one session-list row as package-visible fields, with a getter and a setter for each. It
 * mirrors SessionFinalListObject field for field, except that it has no integer eshow type. Values
 * start as null, zero or false, and each setter stores what it is given without checks.
 */
package com.jalralor.showcase.session.list;

/**
 * Plain holder for one row of the session list, with the same fields as SessionFinalListObject
 * except the eshow type. Nothing reads or writes it; the adapter, data set and fragment all use
 * SessionFinalListObject.
 */
public class SessionFinal
{
        /**
         * These fields have package access, so classes in this package can read or assign them
         * directly without going through the accessors.
         */
        String sessionName = null;
        String sessionStartTime = null;
        String sessionEndTime = null;
        String sessionVenue = null;
        String sessionRoom = null;
        String sessionKey = null;
        /**
         * In the matching list object, 0 marks a section header and 1 a session row; here the
         * value is only stored.
         */
        int sessionType = 0;
        /**
         * The list code is stored as given, with no range enforced.
         */
        int sessionCode = 0;
        /**
         * This is a boxed Boolean, so the setter accepts null even though the field starts as
         * false, and unboxing a null result from the getter would throw.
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
}
