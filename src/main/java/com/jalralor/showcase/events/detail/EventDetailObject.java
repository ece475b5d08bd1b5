package com.jalralor.showcase.events.detail;

/**
 * One row of the show detail list (eventType 0 a section header, 1 an item), with the show's
 * fields from EventDetailQuery; the first row carries the show's auth code and access rights.
 */
public class EventDetailObject {

    private int eventType;
    private String eventKeyID;
    private String eventName;
    private String eventDay;
    private String eventPlace;
    private String eventCityState;
    private String eventDescription;
    private String eventStatus;
    private String eventAuthCode;
    private String eventAccessRight;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventKeyID() {
        return eventKeyID;
    }

    public void setEventKeyID(String eventKeyID) {
        this.eventKeyID = eventKeyID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDay() {
        return eventDay;
    }

    public void setEventDay(String eventDay) {
        this.eventDay = eventDay;
    }

    public String getEventPlace() {
        return eventPlace;
    }

    public void setEventPlace(String eventPlace) {
        this.eventPlace = eventPlace;
    }

    public String getEventCityState() {
        return eventCityState;
    }

    public void setEventCityState(String eventCityState) {
        this.eventCityState = eventCityState;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getEventAuthCode() {
        return eventAuthCode;
    }

    public void setEventAuthCode(String eventAuthCode) {
        this.eventAuthCode = eventAuthCode;
    }

    public String getEventAccessRight() {
        return eventAccessRight;
    }

    public void setEventAccessRight(String eventAccessRight) {
        this.eventAccessRight = eventAccessRight;
    }
}
