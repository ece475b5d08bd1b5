/*
 * Supplies the rows of a session detail list from a list of Detail items. Each item's getInt1
 * picks one of eleven row types, and its numbered string, int and boolean slots carry that row's
 * data, with a meaning that differs per type. getView inflates a layout per type only for new
 * views, then binds every time: it hides empty fields, formats times through DateTimeParser, loads
 * images with Picasso, and attaches bookmark, note and rating listeners. The netCode given at
 * construction, together with each info row's own flag, decides whether the rating button appears.
 */
package com.jalralor.showcase.session.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalralor.showcase.ImageFileProcessor;
import com.jalralor.showcase.R;
import com.jalralor.showcase.bookmark.BookmarkChecker;
import com.jalralor.showcase.bookmark.BookmarkOnClickListener;
import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.note.NoteOnClickListener;
import com.jalralor.showcase.session.detail.ratingButton.SessionRatingConfig;
import com.jalralor.showcase.session.detail.ratingButton.SessionRatingFunction;
import com.jalralor.showcase.temporally.CustomSetup;
import com.jalralor.showcase.transform.CircleTransform;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SessionDetailAdapter extends BaseAdapter {

    /**
     * Row-type codes read from each Detail's getInt1. They run from 0 to 10, and ListView requires
     * every value returned by getItemViewType to lie below getViewTypeCount, so a new constant
     * needs that count raised too.
     */
    public static final int SUB_HEADER = 0;
    public static final int SESSION_INFO = 1;
    public static final int SESSION_SPONSOR = 2;
    public static final int SESSION_SCHEDULE = 3;
    public static final int SESSION_DESCRIPTION = 4;
    public static final int SESSION_QUESTION = 5;
    public static final int SESSION_ANSWER = 6;
    public static final int SESSION_DOCS = 7;
    public static final int SESSION_SPEAKER = 8;
    public static final int SESSION_SUB_SESSION = 9;
    public static final int BUTTON = 10;

    /**
     * Held by reference and read on every getCount, getItem and getView call, so it must not
     * shrink between a layout pass and the matching getView calls.
     */
    private List<Detail> sessionDetailItems;
    private Activity activity;
    private Context context;
    private int netCode;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise; that
     * Activity is later handed to SessionRatingFunction from the info row's button.
     */
    public SessionDetailAdapter(Context context, List<Detail> sessionListItems, int netCode) {
        this.sessionDetailItems = sessionListItems;
        this.activity = (Activity) context;
        this.context = context;
        this.netCode = netCode;
    }

    @Override
    public int getCount() {
        return sessionDetailItems.size();
    }

    @Override
    public Object getItem(int position) {
        return sessionDetailItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's int1 is used as the view type directly, so it must be one of the constants
        // above.
        return sessionDetailItems.get(position).getInt1();
    }

    @Override
    public int getViewTypeCount() {
        // Eleven matches the constants SUB_HEADER (0) through BUTTON (10); ListView keeps one
        // recycle pool per type, so a recycled convertView always comes from a row of the same
        // type and already has the matching layout.
        return 11;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int listViewItemType = getItemViewType(position);
        final Detail sessionDetail = sessionDetailItems.get(position);


        // Inflation happens only when ListView has no view to reuse. Calling setOnClickListener
        // with null still marks a view clickable, so those rows take their own taps instead of
        // passing them to the list's item click; docs, speaker and sub-session rows skip that
        // call.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (listViewItemType == SUB_HEADER) {
                v = inflater.inflate(R.layout.view_detail_header, parent, false);
                v.setOnClickListener(null);
            } else if (listViewItemType == SESSION_INFO) {
                v = inflater.inflate(R.layout.view_session_detail_info, parent, false);
                v.setOnClickListener(null);
            } else if (listViewItemType == SESSION_SPONSOR) {
                v = inflater.inflate(R.layout.view_detail_sponsor, parent, false);
                v.setOnClickListener(null);
            } else if (listViewItemType == SESSION_SCHEDULE) {
                v = inflater.inflate(R.layout.view_detail_schedule, parent, false);
                v.setOnClickListener(null);
            } else if (listViewItemType == SESSION_DESCRIPTION) {
                v = inflater.inflate(R.layout.view_detail_long_text, parent, false);
                v.setOnClickListener(null);
            } else if (listViewItemType == SESSION_QUESTION) {
                v = inflater.inflate(R.layout.view_detail_question, parent, false);
                v.setOnClickListener(null);
            } else if (listViewItemType == SESSION_ANSWER) {
                v = inflater.inflate(R.layout.view_detail_answer, parent, false);
                v.setOnClickListener(null);
            } else if (listViewItemType == SESSION_DOCS) {
                v = inflater.inflate(R.layout.view_detail_docs, parent, false);
            } else if (listViewItemType == SESSION_SPEAKER) {
                v = inflater.inflate(R.layout.view_individual_items, parent, false);
            } else if (listViewItemType == SESSION_SUB_SESSION) {
                v = inflater.inflate(R.layout.view_session_item, parent, false);
            } else if (listViewItemType == BUTTON) {
                v = inflater.inflate(R.layout.view_detail_button, parent, false);
                v.setOnClickListener(null);
            }
        }

        // Binding runs on every call, both new and recycled views. Branches set GONE on empty
        // fields; header, sponsor and speaker rows set VISIBLE again the fields they fill, so a
        // recycled view keeps no field hidden from an earlier row.
        if (listViewItemType == SUB_HEADER) {
            TextView tv = (TextView) v.findViewById(R.id.textView_detail_header);
            // getString1 carries the header text for this type.
            String headerText = sessionDetail.getString1();

            if (!TextUtils.isEmpty(headerText)) {
                tv.setText(headerText);
                tv.setVisibility(View.VISIBLE);
            } else
                tv.setVisibility(View.GONE);
        } else if (listViewItemType == SESSION_INFO) {
            TextView textViewCancelled = (TextView) v.findViewById(R.id.textViewCancelled_session_detail_info);
            TextView textViewTitle = (TextView) v.findViewById(R.id.textView_session_detail_info);
            TextView textViewDay = (TextView) v.findViewById(R.id.textView1_session_detail_info);
            TextView textViewTime = (TextView) v.findViewById(R.id.textView2_session_detail_info);
            TextView textViewVenue = (TextView) v.findViewById(R.id.textView3_session_detail_info);
            TextView textViewRoom = (TextView) v.findViewById(R.id.textView4_session_detail_info);
            TextView textViewSessionCredit = (TextView) v.findViewById(R.id.textView5_session_detail_info);
            TextView textViewSessionCode = (TextView) v.findViewById(R.id.textView6_session_detail_info);
            Button button = (Button) v.findViewById(R.id.button5);

            // Hidden first, and shown again only when the rating conditions further down all hold.
            button.setVisibility(View.GONE);

            String title = sessionDetail.getString1();
            String startTime = sessionDetail.getString2();
            String endTime = sessionDetail.getString3();
            String room = sessionDetail.getString4();
            String venue = sessionDetail.getString5();
            String sessionCode = sessionDetail.getString6();
            String credits = sessionDetail.getString7();
            String key_id = sessionDetail.getString8();
            int daysCount = sessionDetail.getInt2();
            // Both Booleans are unboxed by the if tests below, so the item must carry non-null
            // values for them.
            Boolean isCancelled = sessionDetail.getaBoolean1();
            Boolean hasPanelB = sessionDetail.getaBoolean2();


            if (isCancelled) {
                textViewCancelled.setVisibility(View.VISIBLE);
                textViewCancelled.setText("Cancelled");
            } else
                textViewCancelled.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(title))
                textViewTitle.setText(title);
            else
                textViewTitle.setVisibility(View.GONE);

            // Multi-day sessions drop the single day and time line. Example: with daysCount 3, the
            // room and venue texts are still set further down, but setText leaves their visibility
            // alone, so they stay GONE and only the title, credit, code and cancelled label can
            // show.
            if (daysCount > 1) {
                textViewDay.setVisibility(View.GONE);
                textViewTime.setVisibility(View.GONE);
                textViewVenue.setVisibility(View.GONE);
                textViewRoom.setVisibility(View.GONE);

            } else {
                if (!TextUtils.isEmpty(startTime)) {
                    // EEEE_MMM_d_yyyy yields the day line and FULL_HOURS_TWELVE the time used on
                    // both ends of the range, e.g. start + " - " + end.
                    String day = DateTimeParser.formatDateTime(startTime, DateTimeParser.EEEE_MMM_d_yyyy);
                    textViewDay.setText(day);
                } else
                    textViewDay.setVisibility(View.GONE);


                // The time range needs both ends; with only a start time the day line shows and
                // the time line is hidden.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    String start = DateTimeParser.formatDateTime(startTime, DateTimeParser.FULL_HOURS_TWELVE);
                    String end = DateTimeParser.formatDateTime(endTime, DateTimeParser.FULL_HOURS_TWELVE);
                    String tim = start + " - " + end;
                    textViewTime.setText(tim);
                } else
                    textViewTime.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(room))
                textViewRoom.setText("Room: " + room);
            else
                textViewRoom.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(venue))
                textViewVenue.setText("Venue: " + venue);
            else
                textViewVenue.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(credits))
                textViewSessionCredit.setText("Session Credit: " + credits);
            else
                textViewSessionCredit.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(sessionCode))
                textViewSessionCode.setText("Session Code: " + sessionCode);
            else
                textViewSessionCode.setVisibility(View.GONE);

            // The button shows only when netCode is not 10, the item's hasPanelB is true, and the
            // config built from the item's own key allows display. Example: netCode 46 with
            // hasPanelB true and a displayable config shows it, even though the activity's menu
            // hides its rate item for 46.
            SessionRatingConfig sessionRatingConfig = null;
            if (netCode != 10) {
                if (hasPanelB) {
                    sessionRatingConfig = new SessionRatingConfig(key_id, context);
                    if (sessionRatingConfig.isCanDisplay()) {
                        button.setVisibility(View.VISIBLE);
                    } else
                        button.setVisibility(View.GONE);
                } else
                    button.setVisibility(View.GONE);
            } else
                button.setVisibility(View.GONE);


            // The rating flow runs when the visible button is tapped.
            if (button.getVisibility() == View.VISIBLE && sessionRatingConfig != null) {
                // A final copy is needed because the anonymous listener can capture only
                // effectively final locals, and sessionRatingConfig is assigned twice. When the
                // button stays hidden, no new listener is set; a recycled button may keep an older
                // one but cannot be tapped while GONE.
                final SessionRatingConfig ratingConfig = sessionRatingConfig;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SessionRatingFunction(activity).runWith(ratingConfig);
                    }
                });
            }

        } else if (listViewItemType == SESSION_SPONSOR) {
            final ImageView sponsorLogo = (ImageView) v.findViewById(R.id.imageView_detail_sponsor);
            final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressbar_detail_sponsor);
            // For this type, string1 is the key from which the Image singleton builds the sponsor
            // logo URL.
            final String keyid = sessionDetail.getString1();

            if (!TextUtils.isEmpty(keyid)) {
                String url = Image.getInstance(context).getSessionSponsorLogo(keyid);
                // Made visible again because onError hides the logo. The progress bar is hidden on
                // both success and error; with an empty key no load starts and the views keep
                // whatever state they already had.
                sponsorLogo.setVisibility(View.VISIBLE);
                Picasso.with(context).load(url).into(sponsorLogo, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                        progressBar.setVisibility(View.GONE);
                        sponsorLogo.setVisibility(View.GONE);

                    }
                });
            }
        } else if (listViewItemType == SESSION_SCHEDULE) {
            TextView textViewTitle = (TextView) v.findViewById(R.id.textView_detail_schedule);
            TextView textViewDaysTime = (TextView) v.findViewById(R.id.textView2_detail_schedule);
            TextView textViewVenue = (TextView) v.findViewById(R.id.textView3_detail_schedule);
            TextView textViewRoom = (TextView) v.findViewById(R.id.textView4_detail_schedule);

            final String startTime = sessionDetail.getString1();
            final String endTime = sessionDetail.getString2();
            String room = sessionDetail.getString3();
            String venue = sessionDetail.getString4();

            // Both ends are required here; when either is empty, the day title and the time line
            // are both hidden.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                String day = DateTimeParser.formatDateTime(startTime, DateTimeParser.EEEE_MMM_d_yyyy);

                String start = DateTimeParser.formatDateTime(startTime, DateTimeParser.FULL_HOURS_TWELVE);
                String end = DateTimeParser.formatDateTime(endTime, DateTimeParser.FULL_HOURS_TWELVE);
                String time = start + " - " + end;

                textViewTitle.setText(day);
                textViewDaysTime.setText(time);
            } else {
                textViewTitle.setVisibility(View.GONE);
                textViewDaysTime.setVisibility(View.GONE);
            }


            // Room and venue are shown with fixed label prefixes, or hidden when empty.
            if (!TextUtils.isEmpty(room))
                textViewRoom.setText("Room: " + room);
            else
                textViewRoom.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(venue))
                textViewVenue.setText("Venue: " + venue);
            else
                textViewVenue.setVisibility(View.GONE);
        } else if (listViewItemType == SESSION_DESCRIPTION) {
            TextView textView = (TextView) v.findViewById(R.id.textView_detail_long_text);
            String text = sessionDetail.getString1();

            // The description is passed through DateTimeParser.stripHtml before display, so markup
            // in the text is not shown raw.
            if (!TextUtils.isEmpty(text))
                textView.setText(DateTimeParser.stripHtml(text));
            else
                textView.setVisibility(View.GONE);
        } else if (listViewItemType == SESSION_QUESTION) {
            TextView textView = (TextView) v.findViewById(R.id.textView_detail_question);
            String text = sessionDetail.getString1();

            if (!TextUtils.isEmpty(text))
                textView.setText(text);
            else
                textView.setVisibility(View.GONE);
        } else if (listViewItemType == SESSION_ANSWER) {
            TextView textView = (TextView) v.findViewById(R.id.textView_detail_answer);
            String text = sessionDetail.getString1();

            if (!TextUtils.isEmpty(text))
                textView.setText(text);
            else
                textView.setVisibility(View.GONE);
        } else if (listViewItemType == SESSION_DOCS) {
            TextView textView = (TextView) v.findViewById(R.id.textView_detail_docs);

            String filename = sessionDetail.getString1();
            String documentKey = sessionDetail.getString2();
            String key_id = sessionDetail.getString3();
            String documentFlag = sessionDetail.getString4();

            // Only the file name is displayed; this row has no click listener set here.
            if (!TextUtils.isEmpty(filename))
                textView.setText(filename);
            else
                textView.setVisibility(View.GONE);

        } else if (listViewItemType == SESSION_SPEAKER) {
            TextView tv_speaker_name = (TextView) v.findViewById(R.id.textView_individual_items);
            TextView tv_speaker_title = (TextView) v.findViewById(R.id.textView2_individual_items);
            TextView tv_speaker_company = (TextView) v.findViewById(R.id.textView3_individual_items);
            ImageView iv_speaker = (ImageView) v.findViewById(R.id.imageView_individual_items);
            ImageView iv_bookmark = (ImageView) v.findViewById(R.id.imageView2_individual_items);

            String speakerKeyId = sessionDetail.getString1();
            String speakerFirstName = sessionDetail.getString2();
            String speakerLastName = sessionDetail.getString3();
            String speakerTitle = sessionDetail.getString4();
            String speakerCompany = sessionDetail.getString5();
            String speakerURL = sessionDetail.getString6();

            // The cache file name combines the speaker key and the last-updated date looked up for
            // it, with ".PNG" appended, and is resolved in the app's private files directory
            // below.
            String speakerUpdatedDate = ImageFileProcessor.getLastUpdatedDate(context, speakerKeyId);
            String speakerFileName = ImageFileProcessor.createFileName(speakerKeyId, speakerUpdatedDate) + ".PNG";

            // The row is filled only when the key and both name parts are present.
            if (!TextUtils.isEmpty(speakerKeyId) && !TextUtils.isEmpty(speakerFirstName) && !TextUtils.isEmpty(speakerLastName)) {
                tv_speaker_name.setText(speakerFirstName + " " + speakerLastName);

                if (!TextUtils.isEmpty(speakerTitle)) {
                    tv_speaker_title.setText(speakerTitle);
                    tv_speaker_title.setVisibility(View.VISIBLE);
                } else
                    tv_speaker_title.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(speakerCompany)) {
                    tv_speaker_company.setText(speakerCompany);
                    tv_speaker_company.setVisibility(View.VISIBLE);
                } else
                    tv_speaker_company.setVisibility(View.GONE);

                File imageFile = new File(context.getFilesDir() + File.separator + speakerFileName);
                // A cached file is loaded from disk with a circular crop. Otherwise the URL is
                // shown the same way, and a second Picasso request for that URL delivers the image
                // to the target ImageFileProcessor.getTarget builds for imageFile. An empty URL
                // loads nothing and leaves the image view as it was.
                if (imageFile.exists()) {
                    Picasso.with(context)
                            .load(imageFile)
                            .placeholder(R.drawable.ic_action_image_timer_auto)
                            .error(R.drawable.ic_action_image_timer_auto)
                            .transform(new CircleTransform())
                            .into(iv_speaker);

                    Kogger.show("test  fileExisted");
                } else {
                    Kogger.show("test  fileNotExisted");
                    Kogger.show(speakerURL);
                    if (!TextUtils.isEmpty(speakerURL)) {
                        Picasso.with(context)
                                .load(speakerURL)
                                .placeholder(R.drawable.ic_action_image_timer_auto)
                                .error(R.drawable.ic_action_image_timer_auto)
                                .transform(new CircleTransform())
                                .into(iv_speaker);
                        Picasso.with(context).load(speakerURL).into(ImageFileProcessor.getTarget(imageFile));
                    }
                }

                // Speaker rows pass 3 as the bookmark type; sub-session rows below pass 1, and the
                // button row passes the item's int2.
                BookmarkChecker.checkBookmark(context, iv_bookmark, speakerKeyId, 3);

            }
        } else if (listViewItemType == SESSION_SUB_SESSION) {
            TextView tv_title = (TextView) v.findViewById(R.id.textView_session_item);
            TextView tv_day = (TextView) v.findViewById(R.id.textView2_session_item);
            TextView tv_time = (TextView) v.findViewById(R.id.textView3_session_item);
            TextView tv_venue = (TextView) v.findViewById(R.id.textView4_session_item);
            TextView tv_room = (TextView) v.findViewById(R.id.textView5_session_item);
            // The cancelled label is hidden for rows that are not cancelled, so a recycled view
            // drops any label left from an earlier cancelled row.
            TextView cancelled = (TextView) v.findViewById(R.id.textView_cancelled_session_item);
            ImageView iv = (ImageView) v.findViewById(R.id.imageView_session_item);


            String title = sessionDetail.getString1();
            String startTime = sessionDetail.getString2();
            String endTime = sessionDetail.getString3();
            String room = sessionDetail.getString4();
            String venue = sessionDetail.getString5();
            String key_id = sessionDetail.getString6();
            Boolean isCancelled = sessionDetail.getaBoolean1();

            if (isCancelled) {
                cancelled.setText("Cancelled");
                cancelled.setVisibility(View.VISIBLE);
            } else
                cancelled.setVisibility(View.GONE);


            if (!TextUtils.isEmpty(title))
                tv_title.setText(title);
            else
                tv_title.setVisibility(View.GONE);

            // As in the schedule row, both ends are needed for either the day line or the time
            // line to show.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                String day = DateTimeParser.formatDateTime(startTime, DateTimeParser.EEEE_MMM_d_yyyy);

                String start = DateTimeParser.formatDateTime(startTime, DateTimeParser.FULL_HOURS_TWELVE);
                String end = DateTimeParser.formatDateTime(endTime, DateTimeParser.FULL_HOURS_TWELVE);
                String tim = start + " - " + end;

                tv_day.setText(day);
                tv_time.setText(tim);
            } else {
                tv_day.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(room))
                tv_room.setText("Room: " + room);
            else
                tv_room.setVisibility(View.GONE);


            // The venue shows only when CustomSetup allows venues and the venue text is non-empty;
            // otherwise it is hidden either way.
            if (CustomSetup.getInstance(context).checkIfVenueShouldShow()) {
                if (!TextUtils.isEmpty(venue))
                    tv_venue.setText("Venue: " + venue);
                else
                    tv_venue.setVisibility(View.GONE);
            } else
                tv_venue.setVisibility(View.GONE);


            BookmarkChecker.checkBookmark(context, iv, key_id, 1);
        } else if (listViewItemType == BUTTON) {
            String keyid = sessionDetail.getString1();
            // For this type, int2 is the item type passed to the bookmark check and to both click
            // handlers, and string2 is the name handed to the note handler.
            int type = sessionDetail.getInt2();
            String name = sessionDetail.getString2();
            RelativeLayout rl_bookmark = (RelativeLayout) v.findViewById(R.id.bookmarklayout);
            ImageView iv_detail_bookmark = (ImageView) v.findViewById(R.id.imageView_bookmark_detail_button);
            TextView tv_bookmark = (TextView) v.findViewById(R.id.textView_bookmark_detail_button);
            ProgressBar bookProgress = (ProgressBar) v.findViewById(R.id.progressbar_bookmark_detailButton);
            // The progress bar starts hidden on each bind; the bookmark listener receives it so it
            // can show progress while a toggle runs.
            bookProgress.setVisibility(View.GONE);

            RelativeLayout rl_note = (RelativeLayout) v.findViewById(R.id.notelayout);
            ImageView iv_detail_note = (ImageView) v.findViewById(R.id.imageView_note_detail_button);
            TextView tv_note = (TextView) v.findViewById(R.id.textView_note_detail_button);

            // New listeners are set on every bind, replacing those from any earlier row on a
            // recycled view, so taps act on this row's key and type.
            rl_bookmark.setOnClickListener(new BookmarkOnClickListener(context, iv_detail_bookmark, bookProgress, tv_bookmark, iv_detail_note, tv_note, keyid, type));
            rl_note.setOnClickListener(new NoteOnClickListener(context, keyid, type, name));

            // The initial bookmark and note state is set through the same views the bookmark
            // listener updates when tapped.
            BookmarkChecker.checkBookmark(context, iv_detail_bookmark, tv_bookmark, iv_detail_note, tv_note, keyid, type);
        }

        return v;
    }

}
