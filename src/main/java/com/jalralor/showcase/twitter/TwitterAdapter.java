/*
 * Feeds a ListView from a shared list of TwitterObject rows and draws each row either as a profile
 * header or as a tweet card. getItemViewType reads the row's DIGIT1, and getView inflates and
 * fills the layout for that type. Type 0 shows name, handle, counts and picture; type 1 shows the
 * tweet text, age label, avatar, optional media and two buttons. The buttons build Twitter intent
 * URLs through urlEncode and pass them to launchTwitterAppsWith, which prefers an installed
 * Twitter app and otherwise opens the app's store page. Picasso loads every image from the URL
 * stored in the row.
 */
package com.jalralor.showcase.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TwitterAdapter extends BaseAdapter {
    /**
     * Cast from the constructor's context; used for Picasso, the package manager and starting
     * activities.
     */
    protected Activity activity;
    /**
     * Held by reference, so rows the owner puts in this list appear after notifyDataSetChanged.
     */
    protected List<TwitterObject> customArrayLists;

    protected Context mContext;

    /**
     * The context must be an Activity, since it is cast to one; the fragment passes getActivity().
     */
    public TwitterAdapter(Context context, List<TwitterObject> customArrayItem) {
        this.activity = (Activity) context;
        this.customArrayLists = customArrayItem;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return customArrayLists.size();
    }

    @Override
    public Object getItem(int location) {
        return customArrayLists.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so every row's DIGIT1 must be 0 or 1, because the ListView uses the view
        // type as an index into its recycled views.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns DIGIT1 unchanged; the fragment sets 0 for the profile row and 1 for each tweet.
        return customArrayLists.get(position).getDIGIT1();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        final int listViewItemType = this.getItemViewType(position);
        final TwitterObject item = customArrayLists.get(position);

        // A recycled view is reused as is: the ListView only passes back a view of the same type
        // as this position, so its layout already matches.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (listViewItemType == 0) {
                v = inflater.inflate(R.layout.view_twitter_profile, parent, false);
                v.setOnClickListener(null);
            } else {
                if (listViewItemType == 1) {
                    v = inflater.inflate(R.layout.view_twitter_tweet, parent, false);
                    v.setOnClickListener(null);
                }
            }

        }

        // TEXT1 holds '@' plus the screen name, TEXT2 the display name and TEXT3 the picture URL.
        // DIGIT2 to DIGIT4 are the tweet, following and follower counts. The + "" makes them
        // Strings, because setText(int) would treat the count as a resource id.
        if (listViewItemType == 0) {
            final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar8);

            progressBar.setVisibility(View.GONE);
            final TextView twitterUserName = (TextView) v.findViewById(R.id.twitterUserName);
            final TextView twitterScreenName = (TextView) v.findViewById(R.id.twitterScreenName);
            final TextView twitterStatus = (TextView) v.findViewById(R.id.twitterStatus);
            final TextView twitterFollowing = (TextView) v.findViewById(R.id.twitterFollowing);
            final TextView twitterFollower = (TextView) v.findViewById(R.id.twitterFollowers);

            twitterUserName.setText(item.getTEXT1());
            twitterScreenName.setText(item.getTEXT2());
            twitterStatus.setText(item.getDIGIT2()+"");
            twitterFollowing.setText(item.getDIGIT3()+"");
            twitterFollower.setText(item.getDIGIT4()+"");

            final ImageView twitterImage = (ImageView) v.findViewById(R.id.twitterProfilePic);
            Picasso.with(activity)
                            .load(item.getTEXT3())
                            .into(twitterImage);
            progressBar.setVisibility(View.GONE);
        } else if (listViewItemType == 1) {
            final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar6);
            final ProgressBar progressBar2 = (ProgressBar) v.findViewById(R.id.progressBar7);
            final TextView tweetScreenName = (TextView) v.findViewById(R.id.tweetScreenName);
            final TextView tweetUserName = (TextView) v.findViewById(R.id.tweetUserName);
            final TextView tweetTime = (TextView) v.findViewById(R.id.tweetTime);
            final TextView tweetStatus = (TextView) v.findViewById(R.id.tweetStatus);
            final ImageView tweetProfile = (ImageView) v.findViewById(R.id.tweetProfile);

            final String userName, screenName, timeStamp, status, userImage, media;
            final long tweetID;
            // userName takes TEXT1, which the fragment fills with '@' plus the screen name, and
            // screenName takes TEXT2, the display name. TEXT3 is an age label that is already
            // formatted, such as '2h'.
            userName = item.getTEXT1();
            screenName = item.getTEXT2();
            timeStamp = item.getTEXT3();
            status = item.getTEXT4();
            userImage = item.getTEXT5();
            media = item.getTEXT6();
            // TEXT8 must hold a decimal long, since parseLong throws on null or other text; the
            // fragment writes it from the status id.
            tweetID = Long.parseLong(item.getTEXT8());

            tweetScreenName.setText(screenName);
            tweetUserName.setText(userName);
            tweetTime.setText(timeStamp);
            tweetStatus.setText(status);
            Picasso.with(activity)
                            .load(userImage)
                            .into(tweetProfile);

            progressBar.setVisibility(View.GONE);

            final ImageView tweetMedia = (ImageView) v.findViewById(R.id.tweetMedia);

            // TEXT6 is null for a tweet without media, and isEmpty treats null and "" alike.
            // Because views are recycled, both branches set the media view's visibility
            // explicitly.
            if (!TextUtils.isEmpty(media)) {
                Picasso.with(activity)
                                .load(media)
                                .into(tweetMedia);

                progressBar2.setVisibility(View.GONE);
                tweetMedia.setVisibility(View.VISIBLE);

            } else {
                progressBar2.setVisibility(View.GONE);
                tweetMedia.setVisibility(View.GONE);
            }
            Button btnRetweet = (Button) v.findViewById(R.id.btnRetweet);
            Button btnReply = (Button) v.findViewById(R.id.btnReply);

            // Listeners are set again on every bind, which replaces those left on a recycled view,
            // so each button captures this row's final values.
            btnRetweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a row with TEXT1 '@bob' and id 123, the URL ends in
                    // related=%40bob&tweet_id=123.
                    final String thisURL = String.format("http://twitter.com/intent/retweet?related=%s&tweet_id=%s",
                                                         urlEncode(userName), urlEncode(String.valueOf(tweetID)));
                    launchTwitterAppsWith(thisURL);
                }
            });

            btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // urlEncode(" ") yields "+", so the url parameter is one encoded space; the
                    // text parameter carries TEXT1.
                    final String thisURL = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                                                         urlEncode(userName), urlEncode(" "));

                    launchTwitterAppsWith(thisURL);
                }
            });

        }

        return v;
    }

    /**
     * Resolves the URL to an activity, pins it to a Twitter app when one can handle it, and
     * otherwise swaps in a store-page intent before starting it.
     */
    private void launchTwitterAppsWith(String thisURL) {

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(thisURL));
        boolean twitterAppFound = false;

        // Lists every activity able to view the URL. The first one whose lowercased package name
        // starts with com.twitter becomes the target, so the intent goes to that app rather than
        // to a browser.
        List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(i, 0);
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                i.setPackage(info.activityInfo.packageName);
                twitterAppFound = true;
                break;
            }
        }
        // Without the Twitter app, open its store page instead
        if (!twitterAppFound) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                                                                 ".com/store/apps/details?id=com.twitter.android"));
            // NEW_TASK starts the store page as a separate task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(i);
    }

    /**
     * Encodes in application/x-www-form-urlencoded form with UTF-8: spaces become '+', '@' becomes
     * %40, and letters and digits stay as they are. Every Java platform must support UTF-8, so the
     * catch is not expected to run; it logs and rethrows unchecked, so callers need no throws
     * clause.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("LOG", "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + s);
        }
    }

}
