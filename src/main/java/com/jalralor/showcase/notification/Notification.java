/*
 * A mutable data holder for one entry in the notification list, filled through setters by
 * NotificationListDataSet and read by NotificationListAdapter. Its type field picks the row
 * layout: 0 for a chat, 1 for a general message, 2 for a show-feed post. For type 2 it also
 * carries HTML text of the top comments. Instances compare by their date strings, parsed through
 * DateTimeParser, so sorting a list puts the newest first.
 */
package com.jalralor.showcase.notification;

import com.jalralor.showcase.utility.DateTimeParser;

public class Notification implements Comparable<Notification> {
    /**
     * This raw date string is parsed both for sorting and for the relative time label. The adapter
     * parses it with the pattern yyyy-MM-dd HH:mm:ss.
     */
    String notificationDate;
    String notificationKey;
    String notificationSender;
    String notificationMessage;
    /**
     * The adapter uses this as the view type, so it must be 0, 1 or 2.
     */
    int notificationType;
    int notificationStripDate;
    /**
     * This is a boxed Boolean, so getImage returns null until setImage has been called.
     */
    Boolean isImage;
    /**
     * HTML text that the adapter renders through Html.fromHtml for type 2 rows.
     */
    String top5Comments;

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;

    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public String getNotificationSender() {
        return notificationSender;
    }

    public void setNotificationSender(String notificationSender) {
        this.notificationSender = notificationSender;
    }


    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public int getNotificationStripDate() {
        return notificationStripDate;
    }

    public void setNotificationStripDate(int notificationStripDate) {
        this.notificationStripDate = notificationStripDate;
    }

    public Boolean getImage() {
        return isImage;
    }

    public void setImage(Boolean image) {
        isImage = image;
    }

    public String getTop5Comments() {
        return top5Comments;
    }

    public void setTop5Comments(String top5Comments) {
        this.top5Comments = top5Comments;
    }

    /**
     * The comparison is reversed on purpose. It compares the other item's date to this one's, so
     * when the other is later the result is positive and this item sorts after it.
     * Collections.sort therefore orders the list from newest to oldest.
     */
    @Override
    public int compareTo(Notification another) {
        //another compared to this
        return DateTimeParser.convertStringToDate(another.getNotificationDate()).compareTo(DateTimeParser.convertStringToDate(this.getNotificationDate()));
    }
}
