/*
 * Backs a ListView of individuals with two row kinds: letter header rows and person rows, told
 * apart by getIndividualType (LIST_HEADER 0, LIST_ITEM 1). Because getViewTypeCount reports two
 * types, a recycled view always matches its row's type, so getView inflates only when no view is
 * passed in. Person rows show name, job and company, hiding empty fields. They load the photo from
 * a cached PNG in the app's files directory when it exists, or else from the item's URL. A
 * bookmark icon is set through BookmarkChecker. As a Scrollable it gives QuickScroll the index
 * letter for each position.
 */
package com.jalralor.showcase.individual.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.ImageFileProcessor;
import com.jalralor.showcase.R;
import com.jalralor.showcase.bookmark.BookmarkChecker;
import com.jalralor.showcase.transform.CircleTransform;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.utility.quickscroll.Scrollable;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class IndividualListAdapter extends BaseAdapter implements Scrollable {

	private Context context = null;
	private List<IndividualListItem> individualListItems;

	public static final int LIST_HEADER = 0;
	public static final int LIST_ITEM = 1;

	public IndividualListAdapter(Context _context, List<IndividualListItem> individualListItems) {
		context = _context;
		this.individualListItems = individualListItems;
	}

	@Override
	public int getCount() {
		return individualListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return individualListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Values must be 0 or 1; the list view requires each type to lie in the range 0 to
		// getViewTypeCount() - 1.
		return individualListItems.get(position).getIndividualType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view = v;
		int listViewItemType = getItemViewType(position);

		// For Individual (Speaker, Attendee, and Etc), There are two row item views
		// header type and item type
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (listViewItemType == LIST_HEADER) {
				view = inflater.inflate(R.layout.view_header, parent, false);
				// Setting a click listener, even null, makes the header view clickable, so the
				// header consumes taps and they don't reach the list's item-click listener.
				view.setOnClickListener(null);
			}else if (listViewItemType == LIST_ITEM) {
				view = inflater.inflate(R.layout.view_individual_items, parent, false);
			}
		}

		// A recycled view is reused only for its own type, so the header or item lookups below
		// find their views.
		if ( listViewItemType == LIST_HEADER ) {
			TextView headerView = (TextView) view.findViewById(R.id.header);
			String headerText = individualListItems.get(position).getIndividualName();
			Kogger.show( headerText );
			// An empty header text leaves whatever text a recycled header view already showed.
			if (!TextUtils.isEmpty(headerText))
				headerView.setText(headerText);
		}
		else if( listViewItemType == LIST_ITEM ) {
			IndividualListItem individualListItem = individualListItems.get(position);

			TextView nameView = (TextView) view.findViewById(R.id.textView_individual_items);
			TextView jobView = (TextView) view.findViewById(R.id.textView2_individual_items);
			TextView companyView = (TextView) view.findViewById(R.id.textView3_individual_items);
			ImageView photoView = (ImageView) view.findViewById(R.id.imageView_individual_items);
			ImageView bookmarkView = (ImageView) view.findViewById(R.id.imageView2_individual_items);

			String key = individualListItem.getIndividualKey();
			String name = individualListItem.getIndividualName();
			String job =  individualListItem.getIndividualJob();
			String company =  individualListItem.getIndividualCompany();
            individualListItem.getIndividualParentKey();
			int subType = individualListItem.getIndividualSubtype();

			// Photo : Grab latest file
			String photoUpdatedDate = ImageFileProcessor.getLastUpdatedDate(context, key);
			// The cached file name is built from the key and the stored update date, so a changed
			// date leads to a different file name and the older file is not picked up.
			String speakerImageFileName = ImageFileProcessor.createFileName(key, photoUpdatedDate) + ".PNG";

			if (!TextUtils.isEmpty(name)) {
				nameView.setText(name );
				nameView.setVisibility(View.VISIBLE);
			} else {
				nameView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(job)) {
				jobView.setText(job);
				jobView.setVisibility(View.VISIBLE);
			} else {
				jobView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(company)) {
				companyView.setText(company);
				companyView.setVisibility(View.VISIBLE);
			} else {
				companyView.setVisibility(View.GONE);
			}

			// The PNG is looked up directly in the app's private files directory under that name.
			File imageFile = new File(context.getFilesDir() + File.separator + speakerImageFileName);

			// A cached file is loaded from disk and cropped by CircleTransform; the same timer
			// icon shows while loading and on error.
			if (imageFile.exists()) {
				Picasso.with(context).load(imageFile)
						.placeholder(R.drawable.ic_action_image_timer_auto)
						.error(R.drawable.ic_action_image_timer_auto)
						.transform(new CircleTransform())
						.into(photoView);

			} else {
				// Without a cached file, the photo comes from the item's image URL, which
				// IndividualListDataSet derives from the parent key.
				String image_url = individualListItem.getIndividualImage();
				Picasso.with(context).load(image_url)
						.placeholder(R.drawable.ic_action_image_timer_auto)
						.error(R.drawable.ic_action_image_timer_auto)
						.transform(new CircleTransform())
						.into(photoView);

				// The same URL is loaded a second time into the target ImageFileProcessor builds
				// for imageFile, the path checked above.
				Picasso.with(context).load(image_url)
						.into(ImageFileProcessor
								.getTarget(imageFile));

			}

			// Bookmark
			BookmarkChecker.checkBookmark(context, bookmarkView, key, subType); // subType = 3 <<-- Speaker Count Subtype, subType = 12 <<-- Attendee count subtype

		}
		return view;
	}

	// Fast Scrolling
	@Override
	public String getIndicatorForPosition(int childposition, int groupposition) {

		// Each row gives one upper-case character; for example the last name "brown" gives "B".
		String returnChar = "";

		// Headers give their stored letter; items give the first letter of their last name, or "#"
		// when it is empty or null, as IndividualListDataSet does.
		if( individualListItems.get(childposition).getIndividualType() == IndividualListAdapter.LIST_HEADER )
			returnChar = Character.toString(individualListItems.get(childposition).getIndividualName().toUpperCase().charAt(0));
		else if( TextUtils.isEmpty(individualListItems.get(childposition).getIndividualLastName()) )
			returnChar = "#";
		else
			returnChar = Character.toString(individualListItems.get(childposition).getIndividualLastName().toUpperCase().charAt(0));

		return returnChar;

	}

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        // The list is flat, so a child position is also its scroll position.
        return childposition;
    }

    public void updateEntries(List<IndividualListItem> customArrayItem) {
		// The adapter keeps the caller's list, so later changes to that list show after the next
		// notifyDataSetChanged.
		this.individualListItems = customArrayItem; 	// Passing by reference
		notifyDataSetChanged();
	}
}
