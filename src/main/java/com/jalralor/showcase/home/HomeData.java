/*
 * Builds the home menu list from a database query, one HomeItem per row, and makes sure each menu
 * icon file exists in the current show folder. A row's net_code selects its type: 36 marks the
 * banner row (type 1), and any other code marks a menu item (type 0). For a menu item whose icon
 * file is missing, GetIconImage downloads the icon from a web-service URL built from the show key
 * and the row's key. It writes the file to the item's icon path and broadcasts "iconLoaded". A
 * separate query counts unconfirmed activity rows for the current user.
 */
package com.jalralor.showcase.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.WebService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HomeData {

    Context context;

    public HomeData(Context _context) {
        context = _context;
    }

    /**
     * Returns an empty list when the query has no rows or when anything throws. Rows that were
     * read before an exception are kept.
     */
    public List<HomeItem> getHomeItem() {

        List<HomeItem> homeItems = new ArrayList<>();

        Cursor cursor;

        try {

            // The database is attached before the query runs.
            DatabaseHelper.getInstance(context).attach();

            cursor = DatabaseHelper.getInstance(context).db.rawQuery(HomeQuery.getInstance(context).getHomeItem(), null);

            int recordCount = cursor.getCount();

            if (recordCount != 0) {

                if (cursor.moveToFirst()) {

                    do {

                        int type;
                        HomeItem item = null;
                        String itemIcon = "";

                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                        int net_code = cursor.getInt(cursor.getColumnIndex("net_code"));

                        // net_code 36 is the banner row; HomeAdapter lays out type 1 as the
                        // banner.
                        if ( net_code == 36 ) {
                            type = 1;
                        } else {
                            type = 0;
                        }

                        itemIcon = Folder.getInstance(context).getCurrentShowFolder() + "/m_icon" + net_code + "@2x.png";
                        item = new HomeItem();
                        item.setItemKeyID(key_id);
                        item.setItemNetCode(net_code);
                        item.setItemType(type);
                        item.setItemIcon(itemIcon);
                        item.setItemTitle(title);

                        // Only menu items have icons to fetch. The banner row's pictures are
                        // fetched by HomeAdapter instead.
                        if (net_code != 36)
                                getImage(item);

                        homeItems.add(item);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return homeItems;
    }

    //This is the number of unread Activities
    private int getActivityNumber() {

        int numberOfRecord = 0;
        Cursor cursor = null;
        try {

            String userKey = String.valueOf(KeyKeeper.getInstance(context).getUserKey());
            // The same user key fills both placeholders: it must equal link_key but must not equal
            // parent_key.
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(queryForUnreadActivity(), new String[]{userKey, userKey});
            numberOfRecord = cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return numberOfRecord;
    }

    /**
     * Starts a background download only when the icon file is missing and returns at once. The
     * adapter may show the item before its icon file exists.
     */
    public void getImage(HomeItem item) {
        File iconCheck = new File(item.getItemIcon());

        final String iconFile;

        if (!iconCheck.exists()) {
            iconFile = iconString(item.getItemKeyID());
            GetIconImage getIconImage = new GetIconImage(iconFile, item.getItemIcon(), context);
            getIconImage.execute();
        }
    }

    /**
     * Appends to the web-service base URL. For example, show key S and link key K give
     * "<base>get_image&show_key=S&image_type=menu_icon&link_key=K".
     */
    public String iconString(String linkKey) {

        return WebService.getInstance(context).getWebServices() +
                "get_image&show_key=" + KeyKeeper.getInstance(context).getShowKey() +
                "&image_type=menu_icon&link_key=" + linkKey;
    }


    /**
     * Static, so it holds no HomeData reference. It keeps its own context for the broadcast sent
     * after the download.
     */
    public static class GetIconImage extends AsyncTask<Void, Void, Boolean> {

        Context mContext;
        String iconFileName;

        public GetIconImage(String url, String iconFile, Context context) {
            this.url = url;
            iconFileName = iconFile;
            mContext = context;
        }

        String url = null;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URL iconurl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) iconurl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bmImg = BitmapFactory.decodeStream(is);
                // An answer that does not decode leaves no file, so the icon is fetched again later.
                if (bmImg == null) {
                    return false;
                }
                // iconFileName is the item's icon path, so a later getImage call finds the file
                // and skips the download, and Picasso can load it.
                OutputStream fos = new FileOutputStream(iconFileName);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                bmImg.compress(Bitmap.CompressFormat.PNG, 100, outstream);
                byte[] byteArray = outstream.toByteArray();
                fos.write(byteArray);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // Sent only after the icon file has been written, so a receiver can redraw the
                // list and load it.
                Intent intent = new Intent("iconLoaded");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }
    }


    //both placeholders take the user key
    private String queryForUnreadActivity() {

        // Selects rows of sub_type 29 that have no confirmation yet. getActivityNumber uses only
        // the row count.
        return "SELECT * FROM USER_DB.net_itinerary WHERE sub_type = 29 and confirmed is null and link_key = ? and parent_key != ?";
    }
}
