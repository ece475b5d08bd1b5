package com.jalralor.showcase.planner.agenda;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Kogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Loads one list entry for every day between the show's start and end date.
 */ 

public class AgendaDateDataSet implements Callable<List<AgendaDateList>>{  

    protected Context context;
    protected Activity getActivity;
    protected int netCode;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public AgendaDateDataSet(Context context) {
        this.context = context;
        getActivity = (Activity) context;
    }

    @Override
    public List<AgendaDateList> call() throws Exception {

        List<AgendaDateList> agendaDateList = new ArrayList<AgendaDateList>(); 
        Cursor cursor = null;
        AgendaDateList agendaCategory;
		
		try {
				//SQLite query
				String query = AgendaQuery.getInstance(context).getShowStartEndDateQuery();
				//Read the show's start and end date
				cursor = DatabaseHelper.getInstance(context).db.rawQuery(query, null);
				// Only the first row is read; the query orders by start date, so extra rows are
				// ignored.
				if(cursor.getCount() !=0){
					if(cursor.moveToFirst()){
						String startDay = cursor.getString(cursor.getColumnIndex("custom_date1"));
						String endDay = cursor.getString(cursor.getColumnIndex("custom_date2"));
						String nextDay;
						Kogger.show(startDay);
						Kogger.show(endDay);
						
						Date firstTime = DateTimeParser.convertStringToDate(startDay);
						Date secondTime = DateTimeParser.convertStringToDate(endDay);
						// The count includes both ends, so a show from the 3rd to the 5th gives 3
						// entries.
						int dateDif = getDateDiffString(firstTime, secondTime);

						for (int i = 0; i < dateDif; i++ ){
							nextDay = addDay(startDay, i);
							Kogger.show(i+nextDay);

							agendaCategory = new AgendaDateList();
							agendaCategory.setFullDateTime(nextDay);
							agendaDateList.add(agendaCategory);
						}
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
		return agendaDateList;
    }

	/**
	 * Returns the start date moved forward by index days; on a parse failure the calendar keeps
	 * the current time, so days are counted from now.
	 */
	private String addDay(String nextDay, int index) {
		String iso8601DateFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(iso8601DateFormat);

		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(nextDay));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar.add(Calendar.DATE, index);

		SimpleDateFormat sdf1 = new SimpleDateFormat(iso8601DateFormat);
		String output = sdf1.format(calendar.getTime());
		return output;
	}

	/* 
	 * Get the number of days covered by two dates, both days included
	 * @param date1 the oldest date
	 * @param date2 the newest date
	 * @return the day count, or 0 if date2 falls on a day before date1
	 */
	public int getDateDiffString(Date date1, Date date2) {


		// Calendar days in the device's time zone, each time taken to its own day, so the time of
		// day and a daylight-saving change do not matter: 09:00 on the 5th to 08:00 on the 7th
		// gives 2, so the result is 3 days.
		TimeZone zone = TimeZone.getDefault();
		long dayCount = (date2.getTime() + zone.getOffset(date2.getTime())) / (1000 * 60 * 60 * 24)
				- (date1.getTime() + zone.getOffset(date1.getTime())) / (1000 * 60 * 60 * 24);

		// An end day before the start day gives 0, so no days are listed.
		if (dayCount >= 0){
			return (int) dayCount+1;
		} else {
			return 0;
		}
	}

}
