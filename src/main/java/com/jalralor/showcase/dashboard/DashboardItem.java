/*
 * A mutable holder for one dashboard row. The caller fills it through setters and the list reads
 * it back through getters. Times, venue and room are kept as text exactly as given, with no
 * parsing or checks.
 */
package com.jalralor.showcase.dashboard;

/**
 * One row of the dashboard and of its top-5 lists; type picks the row layout.
 */
public class DashboardItem {

    /**
     * Defaults to 0 when never set, so such an item gets the layout of type 0.
     */
    private int type;
    /**
     * Stored as given; nothing here checks that it is set or unique among rows.
     */
    private String key;
    private String title;
    private String startTime;
    private String endTime;
    private String venue;
    private String room;
    /**
     * Defaults to false, and its accessors are named getIsCancelled and setIsCancelled.
     */
    private boolean isCancelled;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public boolean getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }
}
