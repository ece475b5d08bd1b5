/*
 * Shows a Twitter screen: a list headed by a configured account's profile, followed by recent
 * tweets that match a configured hashtag. onCreateView binds the list to a TwitterAdapter over the
 * shared customArrayLists. When AppStatus reports the device online it starts the getTweet
 * background task; offline it shows the error dialog at once. getTweet reads the keys, screen name
 * and hashtag through TwitterRequirement, calls the Twitter API through twitter4j with
 * application-only auth, and builds the rows off the main thread. On completion the rows replace
 * the list's contents, the adapter redraws, and a failed fetch brings up the same error dialog.
 */
package com.jalralor.showcase.twitter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalralor.showcase.CustomOnScrollListener;
import com.jalralor.showcase.R;
import com.jalralor.showcase.utility.AppStatus;
import com.jalralor.showcase.utility.Kogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import twitter4j.MediaEntity;
import twitter4j.Query;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.OAuth2Token;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterFragment extends Fragment {

    protected SharedPreferences sharedPreferences;

    protected TwitterAdapter twitteradapter;
    protected ListView twitterListView;
    /**
     * The adapter gets this same list by reference; the background task gathers its rows apart and
     * puts them in it on the main thread, in place of any rows of an earlier fetch.
     */
    protected List<TwitterObject> customArrayLists = new ArrayList<>();
    protected ProgressBar twitterProgressBar;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public TwitterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragment_twitter, container, false);
        setHasOptionsMenu(true);

        twitterListView = (ListView) myFragmentView.findViewById(R.id.twitterListView);
        twitterProgressBar = (ProgressBar) myFragmentView.findViewById(R.id.twitterProgressBar);

        // The adapter casts this context to an Activity, so it must be the hosting Activity.
        twitteradapter = new TwitterAdapter(getActivity(), customArrayLists);
        twitterListView.setAdapter(twitteradapter);
        twitterListView.setDividerHeight(0);
        twitterListView.setOnScrollListener(new CustomOnScrollListener(getActivity()));

        //If internet is online fetch the data
        if (AppStatus.getInstance(getContext()).isOnline()) {
            // A new task starts each time the view is created, so returning to this fragment
            // fetches again.
            new getTweet().execute();
        } else {
            errorMessage();
        }

        return myFragmentView;
    }

    /**
     * The dialog is not cancelable, so only its single button closes it. It is built from
     * getContext(), so the fragment must be attached.
     */
    private void errorMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Twitter Feed");

        alertDialogBuilder
                .setMessage("We are having trouble connect to sever please try again later")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * The Boolean result tells whether all four settings were present and both the user lookup and
     * the search finished without an exception.
     */
    private class getTweet extends AsyncTask<Void, Void, Boolean> {

        /**
         * Filled only on the background thread and read only in onPostExecute, which AsyncTask
         * runs after doInBackground returns, so it needs no locking.
         */
        private final List<TwitterObject> rows = new ArrayList<>();
        // Read while the fragment is attached: the fetch may start after the user has left.
        private final Context context = getContext().getApplicationContext();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground starts.
            twitterProgressBar.setVisibility(View.VISIBLE);

        }

        @SuppressWarnings("CatchMayIgnoreException")
        @Override
        protected Boolean doInBackground(Void... params) {
            // Each getter queries the database and returns null for a missing or empty value. Each
            // getInstance call also resets the helper's shared context to this application
            // context.
            final String OAuthConsumerKey = TwitterRequirement.getInstance(context).getConsumerKey();
            final String OAuthConsumerSecret = TwitterRequirement.getInstance(context).getSecretKey();
            final String screenName = TwitterRequirement.getInstance(context).getScreenName();
            final String hashTag = TwitterRequirement.getInstance(context).getHashTag();

            Kogger.show("hashTag " + hashTag);

            boolean success = false;

            // If any of the four is null, no network call is made and the task returns false,
            // which empties the list and shows the error dialog.
            if (OAuthConsumerKey != null && OAuthConsumerSecret != null && screenName != null && hashTag != null) {
                try {
                    ConfigurationBuilder cb = new ConfigurationBuilder();
                    cb.setOAuthConsumerKey(OAuthConsumerKey);
                    cb.setOAuthConsumerSecret(OAuthConsumerSecret);
                    // Application-only auth signs requests with a bearer token derived from the
                    // consumer key and secret, with no user sign-in. getOAuth2Token fetches that
                    // token before the API calls below.
                    cb.setApplicationOnlyAuthEnabled(true);
                    Twitter twitter = new TwitterFactory(cb.build()).getInstance();
                    OAuth2Token token = twitter.getOAuth2Token();
                    if (token != null) {
                        token.getTokenType();
                        token.getAccessToken();
                    }
                    User user = twitter.showUser(screenName);

                    // The profile row is added only when the account has a latest status;
                    // otherwise the list starts directly with tweets.
                    if (user != null && user.getStatus() != null) {
                                final String clientScreenName = user.getScreenName();
                                final String clientUserName = user.getName();
                                final String clientProfileUrl = user.getOriginalProfileImageURL();
                                final int clientFollowersCount = user.getFollowersCount();
                                final int clientFollowingCount = user.getFriendsCount();
                                final int clientTweetsCount = user.getStatusesCount();
                                TwitterObject clientInfo = new TwitterObject();
                                // DIGIT1 0 selects the profile layout. The adapter reads DIGIT2 as
                                // tweets, DIGIT3 as following and DIGIT4 as followers, matching
                                // the order set here.
                                clientInfo.setDIGIT1(0);
                                clientInfo.setText1("@" + clientScreenName);
                                clientInfo.setText2(clientUserName);
                                clientInfo.setText3(clientProfileUrl);
                                clientInfo.setDIGIT2(clientTweetsCount);
                                clientInfo.setDIGIT3(clientFollowingCount);
                                clientInfo.setDIGIT4(clientFollowersCount);
                                rows.add(clientInfo);
                            }

                    Query twitter4jQuery = new Query(hashTag);
                    // At most 25 tweets come back from this single search call, and no further
                    // pages are requested.
                    twitter4jQuery.setCount(25);

                    for (twitter4j.Status twitter4jStatus : twitter.search(twitter4jQuery).getTweets()) {
                        final String tweetProfile = twitter4jStatus.getUser().getBiggerProfileImageURL();
                        final String tweetUserName = twitter4jStatus.getUser().getName();
                        final String tweetScreenName = twitter4jStatus.getUser().getScreenName();
                        final String tweetStatus = twitter4jStatus.getText();
                        // Date.toString turns the date into text, and the text is parsed back
                        // below with a matching pattern to get the elapsed time.
                        final String tweetTime = String.valueOf(twitter4jStatus.getCreatedAt());
                        final long tweetID = twitter4jStatus.getId();

                        final Calendar calendar = Calendar.getInstance();
                        // Date.toString() is always written in English
                        final SimpleDateFormat reFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US);
                        Date tweetDate = null;
                        Date now = null;

                        try {
                            tweetDate = reFormat.parse(tweetTime);
                            now = calendar.getTime();

                        } catch (ParseException e) {
                            // If parsing fails, now stays null, diff stays 0, and the label ends
                            // up 'Just Now'.
                            e.printStackTrace();
                        }
                        long diff = 0;

                        if(now != null) {
                            diff = now.getTime() - tweetDate.getTime();
                        }

                        // Each unit is the remainder after the larger one. For diff 93,784,000 ms
                        // (1 day 2 h 3 min 4 s) this gives seconds 4, minutes 3, hours 2 and days
                        // 1.
                        long diffSeconds = diff / 1000 % 60;
                        long diffMinutes = diff / (60 * 1000) % 60;
                        long diffHours = diff / (60 * 60 * 1000) % 24;
                        long diffDays = diff / (24 * 60 * 60 * 1000);

                        // Days are checked first: 1 gives 'Yesterday', 2 to 6 give 'N days', and 7
                        // or more give 'A Week ago'. The checks below apply only when days is 0.
                        // For diff 7,500,000 ms, days is 0 and hours is 2, so the label becomes
                        // '2h'.
                        String timeLabel = "Just Now";
                        if (diffDays == 1) {
                            timeLabel = "Yesterday";
                        } else if (diffDays > 1 && diffDays < 7) {
                            timeLabel = diffDays + " days";
                        } else if (diffDays > 6) {
                            timeLabel = "A Week ago";
                        }

                        if (diffDays == 0 && diffHours > 0) {
                            timeLabel = diffHours + "h";
                        }

                        if (diffDays == 0 && diffHours == 0 && diffMinutes > 0) {
                            timeLabel = diffMinutes + "m";
                        }

                        // Exactly 5 seconds matches neither this check nor the next, so it keeps
                        // the default 'Just Now'. 6 to 59 seconds give labels such as '42s'.
                        if (diffDays == 0 && diffHours == 0 && diffMinutes == 0 && diffSeconds > 5) {
                            timeLabel = diffSeconds + "s";
                        }

                        if (diffDays == 0 && diffHours == 0 && diffMinutes == 0 && diffSeconds < 5) {
                            timeLabel = "Just Now";
                        }

                        TwitterObject tweet = new TwitterObject();
                        // DIGIT1 1 selects the tweet layout. TEXT3 carries the age label, TEXT5
                        // the avatar URL, and TEXT8 the id as decimal text for the retweet button.
                        tweet.setDIGIT1(1);
                        tweet.setText1("@" + tweetScreenName);
                        tweet.setText2(tweetUserName);
                        tweet.setText3(timeLabel);
                        tweet.setText4(tweetStatus);
                        tweet.setText5(tweetProfile);
                        tweet.setText8(String.valueOf(tweetID));

                        MediaEntity[] media = twitter4jStatus.getMediaEntities();

                        // Each media entity overwrites TEXT6, so only the last one's URL is kept.
                        // With no media, TEXT6 stays null and the adapter hides the media view.
                        for (MediaEntity mediaEntity : media) {
                            final String tweetMediaURL = mediaEntity.getMediaURL();
                            tweet.setText6(tweetMediaURL);
                        }

                        rows.add(tweet);
                    }
                    // This is set only after all tweets are added. An exception on the way still
                    // leaves the rows already gathered, which onPostExecute shows.
                    success = true;

                } catch (Exception e) {
                    // Any failure from the API calls lands here and leaves success false.
                    e.printStackTrace();
                }
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so it may touch views; a false result shows
            // the error dialog while the fragment is still attached.
            customArrayLists.clear();
            customArrayLists.addAll(rows);
            twitteradapter.notifyDataSetChanged();
            twitterProgressBar.setVisibility(View.GONE);
            // errorMessage builds its dialog from getContext(), which is null once the fragment is
            // detached, hence the isAdded check.
            if(!result && isAdded()){
                errorMessage();
            }

        }
    }
}
