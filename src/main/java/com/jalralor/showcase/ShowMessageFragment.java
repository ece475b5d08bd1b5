/*
 * Lets the user type either a new feed message or a comment on an existing message, chosen by the
 * "isComment" argument, and posts it when the send button is pressed. A comment goes through
 * ShowMessageComments.addComment with the "messageKey" argument and is followed by a
 * "likeButtonTapped" local broadcast. A message goes through ShowMessage.addShowMessage. In both
 * cases the hosting activity finishes right after the submit call.
 */
package com.jalralor.showcase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalralor.showcase.ShowFeed.ShowMessage;
import com.jalralor.showcase.ShowFeed.ShowMessageComments;

   public class ShowMessageFragment extends Fragment {

       private String mMessageString = "";
       private Boolean isComments = false;

        private EditText mShowMessageEditText;

        /**
         * The keys set here are read back in onViewCreated and submitComment, and the title falls
         * back to "Send Message" when it is absent.
         */
        public static ShowMessageFragment newInstance(String title,Boolean isComment,String key) {
            Bundle args = new Bundle();
            args.putString("title",title);
            args.putBoolean("isComment",isComment);
            args.putString("messageKey",key);
            ShowMessageFragment fragment = new ShowMessageFragment();
            fragment.setArguments(args);

            return fragment;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_add_show_message, container, false);
        }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShowMessageEditText = (EditText) view.findViewById(R.id.showMessageEditText);
        String title = getArguments().getString("title","Send Message");
        // isComments is read in onViewCreated rather than onCreate, so it stays false until the
        // view exists, before which the send button cannot be tapped.
        isComments = getArguments().getBoolean("isComment",false);
        mShowMessageEditText.requestFocus();



        Button sendButton = (Button) view.findViewById(R.id.showMessageSendButton);
        Button button = (Button) view.findViewById(R.id.showMessagePhotoButton);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (isComments) {
                    submitComment();
                    // The broadcast goes out after submitComment returns whether or not the
                    // comment was posted, so receivers are notified even after an empty field or a
                    // caught error.
                    Intent intent = new Intent("likeButtonTapped");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    getActivity().finish();
                } else {
                    submitMessage();
                    getActivity().finish();
                }
            }
        });

        }

        public void submitComment() {


            String commentString = mShowMessageEditText.getText().toString();

            String messageKey = getArguments().getString("messageKey");

            // TextUtils.isEmpty is true only for null or zero length, so a field of just spaces is
            // sent as a comment while an empty field shows the toast.
            if (TextUtils.isEmpty(commentString)) {
                Toast.makeText(getActivity(), "Text Field is empty", Toast.LENGTH_SHORT).show();
            } else {
                // Any exception from the add call is caught here and reported with a toast, so
                // nothing is rethrown to the click handler.
                try {
                    ShowMessageComments.addComment(getActivity(),messageKey,commentString);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error sending Message try again", Toast.LENGTH_SHORT).show();
                }
            }

        }



        public void submitMessage() {

            mMessageString = mShowMessageEditText.getText().toString();

            // This follows the same rule as submitComment, where only a zero-length field shows
            // the toast.
            if (TextUtils.isEmpty(mMessageString)) {
                Toast.makeText(getActivity(), "Text Field is empty", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    ShowMessage.addShowMessage(getActivity(), mMessageString,false);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error sending Message try again", Toast.LENGTH_SHORT).show();
                }
            }

        }


}
