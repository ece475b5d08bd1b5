/*
 * Renders the dashboard list from DashboardItem entries and drives its two trending popups.
 * getView picks one of four layouts by each item's type and binds it; session rows open
 * SessionDetailActivity, and "Top 5" rows call showAlertDialog, which starts one of two
 * AsyncTasks. Each task shows a progress dialog and fetches a string from the server on a worker
 * thread. Back on the UI thread it turns that string into DashboardItems, sessions through a local
 * database query and products by splitting the text. It then shows them in a dialog backed by
 * Top5ItemAdapter, or a "not available" message if the fetch threw an IOException.
 */
package com.jalralor.showcase.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.bookmark.BookmarkChecker;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.session.detail.SessionDetailActivity;
import com.jalralor.showcase.temporally.CustomSetup;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends BaseAdapter {

    /**
     * Values for the type argument of showAlertDialog; getView picks one from the row's title.
     */
    public static final int TRENDINGSESSION = 0;
    public static final int TRENDINGPRODUCT = 1;
    Context context;
    /**
     * Same object as context, cast to Activity, so the constructor throws ClassCastException for a
     * non-Activity context; used to start activities, build dialogs and get a layout inflater.
     */
    Activity getActivity;
    /**
     * Assigned by reference, so changes the owner makes to this list are shown after
     * notifyDataSetChanged.
     */
    List<DashboardItem> dashboardItems;

    public DashboardAdapter(Context _context, List<DashboardItem> dashboardItemList) {
        context = _context;
        getActivity = (Activity) _context;
        dashboardItems = dashboardItemList;
    }

    @Override
    public int getViewTypeCount() {
        // Has to cover every value getItemViewType returns, so item types must stay in 0..3;
        // ListView also hands back only convertViews of the same type for reuse.
        return 4;
    }

    @Override
    public int getCount() {
        return dashboardItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dashboardItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return dashboardItems.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // view types: 0 section header, 1 session, 2 plain text, 3 top 5 entry
        int listViewItemType = getItemViewType(position);

        final DashboardItem item = dashboardItems.get(position);

        // A view is inflated only when there is none to recycle, and types 2 and 3 share one
        // layout. A recycled view keeps its old texts, visibilities and click listener, which is
        // why each branch below sets all of them on every call.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (listViewItemType == 0) {
                v = inflater.inflate(R.layout.view_header, parent, false);
                // Header rows get no click handler.
                v.setOnClickListener(null);

            } else if (listViewItemType == 1) {
                v = inflater.inflate(R.layout.view_session_item, parent, false);

            } else if (listViewItemType == 2) {
                v = inflater.inflate(R.layout.view_dashboard_item, parent, false);

            } else if (listViewItemType == 3) {
                v = inflater.inflate(R.layout.view_dashboard_item, parent, false);
            }
        }

        if (listViewItemType == 0){
            TextView textView = (TextView) v.findViewById(R.id.header);
            String text = item.getTitle();
            if (TextUtils.isEmpty(text)){
                text = "";
            }
            textView.setText(text);

        } else if (listViewItemType == 1){
            TextView textView = (TextView) v.findViewById(R.id.textView_session_item);
            TextView textView2 = (TextView) v.findViewById(R.id.textView2_session_item);
            TextView textView3 = (TextView) v.findViewById(R.id.textView3_session_item);
            TextView textView4 = (TextView) v.findViewById(R.id.textView4_session_item);
            TextView textView5 = (TextView) v.findViewById(R.id.textView5_session_item);
            TextView textViewCancelled = (TextView) v.findViewById(R.id.textView_cancelled_session_item);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView_session_item);

            final String sessionKey = item.getKey();
            final String sessionName = item.getTitle();
            String sessionStartTime = item.getStartTime();
            String sessionEndTime = item.getEndTime();
            String sessionRoom = item.getRoom();
            String sessionVenue = item.getVenue();
            Boolean isSessionCancelled = item.getIsCancelled();

            // A missing name shows "Error" rather than a blank title.
            if (!TextUtils.isEmpty(sessionName)){
                textView.setText(sessionName);
            } else {
                textView.setText("Error");
            }

            // The date and the time range need both values, so if either is empty both lines are
            // hidden. Otherwise the start, formatted with mode 5, fills the date line, and start
            // and end, formatted with mode 0, are joined with " - ". For example "09:00" and
            // "10:30" give "09:00 - 10:30".
            if (TextUtils.isEmpty(sessionStartTime) || TextUtils.isEmpty(sessionEndTime)){
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
            } else {
                String startDate = DateTimeParser.formatDateTime(sessionStartTime, 5);
                String startTime = DateTimeParser.formatDateTime(sessionStartTime, 0);
                String endTime = DateTimeParser.formatDateTime(sessionEndTime, 0);
                String sessionTime = startTime + " - " + endTime;

                textView2.setText(startDate);
                textView3.setText(sessionTime);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(sessionRoom)){
                textView5.setVisibility(View.GONE);
            } else {
                textView5.setText("Room: " + sessionRoom);
                textView5.setVisibility(View.VISIBLE);
            }

            // The venue line depends on a CustomSetup switch as well as on the data: with the
            // switch off it stays hidden even when a venue exists.
            if (CustomSetup.getInstance(context).checkIfVenueShouldShow()) {
                if (TextUtils.isEmpty(sessionVenue)) {
                    textView4.setVisibility(View.GONE);
                } else {
                    textView4.setText("Venue: " + sessionVenue);
                    textView4.setVisibility(View.VISIBLE);
                }
            } else {
                textView4.setVisibility(View.GONE);
            }

            if (!isSessionCancelled){
                textViewCancelled.setVisibility(View.GONE);
            } else {
                textViewCancelled.setVisibility(View.VISIBLE);
            }

            // Refreshes the bookmark image on every bind, because the ImageView may come from a
            // recycled row showing another session.
            BookmarkChecker.checkBookmark(context, imageView, sessionKey, 1);

            // The listener is replaced on each bind so a recycled row opens its current session;
            // the extras carry the key, the name and the fixed code 60.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity, SessionDetailActivity.class);
                    intent.putExtra("ARG_KEY_ID", sessionKey);
                    intent.putExtra("ARG_NAME", sessionName);
                    intent.putExtra("ARG_CODE", 60);
                    getActivity.startActivity(intent);
                }
            });


        } else if (listViewItemType == 2) {
            final TextView textView = (TextView) v.findViewById(R.id.textView_dashboard);
            String text = item.getTitle();
            if (TextUtils.isEmpty(text)){
                text = "";
            }

            textView.setText(text);

        } else if (listViewItemType == 3){
            final TextView textView = (TextView) v.findViewById(R.id.textView_dashboard);
            final String finalText;
            final int finalType;
            String text = item.getTitle();
            if (TextUtils.isEmpty(text)){
                text = "";
            }

            finalText = text;
            // Routing depends only on the title text: "Top 5 Sessions" contains "Sessions" and
            // gives TRENDINGSESSION, while "Top 5 Products" gives TRENDINGPRODUCT. So renaming
            // those titles in DashboardDataSet changes which popup opens.
            finalType = finalText.contains("Sessions") ? TRENDINGSESSION : TRENDINGPRODUCT;

            textView.setText(text);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog(finalText, finalType);
                }
            });
        }
        return v;
    }

    /**
     * Any type other than the two constants does nothing. A new task object is created per click,
     * since an AsyncTask instance can be executed only once.
     */
    public void showAlertDialog(String title, int type) {
        if(type == TRENDINGSESSION){
            new getTrendingSessionFromWeb(title).execute();
        } else if (type == TRENDINGPRODUCT){
            new getTrendingExhibitorFromWeb(title).execute();
        }
    }

    private void showItem(List<DashboardItem> top5Sessions, String title) {

        // The dialog shows the inflated list layout and the adapter's rows, and it cannot be
        // cancelled by back or outside taps, so only the cancel button closes it. No item click
        // listener is given to setAdapter.
        View view = getActivity.getLayoutInflater().inflate(R.layout.fragment_list_view, null);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity);
        builderSingle.setView(view);
        builderSingle.setCancelable(false);
        builderSingle.setTitle(title);

        Top5ItemAdapter adapter = new Top5ItemAdapter(context, top5Sessions);

        builderSingle.setAdapter(adapter, null);
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builderSingle.create();

        dialog.show();
    }

    /**
     * Fetches the trending-session response; the result is kept in the trendingSession field for
     * onPostExecute, and the boolean return reports whether the fetch succeeded.
     */
    private class getTrendingSessionFromWeb extends AsyncTask<String, String, Boolean> {

        ProgressDialog progressDialog;
        String trendingSession = null;
        String title;

        public getTrendingSessionFromWeb(String title){
            this.title = title;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch; the progress dialog is dismissed in
            // onPostExecute on both the success and failure paths.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Getting Data From Server");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs on a worker thread: the request text comes from Text, and Server.run does the
            // blocking call. Only IOException is turned into false; the empty string set there is
            // not used, because the false branch never reads it.
            String trendingSessionRequest = Text.getInstance(context).getTrendingSessionResult();

            Server server = new Server();
            try {
                trendingSession = server.run(trendingSessionRequest);
            } catch (IOException e) {
                e.printStackTrace();
                trendingSession = "";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            progressDialog.dismiss();
            // On success the whole response goes to getTop5Sessions and the result to showItem; on
            // failure a one-button message dialog with the same title is shown.
            if (response){
                showItem(getTop5Sessions(trendingSession), title);
            } else {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity);
                builderSingle.setCancelable(false);
                builderSingle.setTitle(title);
                builderSingle.setMessage("current not available");
                builderSingle.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builderSingle.show();
            }
        }
    }

    /**
     * The server response is passed whole to DashboardQuery to build the SQL, which then runs on
     * the local database. Because this is called from onPostExecute, the query runs on the UI
     * thread. Each row becomes a type 0 item. Any exception is printed and the rows read so far
     * are returned, possibly none, and the cursor is closed in finally either way.
     */
    private List<DashboardItem> getTop5Sessions(String groupKeyID) {
        List<DashboardItem> dashboardItem = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(DashboardQuery.getInstance(context).getDashboardTrendingSessionQuery(groupKeyID), null);

            if (cursor.getCount() != 0){

                if (cursor.moveToFirst()) {
                    do {
                        String key, title, class_start, class_end, venue, room, flag_cancelled;
                        Boolean isCancelled = false;

                        key = cursor.getString(cursor.getColumnIndex("key"));
                        title = cursor.getString(cursor.getColumnIndex("title"));
                        flag_cancelled = cursor.getString(cursor.getColumnIndex("flag_cancelled"));
                        class_start = cursor.getString(cursor.getColumnIndex("class_start"));
                        class_end = cursor.getString(cursor.getColumnIndex("class_end"));
                        venue = cursor.getString(cursor.getColumnIndex("venue"));
                        room = cursor.getString(cursor.getColumnIndex("room"));
                        if (TextUtils.isEmpty(venue)){
                            venue = "";
                        }
                        if (TextUtils.isEmpty(room)){
                            room = "";
                        }
                        // Any non-empty flag_cancelled text marks the session cancelled; null or
                        // empty leaves it false.
                        if (!TextUtils.isEmpty(flag_cancelled)){
                            isCancelled = true;
                        }

                        DashboardItem sessions = new DashboardItem();
                        sessions.setType(0);
                        sessions.setKey(key);
                        sessions.setTitle(title);
                        sessions.setStartTime(class_start);
                        sessions.setEndTime(class_end);
                        sessions.setVenue(venue);
                        sessions.setRoom(room);
                        sessions.setIsCancelled(isCancelled);

                        dashboardItem.add(sessions);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return dashboardItem;
    }

    /**
     * Same flow as the session task, but the response is parsed directly by getTop5Product instead
     * of going through the database.
     */
    private class getTrendingExhibitorFromWeb extends AsyncTask<String, String, Boolean> {

        ProgressDialog progressDialog;
        String trendingProduct = null;
        String title;

        public getTrendingExhibitorFromWeb(String title){
            this.title = title;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Getting Data From Server");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String trendingProductRequest = Text.getInstance(context).getTrendingExhibitorResult();

            Server server = new Server();
            try {
                trendingProduct = server.run(trendingProductRequest);
            } catch (IOException e) {
                e.printStackTrace();
                trendingProduct = "";
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            progressDialog.dismiss();
            if (response) {
                showProduct(getTop5Product(trendingProduct), title);
            } else {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity);
                builderSingle.setCancelable(false);
                builderSingle.setTitle(title);
                builderSingle.setMessage("current not available");
                builderSingle.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builderSingle.show();
            }
        }
    }


    /**
     * Builds the same non-cancelable list dialog as showItem, filled with the parsed products.
     */
    private void showProduct(List<DashboardItem> top5Products, String title) {

        View view = getActivity.getLayoutInflater().inflate(R.layout.fragment_list_view, null);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity);
        builderSingle.setView(view);
        builderSingle.setCancelable(false);
        builderSingle.setTitle(title);

        Top5ItemAdapter adapter = new Top5ItemAdapter(context, top5Products);

        builderSingle.setAdapter(adapter, null);
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builderSingle.create();

        dialog.show();
    }


    // entries are separated by '|', fields within an entry by '^' (name^number^key)
    private List<DashboardItem> getTop5Product(String groupKeyID) {
        List<DashboardItem> dashboardItem = new ArrayList<>();

        try {
            // For example "Alpha^12^k1|Beta^7^k2" gives two type 1 items: the first has title
            // Alpha, venue "12" and key k1. An entry with fewer than three fields throws at the
            // index read; the catch then returns the entries parsed before it. An empty response
            // therefore yields an empty list.
            String[] items = groupKeyID.split("\\|");

            for (String itemProperties : items){
                // String.split drops trailing empty fields, so "Alpha^12^" yields only two parts
                // and fails at properties[2], ending the loop like a short entry.
                String[] properties = itemProperties.split("\\^");
                String name = properties[0];
                String number = properties[1];
                String key = properties[2];

                if (TextUtils.isEmpty(name)){
                    name = "";
                }
                if (TextUtils.isEmpty(number)){
                    number = "";
                }
                if (TextUtils.isEmpty(key)){
                    key = "";
                }

                DashboardItem product = new DashboardItem();
                product.setType(1);
                product.setTitle(name);
                // The number field is stored in the venue slot of the item.
                product.setVenue(number);
                product.setKey(key);

                dashboardItem.add(product);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return dashboardItem;
    }

}
