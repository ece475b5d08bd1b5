/*
 * Turns a list of Detail records into the rows of an exhibitor detail list view. Each record's
 * getInt1 value selects one of seven row layouts, and getView inflates that layout only when no
 * recycled row is offered, then fills it from the record's slots on every call. Both info row
 * kinds also query the local database: getImageUrl builds the logo address that Picasso loads into
 * a hidden image, which ImageLoadedCallback reveals or keeps hidden, and checkEmailExisted decides
 * whether the mail button appears. The button row attaches bookmark and note listeners, and
 * BookmarkChecker sets their starting state.
 */
package com.jalralor.showcase.exhibitor.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalralor.showcase.Activities.FloorPlan2Activity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.bookmark.BookmarkChecker;
import com.jalralor.showcase.bookmark.BookmarkOnClickListener;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.note.NoteOnClickListener;
import com.jalralor.showcase.sendmail.MailOnClickListener;
import com.jalralor.showcase.theme.ThemeColor;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.utility.WebKit;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExhibitorDetailAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    List<Detail> exhibitorDetailItemList;
    int netcode;

    /**
     * These are the row type codes, read from each record's getInt1. They must stay distinct and
     * within 0 to 6, because getViewTypeCount reports 7 and the list view uses the code to choose
     * a recycling pool.
     */
    public static final int SUB_HEADER = 0;
    public static final int EXHIBITOR_INFO = 1;
    public static final int EXHIBITOR_DESCRIPTION = 2;
    public static final int EXHIBITOR_QUESTION = 3;
    public static final int EXHIBITOR_ANSWER = 4;
    public static final int BUTTON = 5;
    public static final int EXHIBITOR_INFO_WITH_IMAGE = 6;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. It is later used to
     * start activities, to build queries and as Picasso's context. The list is held by reference,
     * so changes the caller makes to it appear after notifyDataSetChanged.
     */
    public ExhibitorDetailAdapter(Context _context, List<Detail>_exhibitorDetailItemList, int net_code) {
        context = _context;
        activity = (Activity) _context;
        exhibitorDetailItemList = _exhibitorDetailItemList;
        netcode = net_code;
    }

    @Override
    public int getCount() {return exhibitorDetailItemList.size();}

    @Override
    public Object getItem(int position) {
        return exhibitorDetailItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must be larger than the largest type code, so with codes 0 to 6 it is 7. A getInt1
        // value below 0 or above 6 falls outside what the list view can recycle.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // The record carries its own row type, so the order of the list alone decides which layout
        // appears at each position.
        return exhibitorDetailItemList.get(position).getInt1();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        int listViewItemType = getItemViewType(position);
        final Detail exhibitorItem= exhibitorDetailItemList.get(position);

        // The list view offers a convertView only from the pool of the same type. A non-null view
        // therefore already has the layout for listViewItemType and needs only binding below.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (listViewItemType == EXHIBITOR_INFO) {
                v = inflater.inflate(R.layout.view_exhibitor_info, parent, false);
                v.setOnClickListener(null); // there is no detail for this part of layout.
            }else if (listViewItemType == EXHIBITOR_INFO_WITH_IMAGE) {
                v = inflater.inflate(R.layout.view_exhibitor_info2, parent, false);
                v.setOnClickListener(null); // there is no detail for this part of layout.
            }else if (listViewItemType == SUB_HEADER) {
                v = inflater.inflate(R.layout.view_detail_header, parent, false);
                v.setOnClickListener(null); // there is no detail for this part of layout.
            }else if (listViewItemType == EXHIBITOR_DESCRIPTION) {
                v = inflater.inflate(R.layout.view_detail_long_text, parent, false);
                v.setOnClickListener(null); // there is no detail for this part of layout.
            }else if (listViewItemType == EXHIBITOR_QUESTION) {
                v = inflater.inflate(R.layout.view_detail_question, parent, false);
                v.setOnClickListener(null); // there is no detail for this part of layout.
            }else if (listViewItemType == EXHIBITOR_ANSWER) {
                v = inflater.inflate(R.layout.view_detail_answer, parent, false);
                v.setOnClickListener(null); // there is no detail for this part of layout.
            }else if (listViewItemType == BUTTON) {
                v = inflater.inflate(R.layout.view_detail_button, parent, false);
                v.setOnClickListener(null); // there is no detail for this part of layout.
            }
        }

        // A recycled row keeps the visibility of an earlier bind, so each field that may be hidden
        // with GONE is made VISIBLE again when it has a value.
        if (listViewItemType == SUB_HEADER) {

            TextView sub_header = (TextView) v.findViewById(R.id.textView_detail_header);
            String value = exhibitorItem.getString1();
            sub_header.setVisibility(View.VISIBLE);
            if (value != null)
                sub_header.setText(value);
            else
                sub_header.setVisibility(View.GONE);

        }else if (listViewItemType == EXHIBITOR_INFO) {
            // Both info layouts use the same view ids, so this branch and the
            // EXHIBITOR_INFO_WITH_IMAGE branch bind in the same way and differ only in the layout
            // inflated above. A change to one should be made in the other too.
            TextView textView_booth = (TextView) v.findViewById(R.id.textView_exhibitor_detail_info_version_1);
            TextView textView_name = (TextView) v.findViewById(R.id.textView1_exhibitor_detail_info_version_1);
            TextView textView_address = (TextView) v.findViewById(R.id.textView2_exhibitor_detail_info_version_1);
            TextView textView_contact_person = (TextView) v.findViewById(R.id.textView3_exhibitor_detail_info_version_1);
            TextView textView_web_url = (TextView) v.findViewById(R.id.textView4_exhibitor_detail_info_version_1);
            ImageView imageView_booth = (ImageView) v.findViewById(R.id.imageView_exhibitor_detail_info_version_1);
            ImageView imageView_exhibitor = (ImageView) v.findViewById(R.id.imageView_logo);

            // Info records hold the name, booth, address, contact person, website and exhibitor
            // key in string slots 1 to 6. Int slot 2 holds the network code that is passed to the
            // mail listener.
            final String name = exhibitorItem.getString1();
            final String booth = exhibitorItem.getString2();
            final String address = exhibitorItem.getString3();
            final String contact_person = exhibitorItem.getString4();
            final String website = exhibitorItem.getString5();
            final String key_id = exhibitorItem.getString6();
            final int netCode =  exhibitorItem.getInt2();
            // This runs a database query for every bind of this row, on the thread that calls
            // getView. The result is null when no image row is found.
            String imageUrl = getImageUrl(key_id);

            //exhibitor logo
            imageView_exhibitor.setVisibility(View.GONE);
            // The logo starts hidden on each bind, and only ImageLoadedCallback.onSuccess shows
            // it. A failed load therefore leaves no empty frame, and a recycled row does not show
            // the previous exhibitor's logo while the new one loads. Picasso cancels any earlier
            // request bound to the same ImageView.
            imageView_exhibitor.setScaleType(ImageView.ScaleType.FIT_XY);

            // the image is loaded and error handling is also listed.
            Picasso.with(activity)
                        .load(imageUrl)
                        .into(imageView_exhibitor, new ImageLoadedCallback(imageView_exhibitor));

            // booth layout
            if (!TextUtils.isEmpty(booth)){
                imageView_booth.setVisibility(View.VISIBLE);
                textView_booth.setVisibility(View.VISIBLE);
                // Booth views show only for a non-empty booth, so an empty string hides them here,
                // while the text fields below hide only on null. For booth A12 the label reads
                // "Booth : A12".
                final String boothNo = "Booth : "+booth;
                textView_booth.setText(boothNo);

                // Both the booth icon and its label open the floor plan with the raw booth value,
                // not the label text, plus a flag asking for the single-booth map. Listeners are
                // set only when the views are visible. When hidden, any listeners left from a
                // recycled row stay attached, but GONE views cannot be tapped.
                imageView_booth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, FloorPlan2Activity.class);
                        intent.putExtra("INDIVIDUAL_MAP_FUNCTION", true);
                        intent.putExtra("ARG_INDIVIDUAL_BOOTH_NUMBER", booth);
                        activity.startActivity(intent);
                    }
                });

                textView_booth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, FloorPlan2Activity.class);
                        intent.putExtra("INDIVIDUAL_MAP_FUNCTION", true);
                        intent.putExtra("ARG_INDIVIDUAL_BOOTH_NUMBER", booth);
                        activity.startActivity(intent);
                    }
                });
            }else{
                imageView_booth.setVisibility(View.GONE);
                textView_booth.setVisibility(View.GONE);
            }

            // An empty string keeps the view visible with blank text, and only null hides it. The
            // same rule holds for the address and the contact person below.
            textView_name.setVisibility(View.VISIBLE);
            if (name != null)
                textView_name.setText(name);
            else
                textView_name.setVisibility(View.GONE);

            textView_address.setVisibility(View.VISIBLE);
            if (address != null)
                textView_address.setText(address);
            else
                textView_address.setVisibility(View.GONE);

            textView_contact_person.setVisibility(View.VISIBLE);
            if (contact_person != null)
                textView_contact_person.setText(contact_person);
            else
                textView_contact_person.setVisibility(View.GONE);

            // A tap hands the website string to WebKit.openWithBrowser exactly as stored. The
            // listener is replaced on each bind, so it always uses this record's value.
            if (website != null){
                textView_web_url.setVisibility(View.VISIBLE);
                textView_web_url.setText(website);
                textView_web_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebKit.openWithBrowser(activity, website);
                    }
                });
            } else
                textView_web_url.setVisibility(View.GONE);

            // email layout
            FloatingActionButton fab_email_icon = (FloatingActionButton) v.findViewById(R.id.fab);
            // The tint is applied again on each bind from the ThemeColor instance.
            fab_email_icon.setBackgroundTintList(ThemeColor.getInstance(activity).getFabColor());

            // This is a second database query per bind. The button appears only when the
            // exhibitor's contact_email is non-empty, and its listener receives the key, the
            // record's network code and the name.
            if (checkEmailExisted(key_id)) {
                fab_email_icon.setVisibility(View.VISIBLE);
                //setting the click listener
                fab_email_icon.setOnClickListener(new MailOnClickListener(activity, key_id, netCode, name));

            }else{
                //email button will not be shown.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fab_email_icon.getLayoutParams();
                fab_email_icon.setLayoutParams(layoutParams);

                fab_email_icon.setVisibility(View.GONE);
            }

        }else if (listViewItemType == EXHIBITOR_INFO_WITH_IMAGE) {
            // The binding here matches the EXHIBITOR_INFO branch step for step, including both
            // database queries. Only the inflated layout differs.
            TextView textView_booth = (TextView) v.findViewById(R.id.textView_exhibitor_detail_info_version_1);
            TextView textView_name = (TextView) v.findViewById(R.id.textView1_exhibitor_detail_info_version_1);
            TextView textView_address = (TextView) v.findViewById(R.id.textView2_exhibitor_detail_info_version_1);
            TextView textView_contact_person = (TextView) v.findViewById(R.id.textView3_exhibitor_detail_info_version_1);
            TextView textView_web_url = (TextView) v.findViewById(R.id.textView4_exhibitor_detail_info_version_1);
            ImageView imageView_booth = (ImageView) v.findViewById(R.id.imageView_exhibitor_detail_info_version_1);
            ImageView imageView_exhibitor = (ImageView) v.findViewById(R.id.imageView_logo);

            final String name = exhibitorItem.getString1();
            final String booth = exhibitorItem.getString2();
            final String address = exhibitorItem.getString3();
            final String contact_person = exhibitorItem.getString4();
            final String website = exhibitorItem.getString5();
            final String key_id = exhibitorItem.getString6();
            final int netCode =  exhibitorItem.getInt2();
            String imageUrl = getImageUrl(key_id);

            //exhibitor logo
            imageView_exhibitor.setVisibility(View.GONE);
            imageView_exhibitor.setScaleType(ImageView.ScaleType.FIT_XY);

            // the image is loaded and error handling is also listed.
            Picasso.with(activity)
                    .load(imageUrl)
                    .into(imageView_exhibitor, new ImageLoadedCallback(imageView_exhibitor));

            // booth layout
            if (!TextUtils.isEmpty(booth)){
                imageView_booth.setVisibility(View.VISIBLE);
                textView_booth.setVisibility(View.VISIBLE);
                final String boothNo = "Booth : "+booth;
                textView_booth.setText(boothNo);

                imageView_booth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, FloorPlan2Activity.class);
                        intent.putExtra("INDIVIDUAL_MAP_FUNCTION", true);
                        intent.putExtra("ARG_INDIVIDUAL_BOOTH_NUMBER", booth);
                        activity.startActivity(intent);
                    }
                });

                textView_booth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, FloorPlan2Activity.class);
                        intent.putExtra("INDIVIDUAL_MAP_FUNCTION", true);
                        intent.putExtra("ARG_INDIVIDUAL_BOOTH_NUMBER", booth);
                        activity.startActivity(intent);
                    }
                });
            }else{
                imageView_booth.setVisibility(View.GONE);
                textView_booth.setVisibility(View.GONE);
            }

            textView_name.setVisibility(View.VISIBLE);
            if (name != null)
                textView_name.setText(name);
            else
                textView_name.setVisibility(View.GONE);

            textView_address.setVisibility(View.VISIBLE);
            if (address != null)
                textView_address.setText(address);
            else
                textView_address.setVisibility(View.GONE);

            textView_contact_person.setVisibility(View.VISIBLE);
            if (contact_person != null)
                textView_contact_person.setText(contact_person);
            else
                textView_contact_person.setVisibility(View.GONE);

            if (website != null){
                textView_web_url.setVisibility(View.VISIBLE);
                textView_web_url.setText(website);
                textView_web_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebKit.openWithBrowser(activity, website);
                    }
                });
            } else
                textView_web_url.setVisibility(View.GONE);

            // email layout
            FloatingActionButton fab_email_icon = (FloatingActionButton) v.findViewById(R.id.fab);
            fab_email_icon.setBackgroundTintList(ThemeColor.getInstance(activity).getFabColor());

            if (checkEmailExisted(key_id)) {
                fab_email_icon.setVisibility(View.VISIBLE);
                //setting the click listener
                fab_email_icon.setOnClickListener(new MailOnClickListener(activity, key_id, netCode, name));

            }else{
                //email button will not be shown.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fab_email_icon.getLayoutParams();
                fab_email_icon.setLayoutParams(layoutParams);

                fab_email_icon.setVisibility(View.GONE);
            }

        }else if (listViewItemType == EXHIBITOR_DESCRIPTION){

            // Only the description text passes through DateTimeParser.stripHtml before display.
            // The question and answer rows below show their string as stored.
            TextView description = (TextView) v.findViewById(R.id.textView_detail_long_text);
            String value = exhibitorItem.getString1();
            description.setVisibility(View.VISIBLE);
            if (value!= null)
                description.setText(DateTimeParser.stripHtml(value));
            else
                description.setVisibility(View.GONE);

        }else if (listViewItemType == EXHIBITOR_QUESTION){

            TextView question = (TextView) v.findViewById(R.id.textView_detail_question);
            String value = exhibitorItem.getString1();
            question.setVisibility(View.VISIBLE);
            if (value!= null)
                question.setText(value);
            else
                question.setVisibility(View.GONE);

        }else if (listViewItemType == EXHIBITOR_ANSWER){

            TextView answer = (TextView) v.findViewById(R.id.textView_detail_answer);
            String value = exhibitorItem.getString1();
            answer.setVisibility(View.VISIBLE);
            if (value!= null)
                answer.setText(value);
            else
                answer.setVisibility(View.GONE);

        }else if (listViewItemType == BUTTON) {

            // Button records use a different slot layout from info records. String 1 is the key,
            // string 2 the name, and int 2 the sub type passed to both listeners and to
            // BookmarkChecker.
            String key_id = exhibitorItem.getString1();
            int sub_type = exhibitorItem.getInt2();
            String name = exhibitorItem.getString2();

            RelativeLayout bookmark_layout = (RelativeLayout) v.findViewById(R.id.bookmarklayout);
            ImageView image_button_bookmark = (ImageView) v.findViewById(R.id.imageView_bookmark_detail_button);
            TextView text_bookmark_bookmark = (TextView) v.findViewById(R.id.textView_bookmark_detail_button);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressbar_bookmark_detailButton);
            // The progress indicator starts hidden on every bind and is handed to the bookmark
            // listener.
            progressBar.setVisibility(View.GONE);

            RelativeLayout notelayout = (RelativeLayout) v.findViewById(R.id.notelayout);
            ImageView note_button = (ImageView) v.findViewById(R.id.imageView_note_detail_button);
            TextView noteStatus = (TextView) v.findViewById(R.id.textView_note_detail_button);

            //Bookmark layout
            bookmark_layout.setOnClickListener(new BookmarkOnClickListener(context, image_button_bookmark, progressBar, text_bookmark_bookmark, note_button, noteStatus, key_id, sub_type));
            // New listeners are built on every bind so that a recycled row acts on the current
            // record. BookmarkChecker then sets the starting look of the bookmark and note views
            // for this key and sub type.
            notelayout.setOnClickListener(new NoteOnClickListener(context, key_id, sub_type, name));

            //Check and set the correct button
            BookmarkChecker.checkBookmark(context, image_button_bookmark, text_bookmark_bookmark, note_button, noteStatus, key_id, sub_type);

        }
        return v;
    }

    /**
     * Builds the exhibitor detail SQL for the key through ExhibitorDetailQuery, runs it with no
     * bind arguments and reads contact_email from the first row. It returns false when there are
     * no rows, when the email is null or empty, or when any exception is thrown; the exception is
     * printed and swallowed. The result is never null.
     */
    public Boolean checkEmailExisted (String key_id){

        Boolean found = false;

        String query = ExhibitorDetailQuery
                .getInstance(activity).getExhibitorDetail(key_id);

        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(query, null);
            // Only the first row is examined, so any further rows in the result are ignored.
            if (cursor.getCount() != 0){
                if(cursor.moveToFirst()) {
                    // If the result has no contact_email column, getColumnIndex gives -1, the read
                    // fails into the catch, and found stays false.
                    String email = cursor.getString(cursor.getColumnIndex("contact_email"));

                    if (!TextUtils.isEmpty(email))
                        found = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return found;
    }

    /**
     * Reads the updated and parent_key columns from the first row of the exhibitor image query,
     * and Image.getExhibitorImage turns them into an address. It returns null when no row exists
     * or any exception occurs, and the cursor is closed in finally in every case.
     */
    public String getImageUrl(String key_id){

        String url = null;

        String query = ExhibitorDetailQuery
                .getInstance(activity)
                .exhibitorImage(key_id);
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(query, null);
            if (cursor.getCount() != 0){
                if(cursor.moveToFirst()) {
                    String updated = cursor.getString(cursor.getColumnIndex("updated"));
                    String parent_key = cursor.getString(cursor.getColumnIndex("parent_key"));

                    url = Image.getInstance(activity).getExhibitorImage(updated, parent_key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (url != null)
            if(url.contains("http://")) {
                url = url.replace("http://", "https://");
                Kogger.show("image url is this" + url);
            }

        return url;
    }

    /**
     * Picasso calls one of these methods when the load ends. On success the logo is shown, and on
     * error it stays hidden, which completes the hidden-until-loaded rule set up in getView.
     */
    private class ImageLoadedCallback implements Callback {
        ImageView imageView;

        public ImageLoadedCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onSuccess() {
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            imageView.setVisibility(View.GONE);
        }
    }
}
