/*
 * Supplies rows for a chat list from a list of ChatArray messages, choosing one of two layouts per
 * row by the message's chat type. Type 0 uses the other party's layout and type 1 the user's own.
 * getViewTypeCount and getItemViewType tell the list which recycled views are interchangeable, so
 * a convertView handed to getView already has the layout for that row's type. Each row shows the
 * sender label, the message text and the creation time formatted by DateTimeParser in twelve-hour
 * form.
 */
package com.jalralor.showcase.chat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.utility.DateTimeParser;

import java.util.List;

public class ChatAdapter extends BaseAdapter{
	protected Context mContext;
	protected Activity activity;
	/**
	 * Set from the constructor's name argument, but getView shadows it with a local taken from
	 * each message.
	 */
	protected String initial;
	/**
	 * Holds the message of the row bound most recently; every getView call overwrites it.
	 */
	protected ChatArray item;


	private List<ChatArray> customArrayList;

	public ChatAdapter(Context context, List<ChatArray> customArrayItem, String name) {
		// The cast means the adapter must be built with an Activity context.
		activity = (Activity) context;
		customArrayList = customArrayItem;
		mContext = context;
		initial = name;
	}

	@Override
	public int getCount() {
		return customArrayList.size();
	}

	@Override
	public Object getItem(int location) {
		return customArrayList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the message itself.
		return position;
	}

	/**
	 * There are two types of layouts: messages from the other party and
	 * messages from the user
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * returns 1 or 0 to determine which of the two layouts is used
	 */
	@Override
	public int getItemViewType(int position) {
		// The chat type must be 0 or 1, within the range 0 to getViewTypeCount minus one that the
		// list requires; other values leave no layout inflated.
		return customArrayList.get(position).getChatType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		int listViewItemType = getItemViewType(position);
		item = customArrayList.get(position);

		/**
		 * here we inflate layout as per item type, item type 0 is
		 * for the other party's message, and 1 is for the user's own message.
		 */
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (listViewItemType == 0) {
				v = inflater.inflate(R.layout.view_message_target, parent, false);
				v.setOnClickListener(null);
			} else if (listViewItemType == 1) {
				v = inflater.inflate(R.layout.view_message_me, parent, false);
				v.setOnClickListener(null);
			}
		}

		// The view ids differ between the two layouts, chat_message_text_view0 here and
		// chat_message_text_view1 for the user's own messages, while both use timeStamp; views are
		// looked up on every bind.
		if (listViewItemType == 0) {
			TextView name = (TextView) v.findViewById(R.id.target_name_text_view);
			TextView message = (TextView) v.findViewById(R.id.chat_message_text_view0);
			TextView timeStamp = (TextView) v.findViewById(R.id.timeStamp);
			
			String initial = item.getChatName();
			String messageString = item.getChatMessage();
			String time = DateTimeParser.formatDateTime(item.getChatTime(), DateTimeParser.FULL_HOURS_TWELVE);
			
			name.setText(initial);
			message.setText(messageString);
			timeStamp.setText(time);
		} else if (listViewItemType == 1) {
			TextView name = (TextView) v.findViewById(R.id.user_name_text_view);
			TextView message = (TextView) v.findViewById(R.id.chat_message_text_view1);
			TextView timeStamp = (TextView) v.findViewById(R.id.timeStamp);
			
			String initial = item.getChatName();
			String messageString = item.getChatMessage();
			String time = DateTimeParser.formatDateTime(item.getChatTime(), DateTimeParser.FULL_HOURS_TWELVE);
			
			name.setText(initial);
			message.setText(messageString);
			timeStamp.setText(time);
		}

		return v;

	}
}
