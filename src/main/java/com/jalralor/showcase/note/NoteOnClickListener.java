/*
 * A click listener that opens NoteActivity for one item, passing its key, subtype and title as the
 * extras KEYID, SUBTYPE and TITLE. If MyPlannerCredential reports no login, it starts the
 * credential flow and opens no note.
 */
package com.jalralor.showcase.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalralor.showcase.Activities.NoteActivity;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;

public class NoteOnClickListener implements View.OnClickListener {
    Activity activity = null;
    Context context = null;
    int subtype = 0;
    String keyID = null;
    String title = null;

    public NoteOnClickListener(Context _context, String _keyID, int _subtype, String _title) {
        // The cast requires an Activity context; any other Context throws ClassCastException when
        // the listener is built.
        this.activity = (Activity) _context;
        this.context = _context;
        this.keyID = _keyID;
        this.subtype = _subtype;
        this.title = _title;
    }

    @Override
    public void onClick(View v) {
        // A click while logged out only starts the credential flow. The user must click again
        // after logging in to reach the note.
        if (!MyPlannerCredential.isLoggedIn(activity)) {
            MyPlannerCredential.launchCredential(activity);
        } else {

            Intent intent = new Intent(activity, NoteActivity.class);
            intent.putExtra("KEYID", keyID);
            intent.putExtra("SUBTYPE", subtype);
            intent.putExtra("TITLE", title);
            activity.startActivity(intent);
        }
    }
}
