/*
 * Shows NotificationListFragment in content_container under a header taken from the ARG_TITLE
 * extra, and turns on the base activity's add-message button. onResume attaches the fragment,
 * passing the same title in its arguments.
 */
package com.jalralor.showcase.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalralor.showcase.R;
import com.jalralor.showcase.notification.NotificationListFragment;

public class NotificationListActivity extends BaseActivity {
    final static public String ARG_TITLE = "ARG_TITLE";
        
    /**
     * Stays null when the intent has no extras or no ARG_TITLE entry. That null then reaches both
     * the header and the fragment.
     */
    public String title;
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if(intent.getExtras() != null){
            title = intent.getExtras().getString(ARG_TITLE);
        }
        
        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);
        turnOnAddMessageButton();
    }
    
    
    @Override public void onResume() {
        super.onResume();
        setActivityPanel();
    }


    /**
     * A new fragment is built on every resume but attached only while the container is empty.
     * Returning to the screen therefore keeps the existing list instead of stacking another one.
     */
    public void setActivityPanel() {
        NotificationListFragment notificationListFragment = new NotificationListFragment();

        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (leftPanel == null) {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_TITLE, title);
            notificationListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, notificationListFragment).commit();
        }
    }
}
