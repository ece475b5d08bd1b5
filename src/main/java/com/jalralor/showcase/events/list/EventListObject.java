/*
 * Holds one entry of the event list, either a header or an event row, as a plain mutable record.
 * EventList2DataSet fills it and EventList2Adapter reads it. eventsType decides which kind it is:
 * 0 for the header, whose eventsName holds the row count as text, and 1 for an event row.
 */
package com.jalralor.showcase.events.list;

public class EventListObject {



    String   eventsKeyID;
    String   eventsName;
    String   eventsDay;
    String   eventsPlace;
    String   eventsDescription;
    /**
     * Holds the thumbnail address from Image.getShowThumbnail, which the adapter passes to
     * Picasso.
     */
    String   eventsImageURL;
    String   eventsCityState;
    String   eventsAuthCode;
    /**
     * Defaults to 0, so an entry whose type is never set renders as a header.
     */
    int eventsType;


    public String getEventsKeyID() {
        return eventsKeyID;
    }

    public void setEventsKeyID(String eventsKeyID) {
        this.eventsKeyID = eventsKeyID;
    }

    public String getEventsImageURL() {
        return eventsImageURL;
    }

    public void setEventsImageURL(String eventsImageURL) {
        this.eventsImageURL = eventsImageURL;
    }

    public String getEventsName() {
        return eventsName;
    }

    public void setEventsName(String eventsName) {
        this.eventsName = eventsName;
    }

    public String getEventsDay() {
        return eventsDay;
    }

    public void setEventsDay(String eventsDay) {
        this.eventsDay = eventsDay;
    }

    public String getEventsPlace() {
        return eventsPlace;
    }

    public void setEventsPlace(String eventsPlace) {
        this.eventsPlace = eventsPlace;
    }

    public String getEventsDescription() {
        return eventsDescription;
    }

    public void setEventsDescription(String eventsDescription) {
        this.eventsDescription = eventsDescription;
    }
    public int getEventsType() {
        return eventsType;
    }

    public void setEventsType(int eventsType) {
        this.eventsType = eventsType;
    }

    public String getEventsCityState() {
        return eventsCityState;
    }

    public void setEventsCityState(String eventsCityState) {
        this.eventsCityState = eventsCityState;
    }
    public String getEventsAuthCode() {
        return eventsAuthCode;
    }

    public void setEventsAuthCode(String eventsAuthCode) {
        this.eventsAuthCode = eventsAuthCode;
    }
}
