/*
 * Screen that reads a key, title and numeric code from its launch intent and sets up the header
 * through BaseActivity helpers. On each resume it places a DocsFragment carrying those three
 * values in the content container.
 */
package com.jalralor.showcase.docs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalralor.showcase.Activities.BaseActivity;
import com.jalralor.showcase.R;

public class DocsActivity extends BaseActivity {
    public final static String ARG_KEY_ID = "ARG_KEY_ID";
    public final static String ARG_TITLE = "ARG_TITLE";
    public final static String ARG_CODE = "ARG_CODE";
    private String key_id = null;
    private String title = null;
    private int code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without extras the fields keep null and 0, so the header gets null text and the fragment
        // receives code 0.
        if (intent.getExtras() != null) {
            key_id = intent.getExtras().getString(ARG_KEY_ID);
            title = intent.getExtras().getString(ARG_TITLE);
            code = intent.getExtras().getInt(ARG_CODE);
        }
        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivityPanel();
    }

    public void setActivityPanel() {
        DocsFragment docsFragment = new DocsFragment();
        Fragment leftPanel = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // The fragment is added only when the container is empty, so resuming again does not stack
        // a copy over one already added or restored.
        if (leftPanel == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_CODE, code);
            bundle.putString(ARG_TITLE, title);
            bundle.putString(ARG_KEY_ID, key_id);
            docsFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, docsFragment).commit();
        }
    }
}
