package com.jalralor.showcase.notification;

import android.content.Context;

import com.jalralor.showcase.ShowFeed.ShowMessage;
import com.jalralor.showcase.utility.KeyKeeper;

/**
 * Builds the SQL for the notification list. Chats are USER_DB.net_itinerary rows of type 656,
 * sub_type 29 (parent_key = sender's user key, link_key = receiver's user key); the ones whose
 * sender is the show itself are the show's general notifications. Show feed messages come from
 * ShowMessage. The keys are bound as arguments, which the *Args methods give in order.
 */
public class NotificationListQuery {

    /**
     * This is static and overwritten with the application context on every getInstance call. The
     * key lookups read it, so getInstance must run at least once before any query method.
     */
    static Context context;
    private static NotificationListQuery instance = new NotificationListQuery();

    public static NotificationListQuery getInstance(Context _context) {
        context = _context.getApplicationContext();
        return instance;
    }

    private String show() {
        return KeyKeeper.getInstance(context).getShowKey();
    }

    private String user() {
        return KeyKeeper.getInstance(context).getUserKey();
    }

    /**
     * Each use adds one placeholder, show_id, so every *Args array gives show() at each point
     * where chats() appears.
     */
    private String chats() {
        return "from USER_DB.net_itinerary" +
                " where net_itinerary.show_id = ?" +
                " and net_itinerary.type = 656" +
                " and net_itinerary.sub_type = 29" +
                " and net_itinerary.active = 1";
    }

    /**
     * One row per person the user has chatted with, that person's user key as link_key.
     */
    public String findAllConversationOccur() {
        // The first half lists people the user wrote to; the second lists people who wrote to the
        // user, excluding the show as sender. Union drops duplicates, so someone in both halves
        // appears once. The four placeholders read: show, user, show, user.
        return "select net_itinerary.link_key as link_key " + chats() +
                " and net_itinerary.parent_key = ?" +
                " and net_itinerary.link_key is not null" +
                " union select net_itinerary.parent_key as link_key " + chats() +
                " and net_itinerary.link_key = ?" +
                " and net_itinerary.parent_key <> net_itinerary.show_id";
    }

    public String[] findAllConversationOccurArgs() {
        return new String[]{show(), user(), show(), user()};
    }

    /**
     * The latest message between the user and another person, whose user key findMostRecentRecordArgs binds.
     */
    public String findMostRecentRecord() {
        // This matches either direction, user to other or other to user, and keeps only the newest
        // row.
        return "select net_itinerary.key_id, net_itinerary.parent_key, net_itinerary.link_key," +
                " net_itinerary.description, net_itinerary.create_date " + chats() +
                " and ((net_itinerary.parent_key = ? and net_itinerary.link_key = ?)" +
                " or (net_itinerary.parent_key = ? and net_itinerary.link_key = ?))" +
                " order by net_itinerary.create_date desc limit 1";
    }

    /**
     * The order must follow the placeholders: show, then user→other, then other→user.
     */
    public String[] findMostRecentRecordArgs(String otherKey) {
        return new String[]{show(), user(), otherKey, otherKey, user()};
    }

    /**
     * The show feed's messages, newest first.
     */
    public String notificationForMessagesQuery() {
        return ShowMessage.loadShowMessagesQuery(KeyKeeper.getInstance(context).getShowKey());
    }

    /**
     * Messages the show sent to the user or to everyone at the show.
     */
    public String notificationGeneralQuery() {
        // link_key = show_id is a message to everyone at the show, so that row is shown to every
        // user.
        return "select net_itinerary.key_id, net_itinerary.description, net_itinerary.create_date " + chats() +
                " and net_itinerary.parent_key = net_itinerary.show_id" +
                " and (net_itinerary.link_key = ?" +
                " or net_itinerary.link_key = net_itinerary.show_id)" +
                " order by net_itinerary.create_date desc";
    }

    /**
     * This gives the show key for chats(), then the user key for link_key.
     */
    public String[] notificationGeneralQueryArgs() {
        return new String[]{show(), user()};
    }
}
