/*
 * Runs a retained fragment's background task that sets up the default user and reports the result
 * to the hosting activity through TaskCallbacks. In order, it fetches the server base address and
 * stores it along with the derived web service prefix. It then collects device information and
 * asks the server for the default user key, which it stores as both the current and default user
 * key and uses for both user folders. Finally it downloads the user database into that folder and
 * records the path as both the default and current user database. Any failure before the database
 * download returns false at once.
 */
package com.jalralor.showcase.downloadFragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalralor.showcase.R;
import com.jalralor.showcase.device.DeviceInformation;
import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.AppStatus;
import com.jalralor.showcase.utility.Download;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Downloadable;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;
import com.jalralor.showcase.webServices.WebService;

import java.io.File;
import java.io.IOException;

public class DownloadUserFragment extends Fragment {
	
	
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

	private TaskCallbacks mCallbacks;
	private DownloadUserTask mTask;
	private Activity activity = null;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof Activity){
			this.activity = (Activity) context;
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
	private class DownloadUserTask extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			if (mCallbacks != null) {
				mCallbacks.onPreExecute();
			}
		}
		@Override
		protected Boolean doInBackground(Void... ignore) {
			// Stays null when the device is offline, so onPostExecute then receives null rather
			// than true or false.
			Boolean defaultUserDbDownloaded = null;
			if (AppStatus.getInstance(activity).isOnline()) {
				Server server = new Server();
				//Get the initial web services
				try {
					String server_response = server.run(Defines.INITIAL_WEB_SERVICES);
					if (server_response == null)
						return false;
					WebService.getInstance(getContext()).setServer(server_response);
					// The stored prefix is the server address followed by the mobile services path
					// ending in "?method=".
					WebService.getInstance(getContext()).setWebServices(server_response + "/webservices/eshow/mobile_services_ios7.cfc?method=");
					
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				// Get the device information
				try {
					// Device information is gathered only after the web service addresses are
					// stored.
					Boolean deviceInfoReceived = new DeviceInformation(activity).getDeviceInfo();
						if(!deviceInfoReceived){
							return false;
						}
				} catch (Exception e1) {
					e1.printStackTrace();
					return false;
				}
				
				// Get the default user key
				try {
					String defaultUserKey = Text.getInstance(getContext()).getDefaultUserKey();
					String server_response = server.run(defaultUserKey);
					if (server_response == null)
						return false;
					// One server reply fills the current user key, the default user key and both
					// user folders, so they all start out equal.
					KeyKeeper.getInstance(getContext()).setUserKey(server_response);
					KeyKeeper.getInstance(getContext()).setDefaultUserKey(server_response);
					/* Set the default user folder and current user folder */
					Folder.getInstance(getContext()).setDefaultUserFolder(server_response);
					Folder.getInstance(getContext()).setCurrentUserFolder(server_response);
				} catch (Exception e1) {
					e1.printStackTrace();
					return false;
				}

				// Grab the default user database
				defaultUserDbDownloaded = false;
				try {
					String userKey = KeyKeeper.getInstance(getContext()).getUserKey();
					if(userKey == null){
						defaultUserDbDownloaded = false;
					}
					else{
						String userDatabaseUrl = Downloadable.getInstance(getContext()).getUserDatabaseUrl();
						File defaultUserfolder = new File(Folder.getInstance(getContext()).getDefaultUserFolder());
						String path = Download.downloadFile(userDatabaseUrl, defaultUserfolder , "userDb.zip", "userDB");
						if(path != null){
							// A returned path counts only if the file really exists on disk.
							if(new File(path).exists()){
								Databases.getInstance(getContext()).setDefaultUserDatabase(path);
								Databases.getInstance(getContext()).setCurrentUserDatabase(path);
								defaultUserDbDownloaded =  true;
							}
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					defaultUserDbDownloaded = false;
				}
				
			}
			return defaultUserDbDownloaded;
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
			// No progress bar is managed here; the activity alone handles the result.
			if (mCallbacks != null) {
				mCallbacks.onPostExecute(response);
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retain this fragment across configuration changes.
		setRetainInstance(true);
		// Create and execute the background task.
		mTask = new DownloadUserTask();
		mTask.execute();
	}
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout has no views that the task updates.
		return inflater.inflate(R.layout.fragment_download_manager, container , false);
	}
	
	

}
