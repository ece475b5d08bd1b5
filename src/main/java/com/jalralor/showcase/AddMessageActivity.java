package com.jalralor.showcase;

import android.support.v4.app.Fragment;

import com.jalralor.showcase.Polling.PollingActivity;

/**
 * Hosts the message composer: a comment on the message given by the extra messageKey when the
 * extra isComment is true, else a new show message.
 */
public class AddMessageActivity extends PollingActivity {

    @Override
    protected Fragment createFragment() {
        // Without the isComment extra this composes a new message, and messageKey is then normally
        // null. The title serves both as the screen title and as the fragment's heading.
        boolean isComment = getIntent().getBooleanExtra("isComment", false);
        String messageKey = getIntent().getStringExtra("messageKey");
        String title = isComment ? "Comment" : "Send Message";
        setTitle(title);
        return ShowMessageFragment.newInstance(title, isComment, messageKey);
    }
}
