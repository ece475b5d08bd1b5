/*
 * Feeds a ListView from a list of SessionFinalListObject rows, inflating a header layout for rows
 * of type 0 and a session layout for rows of type 1. Header rows show only their name. Session
 * rows fill in the title, date, time range, room, optional venue, a cancelled marker and a
 * bookmark icon. The list is held by reference, so changing that same list and calling
 * notifyDataSetChanged, or passing a new list to updateEntries, refreshes what is shown.
 */
package com.jalralor.showcase.session.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.bookmark.BookmarkChecker;
import com.jalralor.showcase.temporally.CustomSetup;
import com.jalralor.showcase.utility.DateTimeParser;

import java.util.List;

public class SessionFinalAdapter extends BaseAdapter
{
    private Context context;
    /**
     * This is the very object the caller passed in, not a copy, and SessionFinalFragment clears
     * and refills it in place.
     */
    private List<SessionFinalListObject> sessionFinalListObjectListItems;

    public SessionFinalAdapter(Context _context, List<SessionFinalListObject> _sessionFinalListObjectListItems)
    {
        context = _context;
        sessionFinalListObjectListItems = _sessionFinalListObjectListItems;
    }

    @Override
    public int getCount()
    {
        return sessionFinalListObjectListItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return sessionFinalListObjectListItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row's position is returned as its id, so ids shift whenever rows are inserted or
        // removed above it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's sessionType serves as the view type, so ListView recycles header views only
        // for headers and session views only for sessions.
        return sessionFinalListObjectListItems.get(position).getSessionType();


    }

    @Override
    public int getViewTypeCount() {

        // This must cover every value getItemViewType returns, because ListView requires view
        // types from 0 to count minus one, so sessionType has to be 0 or 1.
        return 2;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent)
    {
        int listViewItemType = getItemViewType(position);
        // A recycled v already has the right layout, because ListView only hands back views of the
        // same view type.
        if (v == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if  (listViewItemType == 0)
            {
                v = inflater.inflate(R.layout.view_header, parent, false);
                // setOnClickListener marks a view clickable even when given null, so the header
                // consumes taps and the ListView's item click does not fire for header rows.
                v.setOnClickListener(null);

            }
            else if (listViewItemType == 1)
            {
                v = inflater.inflate(R.layout.view_session_item, parent, false);

            }

        }
        //HEADER VIEW
        if  (listViewItemType == 0)
        {

            TextView headerTextView = (TextView) v.findViewById(R.id.header);
            // The header name is the section text that the data set formatted from a row's start
            // time.
            String header = sessionFinalListObjectListItems.get(position).getSessionName();
            if (!TextUtils.isEmpty(header))
            {
                headerTextView.setText(header);
            }


        }
        //SESSION VIEW
        else if (listViewItemType == 1)
        {
            TextView nameTextView = (TextView) v.findViewById(R.id.textView_session_item);
            TextView timeStartTextView = (TextView) v.findViewById(R.id.textView2_session_item);
            TextView timeEndTextView = (TextView) v.findViewById(R.id.textView3_session_item);
            TextView scheduleConflictTextView = (TextView) v.findViewById(R.id.textView4_session_item);
            TextView locationTextView = (TextView) v.findViewById(R.id.textView5_session_item);
            TextView sessionCancelledTextView = (TextView) v.findViewById((R.id.textView_cancelled_session_item));
            ImageView bookmarkImageView = (ImageView) v.findViewById(R.id.imageView_session_item);


            //GET THE SESSION WE ARE ON
            SessionFinalListObject sessionObject = sessionFinalListObjectListItems.get(position);
            String key = sessionObject.getSessionKey();
            int sessionCode = sessionObject.getSessionCode();
            String title = sessionObject.getSessionName();
            String startTime = sessionObject.getSessionStartTime();
            String endTime = sessionObject.getSessionEndTime();
            String room = sessionObject.getSessionRoom();
            String venue = sessionObject.getSessionVenue();
            Boolean flagCancelled = sessionObject.getIsSessionCancel();
            sessionObject.getSessionEshowType();

            //SESSION NAME (TITLE): IF STRING EXISTS ELSE PRINT ERROR
            if (!TextUtils.isEmpty(title))
            {
                nameTextView.setText(title);
            }
            else
            {
                // A missing title shows the literal text Error rather than leaving a recycled
                // row's old title in place.
                nameTextView.setText("Error");
            }


            // Both start and end must be present; if either is empty, neither the date line nor
            // the range line is shown.
            String startDate, startTimeStamp, endTimeStamp, timeStampFinal;
            //SESSION START TIME AND END TIME
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime))
            {

                // EEEE_MMM_d_yyyy gives the date line. FULL_HOURS_TWELVE gives each clock time,
                // joined as "start - end".
                startDate = DateTimeParser.formatDateTime(startTime, DateTimeParser.EEEE_MMM_d_yyyy);
                startTimeStamp = DateTimeParser.formatDateTime(startTime, DateTimeParser.FULL_HOURS_TWELVE);
                endTimeStamp = DateTimeParser.formatDateTime(endTime, DateTimeParser.FULL_HOURS_TWELVE);
                timeStampFinal = startTimeStamp + " - " + endTimeStamp;

                // User Interface
                timeStartTextView.setText(startDate);
                timeEndTextView.setText(timeStampFinal);
                // Visibility is set in both branches because views are recycled, and a row hidden
                // for an earlier item would otherwise stay hidden.
                timeStartTextView.setVisibility(View.VISIBLE);
                timeEndTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                //don't show TextView for time
                timeStartTextView.setVisibility(View.GONE);
                timeEndTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(room))
            {
                // The data set turns a null room into an empty string, so rows without a room
                // reach the else branch and hide this line.
                locationTextView.setText(String.format("Room: %s", room));
                locationTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                //don't show TextView for room
                locationTextView.setVisibility(View.GONE);
            }

            // scheduleConflictTextView carries the venue line, which is shown only when the setup
            // says venues should show and this row has one.
            if (CustomSetup.getInstance(context).checkIfVenueShouldShow())
            {

                if (!TextUtils.isEmpty(venue))
                {
                    scheduleConflictTextView.setText(String.format("Venue: %s", venue));
                    scheduleConflictTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    scheduleConflictTextView.setVisibility(View.GONE);
                }

            }
            else
            {
                scheduleConflictTextView.setVisibility(View.GONE);
            }

            //Session is cancelled
            if (!flagCancelled)
            {
                sessionCancelledTextView.setVisibility(View.GONE);
            }
            else
            {
                sessionCancelledTextView.setVisibility(View.VISIBLE);
            }

            // Subtype 15 applies to code 46 rows, and the data set also tags code 15 rows as 46,
            // so both meeting lists use subtype 15 while all other codes use 1.
            int bookmarkSubtype = 1;
            if (sessionCode == 46)
            {
                bookmarkSubtype = 15;
            }

            BookmarkChecker.checkBookmark(context, bookmarkImageView, key, bookmarkSubtype);
        }

        return v;
    }

    public void updateEntries(List<SessionFinalListObject> customArrayItem)
    {
        // This replaces the held reference and redraws, so the adapter no longer reads the
        // caller's old list.
        sessionFinalListObjectListItems = customArrayItem;
        notifyDataSetChanged();
    }
}
