/*
 * Shows the details of one event, chosen by the key in the launching intent: it loads the event's
 * thumbnail into the header, fills a list from EventDetailDataSet and decides what the floating
 * action button does. onCreate builds the views and adapter and gives the button a first listener
 * based on whether this is the current show and on the beta and meeting flags. Each onResume then
 * reloads the rows and may swap that listener, either for an authorization screen when the first
 * row has an auth code or for a planner sign-in screen when its access right is "2".
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalralor.showcase.EventAuthActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.events.DetailFabButtonListener;
import com.jalralor.showcase.events.detail.EventDetailAdapter;
import com.jalralor.showcase.events.detail.EventDetailDataSet;
import com.jalralor.showcase.events.detail.EventDetailObject;
import com.jalralor.showcase.events.detail.EventDetailQuery;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.jalralor.showcase.planner.credential.MyPlannerCredentialWelcomeActivity;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.theme.ThemeColor;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EventDetailActivity extends AppCompatActivity {

    public static final String EVENT_KEY_ID = "EVENT_KEY_ID";
    public static final String IS_BEAT_SHOW = "IS_BEAT_SHOW";
    public static final String MEETING_TAB = "MEETING_TAB";

    /**
     * Event key from the intent; every lookup below (thumbnail, name, detail rows, button targets)
     * is keyed by it.
     */
    String keyID;
    String showImageUrl;
    String showName;
    Boolean hasAuthCode = false;
    String authCode = null;
    String currentShowKey = null;

    // Denotes if this event is beta show.
    Boolean isBetaFunction;
    Boolean isMeetingTabFunction;

    Activity activity;
    FloatingActionButton fab;


    List<EventDetailObject> eventDetailObjectList = new ArrayList<>();
    EventDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail2);
        activity = this;

        Intent intent = getIntent();

        // getBooleanExtra falls back to false, so both flags are false when the extras are absent.
        if(intent != null) {
            keyID = intent.getStringExtra(EVENT_KEY_ID);
            isMeetingTabFunction = intent.getBooleanExtra(MEETING_TAB, false);
            isBetaFunction = intent.getBooleanExtra(IS_BEAT_SHOW, false);
        }

        // Both lookups use keyID before any view is bound, so the image URL is ready for the
        // Picasso call below.
        showImageUrl = Image.getInstance(activity).getShowThumbnail(keyID);
        showName =  getShowName(keyID);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_detail_event);
        ImageView imageView = (ImageView)findViewById(R.id.imageView_detail_event);
        fab = (FloatingActionButton)findViewById(R.id.fab_detail_event);
        ListView listView = (ListView)findViewById(R.id.listView_detail_event);

        fab.setBackgroundTintList(ThemeColor.getInstance(activity).getFabColor());
        currentShowKey = KeyKeeper.getInstance(activity).getShowKey();

        // Hide the fab when the viewed show is the current show.
        if(currentShowKey != null && currentShowKey.equalsIgnoreCase(keyID) && Databases.getInstance(activity).getCurrentShowDatabase() != null) {
            // Clears the CoordinatorLayout anchor before hiding the button, so the layout no
            // longer positions it against another view.
            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            p.setAnchorId(View.NO_ID);
            fab.setLayoutParams(p);
            fab.setVisibility(View.GONE);

        }else if(isBetaFunction == true || isMeetingTabFunction == true){
            // Beta or meeting-tab launches pass false as the last listener argument, while a
            // normal launch passes true.
            fab.setOnClickListener(new DetailFabButtonListener(activity, keyID, false));
        }
        else{
           fab.setOnClickListener(new DetailFabButtonListener(activity, keyID, true));
        }

        // Picasso fetches the thumbnail off the main thread and sets it on the header image when
        // it arrives.
        Picasso.with(this)
                .load(showImageUrl)
                .into(imageView);

        // Blanks the toolbar text before it becomes the support action bar, which is why
        // getSupportActionBar below can return it.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // If the constructor throws, adapter stays null and the list is given no adapter.
        try {
            adapter = new EventDetailAdapter(this, eventDetailObjectList);
        }catch(Exception e){
            e.printStackTrace();
        }
        listView.setDivider(null);
        listView.setAdapter(adapter);
        // Lets the list take part in the CoordinatorLayout's nested scrolling with the header.
        ViewCompat.setNestedScrollingEnabled(listView, true);

        if(getSupportActionBar() != null) {
            // The up arrow comes back as android.R.id.home, which onOptionsItemSelected handles by
            // finishing.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try{
            // The list is cleared and refilled on every resume, so rows never pile up; the adapter
            // sees the same list object.
            eventDetailObjectList.clear();
            eventDetailObjectList.addAll(new EventDetailDataSet(this, keyID, isBetaFunction).call());
            // Only the first row is read for the button decisions; an empty result makes get(0)
            // throw, which the catch below absorbs, keeping onCreate's listener.
            EventDetailObject eventDetailObject = eventDetailObjectList.get(0);

            String eventAuthCode = eventDetailObject.getEventAuthCode();

            // An auth code takes priority over the access-right check and replaces any listener
            // set in onCreate.
            if(eventAuthCode != null){

                Log.d("did", "onCreateView: " + eventAuthCode);

                authCode = eventAuthCode;

                if(fab != null){
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Start the event auth activity.
                            Intent intent = new Intent(activity, EventAuthActivity.class);
                            // The authorization screen gets the code, the event key, the image URL
                            // and the first row's access right.
                            intent.putExtra("authCode", authCode);
                            intent.putExtra("showKeyID", keyID);
                            intent.putExtra("showImageURL", showImageUrl);
                            intent.putExtra("accessright", eventDetailObject.getEventAccessRight());
                            startActivity(intent);

                        }
                    });
                }


            }else if(eventDetailObject.getEventAccessRight().equals("2")){
                fab.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {

                        // For a beta show, log out the current user and reset to the default user.
                        if(isBetaFunction){

                            // For a beta show the current planner user is logged out before the
                            // welcome screen opens.
                            MyPlannerCredential.logOut(activity);

                        }

                        Intent intent = new Intent(activity, MyPlannerCredentialWelcomeActivity.class);
                        intent.putExtra("keyID",keyID);

                        // Marks the welcome screen's launch as a first download of this event's
                        // data.
                        intent.putExtra("firstDownload", true);

                        startActivity(intent);
                    }
                });

            }


        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs even after an exception, so the list redraws whatever rows were added before the
        // failure.
        adapter.notifyDataSetChanged();


    }

    /**
     * Returns the show_name column of the first matching row, or "" when no row matches or the
     * query fails.
     */
    private String getShowName(String keyID) {
        String showName = "";
        Cursor cursor = null;
            try{
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(EventDetailQuery.eventSelectionSingle(keyID), null);

            if(cursor.getCount() != 0 && cursor.moveToFirst()){
                showName = cursor.getString(cursor.getColumnIndex("show_name"));
            }
                cursor.close();
            }catch(Exception e){
                e.printStackTrace();
            }finally {
            if (cursor != null) {
                cursor.close();
            }
            }

        return showName;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
