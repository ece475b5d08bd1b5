/*
 * Shows one day's planned sessions in a RecyclerView as a mixed list of time headers and session
 * cards. Each SessionFinalListObject carries its own row type, which getItemViewType returns
 * directly. onCreateViewHolder inflates the header or session layout for that type, and
 * onBindViewHolder casts the holder back and fills it. Headers show only the session name field,
 * which holds the header text. Session cards show the title, date, time range, room, venue and a
 * cancelled marker, and hide lines whose data is missing.
 */
package com.jalralor.showcase.planner.agenda;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.session.list.SessionFinalListObject;
import com.jalralor.showcase.temporally.CustomSetup;
import com.jalralor.showcase.utility.DateTimeParser;

import java.util.List;

public class AgendaItemAdapter extends RecyclerView.Adapter<AgendaItemAdapter.ViewHolder> {

	List<SessionFinalListObject> customArrayLists;

	Context context;
	Activity activity;

	/**
	 * The context is cast to Activity, so passing any other Context fails with ClassCastException.
	 */
	AgendaItemAdapter(List<SessionFinalListObject> customArrayList, Context _context) {
		activity = (Activity) _context;
		context = _context;
		customArrayLists = customArrayList;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View v) {
			super(v);
		}
	}

	public class GroupViewHolder1 extends ViewHolder {
		CardView cardView;
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
		TextView textView5;
		TextView cancel;
		ImageView imageView;

		public GroupViewHolder1(View view) {
			super(view);
			cardView = (CardView) view.findViewById(R.id.cardView100);							//MAIN CARD VIEW
			textView1 = (TextView) view.findViewById(R.id.textView_session_item);				//Title
			textView2 = (TextView) view.findViewById(R.id.textView2_session_item);				//Date
			textView3 = (TextView) view.findViewById(R.id.textView3_session_item);				//Hours
			textView4 = (TextView) view.findViewById(R.id.textView4_session_item);				//Venue
			textView5 = (TextView) view.findViewById(R.id.textView5_session_item);				//Room
			cancel = (TextView) view.findViewById(R.id.textView_cancelled_session_item);		//Cancelled
			imageView = (ImageView) view.findViewById(R.id.imageView_session_item);
		}
	}

	/**
	 * Holder for card_view_header; its single TextView shows the header label.
	 */
	public class GroupViewHolder0 extends ViewHolder {
		TextView textView2;

		public GroupViewHolder0(View view) {
			super(view);
			textView2 = (TextView) view.findViewById(R.id.header_card_view);
		}
	}

	/**
	 * These values must match the types AgendaItemDataSet assigns: 0 for a header entry and 1 for
	 * a session.
	 */
	private static final int TYPE_HEADER= 0;
	private static final int TYPE_SESSION = 1;

	/**
	 * The type stored in the list item is used as it is, so the data set decides which rows are
	 * headers.
	 */
	@Override
	public int getItemViewType(int position) {
		return customArrayLists.get(position).getSessionType();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) { 

		ViewHolder viewHolder = null;

		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

		View cardView; 
		switch (viewType) {
			case TYPE_SESSION:
				cardView = inflater.inflate(R.layout.card_view_agenda_items, viewGroup, false);
				viewHolder = new GroupViewHolder1(cardView);
				break;

			case TYPE_HEADER: 
				cardView = inflater.inflate(R.layout.card_view_header, viewGroup, false);
				viewHolder = new GroupViewHolder0(cardView);
				break;  

			// Any other type number also gets the session card layout.
			default: 
				cardView = inflater.inflate(R.layout.card_view_agenda_items, viewGroup, false); 
				viewHolder = new GroupViewHolder1(cardView);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The holder's own view type picks the branch, so it always agrees with the class built in
		// onCreateViewHolder and each cast succeeds.
		switch (holder.getItemViewType()) {
		case TYPE_HEADER:
			GroupViewHolder0 groupViewHolder0 = (GroupViewHolder0) holder; 
			groupViewHolder0.textView2.setText(customArrayLists.get(position).getSessionName());

			break; 
		case TYPE_SESSION: 
			String title;
			String date;
			String timeStart;
			String timeEnd;
			String time;
			String room;
			String venue;

			String key;
			String code;

			String editTimeStart;
			String editTimeEnd;

			GroupViewHolder1 groupViewHolder1 = (GroupViewHolder1) holder;
			SessionFinalListObject sessionFinalListObject = customArrayLists.get(position);

			key = sessionFinalListObject.getSessionKey();
			code = String.valueOf(sessionFinalListObject.getSessionCode());
			title = sessionFinalListObject.getSessionName();
			timeStart = sessionFinalListObject.getSessionStartTime();
			timeEnd = sessionFinalListObject.getSessionEndTime(); 
			room = sessionFinalListObject.getSessionRoom();
			venue = sessionFinalListObject.getSessionVenue();
			Boolean cancelled = sessionFinalListObject.getIsSessionCancel();

			//SET TITLE
			if(!TextUtils.isEmpty(title)){
				groupViewHolder1.textView1.setText(title);
			} else {
				groupViewHolder1.textView1.setText("Error");	
			} 
			//SET TIME & DATE
			if(!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeEnd)){
				// EEEE_MMM_d_yyyy gives the date and FULL_HOURS_TWELVE the clock time, both
				// chosen inside DateTimeParser.
				date = DateTimeParser.formatDateTime(timeStart, DateTimeParser.EEEE_MMM_d_yyyy); 

				editTimeStart = DateTimeParser.formatDateTime(timeStart, DateTimeParser.FULL_HOURS_TWELVE);
				editTimeEnd = DateTimeParser.formatDateTime(timeEnd, DateTimeParser.FULL_HOURS_TWELVE);
				time = editTimeStart + " - " + editTimeEnd;

				groupViewHolder1.textView2.setText(date);
				groupViewHolder1.textView3.setText(time);
				groupViewHolder1.textView2.setVisibility(View.VISIBLE);
				groupViewHolder1.textView3.setVisibility(View.VISIBLE);
			} else {
				groupViewHolder1.textView2.setVisibility(View.GONE);
				groupViewHolder1.textView3.setVisibility(View.GONE);
			}

			//SET ROOM
			if(!TextUtils.isEmpty(room)){
				// The room text is prefixed with "Room: ". AgendaItemDataSet turns a null room
				// into an empty string, which the check above then hides.
				groupViewHolder1.textView5.setText("Room: " +  room); 
				groupViewHolder1.textView5.setVisibility(View.VISIBLE);
			} else {
				groupViewHolder1.textView5.setVisibility(View.GONE);
			}
			//SET VENUE
			if(CustomSetup.getInstance(context).checkIfVenueShouldShow()){			
				if(!TextUtils.isEmpty(venue)){	
					groupViewHolder1.textView4.setText("Venue: " + venue);
					groupViewHolder1.textView4.setVisibility(View.VISIBLE);
				}else{ 
					groupViewHolder1.textView4.setVisibility(View.GONE);
				} 
			}else{ 
				groupViewHolder1.textView4.setVisibility(View.GONE);
			}
			//SET CANCELLED
			if(cancelled == false){
				groupViewHolder1.cancel.setVisibility(View.GONE);
			} else { 
				groupViewHolder1.cancel.setVisibility(View.VISIBLE);
			} 

			break; 
		} 
	}
 
	@Override
	public int getItemCount() {
		return customArrayLists.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}
}
