/*
 * Reads the event list from the local database and turns it into EventListObject entries for the
 * list screen, returning them through Callable so the work can be handed to an executor. The
 * constructor's flag chooses between the two queries in EventList2Query. call runs the chosen
 * query and emits one header entry carrying the row count, then one item entry per row with
 * formatted dates, venue, city/state and a thumbnail URL from Image. For each row it also makes a
 * per-show folder under the app's files directory.
 */
package com.jalralor.showcase.events.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.webServices.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EventList2DataSet implements Callable<List<EventListObject>> {

    protected String date;
    protected String key_id;
    protected int netCode;
    protected Boolean loadBeta = false;
    protected Context context;
    protected Activity getActivity;


    public EventList2DataSet(Context context_, Boolean isBeta) {
        context = context_;
        // The cast requires the supplied context to be an Activity; any other Context makes the
        // constructor throw ClassCastException.
        getActivity = (Activity)context_;
        loadBeta =isBeta;
    }


    @Override
    public List<EventListObject> call() throws Exception {
        List<EventListObject> eventListObjects = new ArrayList<EventListObject>();
        Cursor cursor = null;
        String query = EventList2Query.eventSelection();
        // The regular query is built first and replaced when loadBeta is true. As a result, the
        // beta path lists detail rows whose status is not 3, and the regular path lists only
        // status 3.
        if(loadBeta) {
            query = EventList2Query.betaEventSelection();

        }


        try{

            cursor = DatabaseHelper.getInstance(context).db.rawQuery(query,null);
            int record = cursor.getCount();

            // With zero rows the method returns an empty list with no header entry, so the adapter
            // shows nothing rather than a "We found 0 shows" line.
            if(record != 0){

                //setting section name based on the total number of record.
                EventListObject eventListObject_header = new EventListObject();
                eventListObject_header.setEventsType(0);
                // The header carries the count as its name, for example 4 rows gives "4", which
                // the adapter places in its sentence.
                eventListObject_header.setEventsName(record+"");
                eventListObjects.add(eventListObject_header);


                if (cursor.moveToFirst()) {
                    do {
                        String show_key = cursor.getString(cursor.getColumnIndex("show_key"));
                        String show_name = cursor.getString(cursor.getColumnIndex("show_name"));

                        String custom_date = cursor.getString(cursor.getColumnIndex("custom_date1"));
                        String custom_date_end = cursor.getString(cursor.getColumnIndex("custom_date2"));

                        String showStartYear = DateTimeParser.formatDateTime(custom_date, DateTimeParser.ONLY_YEAR);
                        String showEndYear = DateTimeParser.formatDateTime(custom_date_end, DateTimeParser.ONLY_YEAR);

                        String formattedDateStart = DateTimeParser.formatDateTime(custom_date, DateTimeParser.MONTH_DAY_NO_YEAR);
                        String formattedDateStartWithYear = DateTimeParser.formatDateTime(custom_date, DateTimeParser.MONTH_DAY_YEAR);
                        String formattedDateEnd = DateTimeParser.formatDateTime(custom_date_end, DateTimeParser.MONTH_DAY_YEAR);

                        String city = cursor.getString(cursor.getColumnIndex("city"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        String cityState = city + ", "+ state;

                        String venue = cursor.getString(cursor.getColumnIndex("venue"));
                        String description = cursor.getString(cursor.getColumnIndex("description"));
                        cursor.getString(cursor.getColumnIndex("status"));

                        // If either city or state is null or empty, the combined text is cleared.
                        // For example, city Austin with a null state would otherwise read "Austin,
                        // null"; now the adapter hides the location line.
                        if (city == null || city.isEmpty() || state == null || state.isEmpty())
                            cityState = "";

                        if (venue == null || venue.isEmpty())
                            venue = "";

                        // Each show gets a directory named after its key as processed by
                        // DateTimeParser.strippedKeyID. mkdir creates only the last path level,
                        // which here sits directly under getFilesDir.
                        String path = context.getFilesDir().toString() +"/" + DateTimeParser.strippedKeyID(cursor.getString(cursor.getColumnIndex("show_key"))) + "/";
                        createDirectoryIfNeeded(path);


                        //set show times here.
                        String showTime = formattedDateStartWithYear + " - " + formattedDateEnd;
                        // When both dates fall in the same year, the start date drops its year and
                        // only the end date keeps it. Across years, both dates carry their year.
                        if (showStartYear.equals(showEndYear)) {
                            showTime = formattedDateStart + " - " + formattedDateEnd;
                        }

                        EventListObject eventListObject = new EventListObject();
                        eventListObject.setEventsType(1);
                        eventListObject.setEventsKeyID(show_key);
                        eventListObject.setEventsName(show_name);
                        eventListObject.setEventsDay(showTime);
                        eventListObject.setEventsPlace(venue);
                        eventListObject.setEventsCityState(cityState);
                        eventListObject.setEventsDescription(description);
                        eventListObject.setEventsImageURL(Image.getInstance(context).getShowThumbnail(show_key));

                        eventListObjects.add(eventListObject);
                    } while (cursor.moveToNext());
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while reading discards the entries gathered so far and makes call return
            // null. Callers therefore see null for an error and an empty list for zero rows.
            eventListObjects  = null;

        }
        finally {
            // The cursor is closed on success and on failure alike.
            if(cursor != null){
                cursor.close();
            }

        }
        return eventListObjects;
    }

    private void createDirectoryIfNeeded(String directoryName)
    {
        File theDir = new File(directoryName);
        if (!theDir.exists())
        {
            // The mkdir result is only printed. A failed create does not stop the row from being
            // added to the list.
            boolean result = theDir.mkdir();

            if(result)
            {
                System.out.println("creating directory: " + directoryName);
            }
            else
            {
                System.out.println("Not creating directory: " + directoryName);
            }
        }
    }
}
