/*
 * Shows one individual's detail by wrapping IndividualDetailFragment: onCreate copies the key,
 * code and name extras into the fragment's arguments, and the home button closes the screen.
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.jalralor.showcase.R;
import com.jalralor.showcase.individual.detail.IndividualDetailFragment;

public class IndividualDetailActivity extends DetailActivity {

    Activity activity;

    String key_id = null;
    int netCode = 0;
    String name = null;
    String imageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        activity = this;

        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getExtras().getString("ARG_KEY_ID");
            // A missing ARG_CODE falls back to 0.
            netCode = intent.getExtras().getInt("ARG_CODE", 0);
            name = intent.getExtras().getString("ARG_NAME");
            imageUrl = intent.getExtras().getString("ARG_IMAGE_URL");
        }

        setBackgroundColor();
        setHeaderText("Detail");

        Fragment fragment = new IndividualDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_KEY_ID", key_id);
        bundle.putInt("ARG_CODE", netCode);
        bundle.putString("ARG_NAME", name);
        // ARG_DUAL is fixed to false on this path.
        bundle.putBoolean("ARG_DUAL", false);
        fragment.setArguments(bundle);
        // replace rather than add, so on recreation the fragment in content_container is swapped
        // for a new one built from the intent instead of being duplicated.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {

            // The home arrow finishes this activity, returning to the previous screen on the back
            // stack.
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
