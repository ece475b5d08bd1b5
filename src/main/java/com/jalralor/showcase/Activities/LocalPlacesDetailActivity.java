package com.jalralor.showcase.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.jalralor.showcase.R;
import com.jalralor.showcase.localplaces.LocalPlacesDetailFragment;
import com.jalralor.showcase.localplaces.LocalPlacesListActivity;

/**
 * Shows one local place on its own screen by hosting a LocalPlacesDetailFragment; it gets the same
 * extras that LocalPlacesListActivity puts in the fragment's bundle in two-pane mode.
 */
public class LocalPlacesDetailActivity extends DetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras the bundle stays empty. The fragment still gets arguments, and the header
        // gets a null name.
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }

        setBackgroundColor();
        setHeaderText(bundle.getString(LocalPlacesListActivity.ARG_NAME));

        Fragment fragment = new LocalPlacesDetailFragment();
        fragment.setArguments(bundle);
        // On re-creation, replace swaps the restored fragment for a new one with the same
        // arguments instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen, so the user goes back to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
