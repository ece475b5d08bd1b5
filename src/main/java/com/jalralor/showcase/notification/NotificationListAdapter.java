/*
 * A BaseAdapter that draws a mixed list of Notification items. It uses three view types chosen by
 * each item's type: chat rows show the other participant's name and photo and open a chat, general
 * rows show the app icon and the show name, and show-feed rows add a like count, top comments, and
 * like and comment buttons. Names, chat keys and show names come from SQLite lookups through
 * DatabaseHelper. Each date becomes a relative label through parseToUseFriendlyTime. The static
 * helpers take their Context as a parameter and do not use the adapter's fields.
 */
package com.jalralor.showcase.notification;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralor.showcase.AddMessageActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.ShowFeed.ShowMessage;
import com.jalralor.showcase.ShowMessageDetailActivity;
import com.jalralor.showcase.chat.ChatOnClickListener;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.events.detail.EventDetailQuery;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationListAdapter extends BaseAdapter {

    Context context;
    /**
     * The list is kept by reference, not copied, and is read on every call. Any change to it is
     * seen at the next getCount or getView.
     */
    List<Notification> notifications;
    public NotificationListAdapter(Context _context, List<Notification> notificationsList) {
        this.context = _context;
        this.notifications = notificationsList;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {

        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // A ListView requires a value from 0 up to getViewTypeCount minus one, so every item's
        // type must be 0, 1 or 2.
        return notifications.get(position).getNotificationType();
    }

    @Override
    public int getViewTypeCount() {
        //number of different layouts
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // The type is read before recycling because ListView only hands back a convertView that
        // was made for the same view type.
        int listViewItemType = getItemViewType(position);

        // A view is inflated only when there is nothing to recycle. Listeners on a recycled view
        // are replaced below for types 0 and 2.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (listViewItemType == 0) {
                //notification list for chats
                v = inflater.inflate(R.layout.view_notification_item, parent, false);
            } else if (listViewItemType == 1) {
                //notification list for general messages
                v = inflater.inflate(R.layout.view_notification_item, parent, false);
                v.setOnClickListener(null);
            } else if (listViewItemType == 2) {
                //list for show feed messages, with likes and comments
                v = inflater.inflate(R.layout.show_feed_recylcerview_layout, parent, false);
            }
        }

        // v stays null only when the type is outside 0 to 2 and there was no convertView. In that
        // case this method returns null.
        if (v != null) {
            // All three layouts must provide these four ids, because the texts are set after the
            // branches for every type.
            ImageView imageView = (ImageView) v.findViewById(R.id.notificationSenderImage);
            TextView detailMessageView = (TextView) v.findViewById(R.id.notificationDetailMessageTextView);
            TextView senderNameView = (TextView) v.findViewById(R.id.notificationDetailSenderTextView);
            TextView timeView = (TextView) v.findViewById(R.id.notificationDetailTimeTextView);

            String message = null;
            String name = null;
            String time = null;

            // It is final so that the click listeners created below can capture it.
            final Notification notificationItem = notifications.get(position);
            if (listViewItemType == 0) {

                notificationItem.getNotificationKey();
                // For chat rows, NotificationListDataSet stores the other participant's parent key
                // in the sender field. That key is used here for the name, the photo and the chat
                // target.
                String conversationKey = notificationItem.getNotificationSender();

                message = notificationItem.getNotificationMessage();
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }

                if (TextUtils.isEmpty(conversationKey)) {
                    name = "";
                } else {
                    name = getName(conversationKey, context);
                }

                time = notificationItem.getNotificationDate();
                if (TextUtils.isEmpty(time)) {
                    time = "";
                } else {
                    time = parseToUseFriendlyTime(time);
                }

                Kogger.show(Image.getInstance(context).getCrmImage(conversationKey));

                String imageURL = Image.getInstance(context).getCrmImage(conversationKey);
                // The placeholder drawable shows while Picasso loads the image.
                Picasso.with(context).load(imageURL).placeholder(R.drawable.ic_action_image_timer_auto).into(imageView);
                // getKey turns the parent key into that contact's con_parent key_id. It yields an
                // empty string when no row matches or the query fails.
                v.setOnClickListener(new ChatOnClickListener(context, getKey(conversationKey)));

            } else if (listViewItemType == 1) {//general notification

                // General rows always show the app icon in place of a sender photo.
                Picasso.with(context).load(R.drawable.icon512).into(imageView);

                message = notificationItem.getNotificationMessage();
                if (TextUtils.isEmpty(message)) {
                    message = "";

                }

                name = notificationItem.getNotificationSender();


                if (TextUtils.isEmpty(name)) {
                    name = "";
                } else {
                    // For general rows the sender holds the show key, which getShowName resolves
                    // to the show's name.
                    name = getShowName(name);
                }

                //adding message date
                time = notificationItem.getNotificationDate();
                if (TextUtils.isEmpty(time)) {
                    time = "";
                } else {
                    time = parseToUseFriendlyTime(time);
                }


            } else if (listViewItemType == 2) {
                TextView top5TextView = (TextView) v.findViewById(R.id.topFiveCommentsTextView);
                // This shows all the comments that NotificationListDataSet fetched for this
                // message, rendered as HTML.
                top5TextView.setText(Html.fromHtml(notificationItem.getTop5Comments()));
                /*top5Comments holds all the comments associated with this particular notification */

                String senderKey = notificationItem.getNotificationSender();
                String imageURL = Image.getInstance(context).getCrmImage(senderKey);

                time = notificationItem.getNotificationDate();
                if (TextUtils.isEmpty(time)) {
                    time = "";
                } else {
                    time = parseToUseFriendlyTime(time);
                }

                // Unlike the other branches, message is not defaulted to an empty string here.
                if (TextUtils.isEmpty(senderKey)) {
                    name = "";
                } else {
                    name = getName(notificationItem.getNotificationSender(), context);
                }

                message = notificationItem.getNotificationMessage();
                // The like count comes back from ShowMessage already formatted as a string for the
                // TextView.
                String count = ShowMessage.getLikeCountForMessage(context, notificationItem.getNotificationKey());

                Picasso.with(context).load(imageURL).placeholder(R.drawable.ic_action_image_timer_auto).into(imageView);
                TextView countText = (TextView) v.findViewById(R.id.showFeedLikeCountTextView);
                countText.setText(count);

                TextView messageTextView = (TextView) v.findViewById(R.id.notificationDetailMessageTextView);
                messageTextView.setText(notificationItem.getNotificationMessage());

                // A tap toggles the like and then sends a local broadcast with the action
                // "likeButtonTapped". The count on this row changes only when the row is bound
                // again.
                final Button likeButton = (Button) v.findViewById(R.id.showFeedMessageLikeButton);
                likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeButtonTapped(notificationItem.getNotificationKey(), context);
                        //send notification
                        Intent intent = new Intent("likeButtonTapped");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                });
                // It opens AddMessageActivity in comment mode, with isComment set to true and the
                // message key of this post.
                Button commentButton = (Button) v.findViewById(R.id.showMessageDetailCommentButton);
                commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent addCommentIntent = new Intent(context, AddMessageActivity.class);
                        addCommentIntent.putExtra("isComment", true);
                        addCommentIntent.putExtra("messageKey", notificationItem.getNotificationKey());
                        context.startActivity(addCommentIntent);
                    }
                });

                // A tap on the row opens the detail screen with the key, sender, text and raw date
                // string of the message.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent showMessageDetailIntent = new Intent(context, ShowMessageDetailActivity.class);
                        showMessageDetailIntent.putExtra("messageKey", notificationItem.getNotificationKey());
                        showMessageDetailIntent.putExtra("userKey", notificationItem.getNotificationSender());
                        showMessageDetailIntent.putExtra("messageString", notificationItem.getNotificationMessage());
                        showMessageDetailIntent.putExtra("messageDate", notificationItem.getNotificationDate());
                        context.startActivity(showMessageDetailIntent);
                    }
                });
            }

            // This is shared by all three types. Types 0 and 1 replace null text with an empty
            // string before it gets here.
            detailMessageView.setText(message);
            senderNameView.setText(name);
            timeView.setText(time);
        }
        return v;
    }

    /**
     * It checks whether the current user already likes the message and does the opposite: it adds
     * a like or removes one. If any step throws, the error is printed and a short toast asks the
     * user to try again.
     */
    public static void likeButtonTapped(String messageKey, Context context) {
        //check like or unlike
        try {
            if (ShowMessage.checkMessageForCurrentUserLike(context, messageKey)) {
                ShowMessage.unLikeMessage(context, messageKey);
            } else {
                ShowMessage.addLikeToMessage(context, messageKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to like message, Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * It runs NAME_BY_PARENT_KEY_QUERY with the parent key bound to the placeholder and returns
     * key_id from the first row. It returns an empty string when there are no rows or the query
     * throws. The cursor is always closed in the finally block.
     */
    private String getKey(String parent_key) {
        String key_id = "";

        Cursor cursor = null;

        try {

            cursor = DatabaseHelper.getInstance(context).db.rawQuery(NAME_BY_PARENT_KEY_QUERY, new String[]{parent_key});

            if (cursor.getCount() == 0) {
                return key_id;
            }

            if (cursor.moveToFirst()) {
                key_id = cursor.getString(cursor.getColumnIndex("key_id"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return key_id;
    }

    /**
     * This uses the same query as getKey and joins the first row's first and last name with a
     * space. String concatenation turns a null column into the text "null", so a missing last name
     * gives "Ana null". It returns an empty string when there is no row or on an error.
     */
    public static String getName(String parent_key, Context context) {
        String name = "";
        Cursor cursor = null;

        try {
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(NAME_BY_PARENT_KEY_QUERY, new String[]{parent_key});

            if (cursor.getCount() == 0) {
                return name;
            }

            if (cursor.moveToFirst()) {
                String first_name = cursor.getString(cursor.getColumnIndex("first_name"));
                String last_name = cursor.getString(cursor.getColumnIndex("last_name"));
                name = first_name + " " + last_name;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return name;
    }

    /**
     * The single ? is bound to the parent key by rawQuery.
     */
    private static final String NAME_BY_PARENT_KEY_QUERY = "SELECT key_id, parent_key, first_name, last_name FROM SHOW_DB.con_parent WHERE con_parent.parent_key = ?";

    /**
     * The same query as NAME_BY_PARENT_KEY_QUERY, except that the key is written inline between
     * single quotes and not bound as an argument.
     */
    public static String getNameQuery(String parentKey) {
        return "SELECT key_id, parent_key, first_name, last_name FROM SHOW_DB.con_parent WHERE con_parent.parent_key = '" + parentKey + "'";
    }

    /**
     * It reads the show_name column from the first row of EventDetailQuery.eventSelectionSingle
     * for this key. It returns an empty string when there is no row or on an error.
     */
    private String getShowName(String key_id) {
        String name = "";
        Cursor cursor = null;

        try {

            cursor = DatabaseHelper.getInstance(context).db.rawQuery(EventDetailQuery.eventSelectionSingle(key_id), null);

            if (cursor.getCount() == 0) {
                return name;
            }

            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("show_name"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return name;
    }

    /**
     * It turns a stored date string into a short relative label by splitting the time since that
     * date into days, hours, minutes and seconds, then applying the checks from coarsest to
     * finest. Parsing uses the device's default time zone. If parsing fails, the difference stays
     * 0 and the label becomes "Just a moment ago".
     */
    public static String parseToUseFriendlyTime(String date) {

        String iso8601DateFormat = "yyyy-MM-dd HH:mm:ss";
        Date nowDate = null;
        // This is the default. It is returned when no check below matches, for example at exactly
        // 5 seconds.
        String timeLabel = "Just Now";

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat reFormat = new SimpleDateFormat(iso8601DateFormat);
        Date parsedDate = null;
        try {
            parsedDate = reFormat.parse(date);
            nowDate = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = 0;
        // nowDate is assigned only after the parse succeeds, so this guard also ensures parsedDate
        // is not null.
        if (nowDate != null) {
            diff = nowDate.getTime() - parsedDate.getTime();
        }

        // Each part is a remainder of the whole difference. For 90,061,000 ms: days = 1, hours =
        // 1, minutes = 1, seconds = 1.
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        // For gaps longer than one full day, the original date is reformatted with
        // DateTimeParser.MONTH_DAY_YEAR.
        if (diffDays > 1) { //more than 1 day
            timeLabel = DateTimeParser.formatDateTime(date, DateTimeParser.MONTH_DAY_YEAR);
        }
        // A gap of 24 to just under 48 hours gives "Yesterday", whatever the calendar days are.
        if (diffDays == 1) {
            timeLabel = "Yesterday";
        }

        // For example, 3 h 25 min gives "3h". The minutes are dropped.
        if (diffDays == 0 && diffHours > 0) {
            timeLabel = diffHours + "h";
        }

        if ((diffDays == 0 && diffHours == 0) && diffMinutes > 0) {
            timeLabel = diffMinutes + "m";
        }

        // These last two checks apply only under one minute. For example, 12 s gives "12s" and 2 s
        // gives "Just a moment ago".
        if (((diffDays == 0 && diffHours == 0) && diffMinutes == 0) && (diffSeconds > 5)) {
            timeLabel = diffSeconds + "s";
        }

        if (((diffDays == 0 && diffHours == 0) && diffMinutes == 0) && (diffSeconds < 5)) {
            timeLabel = "Just a moment ago";
        }
        return timeLabel;
    }
}
