/*
 * It collects every notification for the list from the local SQLite database in three passes. The
 * first pass takes the latest message of each conversation not keyed by the current user (type 0).
 * The second takes general show messages (type 1). The third takes show-feed posts with their top
 * comments (type 2). The combined list is then sorted newest first through Notification.compareTo.
 * One try block covers all passes, so an exception skips the remaining work, but the entries
 * gathered so far are still sorted and returned. The constructor requires an Activity context.
 */
package com.jalralor.showcase.notification;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.ShowFeed.ShowMessage;
import com.jalralor.showcase.ShowFeed.ShowMessageComments;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class NotificationListDataSet implements Callable<List<Notification>> {
    protected Context context;
    protected Activity getActivity;
    public NotificationListDataSet(Context context_) {
        context = context_;
        // The cast throws ClassCastException if the context is not an Activity.
        this.getActivity = (Activity) context_;
    }

    @Override
    public List<Notification> call() throws Exception {
       List<Notification> notifications = new ArrayList<>();
       String notificationConversationQuery = NotificationListQuery.getInstance(context).findAllConversationOccur();
       String notificationMessageQuery = NotificationListQuery.getInstance(context).notificationForMessagesQuery();
       String notificationGeneralQuery = NotificationListQuery.getInstance(context).notificationGeneralQuery();
       ShowMessage.loadShowMessagesQuery(KeyKeeper.getInstance(context).getShowKey());
       Kogger.show(notificationMessageQuery);

        Cursor cursor = null;

        try {
            // Each row of this query stands for one conversation, identified by its link_key.
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(notificationConversationQuery, NotificationListQuery.getInstance(context).findAllConversationOccurArgs());
            Kogger.show("Ka " + notificationConversationQuery);

            Kogger.show("Conversation Occur "+ cursor.getCount());

            // getCount is checked first, so an empty result skips the loop.
            if (cursor.getCount() != 0 && cursor.moveToFirst()){
                do {
                 String link_key = cursor.getString(cursor.getColumnIndex("link_key"));
                 Kogger.show("link key " + link_key);
                 // It skips the row whose link_key is the current user's own key.
                 if(!link_key.equals(KeyKeeper.getInstance(context).getUserKey())){
                     // It fetches the most recent record for this conversation, and only its first
                     // row is used.
                     Cursor findEachRecordCursor =  DatabaseHelper.getInstance(context).db.rawQuery(NotificationListQuery.getInstance(context).findMostRecentRecord(), NotificationListQuery.getInstance(context).findMostRecentRecordArgs(link_key));
                     Kogger.show("it should be"+findEachRecordCursor.getCount());
                     Kogger.show(NotificationListQuery.getInstance(context).findMostRecentRecord());
                     if (findEachRecordCursor.moveToFirst()){
                         String createDate = findEachRecordCursor.getString(findEachRecordCursor.getColumnIndex("create_date"));
                         String description = findEachRecordCursor.getString(findEachRecordCursor.getColumnIndex("description"));
                         String parent_key = findEachRecordCursor.getString(findEachRecordCursor.getColumnIndex("parent_key"));
                         String sender_link_key  = findEachRecordCursor.getString(findEachRecordCursor.getColumnIndex("link_key"));
                         String userKey = KeyKeeper.getInstance(context).getUserKey();
                         Kogger.show("My User Key ");

                         //the conversation is keyed by the other participant of the last message
                         String conversationKey ;
                         // parent_key holds the sender and link_key the recipient: if the current
                         // user received the last message, the other participant is its sender.
                         if (sender_link_key.equals(userKey)){
                             //I received this message so use the parent_key (its sender)
                             conversationKey = parent_key;
                             Kogger.show("using parent_key");

                         } else {
                             //I sent this message so use the link_key (its recipient)
                             conversationKey = sender_link_key;
                             Kogger.show("using link_key ");
                         }

                         Notification notification = new Notification();
                         notification.setNotificationType(0);
                         notification.setNotificationSender(conversationKey);
                         // The key is the message's parent_key, while the sender holds the other
                         // participant's key. The adapter reads the sender for the name, photo and
                         // chat target.
                         notification.setNotificationKey(parent_key);
                         notification.setNotificationDate(createDate);
                         notification.setNotificationMessage(description);
                         notifications.add(notification);
                     }
                     // Each conversation's cursor is closed before the loop moves to the next one.
                     findEachRecordCursor.close();
                  }

                } while(cursor.moveToNext());
            }
            //closing cursor before reusing
            cursor.close();
            // General messages have no sender row, so the show key is stored as the sender. The
            // adapter resolves that key to the show's name.
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(notificationGeneralQuery, NotificationListQuery.getInstance(context).notificationGeneralQueryArgs());
            Kogger.show("Notification record " + cursor.getCount());

            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    String createDate = cursor.getString(cursor.getColumnIndex("create_date"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));

                        Notification notification = new Notification();
                        notification.setNotificationType(1);
                        notification.setNotificationDate(createDate);
                        notification.setNotificationSender(KeyKeeper.getInstance(context).getShowKey());
                        notification.setNotificationKey(null);
                        notification.setNotificationMessage(description);
                        notifications.add(notification);

                    } while (cursor.moveToNext());
            }
            cursor.close();
            // Show feed messages (type 2), keyed by message, with the poster as sender.
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(notificationMessageQuery, null);
            // Here moveToFirst alone guards an empty result.
            if (cursor.moveToFirst()) {
                do {
                    Notification notification = new Notification();
                    notification.setNotificationType(2);
                    notification.setNotificationKey(cursor.getString(cursor.getColumnIndex("messageKey")));
                    notification.setNotificationSender(cursor.getString(cursor.getColumnIndex("userKey")));
                    notification.setNotificationDate(cursor.getString(cursor.getColumnIndex("create_date")));
                    notification.setNotificationMessage(cursor.getString(cursor.getColumnIndex("message")));
                    // It makes one more lookup per post to gather its top comments as HTML text.
                    notification.setTop5Comments(ShowMessageComments.getTop5Comments(context, notification.getNotificationKey()));
                    notifications.add(notification);
                } while (cursor.moveToNext());
            }


        }
        catch (Exception e) {
            // The exception is printed and not rethrown, so the caller gets the list built so far.
            e.printStackTrace();

        } finally {

            // This closes whichever cursor is held last. The earlier passes close theirs before
            // the reference is reused.
            if  (cursor != null) {
                cursor.close();
            }
        }
        //sort the list by date
        Collections.sort(notifications);
       // After sorting, the three kinds of notification are mixed together by date, newest first.
       return notifications;
    }
}
