/*
 * Click listener that opens the mail screen for one person, or the planner credential screen when
 * the user is not logged in. The key, subtype and header given at construction reach
 * MailingActivity as extras, where subtype 13 or 12 selects an exhibitor or a speaker recipient.
 */
package com.jalralor.showcase.sendmail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalralor.showcase.planner.credential.MyPlannerCredential;

public class MailOnClickListener implements View.OnClickListener
{
	Activity activity = null;
	Context context = null;
	int subtype = 0;
	String keyID = null;
	String header = null;

	/**
	 * The context must be an Activity: it is cast at once and used to start activities, so any
	 * other Context throws ClassCastException here.
	 */
	public MailOnClickListener(Context _context, String _keyID, int _subtype, String _header)
	{
		activity = (Activity) _context;
		context = _context;
		keyID = _keyID;
		subtype = _subtype;
		header = _header;
	}

	@Override
	public void onClick(View view)
	{
		// When the user is not logged in, this click launches only the credential screen and sends
		// no mail intent.
		if(!MyPlannerCredential.isLoggedIn(activity))
		{
			MyPlannerCredential.launchCredential(activity);
		}
		else
		{
			Intent intent = new Intent(activity, MailingActivity.class);

			intent.putExtra(MailingActivity.KEYID, keyID);
			intent.putExtra(MailingActivity.SUBTYPE, subtype);
			intent.putExtra(MailingActivity.HEADER, header);

			activity.startActivity(intent);
		}

	}

}
