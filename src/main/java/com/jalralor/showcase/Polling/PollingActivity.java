/*
 * Base activity for the polling screens: it inflates the shared polling layout, places the
 * fragment supplied by the subclass's createFragment in its container, and installs the toolbar as
 * action bar with an up button and the theme's top-bar colour. Its options menu reuses the
 * quick-navigation menu with the search and add-message items hidden and the open item shown; home
 * finishes the activity and open shows the shared navigation dialog.
 */
package com.jalralor.showcase.Polling;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.jalralor.showcase.Activities.BaseActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.theme.ThemeColor;

public abstract class PollingActivity extends AppCompatActivity {

    protected Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_polling_question);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment =  fm.findFragmentById(R.id.pollingQuestionFragmentConatiner);
        // After a configuration change the fragment manager restores the earlier fragment into the
        // container, so a new one is created only on first launch; adding it unconditionally would
        // stack two fragments.
        if(fragment == null){
            fragment =  createFragment();
            fm.beginTransaction().add(R.id.pollingQuestionFragmentConatiner, fragment).commit();
        }

        Toolbar toolBar = (Toolbar) findViewById(R.id.poolingToolbar);
        setSupportActionBar(toolBar);
        if(getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Called after the toolbar has been installed so the colour is applied to that toolbar's
        // action bar.
        setBackgroundColor();
    }

    public void setBackgroundColor(){
        if( getSupportActionBar() != null){
            getSupportActionBar().setBackgroundDrawable(ThemeColor.getInstance(this).getMenuTopBarColor());
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so later code can change the items; it stays null until the menu has been created.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_quick_nav, menu);
        // Each findItem result is used without a null check, so menu_quick_nav must contain every
        // one of these ids.
        MenuItem open = menu.findItem(R.id.open);
        MenuItem sessionSearch = menu.findItem(R.id.action_search_session);
        sessionSearch.setVisible(false);
        MenuItem speakerSearch = menu.findItem(R.id.action_search_speaker);
        speakerSearch.setVisible(false);
        MenuItem attendeesSearch = menu.findItem(R.id.action_search_attendees);
        attendeesSearch.setVisible(false);
        MenuItem exhibitorSearch = menu.findItem(R.id.action_search_exhibitor);
        exhibitorSearch.setVisible(false);
        MenuItem addMessageItem = menu.findItem(R.id.addMessage);
        addMessageItem.setVisible(false);

        open.setVisible(true);
        return true;
    }

    public void setHeaderText(String text){
        if( getSupportActionBar() != null){
            getSupportActionBar().setTitle(text);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Both branches fall through to super, so the item is still passed to the superclass after
        // being handled here.
        if(id == R.id.open){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            DialogFragment newFragment = new BaseActivity.MyDialogFragment();
            newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
            newFragment.show(ft, "dialog");
        }
        return super.onOptionsItemSelected(item);
    }


    protected abstract Fragment createFragment();
}
