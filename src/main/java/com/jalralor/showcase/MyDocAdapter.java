/*
 * Binds each MyDoc to a list row that shows its title and a clickable detail line, and gives every
 * row a delete button. The detail line opens the session detail screen for document types 310 and
 * 311, and the speaker detail screen for any other type, passing the matching key under
 * "ARG_KEY_ID". Deleting runs a database statement built by MyDoc and then sends the local
 * broadcast "updateMyDoc", which MyDocumentFragment listens for to reload the list. Tapping the
 * title hands the document's fields to MyDoc.downloadMyDoc.
 */
package com.jalralor.showcase;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalralor.showcase.Activities.IndividualDetailActivity;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.utility.KeyKeeper;

import java.util.ArrayList;

public class MyDocAdapter extends ArrayAdapter<MyDoc> {

    public MyDocAdapter(Context context, ArrayList<MyDoc> myDocs) {
        // Passing 0 as the resource id works because getView inflates its own layout and never
        // uses ArrayAdapter's default row view.
        super(context, 0, myDocs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MyDoc myDoc = getItem(position);

        // Rows are recycled, so a non-null convertView is reused as is and every text and listener
        // below is set again on each call. Each setOnClickListener call replaces the old listener,
        // so a reused row never keeps the previous item's click targets.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mydoc_listview_layout,parent,false);
        }

        TextView docTitleTextView = (TextView) convertView.findViewById(R.id.myDocFragmentDocTitleTextView);
        TextView docDetailTextView = (TextView) convertView.findViewById(R.id.myDocFragmentDocDetailTextView);
        Button deleteButton = (Button) convertView.findViewById(R.id.myDocFragmentDocDeleteButton);

        docTitleTextView.setText(myDoc.getDocTitle());

        String detailString;
        // For example, type 311 shows "Session: " plus the session title, while type 312 falls
        // through to the speaker branch.
        if (myDoc.getMyDocType() == 310 || myDoc.getMyDocType() == 311) {
            detailString = "Session: " + myDoc.getSessionTitle();
            docDetailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sessionIntent = new Intent(getContext(),SessionDetailActivity.class);
                    sessionIntent.putExtra("ARG_KEY_ID",myDoc.getSessionKey());
                    getContext().startActivity(sessionIntent);
                }
            });
        } else {
            detailString = "Speaker: " + myDoc.getSpeakerName();
            docDetailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent speakerIntent = new Intent(getContext(), IndividualDetailActivity.class);
                    speakerIntent.putExtra("ARG_KEY_ID",myDoc.getSpeakerKey());
                    getContext().startActivity(speakerIntent);

                }
            });
        }

        docDetailTextView.setText(detailString);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String showKey = KeyKeeper.getInstance(getContext()).getShowKey();
                String appKey = KeyKeeper.getInstance(getContext()).getApplicationKey();
                // The listeners capture the final myDoc, so the key deleted here belongs to the
                // item this row was bound to when the click happens.
                DatabaseHelper.getInstance(getContext()).dbaExecutor(MyDoc.updateMyDoc(showKey,appKey,myDoc.getDocKey()));

                Intent updateIntent = new Intent("updateMyDoc");
                LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(updateIntent);

            }

        });

        docTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String customFlag = Integer.toString(myDoc.getCustomFlag());
                MyDoc.downloadMyDoc(customFlag,myDoc.getDescription(),myDoc.getDocKey(),myDoc.getDocTitle(),getContext(),myDoc.getMyDocType());
            }
        });

        return convertView;
    }
}
