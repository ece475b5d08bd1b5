/*
 * Shows one feed message with its sender name, text, time and like count, and loads its comments
 * into a vertical list. The four strings travel from newInstance through the fragment arguments
 * into fields in onCreate, so they survive recreation of the fragment. onViewCreated wires the
 * comment and like buttons and fills the text views. It then sets the layout manager and starts
 * MessageDetailAsyncTask with this fragment and the message key.
 */
package com.jalralor.showcase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalralor.showcase.ShowFeed.ShowMessage;
import com.jalralor.showcase.ShowFeed.ShowMessageComments;
import com.jalralor.showcase.notification.NotificationListAdapter;

import java.util.ArrayList;

public class ShowMessageDetailFragment extends Fragment {

    String mMessageKey;
    String mUserKey;
    String mMessageDate;
    String mMessageString;
    RecyclerView mCommentsRecyclerView;
    CommentAdapter mCommentAdapter;
    TextView mLikeCountTextView;


    /**
     * The argument keys here must match those read in onCreate, and ShowMessageDetailActivity
     * supplies all four values from its intent.
     */
    public static ShowMessageDetailFragment newInstance(String messageKey, String userKey, String messageDate, String messageString) {
        Bundle args = new Bundle();
        args.putString("messageKey",messageKey);
        args.putString("userKey",userKey);
        args.putString("messageDate",messageDate);
        args.putString("messageString",messageString);
        ShowMessageDetailFragment fragment = new ShowMessageDetailFragment();
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMessageString = getArguments().getString("messageString");
        mUserKey = getArguments().getString("userKey");
        mMessageDate = getArguments().getString("messageDate");
        mMessageKey = getArguments().getString("messageKey");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_show_message_detail,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button button = (Button) view.findViewById(R.id.showMessageDetailCommentButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras "isComment" and "messageKey" use the same names that
                // ShowMessageFragment reads from its arguments when it posts a comment.
                Intent addCommentIntent = new Intent(getActivity(), AddMessageActivity.class);
                addCommentIntent.putExtra("isComment", true);
                addCommentIntent.putExtra("messageKey", mMessageKey);
                startActivity(addCommentIntent);
            }
        });
        final Button likeButton = (Button) view.findViewById(R.id.showMessageDetailMessageLikeButton);

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After the tap is recorded, the count is read back from ShowMessage rather than
                // adjusted locally, so the label shows whatever the stored count now is.
                NotificationListAdapter.likeButtonTapped(mMessageKey,getActivity());
                String count = ShowMessage.getLikeCountForMessage(getActivity(), mMessageKey);
                mLikeCountTextView.setText(count);
            }
        });

        // This is assigned after the like listener is attached, which works because the listener
        // can only run on a click after this method returns.
        mLikeCountTextView = (TextView) view.findViewById(R.id.showFeedLikeCountTextView);
        mLikeCountTextView.setText(ShowMessage.getLikeCountForMessage(getActivity(), mMessageKey));

        TextView userNameTextView = (TextView) view.findViewById(R.id.notificationDetailSenderTextView);
        userNameTextView.setText(NotificationListAdapter.getName(mUserKey,getActivity()));
        TextView messageTextView = (TextView) view.findViewById(R.id.notificationDetailMessageTextView);
        messageTextView.setText(mMessageString);

        TextView timeTextView = (TextView) view.findViewById(R.id.notificationDetailTimeTextView);
        // The raw date string from the arguments is passed through
        // NotificationListAdapter.parseToUseFriendlyTime before it is displayed.
        timeTextView.setText(NotificationListAdapter.parseToUseFriendlyTime(mMessageDate));

        mCommentsRecyclerView = (RecyclerView) view.findViewById(R.id.showMessageDetailRecyclerView);
        mCommentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The task is expected to call setUpCommentRecyclerView when it finishes, which needs the
        // layout manager set above.
        new MessageDetailAsyncTask(this, mMessageKey).execute();


    }

    /**
     * Each call builds a fresh CommentAdapter and replaces the previous one, so calling it again
     * with a new list redraws every comment. mCommentsRecyclerView must already be set, and
     * onViewCreated sets it before starting the task.
     */
    public void setUpCommentRecyclerView(ArrayList<ShowMessageComments> commentsArrayList) {

        mCommentAdapter = new CommentAdapter(commentsArrayList,getActivity());
        mCommentsRecyclerView.setAdapter(mCommentAdapter);

    }
}
