/*
 * Shows the exhibitor detail screen. It reads the exhibitor key and title from the launching
 * intent, then builds an ExhibitorDetailFragment from them, adding a fixed network code and a
 * false ARG_PANEL flag, and places it in the content container. The toolbar home item closes the
 * screen, and other menu items go to the superclass.
 */
package com.jalralor.showcase.exhibitor.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.jalralor.showcase.Activities.DetailActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.custom_array.Detail;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorDetailActivity extends DetailActivity {

    public static final String ARG_KEY_ID = "ARG_KEY_ID";
    public static final String ARG_TITLE = "ARG_TITLE";

    String key_id = null;
    int netCode = 13;

    String name = null;
    String imageUrl = null;

    ExhibitorDetailAdapter adapter;
    List <Detail> exhibitorDetailItem = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;

        Intent intent = getIntent();
        if(intent != null) {
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            name = intent.getExtras().getString(ARG_TITLE);
        }

        setBackgroundColor();
        setHeaderText("Exhibitor Detail");

        //Get the fragment
        Fragment fragment = new ExhibitorDetailFragment();

        //Get the bundle
        Bundle bundle = new Bundle();
        // The fragment reads its arguments under the same key names the activity was launched
        // with, so ARG_KEY_ID and ARG_TITLE mean the same thing in both places.
        bundle.putString(ARG_KEY_ID, key_id);
        bundle.putString(ARG_TITLE, name);
        bundle.putInt(ExhibitorDetailFragment.ARG_CODE, netCode);
        bundle.putBoolean("ARG_PANEL",false);

        //Set the fragment with the bundle
        fragment.setArguments(bundle);
        // replace removes any fragment already in the container, so the content container ends up
        // holding only this new fragment after each onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Home finishes the activity and returns true to mark the item handled. Every other item
        // is left to DetailActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
