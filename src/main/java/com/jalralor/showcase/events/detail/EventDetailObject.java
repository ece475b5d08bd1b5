package com.jalralor.showcase.events.detail;

/**
 * One row of the show detail list: eventType 0 a section header (its title in eventName), 1 the
 * show itself (name, days, venue, city and state), 2 a text (the description). The show row is
 * the first one and also carries the show's auth code (null when it has none) and access rights.
 */
public class EventDetailObject {

    /**
     * An unset type is 0, a header. The adapter needs this value to stay between 0 and 2.
     */
    private int eventType;
    private String eventName;
    private String eventDay;
    private String eventPlace;
    private String eventCityState;
    private String eventDescription;
    /**
     * Null means the show has no code. The data set turns an empty code into null, and the
     * fragment tests only for null.
     */
    private String eventAuthCode;
    /**
     * This is kept as the raw string. The value "2" makes the fragment ask for a login before the
     * show can be chosen.
     */
    private String eventAccessRight;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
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
