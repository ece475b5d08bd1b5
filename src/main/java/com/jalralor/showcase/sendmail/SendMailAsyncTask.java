/*
 * Sends one mail message to a person's key in the background. It locks rotation and shows a
 * blocking progress dialog, calls the server, records a tracking event on success, and then
 * reports the outcome in a dialog. The activity passed in owns both dialogs and is finished when
 * the user acknowledges a successful send.
 */
package com.jalralor.showcase.sendmail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.jalralor.showcase.tracking.TrackFunction;
import com.jalralor.showcase.tracking.TrackSubType;
import com.jalralor.showcase.utility.RotationLocker;
import com.jalralor.showcase.webServices.Server;

public class SendMailAsyncTask extends AsyncTask<String, String, Boolean>
{

	Context context;
	Activity activity;
	ProgressDialog progressDialog;
	String receiver_key;
	String receiver_type;
	String message;


	/**
	 * The context must be an Activity; it is cast here and used for the dialogs, the rotation lock
	 * and finishing.
	 */
	public SendMailAsyncTask(Context _context, String _receiver_key, String _receiver_type, String _message)
	{
		context = _context;
		activity = (Activity) context;
		receiver_key = _receiver_key;
		receiver_type = _receiver_type;
		message = _message;
	}

	@Override
	protected void onPreExecute()
	{
		//lock screen to avoid screen rotation during operation
		RotationLocker.lockOrientation(activity);

		// The progress dialog cannot be cancelled by the user; only onPostExecute dismisses it.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Sending Mail");
		progressDialog.setCancelable(false);
		progressDialog.show();

		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		String response = null;
		try
		{
			// An exception from the server call leaves response null, which falls through to false
			// and the error dialog.
			response = new Server().sendEmail(context, receiver_key, receiver_type, message);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


		// Success requires a reply containing GOOD anywhere. The tracking subtype follows the
		// receiver type string and stays 0 for any other value. run() is called directly, so
		// tracking runs on this background thread before the result is returned.
		if (response !=null && response.contains("GOOD"))
		{
			int type = 0;
			if(receiver_type.equals("EXHIBITOR"))
			{
				type = TrackSubType.EXHIBITOR_EMAIL_SENT;
			}
			if(receiver_type.equals("SPEAKER"))
			{
				type = TrackSubType.SPEAKER_EMAIL_SENT;

			}

			new TrackFunction(activity, this.receiver_key, type).run();

			return true;
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean response)
	{
		super.onPostExecute(response);

		// The progress dialog is dismissed and rotation unlocked before the result dialog appears,
		// matching the setup in onPreExecute.
		progressDialog.dismiss();
		//reenable screen rotation after finish the operation
		RotationLocker.unlockOrientation(activity);

		String title;
		String message;

		if(response)
		{
			title = "Mail Sent";
			message = "Email Has Been Sent";
		}
		else
		{
			title = "Error";
			message = "Error occur during the process, please check your internet connection and try again later";
		}


		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setNegativeButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						// After success, OK finishes the mail screen; after failure it only closes
						// the dialog, so the typed message stays for another try.
						if(response)
						{
							activity.finish();
						}
						else
						{
							dialog.dismiss();
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
