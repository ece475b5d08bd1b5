/*
 * Turns a list of Detail records into the rows of a speaker detail screen, picking one of nine
 * layouts for each row from the record's getInt1 value. getView inflates a layout only when no
 * recycled view is passed in, and then fills it according to the row type: headers, long text, a
 * speaker card with photo and action button, question, answer and document lines, session rows,
 * and a bookmark/note button bar. The speaker photo comes from a file in the app's files directory
 * when one exists, and from the record's URL otherwise. The adapter only reads the list, so the
 * caller owns its contents and order.
 */
package com.jalralor.showcase.individual.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalralor.showcase.ImageFileProcessor;
import com.jalralor.showcase.R;
import com.jalralor.showcase.bookmark.BookmarkChecker;
import com.jalralor.showcase.bookmark.BookmarkOnClickListener;
import com.jalralor.showcase.chat.ChatOnClickListener;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.note.NoteOnClickListener;
import com.jalralor.showcase.sendmail.MailOnClickListener;
import com.jalralor.showcase.temporally.CustomSetup;
import com.jalralor.showcase.theme.ThemeColor;
import com.jalralor.showcase.utility.DateTimeParser;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class IndividualDetailAdapter extends BaseAdapter {
	/**
	 * Used for inflating layouts, for Picasso, and for the ThemeColor, CustomSetup,
	 * ImageFileProcessor and BookmarkChecker singletons, so getView needs it set.
	 */
	private Context context;
	
	
	/**
	 * The data set stores these values in Detail.getInt1, and they also serve as ListView view
	 * types, so each must stay in 0..8 to match getViewTypeCount.
	 */
	public static final int SUB_HEADER = 0; //Subtype for header
	public static final int SPEAKER_INFO = 1; //Subtype for speaker info
	public static final int SPEAKER_DESCRIPTION = 2; //Subtype for speaker description
	public static int SPEAKER_INVOLVED_SESSION = 3; //Subtype for speaker involved sessions
	public static final int BUTTON = 4;
	public static final int SPEAKER_IMAGE = 5; //Subtype for speaker Image
	public static final int SPEAKER_QUESTION = 6; //Subtype for speaker question
	public static final int SPEAKER_ANSWER = 7; //Subtype for speaker answer
	public static final int SPEAKER_DOCS = 8; //Subtype for speaker docs
	
	
	/**
	 * Row i shows element i, and the list is held by reference, so after the caller changes it the
	 * list view has to be told to refresh before getCount and getView see the change.
	 */
	private List<Detail> individualDetailItemList;
	
	
	private Activity activity;
	private int netcode;

	
	/**
	 * The list is stored as passed in rather than copied, so getCount and getView always read the
	 * caller's current contents.
	 */
	public IndividualDetailAdapter(Context _context, List<Detail> _individualDetailItemList, int net_code){
		this.activity = (Activity) context;
		this.context = _context;
		this.individualDetailItemList = _individualDetailItemList;
		this.netcode = net_code;
		
	};

	@Override
	public int getCount() {
		
		// An empty list gives zero rows, and getView is never called.
		return individualDetailItemList.size();
	}


	@Override
	public Object getItem(int position) {
		
		return individualDetailItemList.get(position);
	}


	@Override
	public long getItemId(int position) {
		
		// The id is just the position, so it names a slot rather than a record and changes when
		// rows are inserted or removed above it.
		return position;
	}
	
	
	
	
	@Override
	public int getViewTypeCount() {
		
		// ListView keeps one pool of recycled views per type, sized by this count. It has to stay
		// above the largest subtype constant (8), so adding a subtype means raising this number
		// too.
		return 9;
	}

	@Override
	public int getItemViewType(int position) {
		
		// Each record's getInt1 must lie in 0..8, because ListView uses this value as an index
		// into its recycle pools and a value out of range breaks view recycling.
		return individualDetailItemList.get(position).getInt1(); //return subtype
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		
		// ListView only hands back a convertView from the pool of the same view type, so a
		// non-null view already has the layout that matches this row's subtype.
		View view = convertView;
		int listViewItemType = getItemViewType(position);
		Detail individualItem = individualDetailItemList.get(position);
		
		
		int subtype = getItemViewType(position);
		// Inflation only happens for fresh views. A subtype that matches none of these branches
		// leaves view null, and getView then returns null.
		if(view == null){
			LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (subtype == SUB_HEADER){
				view = inflater.inflate(R.layout.view_detail_header, parent, false);
				// Passing a null listener still makes the row clickable in Android, so the row
				// takes the tap and the ListView's item click does not fire. Session and docs rows
				// skip this call and stay selectable as list items.
				view.setOnClickListener(null);
			}
			
			else if (subtype == SPEAKER_INFO){
				view = inflater.inflate(R.layout.view_individaul_detail_info_version_1, parent, false);
				view.setOnClickListener(null);
			}
			
			else if (subtype == SPEAKER_DESCRIPTION){
				view = inflater.inflate(R.layout.view_detail_long_text, parent, false);
				view.setOnClickListener(null);
			}
			
			else if (subtype == SPEAKER_INVOLVED_SESSION){
				// No null listener is set here, so taps on a session row reach the ListView's own
				// item click handling.
				view = inflater.inflate(R.layout.view_session_item, parent, false);
			}
			
			else if (subtype == SPEAKER_QUESTION){
				view = inflater.inflate(R.layout.view_detail_question, parent, false);
				view.setOnClickListener(null);
			}
			
			else if (subtype == SPEAKER_ANSWER){
				view = inflater.inflate(R.layout.view_detail_answer, parent, false);
				view.setOnClickListener(null);
			}
			else if (subtype == SPEAKER_DOCS){
				view = inflater.inflate(R.layout.view_detail_docs, parent, false);
			}
			
			else if (subtype == BUTTON){
				view = inflater.inflate(R.layout.view_detail_button, parent, false);
				view.setOnClickListener(null);
			}
			
			else if (subtype == SPEAKER_IMAGE){
				view = inflater.inflate(R.layout.view_individaul_detail_info_version_2, parent, false);
				view.setOnClickListener(null);
			}
			
		}
		
		
		
		
		// Binding runs for both fresh and recycled views, so any field a branch shows has to be
		// written again on every call.
		if (listViewItemType == SUB_HEADER){//header
			TextView textView = (TextView) view.findViewById(R.id.textView_detail_header);
			textView.setText(individualItem.getString1()); //Title
		}
		
		
		
		else if (listViewItemType == SPEAKER_INFO){//Individual Image, Name, Title, Company
			FloatingActionButton fab;
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView_individual_detail_info_version_2);
			TextView nameTextView = (TextView) view.findViewById(R.id.textView_individual_detail_info_version_2);
			TextView titleTextView = (TextView) view.findViewById(R.id.textView2_individual_detail_info_version_2);
			TextView companyTextView = (TextView) view.findViewById(R.id.textView3_individual_detail_info_version_2);
			
			
			
			// Only this card gets a black LIGHTEN filter and 0.7 alpha over the photo. The
			// SPEAKER_IMAGE branch shows the same fields without this dimming.
			imageView.setColorFilter(Color.BLACK, PorterDuff.Mode.LIGHTEN);  
			imageView.setAlpha(0.7f);
			
			
			// The slots follow the data set: string1 is the name, string2 the title, string3 the
			// company, string4 the key id, string6 the credentials, string7 the image URL, and
			// int2 the code that picks the button action.
			String getCredentials = individualItem.getString6();
			String getTitle = individualItem.getString2();
			String getCompany = individualItem.getString3();
			String getImageUrl = individualItem.getString7();
			String getName = individualItem.getString1();
			String getKeyId = individualItem.getString4();
			int netCode = individualItem.getInt2();
						
		
			// Credentials are added after a single space, so the name "B, A" with credentials "X"
			// shows as "B, A X".
			if (!TextUtils.isEmpty(getCredentials)){
				nameTextView.setText(getName + " " + individualItem.getString6());
			}
			else{
				nameTextView.setText(getName);
			}
			
			if (!TextUtils.isEmpty(getTitle)){
				titleTextView.setText(individualItem.getString2());
			}
			
			else{
				titleTextView.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(getCompany)){
				companyTextView.setText(individualItem.getString3());
			}
			
			else{
				companyTextView.setVisibility(View.GONE);
			}
			
			
			
			
			// Both the key id and its last-updated date go into createFileName, and ".PNG" is
			// appended. The file is then looked up directly under the app's files directory.
			String lastUpdateDate = ImageFileProcessor.getLastUpdatedDate(context, getKeyId); //Fetch last updated date for image
			String finalImageFileName = ImageFileProcessor.createFileName(getKeyId, lastUpdateDate) + ".PNG"; //File name for cached image
			File fileDirectory = new File(context.getFilesDir() + File.separator + finalImageFileName);
			
		
			Log.d("did", "getView: " + fileDirectory);
			
			// When the file exists, the photo is loaded from disk. The same drawable is used as
			// the placeholder while loading and as the image shown on failure.
			if (fileDirectory.exists()){
				
				
				Picasso
				.with(context)
				.load(fileDirectory)
				.placeholder(R.drawable.ic_action_image_timer_auto)
				.error(R.drawable.ic_action_image_timer_auto)
				.into(imageView);
				
			}
			else{
				// When there is no file, the URL is loaded straight into the visible ImageView.
				Picasso
				.with(context)
				.load(getImageUrl)
				.placeholder(R.drawable.ic_action_image_timer_auto)
				.error(R.drawable.ic_action_image_timer_auto)
				.into(imageView);
				
				// A second request for the same URL is delivered to the Target that
				// ImageFileProcessor builds for this file path, separate from the on-screen load.
				Picasso
				.with(context)
				.load(getImageUrl)
				.into(ImageFileProcessor.getTarget(fileDirectory));
				
				
			}
			fab = (FloatingActionButton) view.findViewById(R.id.fab);
			// The button tint comes from the theme singleton, not from the layout.
			fab.setBackgroundTintList(ThemeColor.getInstance(context).getFabColor());
			
			// An item int2 of exactly 12 gives a mail listener, which also receives the name and
			// the code. Any other value gives a chat listener and switches the icon to the
			// platform chat symbol.
			if (netCode == 12){
				fab.setOnClickListener(new MailOnClickListener(context, getKeyId, netCode, getName));
			}
			else{
				fab.setOnClickListener(new ChatOnClickListener(context, getKeyId));
				fab.setImageResource(android.R.drawable.sym_action_chat);
			}
		}

		
		
		
		else if (listViewItemType == SPEAKER_QUESTION){//Speaker Question
			TextView textView = (TextView) view.findViewById(R.id.textView_detail_question);
			String getQuestion= individualItem.getString1();
			
			// An empty or null question hides the line instead of showing blank text. The answer
			// and docs branches below follow the same rule.
			if (!TextUtils.isEmpty(getQuestion)){
				textView.setText(getQuestion);
			}
			
			else{
				textView.setVisibility(View.GONE);
			}
		}
		
		
		
		
		else if (listViewItemType == SPEAKER_ANSWER){//Speaker Answer
			TextView textView = (TextView) view.findViewById(R.id.textView_detail_answer);
			String getAnswer= individualItem.getString1();
			
			if (!TextUtils.isEmpty(getAnswer)){
				textView.setText(getAnswer);
			}
			
			else{
				textView.setVisibility(View.GONE);
			}
		}
		
		
		
		
		else if (listViewItemType == SPEAKER_DOCS){//Speaker Docs
			TextView textView = (TextView) view.findViewById(R.id.textView_detail_docs);
			String getDocsName = individualItem.getString1();
			
			if (!TextUtils.isEmpty(getDocsName)){
				textView.setText(getDocsName);
			}
			
			else{
				textView.setVisibility(View.GONE);
			}
		}
		
		
		else if (listViewItemType == SPEAKER_DESCRIPTION){ //Bio
			
			TextView textView = (TextView) view.findViewById(R.id.textView_detail_long_text);
			textView.setText(individualItem.getString1());
		}
		else if (listViewItemType == SPEAKER_INVOLVED_SESSION){ //Session
			
			
			TextView titleTextView = (TextView) view.findViewById(R.id.textView_session_item); //Session Title
			TextView timeTextView = (TextView)view.findViewById(R.id.textView3_session_item); //Session Time
			TextView dateTextView = (TextView)view.findViewById(R.id.textView2_session_item); //Session Date
			TextView venueTextView = (TextView)view.findViewById(R.id.textView4_session_item); //Session Venue
			TextView roomTextView = (TextView)view.findViewById(R.id.textView5_session_item); //Session Room
			TextView cancelledTextView = (TextView)view.findViewById(R.id.textView_cancelled_session_item); //Cancelled label
			ImageView bookmarkImageView = (ImageView)view.findViewById(R.id.imageView_session_item); //Bookmark icon
			
			
			String getSessionTitle = individualItem.getString1();
			String getStartTime = individualItem.getString2();
			String getEndTime = individualItem.getString3();
			String getRoom = individualItem.getString4();
			String getVenue = individualItem.getString5();		
			String getSessionKey = individualItem.getString6();	
			Boolean getCancelledFlag = individualItem.getaBoolean1();
			
			
			// This unboxes the Boolean. The data set always sets aBoolean1 on session rows, so the
			// value is present for records it builds.
			if (getCancelledFlag == true){
				cancelledTextView.setText("Cancelled");
				cancelledTextView.setVisibility(View.VISIBLE);
			}
			else{
				cancelledTextView.setVisibility(View.GONE);
			}	
			
		
			
		
			// Every session field is set explicitly to VISIBLE or GONE on each bind, so a recycled
			// row never keeps the visibility left over from another session.
			if (!TextUtils.isEmpty(getSessionTitle)){
				titleTextView.setText(getSessionTitle);
				titleTextView.setVisibility(View.VISIBLE);
			}
			
			else{
				titleTextView.setVisibility(View.GONE);
			}
			
			
			
			
			// Date and time are shown only when both ends are present. The date comes from the
			// start time alone, using EEEE_MMM_d_yyyy; both times use FULL_HOURS_TWELVE.
			if (!TextUtils.isEmpty(getStartTime) && !TextUtils.isEmpty(getEndTime)){
				
				String date = DateTimeParser.formatDateTime(getStartTime, DateTimeParser.EEEE_MMM_d_yyyy);
				String time = DateTimeParser.formatDateTime(getStartTime, DateTimeParser.FULL_HOURS_TWELVE) 
					+ " - " + DateTimeParser.formatDateTime(getEndTime, DateTimeParser.FULL_HOURS_TWELVE);
				
				dateTextView.setText(date);
				timeTextView.setText(time);
				dateTextView.setVisibility(View.VISIBLE);
				timeTextView.setVisibility(View.VISIBLE);
			}
			
			
			else{
				dateTextView.setVisibility(View.GONE);
				timeTextView.setVisibility(View.GONE);
			}
			
			
			
			
			
			if (!TextUtils.isEmpty(getRoom)){
				// The room name is shown with a "Room: " prefix, so a room "B2" displays as "Room:
				// B2".
				roomTextView.setText("Room: " + getRoom);
				roomTextView.setVisibility(View.VISIBLE);
			}
			
			else{
				roomTextView.setVisibility(View.GONE);
			}
			
			
			// The venue appears only when the CustomSetup check returns true and the venue text is
			// non-empty. Otherwise it is hidden, whatever the data holds.
			if (CustomSetup.getInstance(context).checkIfVenueShouldShow()){
				
				if (!TextUtils.isEmpty(getVenue)){
					venueTextView.setText("Venue: " + getVenue);
					venueTextView.setVisibility(View.VISIBLE);
				}
				
				else{
					venueTextView.setVisibility(View.GONE);
				}
				
			}
			
			else{
				venueTextView.setVisibility(View.GONE);
			}
			
		
			
		
			
			// Sets the bookmark icon for this session's key, passing the constant 1 as the last
			// argument.
			BookmarkChecker.checkBookmark(context, bookmarkImageView, getSessionKey, 1);
			
	
			
			
		}
		
		
		else if (listViewItemType == BUTTON){ //Bookmark and note buttons
			
			
			// The button record carries the individual's key in string1, the bookmark subtype in
			// int2 (3 or 12, as set by the data set), and a display name in string2 that goes to
			// the note listener.
			String key_id = individualItem.getString1();
			int subType = individualItem.getInt2();	
			String title = individualItem.getString2();
			
			RelativeLayout bookmarkLayout =(RelativeLayout) view.findViewById(R.id.bookmarklayout);
			
			ImageView iconForbookmark = (ImageView) view.findViewById(R.id.imageView_bookmark_detail_button);
			TextView textViewForBookmark = (TextView) view.findViewById(R.id.textView_bookmark_detail_button);	
			ProgressBar  bookmarkProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_bookmark_detailButton);
			// The progress bar starts hidden on every bind, and the same instance is then handed
			// to the bookmark listener.
			bookmarkProgressBar.setVisibility(View.GONE);
			
			
			
			
			
			
			
			RelativeLayout noteRelativeLayout = (RelativeLayout) view.findViewById(R.id.notelayout);
			
			ImageView iconForNote = (ImageView) view.findViewById(R.id.imageView_note_detail_button);
			TextView textViewForNote = (TextView) view.findViewById(R.id.textView_note_detail_button);		
			
			
			
			
			
			//Set onClick event listener
			BookmarkOnClickListener bookmarkOnClickListener = new BookmarkOnClickListener(context, iconForbookmark, bookmarkProgressBar, textViewForBookmark, iconForNote, textViewForNote, key_id, subType);
			// The bookmark listener is built with the note icon and note text as well as the
			// bookmark views, so it holds references to both halves of the bar.
			bookmarkLayout.setOnClickListener(bookmarkOnClickListener);		
						
			NoteOnClickListener noteOnClickListener = new NoteOnClickListener(context, key_id, subType, title);
			noteRelativeLayout.setOnClickListener(noteOnClickListener);
			
			// After the listeners are attached, this sets the starting state of the bookmark and
			// note icons and texts for this key and subtype.
			BookmarkChecker.checkBookmark(context, iconForbookmark, textViewForBookmark, iconForNote, textViewForNote, key_id, subType);


	
			
		}
		
		
		else if (listViewItemType == SPEAKER_IMAGE){//Individual Image, Name, Title, Company
			// This uses the same view ids and the same field binding as SPEAKER_INFO, but with the
			// version_2 layout and no photo filter. The data set picks this type when its
			// right-panel flag is true.
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView_individual_detail_info_version_2);
			TextView nameTextView = (TextView) view.findViewById(R.id.textView_individual_detail_info_version_2);
			TextView titleTextView = (TextView) view.findViewById(R.id.textView2_individual_detail_info_version_2);
			TextView companyTextView = (TextView) view.findViewById(R.id.textView3_individual_detail_info_version_2);
			
			FloatingActionButton fab;
			
			
			
			String getCredentials = individualItem.getString6();
			String getTitle = individualItem.getString2();
			String getCompany = individualItem.getString3();
			String getImageUrl = individualItem.getString7();
			String getName = individualItem.getString1();
			String getKeyId = individualItem.getString4();
			int netCode = individualItem.getInt2();
						
		
			if (!TextUtils.isEmpty(getCredentials)){
				nameTextView.setText(getName + " " + individualItem.getString6());
			}
			else{
				nameTextView.setText(getName);
			}
			
			if (!TextUtils.isEmpty(getTitle)){
				titleTextView.setText(individualItem.getString2());
			}
			
			else{
				titleTextView.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(getCompany)){
				companyTextView.setText(individualItem.getString3());
			}
			
			else{
				companyTextView.setVisibility(View.GONE);
			}
			
			
			
			
			String lastUpdateDate = ImageFileProcessor.getLastUpdatedDate(context, getKeyId); //Fetch last updated date for image
			String finalImageFileName = ImageFileProcessor.createFileName(getKeyId, lastUpdateDate) + ".PNG"; //File name for cached image
			File fileDirectory = new File(context.getFilesDir() + File.separator + finalImageFileName);
			
			if (fileDirectory.exists()){
				
				
				Picasso
				.with(context)
				.load(fileDirectory)
				.placeholder(R.drawable.ic_action_image_timer_auto)
				.error(R.drawable.ic_action_image_timer_auto)
				.into(imageView);
				
			}
			else{
				Picasso
				.with(context)
				.load(getImageUrl)
				.placeholder(R.drawable.ic_action_image_timer_auto)
				.error(R.drawable.ic_action_image_timer_auto)
				.into(imageView);
				
				Picasso
				.with(context)
				.load(getImageUrl)
				.into(ImageFileProcessor.getTarget(fileDirectory));
				
				
			}
			
			
			fab = (FloatingActionButton) view.findViewById(R.id.fab);
			fab.setBackgroundTintList(ThemeColor.getInstance(context).getFabColor());
			
			if (netCode == 12){
				fab.setOnClickListener(new MailOnClickListener(context, getKeyId, netCode, getName));
			}
			else{
				fab.setOnClickListener(new ChatOnClickListener(context, getKeyId));
				fab.setImageResource(android.R.drawable.sym_action_chat);
			}
		}
		
		
		
		
		
		
		
		
		// Returns the filled view. It is null only for a subtype matched by no branch when there
		// was no convertView.
		return view;
	};

	
	
	
	
	
}
