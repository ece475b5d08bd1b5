/*
 * Shows TwitterFragment under a header taken from the ARG_TITLE extra, and passes the same title
 * to the fragment. The fragment is attached from onResume.
 */
package com.jalralor.showcase.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.jalralor.showcase.R;
import com.jalralor.showcase.twitter.TwitterFragment;

public class TwitterActivity extends BaseActivity {
    final static public String ARG_TITLE        = "ARG_TITLE";

    /**
     * Stays null when the intent has no extras or no ARG_TITLE value. Both the header and the
     * fragment's arguments then receive null.
     */
    private String title;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent.getExtras() != null){

            title = intent.getExtras().getString(ARG_TITLE);
        }

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);

    }

    @Override public void onResume() {
        super.onResume();
        setActivityPanel();
    }

    /**
     * This runs from onResume, so the fragment is added only while the container is empty; coming
     * back to the foreground keeps the one already there.
     */
    public void setActivityPanel() {
        TwitterFragment twitterFragment = new TwitterFragment();

        // The arguments bundle is built on every resume, even when the container already holds a
        // fragment and the new instance is dropped.
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        twitterFragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentById(R.id.content_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, twitterFragment).commit();
        }

    }
}
