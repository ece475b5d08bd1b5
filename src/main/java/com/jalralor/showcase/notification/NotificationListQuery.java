package com.jalralor.showcase.notification;

import android.content.Context;

import com.jalralor.showcase.ShowFeed.ShowMessage;
import com.jalralor.showcase.utility.KeyKeeper;

/**
 * Builds the SQL for the notification list. Chats are USER_DB.net_itinerary rows of type 656,
 * sub_type 29 (parent_key = sender's user key, link_key = receiver's user key); the ones whose
 * sender is the show itself are the show's general notifications. Show feed messages come from
 * ShowMessage. The keys are written into the SQL text, since the data set runs these queries
 * without arguments.
 */
public class NotificationListQuery {

    static Context context;
    private static NotificationListQuery instance = new NotificationListQuery();

    public static NotificationListQuery getInstance(Context _context) {
        context = _context.getApplicationContext();
        return instance;
    }

    private static String quote(String value) {
        return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
    }

    private String chats() {
        return "from USER_DB.net_itinerary" +
                " where net_itinerary.show_id = " + quote(KeyKeeper.getInstance(context).getShowKey()) +
                " and net_itinerary.type = 656" +
                " and net_itinerary.sub_type = 29" +
                " and net_itinerary.active = 1";
    }

    /**
     * One row per person the user has chatted with, that person's user key as link_key.
     */
    public String findAllConversationOccur() {
        String userKey = quote(KeyKeeper.getInstance(context).getUserKey());
        return "select net_itinerary.link_key as link_key " + chats() +
                " and net_itinerary.parent_key = " + userKey +
                " and net_itinerary.link_key is not null" +
                " union select net_itinerary.parent_key as link_key " + chats() +
                " and net_itinerary.link_key = " + userKey +
                " and net_itinerary.parent_key <> net_itinerary.show_id";
    }

    /**
     * The latest message between the user and the person with the given user key.
     */
    public String findMostRecentRecord(String otherKey) {
        String userKey = quote(KeyKeeper.getInstance(context).getUserKey());
        return "select net_itinerary.key_id, net_itinerary.parent_key, net_itinerary.link_key," +
                " net_itinerary.description, net_itinerary.create_date " + chats() +
                " and ((net_itinerary.parent_key = " + userKey + " and net_itinerary.link_key = " + quote(otherKey) + ")" +
                " or (net_itinerary.parent_key = " + quote(otherKey) + " and net_itinerary.link_key = " + userKey + "))" +
                " order by net_itinerary.create_date desc limit 1";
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
        return "select net_itinerary.key_id, net_itinerary.description, net_itinerary.create_date " + chats() +
                " and net_itinerary.parent_key = net_itinerary.show_id" +
                " and (net_itinerary.link_key = " + quote(KeyKeeper.getInstance(context).getUserKey()) +
                " or net_itinerary.link_key = net_itinerary.show_id)" +
                " order by net_itinerary.create_date desc";
    }
}
