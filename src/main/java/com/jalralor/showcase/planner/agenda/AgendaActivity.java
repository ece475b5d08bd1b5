/*
 * Shows the agenda screen: it reads an optional title from the launching intent, puts it in the
 * header, and hosts an AgendaFragment in the content container.
 */
package com.jalralor.showcase.planner.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.jalralor.showcase.Activities.BaseActivity;

public class AgendaActivity extends BaseActivity{

	private Toolbar toolbar;
	String title;

	public static final String ARG_TITLE = "ARG_TITLE";
	public static final String ARG_CODE = "ARG_CODE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// Without extras the title stays null when it is passed to setHeaderText.
		if(extras != null){

			title = intent.getExtras().getString(ARG_TITLE);
		} 

		setBackgroundColor();
		enableHomeButton(true);
		this.setHeaderText(title);

		Fragment fragmentCheck = this.getSupportFragmentManager().findFragmentById(com.jalralor.showcase.R.id.content_container);
		// After a recreation such as a rotation, the fragment manager has already restored the
		// fragment, so this check stops a second copy from being added.
		if(fragmentCheck ==null){
			AgendaFragment fragment = new AgendaFragment();  
			this.getSupportFragmentManager().beginTransaction().replace(com.jalralor.showcase.R.id.content_container,fragment).commit();
		}
	}
}
