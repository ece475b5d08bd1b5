/*
 * Sends a tap on a session-detail list row to the screen or download that the row stands for,
 * chosen by the row type read from getInt1. Speaker rows and sub-session rows start one of two
 * activities, depending on whether AppStatus reports landscape. Document rows pass the row's
 * strings to MyDoc.downloadMyDoc. The listener keeps the list it was built with, so the positions
 * given to onItemClick must index that same list.
 */
package com.jalralor.showcase.session.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalralor.showcase.Activities.ExtendSessionActivity;
import com.jalralor.showcase.Activities.ExtendSpeakerActivity;
import com.jalralor.showcase.Activities.IndividualDetailActivity;
import com.jalralor.showcase.MyDoc;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.utility.AppStatus;

import java.util.List;

public class SessionDetailOnItemClickListener implements AdapterView.OnItemClickListener {
	Boolean isPhone = true;
	Context context = null;
	List<Detail> itemList;
	Activity activity = null;

    public SessionDetailOnItemClickListener(Context _context, List<Detail> items) {
		context  = _context;
		// The cast needs the given context to be an Activity; any other Context throws
		// ClassCastException here, at construction time.
		activity = (Activity)context;
		itemList = items;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Detail item = itemList.get(pos);
		// The three type checks are separate ifs, not else-ifs, so a type that matches none of the
		// constants is ignored without any action.
		int type = item.getInt1();
		//This is to go to the speaker bio
		if (type==SessionDetailAdapter.SESSION_SPEAKER){
			String key_id = item.getString1();
			String firstName = item.getString2();
			String lastName = item.getString3();
			String imageURL = item.getString6();
			// If either name part is null, the concatenation puts the literal text "null" into the
			// name extra.
			String fullName = firstName + " " + lastName;
			// Portrait opens IndividualDetailActivity and landscape opens ExtendSpeakerActivity;
			// both get the same four extras, with code 12 marking a speaker.
			if(!AppStatus.getInstance(context).isLandscape()){
				Intent intent = new Intent(activity, IndividualDetailActivity.class);
				intent.putExtra("ARG_KEY_ID", key_id);	
				intent.putExtra("ARG_CODE", 12);
				intent.putExtra("ARG_NAME", fullName);
				intent.putExtra("ARG_IMAGE_URL", imageURL);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, ExtendSpeakerActivity.class);
				intent.putExtra("ARG_KEY_ID", key_id);	
				intent.putExtra("ARG_CODE", 12);
				intent.putExtra("ARG_NAME", fullName);
				intent.putExtra("ARG_IMAGE_URL", imageURL);
				activity.startActivity(intent);
			}
		}
		//This is to go to the download my documents 
		if (type==SessionDetailAdapter.SESSION_DOCS){
			//download type depends on whether the item is an answer handout
			if 	(!item.getAnswerHandout()) { 
				// The two calls differ only in the last argument: 310 for a regular document and
				// 311 for an answer handout. getString1 is passed in both the second and fourth
				// positions.
				MyDoc.downloadMyDoc(item.getString4(), item.getString1(), item.getString2(), item.getString1(), context, 310);
			}else{
				MyDoc.downloadMyDoc(item.getString4(), item.getString1(), item.getString2(), item.getString1(), context, 311);
			}
		}
		//Clicking sub session item
		if (type==SessionDetailAdapter.SESSION_SUB_SESSION){
			// For sub-session rows the key comes from getString6 and the name from getString1,
			// while speaker rows take the key from getString1.
			String session_key = item.getString6();
			String session_name = item.getString1();
			if (!AppStatus.getInstance(context).isLandscape()){
				Intent intent = new Intent(activity, SessionDetailActivity.class);
				intent.putExtra("ARG_KEY_ID", session_key);	
				// Code 11 marks a session, unlike the 12 used for speakers; the landscape branch
				// sends the same three extras to ExtendSessionActivity.
				intent.putExtra("ARG_CODE", 11);
				intent.putExtra("ARG_NAME", session_name);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, ExtendSessionActivity.class);
				intent.putExtra("ARG_KEY_ID", session_key);	
				intent.putExtra("ARG_CODE", 11);
				intent.putExtra("ARG_NAME", session_name);
				activity.startActivity(intent);
			}
		}
	}	
}
