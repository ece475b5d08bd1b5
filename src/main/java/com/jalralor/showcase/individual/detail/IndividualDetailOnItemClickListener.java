/*
 * Handles taps on individual detail rows by the row type read from getInt1. Document rows start a
 * download through MyDoc. Session rows open a session screen with the row's key from getString6,
 * its name from getString1 and code 11. The target is SessionDetailActivity in portrait and
 * ExtendSessionActivity in landscape, as reported by AppStatus. The constructor casts the given
 * context to Activity, so it must be an Activity or construction throws ClassCastException.
 */
package com.jalralor.showcase.individual.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalralor.showcase.Activities.ExtendSessionActivity;
import com.jalralor.showcase.MyDoc;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.utility.AppStatus;

import java.util.List;

public class IndividualDetailOnItemClickListener implements AdapterView.OnItemClickListener {

    Boolean isPhone = true;
    Context context = null;
    Activity activity = null;

    List<Detail> itemList;

    public IndividualDetailOnItemClickListener(Context _context, List<Detail> items) {
        context = _context;
        // The cast keeps a typed reference for startActivity; a non-Activity context fails here
        // rather than at tap time.
        activity = (Activity) context;

        itemList = items;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // itemList is the fragment's adapter list, so position indexes the row tapped.
        Detail item = itemList.get(position);

        int type = item.getInt1();

        // A document row downloads its file; a session row opens the session.
        if (type == IndividualDetailAdapter.SPEAKER_DOCS) { // A document
            MyDoc.downloadMyDoc("0", item.getString1(), item.getString2(), item.getString1(), context, 33);
        }

            // This orientation check runs for every row type, documents included. Only
            // SPEAKER_INVOLVED_SESSION rows start an activity, so any other row does nothing past
            // this point.
            if( !AppStatus.getInstance(context).isLandscape() ) {       // Portrait

                if( type == IndividualDetailAdapter.SPEAKER_INVOLVED_SESSION ) {
                    String session_key_id = item.getString6();
                    String session_name = item.getString1();

                    // Portrait opens the full-screen session detail with the extras it reads: key,
                    // code 11 and name.
                    Intent intent = new Intent(activity, SessionDetailActivity.class);
                    intent.putExtra("ARG_KEY_ID", session_key_id);
                    intent.putExtra("ARG_CODE", 11);
                    intent.putExtra("ARG_NAME", session_name);
                    activity.startActivity(intent);
                }
            }
            else {                                                      // Landscape
                if( type == IndividualDetailAdapter.SPEAKER_INVOLVED_SESSION ) {
                    String session_key_id = item.getString6();
                    String session_name = item.getString1();

                    // Landscape sends the same three extras to ExtendSessionActivity instead.
                    Intent intent = new Intent(activity, ExtendSessionActivity.class);
                    intent.putExtra("ARG_KEY_ID", session_key_id);
                    intent.putExtra("ARG_CODE", 11);
                    intent.putExtra("ARG_NAME", session_name);
                    activity.startActivity(intent);
                }
            }
    }
}
