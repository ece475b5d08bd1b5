/*
 * Mail composing screen. It reads the recipient key, subtype and header from the starting intent,
 * maps the subtype to a recipient kind, and sends the typed text through SendMailAsyncTask when
 * the floating button is pressed. Leaving by back or Up goes through warningBeforeClose, which
 * asks for confirmation while the message field holds text. After a successful send, the task
 * finishes this activity.
 */
package com.jalralor.showcase.sendmail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalralor.showcase.R;
import com.jalralor.showcase.theme.ThemeColor;

public class MailingActivity extends AppCompatActivity
{
	private String header = null;
	public static final String HEADER = "HEADER";
	private String keyID = null;
	public static final String KEYID = "KEYID";
	private int subType = 0;
	public static final String SUBTYPE = "SUBTYPE";
	/**
	 * Recipient kinds passed to SendMailAsyncTask, which compares them as strings to choose the
	 * tracking subtype.
	 */
	public static final String EXHIBITOR = "EXHIBITOR";
	public static final String SPEAKER = "SPEAKER";

	private EditText messageEditText;

	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail);

		activity = this;

		Intent intent = getIntent();
		// Without extras, the key and header stay null and the subtype stays 0. No recipient kind
		// is set, so sending shows the error toast, and the title reads "Email to: null".
		if(intent.getExtras() != null)
		{
			keyID = intent.getExtras().getString(KEYID);
			subType = intent.getExtras().getInt(SUBTYPE, 0);
			header = intent.getExtras().getString(HEADER);
		}

		String sendTo = null;
		// Subtype 13 sends to an exhibitor and 12 to a speaker; any other value leaves sendTo
		// null.
		if(subType == 13)
		{
			sendTo = EXHIBITOR;
		}
		else if(subType == 12)
		{
			sendTo = SPEAKER;
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		messageEditText = (EditText) findViewById(R.id.editText_mail1);

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setBackgroundTintList(ThemeColor.getInstance(this).getFabColor());
		// Copied into a final local so the click listener can capture it; keyID and
		// messageEditText are fields read at click time.
		final String finalSendTo = sendTo;
		fab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				sendMailOperation(finalSendTo, keyID, messageEditText);
			}
		});

		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Email to: " + header);
			getSupportActionBar().setBackgroundDrawable(ThemeColor.getInstance(this).getMenuTopBarColor());
		}

	}

	private void sendMailOperation(String finalSendTo, String keyID, EditText messageEditText)
	{
		// Checks run in order. A missing recipient kind gives the error toast, then an empty
		// message gives its own toast. Any text of length 1 or more starts the send, so whitespace
		// alone is sent.
		if(finalSendTo != null)
		{
			String emailMessage = messageEditText.getText().toString();
			if(emailMessage.length() != 0)
			{
				new SendMailAsyncTask(activity, keyID, finalSendTo, emailMessage).execute();
			}
			else
			{
				Toast.makeText(activity, "Empty message body is not allowed", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(activity, "Error Please Try Again Later", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				warningBeforeClose(messageEditText);
				return  true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Hardware back is consumed and routed through the same check as Up, so the screen does
		// not close without confirmation while text is present.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			warningBeforeClose(messageEditText);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	private void warningBeforeClose(EditText messageEditText)
	{
		String text = messageEditText.getText().toString();
		// Non-empty text opens a dialog that back and outside taps cannot close. Stay only
		// dismisses it, and leave finishes the activity. An empty field finishes at once.
		if(text.length() != 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("You email did not send")
					.setMessage("Do you want to leave the page without sending the email?")
					.setCancelable(false)
					.setPositiveButton("Stay", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							//do nothing
						}
					})
					.setNegativeButton("leave", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							activity.finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
		else
		{
			finish();
		}
	}


}
