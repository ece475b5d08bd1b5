/*
 * Binds one row per comment from the list it was given, in list order, on the notification item
 * layout. The name comes from NotificationListAdapter.getName and the time from its friendly-time
 * parser, with empty text when the user key or time stamp is null. The photo is loaded by Picasso
 * from the user's image address.
 */
package com.jalralor.showcase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.ShowFeed.ShowMessageComments;
import com.jalralor.showcase.notification.NotificationListAdapter;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One row per comment on a show message: the commenter's photo and name, when it was written, and
 * the comment.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount reads it, so the caller must notify the
     * adapter after changing it.
     */
    ArrayList<ShowMessageComments> mComments;
    Context mContext;

    public CommentAdapter(ArrayList<ShowMessageComments> comments, Context context) {
        mComments = comments;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView commentTextView;

        public ViewHolder(View view) {
            super(view);
            // The row layout is the notification item's, so these ids are its ones.
            imageView = (ImageView) view.findViewById(R.id.notificationSenderImage);
            nameTextView = (TextView) view.findViewById(R.id.notificationDetailSenderTextView);
            timeTextView = (TextView) view.findViewById(R.id.notificationDetailTimeTextView);
            commentTextView = (TextView) view.findViewById(R.id.notificationDetailMessageTextView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_notification_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShowMessageComments comment = mComments.get(position);
        String userKey = comment.getUserKey();
        String timeStamp = comment.getCommentTimeStamp();

        // A null key or time leaves the text empty instead of calling the lookups.
        holder.nameTextView.setText(userKey == null ? "" : NotificationListAdapter.getName(userKey, mContext));
        holder.timeTextView.setText(timeStamp == null ? "" : NotificationListAdapter.parseToUseFriendlyTime(timeStamp));
        holder.commentTextView.setText(comment.getComment());
        // The placeholder shows until the photo arrives; Picasso drops any earlier load into the
        // reused ImageView, so a recycled row does not get an old photo.
        Picasso.with(mContext).load(Image.getInstance(mContext).getCrmImage(userKey)).placeholder(R.drawable.ic_action_image_timer_auto).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // Counts the list as it is now, so it reflects any change made to the shared list.
        return mComments.size();
    }
}
