/*
 * Opens an editor for the note stored with a bookmark, where the record is picked by the keyID and
 * subType extras. At start the bookmark query reads the stored description. That text is shown in
 * the field and kept in originalNote. The floating button escapes the current text and then runs
 * one of two writes: it updates the note when a bookmark row already exists, and otherwise adds
 * the bookmark and the note together. It then closes the screen. Back and the Up button both go
 * through warningBeforeClose, which asks for confirmation only when the text differs from
 * originalNote.
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerQuery;
import com.jalralor.showcase.theme.ThemeColor;
import com.jalralor.showcase.utility.Kogger;

public class NoteActivity extends AppCompatActivity {
    /**
     * These are the intent extra keys read in onCreate. TITLE sets the toolbar title, and KEYID
     * with SUBTYPE pick the bookmark row.
     */
    public static final String TITLE    = "TITLE";
    public static final String KEYID    = "KEYID";
    public static final String SUBTYPE  = "SUBTYPE";

    Activity activity;

    /**
     * These defaults hold only when the intent carries no extras at all. If extras exist but a key
     * is absent, getString gives null and getInt gives 0.
     */
    String title = "Unknown";
    String keyID = null;
    int subType = 0;

    EditText noteEditText;
    /**
     * This is the baseline for the unsaved-change check. It is the empty string when no row
     * matches or the query throws.
     */
    String originalNote;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_note);

        activity = this;
        // IS_TABLET is written by SplashActivity. Phones are held in portrait, and tablets may
        // rotate.
        SharedPreferences settings = this.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        Boolean isTablet =  settings.getBoolean("IS_TABLET",false);
        if(!isTablet){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        if(intent.getExtras() != null){
            title = intent.getExtras().getString(TITLE);
            keyID = intent.getExtras().getString(KEYID);
            subType = intent.getExtras().getInt(SUBTYPE,0);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(ThemeColor.getInstance(this).getMenuTopBarColor());
        }

        noteEditText = (EditText) findViewById(R.id.editText_note);
        // originalNote must be assigned before the comparison in warningBeforeClose can mean
        // anything. The field is filled from that same value, so an untouched note compares equal.
        originalNote = findTheRecordAndThenSetText();
        noteEditText.setText(originalNote);
        noteEditText.requestFocus();


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                operatingSaveInDatabasePlusWebservices(noteEditText);
            }
        });

    }

    /**
     * Runs the bookmark query for keyID and subType and returns the description column of the
     * first row. It returns "" when there are no rows or an exception occurs. The caller places
     * the text in the field.
     */
    private String findTheRecordAndThenSetText() {
        Cursor cursor = null;
        String text = "";

        try {
            String sql = MyPlannerQuery.getInstance(activity).isBookMarked(keyID, subType);
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(sql,null);
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    text = cursor.getString(cursor.getColumnIndex("description"));
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return text;
    }

    /**
     * Reads the text and escapes it. It then runs the same bookmark query as the load step to
     * decide between update and insert. For the update, key_id from the first row is passed along
     * with keyID. Exceptions are only printed.
     */
    private void operatingSaveInDatabasePlusWebservices(EditText editText) {

        String description = editText.getText().toString();
        // sqlEscapeString wraps the text in single quotes and doubles any inner quote. For
        // example, it's becomes 'it''s', which the query builders then embed.
        description = findSingleQuoteAndConvert(description);

        // Logs the raw text before escaping.
        Kogger.show("Before " + editText.getText().toString());
        Cursor  cursor = null;
        try {
            String personalKeyID = null;
            Boolean hasBookmarked = false;

            String sql = MyPlannerQuery.getInstance(activity).isBookMarked(keyID, subType);
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(sql,null);
            // Any row counts as already bookmarked. personalKeyID stays null only if moveToFirst
            // fails.
            if (cursor.getCount() != 0 ){
                hasBookmarked = true;
                if (cursor.moveToFirst()) {
                    personalKeyID = cursor.getString(cursor.getColumnIndex("key_id"));
                }
            }
            cursor.close();


            if(hasBookmarked){
                /* because we have recorded here, therefore we only need to update the note now */
                DatabaseHelper.getInstance(activity).dbaExecutor(MyPlannerQuery.getInstance(activity).updateNote(subType, personalKeyID, keyID, description));

            } else {
                /* First we need to bookmark, when add note*/
                DatabaseHelper.getInstance(activity).dbaExecutor(MyPlannerQuery.getInstance(activity).getBookmarkPlusNoteQuery(subType, keyID, description));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The screen closes whether or not the write succeeded.
        activity.finish();
    }


    private String findSingleQuoteAndConvert(String note) {
        return DatabaseUtils.sqlEscapeString(note);
    }


    /**
     * Up is routed through the same unsaved-change check as Back, so neither can drop edits
     * silently.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                warningBeforeClose(noteEditText);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returning true consumes Back so the default finish does not run. Every other key goes to the
     * superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                warningBeforeClose(noteEditText);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Compares the current text with originalNote using equals. For example, if "abc" was loaded
     * and is unchanged, the screen finishes at once. If the text now reads "abcd", a dialog
     * appears that cannot be dismissed by tapping outside it. Leaving through the dialog discards
     * the text without saving.
     */
    private void warningBeforeClose(EditText editText) {
        String currentText = editText.getText().toString();
        if(!currentText.equals(originalNote)){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("You have unsaved changes")
                    .setMessage("Do you want to leave this page and discard your changes or stay on this page?")
                    .setCancelable(false)
                    .setPositiveButton("Stay",new DialogInterface.OnClickListener() {
                        // Does nothing, so the dialog closes and the editor stays open with its
                        // text.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })

                    .setNegativeButton("leave", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            activity.finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            finish();
        }
    }


}
