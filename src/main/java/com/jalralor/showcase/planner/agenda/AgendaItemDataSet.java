/*
 * Reads one day's planned sessions from the database and turns them into the flat list that
 * AgendaItemAdapter shows. The constructor reduces the given date to the form the query needs, and
 * call runs AgendaQuery.myAgendaSection. Each row becomes a session entry of type 1, with a header
 * entry of type 0 placed before it whenever its formatted start time differs from the previous
 * row's. Because the query orders rows by start time, rows that share a header sit next to each
 * other.
 */
package com.jalralor.showcase.planner.agenda;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.session.list.SessionFinalListObject;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the planned sessions of one day, with a header entry before each new start time.
 */ 

public class AgendaItemDataSet implements Callable<List<SessionFinalListObject>>{  

	protected Context context;
	protected Activity getActivity;   
	protected String date;  
	protected int netCode;

	/**
	 * The date is reduced with YEAR_MONTH_DAY_IN_NUM to the prefix matched by the LIKE clause in
	 * myAgendaSection.
	 */
	public AgendaItemDataSet(Context context, String date) {
		this.context = context;
		getActivity = (Activity) context;
		this.date = DateTimeParser.formatDateTime(date, DateTimeParser.YEAR_MONTH_DAY_IN_NUM);
	}
	
	/**
	 * Any exception is printed and swallowed, so the caller gets the entries built up to that
	 * point, which may be an empty list.
	 */
	@Override
	public List<SessionFinalListObject> call() throws Exception {

		List<SessionFinalListObject> arrayList = new ArrayList<SessionFinalListObject>();
		Cursor cursor = null;

		String key;
		String title;
		String classStart;
		String classEnd;
		String room;
		String venue;
		String flag_cancelled;
		Boolean isCancelled;

		//Placeholder that never matches, so the first row always gets a header
		String header = "a";

		try { 
			//SQLite query
			String query =  AgendaQuery.getInstance(context).myAgendaSection(date); 
			cursor = DatabaseHelper.getInstance(context).db.rawQuery(query, null); 
			Kogger.show(cursor.getCount());
			
			if(cursor.getCount() !=0){
				if(cursor.moveToFirst()){
					do{    

						// The column names are the aliases chosen in myAgendaSection, so renaming
						// one there needs the same change here.
						key = cursor.getString(cursor.getColumnIndex("key"));
						title = cursor.getString(cursor.getColumnIndex("title")); 
						flag_cancelled = cursor.getString(cursor.getColumnIndex("flag_cancelled"));
						classStart = cursor.getString(cursor.getColumnIndex("class_start")); 
						classEnd = cursor.getString(cursor.getColumnIndex("class_end")); 
						venue = cursor.getString(cursor.getColumnIndex("venue")); 
						room = cursor.getString(cursor.getColumnIndex("room")); 
							
						// A null venue or room becomes an empty string, which the adapter treats
						// as absent and hides.
						if(TextUtils.isEmpty(venue)){
							venue = "";
						} 
						if(TextUtils.isEmpty(room)){
							room = "";
						}

						// Any non-empty flag counts as cancelled, whatever its value; null or
						// empty means not cancelled.
						if(TextUtils.isEmpty(flag_cancelled)){
							isCancelled = false;
						}else{
							isCancelled = true;
							Kogger.show(flag_cancelled);
						}

						String time = DateTimeParser.formatDateTime(classStart, DateTimeParser.HOURS_TWELVE_SET_MINUTE_TO_ZERO_AM_PM);
						// If three rows format to the same text, the same text again, then a new
						// one, the list becomes header, session, session, header, session.
						if (!time.equals(header)) {
							SessionFinalListObject agendaListObjectTime = new SessionFinalListObject();
							agendaListObjectTime.setSessionType(0);
							agendaListObjectTime.setSessionName(time);
							arrayList.add(agendaListObjectTime);
							header = time;
						}
						SessionFinalListObject agendaListObject = new SessionFinalListObject();
						agendaListObject.setSessionType(1);

						agendaListObject.setSessionKey(key);
						agendaListObject.setSessionName(title);
						agendaListObject.setSessionStartTime(classStart);
						agendaListObject.setSessionEndTime(classEnd);
						agendaListObject.setSessionVenue(venue);
						agendaListObject.setSessionRoom(room);
						agendaListObject.setIsSessionCancel(isCancelled);

						arrayList.add(agendaListObject); 
						
					}while(cursor.moveToNext()); 
				} 
			} 
			cursor.close();
			
		}  
		catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayList;
	}  
}
