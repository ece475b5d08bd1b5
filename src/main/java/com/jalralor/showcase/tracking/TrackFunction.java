/*
 * Records one user action as a row in the activity table, sending it to the cloud off the main
 * thread and queueing it locally when the cloud does not accept it. The constructor snapshots the
 * client, show and user keys from KeyKeeper, a fresh unique key and the current time; run turns
 * them into an INSERT statement and starts an AsyncTask. The task strips aliases with CloudParser,
 * posts the statement through Server, and if the reply lacks GOOD writes a work-queue statement
 * from MyPlannerQuery into the local database.
 */
package com.jalralor.showcase.tracking;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerQuery;
import com.jalralor.showcase.utility.CloudParser;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.utility.UniqueKeyGenerator;
import com.jalralor.showcase.webServices.Server;

import java.sql.Timestamp;
import java.util.Date;

public class TrackFunction implements Runnable{

	private Context context_;
	private String keyId_;
	/**
	 * Every row gets this fixed type; callers choose only the subtype.
	 */
	private int type_=103;
	private int subtype_;
	private String uniqueIdentifier_;
	private String showKey_;
	private String userKey_;
	private String clientKey_;
	private Date timeStamp;// created on


	public TrackFunction(Context context, String keyId, int subtype) {
		context_= context;
		keyId_=keyId;
		subtype_ = subtype;
		showKey_= KeyKeeper.getInstance(context).getShowKey();
		clientKey_ = KeyKeeper.getInstance(context).getClientKey();
		userKey_=KeyKeeper.getInstance(context).getUserKey();
		uniqueIdentifier_=UniqueKeyGenerator.getUniqueKey();
		// Fixed at construction, so a delayed run still records when the object was created.
		timeStamp= new Timestamp(new Date().getTime());
	}

	private String constructQuery() {

		StringBuilder sb = new StringBuilder();
		sb.append("INSERT into activity (key_id, active, client_id, show_id, parent_key, create_date, type, sub_type, link_key ) values ");
		sb.append("(").append(quote(uniqueIdentifier_)).append(",");
		sb.append(" 1,");//active
		sb.append(" ").append(quote(clientKey_)).append(",");
		sb.append(" ").append(quote(showKey_)).append(",");
		sb.append(" ").append(quote(userKey_)).append(",");//parent_key
		// The value passes through String.valueOf, so the stored text is Timestamp's toString
		// form.
		sb.append(" ").append(quote(timeStamp)).append(",");//create_date
		sb.append(" ").append(type_).append(",");
		sb.append(" ").append(subtype_).append(",");
		sb.append(" ").append(quote(keyId_)).append(")");
		
		Kogger.show("Track Query - "+sb.toString());
		return sb.toString();
	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles inner ones, so O'Neil becomes
	 * 'O''Neil'; a null value becomes the quoted text 'null'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
	@Override
	public void run() {
		String query = constructQuery();
		new cloudCommunication(query).execute();
	}	


	public class cloudCommunication extends AsyncTask<String, String, Boolean> {
		String queryRemovedAlias;
		private cloudCommunication(String query){
			queryRemovedAlias = CloudParser.removedAlias(query);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			
			Server server = new Server();
			// If cloudCommunicate throws, this stays "failed", which lacks GOOD and so queues the
			// statement locally.
			String currentResults = "failed";
			
			try {
                currentResults = server.cloudCommunicate(context_, queryRemovedAlias);
			} catch (Exception e) {

			}
			

			// queue the query locally when the cloud did not accept it
			if (currentResults != null) {
				if (!currentResults.contains("GOOD")){
					try {
						Kogger.show("fail to the cloud, now storage in database");
						DatabaseHelper.getInstance(context_).db.execSQL(MyPlannerQuery.getInstance(context_).getQueryForWorkQueue(queryRemovedAlias));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The result carries no status; the only trace of failure is the queued row.
			return null;
		}
	}

}
