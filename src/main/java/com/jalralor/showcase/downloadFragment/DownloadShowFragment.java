/*
 * Runs a retained fragment's background task that prepares the current show and reports progress
 * and the result to the hosting activity through TaskCallbacks. The task is started once in
 * onCreate. It first fetches the show's splash image list and downloads each image whose dated
 * file is not yet in the current show folder. It then downloads the show database, records its
 * path and attaches it. Next it reads the public website and the application key from the attached
 * databases and sends the push token that arrives over a local broadcast. The task succeeds if any
 * of those three steps succeeds.
 */
package com.jalralor.showcase.downloadFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalralor.showcase.MyGcmIntentService;
import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.AppStatus;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Download;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Downloadable;
import com.jalralor.showcase.webServices.Image;
import com.jalralor.showcase.webServices.JsonFormatted;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadShowFragment extends Fragment {

	/**
	 * Set in onCreateView and hidden in onPostExecute once the task has reported its result.
	 */
	ProgressBar progressBar;

	/**
	 * Callback interface through which the fragment will report the
	 * task's progress and results back to the Activity.
	 */
	public interface TaskCallbacks {
		void onPreExecute();
		void onProgressUpdate(int percent);
		void onCancelled();
		void onPostExecute(Boolean response);
	}
	/**
	 * Null between onDetach and the next onAttach, so every task callback checks it before
	 * reporting.
	 */
	private TaskCallbacks mCallbacks;
	private DownloadShowTask mTask;
	// Written by the broadcast on the main thread, read by the background task.
	private volatile String tokenID;
	/**
	 * Used as the Context for the background work; it keeps its last value when the fragment is
	 * attached to a non-Activity context.
	 */
	private Activity activity = null;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// An Activity that does not implement TaskCallbacks makes the cast below throw
		// ClassCastException, while a null activity simply leaves mCallbacks null.
		if (context instanceof Activity){
			this.activity =(Activity) context;
		}

		// Make sure that we are currently attached to an activity that has implemented
		// its callbacks. If we are not attached, mCallbacks will be null (inherited from
		// Fragment).
		mCallbacks = (TaskCallbacks) activity;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null; 
	}



	/**
	 * doInBackground runs on a worker thread; the other overrides run on the main thread, so they
	 * are the only ones that touch callbacks and views.
	 */
	private class DownloadShowTask extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			if (mCallbacks != null) {
				mCallbacks.onPreExecute();
			}
		}

		@Override
		protected Boolean doInBackground(Void... ignore) {
			// Stays false when offline, when any step throws, or when no database path is
			// obtained.
			Boolean downloadCompleted = false;
			if (AppStatus.getInstance(activity).isOnline()) {
				try {

					/*
					 * download the splash images of the show
					 */
					Server server = new Server();
					String jsonResponse;

					String jsonRequest = JsonFormatted.getInstance(activity).getShowLevelSplashImageList();
					jsonResponse = server.run(jsonRequest);

					JSONObject reader = new JSONObject(jsonResponse);
					JSONArray dataArray = reader.getJSONArray("DATA");
					// Each DATA entry is an array of key_id and updated timestamp; putting both in
					// the file name means a changed timestamp gives a new name and forces a fresh
					// download.
					for (int i = 0; i < dataArray.length(); i++){
						JSONArray objectArray = dataArray.getJSONArray(i);
						String key_id = objectArray.getString(0);
						String updated = objectArray.getString(1);

						String imagePath = Folder.getInstance(activity).getCurrentShowFolder()
								+ File.separator 
								+ "SPLASH_P_"
								+ DateTimeParser.strippedKeyID(key_id)
								+ DateTimeParser.convertStringToDateImage(updated)
								+ ".png";

						// Images already on disk under the same dated name are not fetched again.
						boolean testExist = new File(imagePath).exists();
						if (!testExist){
							String urlString = Image.getInstance(activity).getShowSplashImage(key_id);
							URL url = new URL(urlString);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.setDoInput(true);
							conn.connect();
							InputStream is = conn.getInputStream();
							Bitmap bm = BitmapFactory.decodeStream(is);
							// An answer that does not decode is skipped; the show downloads without it.
							if (bm == null) continue;

							OutputStream fos = null;
							fos = new FileOutputStream( imagePath );
							ByteArrayOutputStream outstr = new ByteArrayOutputStream();
							Bitmap.CompressFormat type = Bitmap.CompressFormat.JPEG;
							// Written as JPEG at quality 100 even though the file name ends in
							// .png.
							bm.compress( type, 100, outstr);
							byte[] ba = outstr.toByteArray();
							fos.write(ba);
							fos.close();
						}

					}
					// Reports 1 percent once the splash phase is done, before the database
					// download begins.
					publishProgress(1);

					/*
					 * Download the show database into the current show folder
					 */
					File showFolder = new File (Folder.getInstance(getContext()).getCurrentShowFolder());
					String showUrl = Downloadable.getInstance(getContext()).getShowDatabaseUrl();

                    // Stores whatever token the "GCM" local broadcast delivers;
                    // sendNotificationKey reads tokenID later and sends nothing while it is null
                    // (the token service sends the token itself once it has one).
                    BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            tokenID = intent.getStringExtra("token");
                        }
                    };

                    // The token service is started so its token can reach the receiver registered
                    // for the "GCM" broadcast below.
                    Intent i= new Intent(activity, MyGcmIntentService.class);
                    activity.startService(i);

                    (LocalBroadcastManager.getInstance(activity))
                            .registerReceiver(mMessageReceiver, new IntentFilter("GCM"));


					String path = "";

					if (path != null){
						publishProgress(50);
						path = null;
					}
					// Without a database URL the path stays null, so the database is not recorded
					// or attached and none of the three follow-up steps run.
					if(showUrl != null){
						path = Download.downloadFile(showUrl, showFolder, "showDb.zip", "showDB");
					}
					if (path != null){
						// The path is recorded before attach is called.
						Databases.getInstance(getContext()).setCurrentShowDatabase(path);
						/*
						 * Attach the current show database.
						 */
						DatabaseHelper.getInstance(getContext()).attach();

						/*
						 *  Gathering information from the database
						 */
						Boolean gotPublicUrl = getPublicUrl();
						// All three steps always run because each result is stored before the
						// combined test, and a true from any one of them marks the download
						// complete.
						Boolean applicationKeyReset = resetApplicationKey();
						Boolean notificationKeySent = sendNotificationKey();
						if(gotPublicUrl || applicationKeyReset || notificationKeySent){
							downloadCompleted = true;
						}
					}
					(LocalBroadcastManager.getInstance(activity)).unregisterReceiver(mMessageReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return downloadCompleted;
		}

		@Override
		protected void onProgressUpdate(Integer... percent) {
			if (mCallbacks != null) {
				mCallbacks.onProgressUpdate(percent[0]);
			}
		}

		@Override
		protected void onCancelled() {
			if (mCallbacks != null) {
				mCallbacks.onCancelled();
			}
		}

		@Override
		protected void onPostExecute(Boolean response) {
			if (mCallbacks != null) {
				mCallbacks.onPostExecute(response);
				// The progress bar is hidden only while an activity is attached to receive the
				// result.
				progressBar.setVisibility(View.GONE);
			}

		}
	}
	/**
	 * Sends the token to the server; it is stored only when the reply contains "GOOD". No token
	 * yet, or an IOException (printed), gives false.
	 */
	private Boolean sendNotificationKey(){
		Boolean tokenKeyRetrieved = false;
		// Copying the volatile field once means the null check and the request use the same token
		// even if a broadcast replaces it meanwhile.
		String token = tokenID;
		if (token == null) return false;
		Server server = new Server();
		String tokenResponse = null;
		String tokenKeyRequest = Text.getInstance(getContext()).getTokenUrl(token);
		try {
			tokenResponse = server.run(tokenKeyRequest);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (tokenResponse != null){

			// A substring match, so any reply containing "GOOD" counts as accepted.
			if(tokenResponse.contains("GOOD")){
				KeyKeeper.getInstance(activity).setDeviceToken(token);
				tokenKeyRetrieved = true;
			}

		}
		return tokenKeyRetrieved;
	}
	// Read the applications key from the database or the server and store it
	private Boolean resetApplicationKey(){
		Boolean resetApplicationKey = false;
		Cursor cursor = null;
		try {
			/* First read from the database if there is an apps key */
			String applicationsKey = null;
			DatabaseHelper dbHelper = DatabaseHelper.getInstance(getContext());
			SQLiteDatabase db = dbHelper.db;
			cursor = db.rawQuery(DownloadShowQuery.getInstance(getContext()).getApplicationKey(), null);
			int record_count = cursor.getCount();

			// A key found in the attached user database is used first; only when the query returns
			// no rows is the key requested from the server.
			if(record_count != 0){
				if (cursor.moveToFirst()) {
					applicationsKey = cursor.getString(cursor.getColumnIndex("key_id"));
				}
			}
			else {
				Server server = new Server();
				String applicationKeyRequest = Text.getInstance(getContext()).getAppsKeyUrl();
				applicationsKey = server.run(applicationKeyRequest);

			}

			// Users who are not logged in also get this key stored as the default apps key.
			if (applicationsKey != null) {
				KeyKeeper.getInstance(getContext()).setApplicationKey(applicationsKey);
				Boolean isLoggedIn = MyPlannerCredential.isLoggedIn(activity);
				if (!isLoggedIn) {
					KeyKeeper.getInstance(getContext()).setDefaultAppsKey(applicationsKey);
				}
			}

			cursor.close();
			// Reports true even when no key was obtained; only an exception makes it false.
			resetApplicationKey = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) cursor.close();
		}
		return resetApplicationKey;
	}

	private Boolean getPublicUrl(){
		Boolean desiredWebsiteGrabbed = false;
		try {



			DatabaseHelper dbHelper = DatabaseHelper.getInstance(getContext());
			SQLiteDatabase db = dbHelper.db;
			// Each row whose website is not null overwrites SHOW_PUBLIC_URL in the "GLOBAL"
			// preferences, so with several rows the last one wins.
			Cursor website = db.rawQuery(DownloadShowQuery.getInstance(getContext()).showPublicURL(), null);
			int record_count = website.getCount();

			if (record_count != 0){
				while (website.moveToNext()) {
					String publicUrl = website.getString(website.getColumnIndex("website"));
					if (publicUrl != null){
						SharedPreferences preferences = getContext().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
						preferences.edit().putString("SHOW_PUBLIC_URL", publicUrl ).apply();
					}
				}
			}
			website.close();
			// True even when the query returns no rows; only an exception yields false.
			desiredWebsiteGrabbed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return desiredWebsiteGrabbed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the running task and its fragment across configuration
		// changes, so the task is started only once, in the first onCreate.
		setRetainInstance(true);
		mTask = new DownloadShowTask();
		mTask.execute();
	}
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View viewRoot = inflater.inflate(R.layout.fragment_download_show, container , false);
		// The view is inflated after the task has started, so progressBar can still be null during
		// the task's earliest callbacks.
		progressBar = (ProgressBar) viewRoot.findViewById(R.id.progressBar_download_show);
		return viewRoot;
	}
}
