/*
 * Binds a list of agenda days to a RecyclerView, one card per day. Each AgendaDateList holds a
 * date-time string, and onBindViewHolder turns it through DateTimeParser into three pieces of
 * text: the day of the week, the day number and the month. The list is assigned, not copied, so
 * its size at each getItemCount call sets the row count.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Kogger;

import java.util.List;

public class AgendaDateAdapter extends RecyclerView.Adapter<AgendaDateAdapter.ViewHolder> {

	List<AgendaDateList> customArrayLists;

	Context context;
	Activity activity;

	/**
	 * The context is cast to Activity, so any other kind of Context fails here with
	 * ClassCastException.
	 */
	AgendaDateAdapter(List<AgendaDateList> dates, Context _context) {
		customArrayLists = dates;
		activity = (Activity)_context;
		context = _context;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View v) {
			super(v);
		}
	}

	/**
	 * Holder for card_view_list_item. It looks up its views once, so binding does not repeat
	 * findViewById.
	 */
	public class GroupViewHolder extends ViewHolder {
		CardView cardView;
		TextView textView2;
		TextView textView3;
		TextView textView4;
		LinearLayout myBackground;

		public GroupViewHolder(View view) {
			super(view);
			cardView = (CardView) view.findViewById(com.jalralor.showcase.R.id.cardView);
			textView2 = (TextView) view.findViewById(com.jalralor.showcase.R.id.textViewLineDayOfWeek); 
			textView3 = (TextView) view.findViewById(com.jalralor.showcase.R.id.textViewLineDay);
			textView4 = (TextView) view.findViewById(com.jalralor.showcase.R.id.textViewLineMonth);
			myBackground = (LinearLayout) view.findViewById(com.jalralor.showcase.R.id.myBackground);
		}
	}

	/**
	 * Every row uses the same type, so onCreateViewHolder always builds a GroupViewHolder and the
	 * cast in onBindViewHolder holds.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		ViewHolder viewHolder = null;
		View cardView;
		
		cardView = LayoutInflater.from(viewGroup.getContext()).inflate(com.jalralor.showcase.R.layout.card_view_list_item, viewGroup, false);
		viewHolder = new GroupViewHolder(cardView);
		
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		GroupViewHolder groupViewHolder = (GroupViewHolder) holder;  

		    // SET DATE
	        final String currentDateTime = customArrayLists.get(position).getFullDateTime();
			Kogger.show(currentDateTime + "in a record");
	        // These pick output formats inside DateTimeParser for day of week, day and month.
	        String currentDayOfWeek = DateTimeParser.formatDateTime(currentDateTime, DateTimeParser.DAY_OF_WEEK_FULL);
	        String currentDay = DateTimeParser.formatDateTime(currentDateTime, DateTimeParser.ONLY_DAY);
	        String currentMonth = DateTimeParser.formatDateTime( currentDateTime, DateTimeParser.JUST_MONTH_THREE_LETTERS);  

	        // TextUtils.isEmpty is true for null as well as for an empty string, so any null
	        // formatting result becomes an empty string before it is set.
	        if(TextUtils.isEmpty(currentDayOfWeek)){
	            currentDayOfWeek = "";
	        } 
	        if(TextUtils.isEmpty(currentDay)){
	            currentDay = "";
	        }
	        if(TextUtils.isEmpty(currentMonth)){
	        	currentMonth = "";
	        }  

			// Each bind sets all three fields, so a recycled card never keeps the text of the day
			// it showed before.
			groupViewHolder.textView2.setText(currentDayOfWeek);
	        groupViewHolder.textView3.setText(currentDay);
			groupViewHolder.textView4.setText(currentMonth);
			Kogger.show(currentDayOfWeek + " " +currentDay +  " " +currentMonth);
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
