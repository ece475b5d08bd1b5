/*
 * Feeds a list view with home menu rows and a rotating banner row, choosing the layout by each
 * HomeItem's type. Type 0 rows show a title and an icon file loaded with Picasso. Type 1 rows get
 * a looping AnimationDrawable built from the banner query, one frame per banner row. A banner
 * picture missing from the current show folder is downloaded by an inner AsyncTask to the same
 * path that is checked. On success the task rebuilds the banner on the most recently bound banner
 * view and broadcasts "sponsorLoaded". Tapping the banner finds the frame on screen, records a
 * tracking event and opens that banner's URL in the browser.
 */
package com.jalralor.showcase.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.tracking.TrackFunction;
import com.jalralor.showcase.tracking.TrackSubType;
import com.jalralor.showcase.utility.WebKit;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    Context context;
    List<HomeItem> homeItems;
    /**
     * Set on each bind of a banner row, so it always holds the latest banner view; the download
     * task redraws into this view when it finishes.
     */
    ImageView bannerImageView;


    public HomeAdapter(Context _context, List<HomeItem> homeItemList) {
        context = _context;
        homeItems = homeItemList;
    }

    @Override
    public int getCount() {
            return homeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return homeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The types come from HomeData (1 for net_code 36, else 0). They must stay within 0 and 1
     * because getViewTypeCount reports 2 and the list view recycles views per type.
     */
    @Override
    public int getItemViewType(int position) {
        return homeItems.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        LayoutInflater inflater = null;
        int listViewItemType = getItemViewType(position);

        // A recycled view has the same type as this position, because the list view groups
        // recycled views by the type reported above, so only a fresh view needs inflating.
        if (v == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (listViewItemType == 0)
                v = inflater.inflate(R.layout.view_home_items, parent, false);
            else if (listViewItemType == 1)
                v = inflater.inflate(R.layout.view_home_banner, parent, false);
        }

        if (listViewItemType == 0) {
            TextView textView = (TextView) v.findViewById(R.id.textView_home_items);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView_home_items);
            textView.setText(homeItems.get(position).getItemTitle());
            // The icon file may not exist yet when HomeData has only just started its download.
            // That download broadcasts "iconLoaded" when the file is written.
            Picasso
                    .with(context)
                    .load(new File(homeItems.get(position).getItemIcon()))
                    .into(imageView);
        } else if (listViewItemType == 1) {
            bannerImageView = (ImageView) v.findViewById(R.id.imageView_home_banner);
            // The banner is rebuilt, with a fresh database query, every time this row is bound.
            imageViewSetUp(bannerImageView);
        }

        return v;
    }

    private void imageViewSetUp(ImageView imageView) {
        runAnimation(imageView);
    }

    //Builds the banner animation; banners whose picture is not stored yet are downloaded in the background.
    private void runAnimation(ImageView imageView) {

        List<BannerObject> bannerObjects = new ArrayList<>();

        Cursor cursor = null;
        try {

            // The database is attached before querying, as HomeData does before its own queries.
            DatabaseHelper.getInstance(context).attach();
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(HomeQuery.getInstance(context).getIndividualBanner2(), null);

            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {

                    String banner_Key_ID = cursor.getString(cursor.getColumnIndex("key_id"));
                    String banner_URL = cursor.getString(cursor.getColumnIndex("url_link"));

                    // A null or empty link becomes "", so the URL passed on a click is never null.
                    if (TextUtils.isEmpty(banner_URL)) {
                        banner_URL = "";
                    }

                    String bannerPicture = "";

                    if (TextUtils.isEmpty(banner_Key_ID)) {
                        bannerPicture = "";
                    } else {
                        // For example, key "7" gives "<show folder>/BANNERLOGO7.PNG", the same
                        // path the download task writes.
                        bannerPicture = Folder.getInstance(context).getCurrentShowFolder() + File.separator + "BANNERLOGO" + banner_Key_ID +  ".PNG";
                        //we have something to test in the folder for.

                        File testBanner = new File(bannerPicture);

                        if (!testBanner.exists()) {
                            // The download runs in the background. This bind still builds its
                            // frame from whatever file exists now, and the finished task rebuilds
                            // the banner.
                            new getImageFromServer(banner_Key_ID, this).execute();
                        }

                    }

                    // A BannerObject is added for every row, even one with no key and an empty
                    // path. This keeps list index i equal to animation frame index i, which the
                    // click handler relies on.
                    BannerObject banner = new BannerObject();
                    banner.setBannerURL(banner_URL);
                    banner.setBannerID(banner_Key_ID);
                    banner.setBannerFilePath(bannerPicture);
                    bannerObjects.add(banner);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        final AnimationDrawable animationDrawable = new AnimationDrawable();
        BitmapDrawable bitmapDrawable;

        // With no banner rows the drawable has no frames. The view still receives it, and a tap
        // then matches no frame.
        if(bannerObjects.size() != 0) {

            for (int i = 0; i < bannerObjects.size(); i++) {

                // decodeFile returns null for an empty or missing path, for example while a
                // download is still running. The frame is then added with a null bitmap so the
                // indexes stay aligned.
                Bitmap bannerBitmap = BitmapFactory.decodeFile(bannerObjects.get(i).getBannerFilePath());

                if (bannerBitmap != null) {
                    bannerBitmap = getResizedBitmap(bannerBitmap);
                }

                bitmapDrawable = new BitmapDrawable(context.getResources(), bannerBitmap);
                // Each banner shows for 3500 ms, so three banners cycle every 10.5 s, not counting
                // the fades.
                animationDrawable.addFrame(bitmapDrawable, 3500);
            }

            animationDrawable.setEnterFadeDuration(1000); // how long the bitmapDrawable will fade in
            animationDrawable.setExitFadeDuration(1000); // how long the bitmapDrawable will fadeout
            // setOneShot(false) makes the animation loop forever instead of stopping on the last
            // frame.
            animationDrawable.setOneShot(false); // if AnimationDrawable is repeat or not
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Frames are compared by identity. The index of the match is the frame's position,
                // and that position is also the banner's position in bannerObjects.
                Drawable currentFrame = animationDrawable.getCurrent();
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    Drawable checkFrame = animationDrawable.getFrame(i);
                    if (checkFrame == currentFrame) {
                        // the shown frame was clicked, open the banner belonging to it.
                        String bannerURL = bannerObjects.get(i).getBannerURL();
                        String keyId = bannerObjects.get(i).getBannerID();
                        if (bannerURL != null) {
                            new TrackFunction(context, keyId, TrackSubType.BANNER_CLICKED).run();
                            WebKit.openWithBrowser(context , bannerURL);
                        }

                    }
                }
            }
        });

        //set the frames to the imageview.
        imageView.setImageDrawable(animationDrawable);
        imageView.setAdjustViewBounds(true);

        // These params replace whatever the inflated layout set: the width wraps the scaled
        // picture and the height fills the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        imageView.setLayoutParams(params);
        imageView.requestLayout();

        // The animation starts only after the drawable is set on the view.
        animationDrawable.start();
    }

    private String trim(String s) {
        return s.replace("-", "").replace(" ", "").replace(":", "").replace(".", "");
    }

    /**
     * Scales the banner so its width equals the screen width. The height is multiplied by the same
     * factor; the screen-height ratio is computed but not used in the result.
     */
    private Bitmap getResizedBitmap(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Worked example: a 1080 px wide screen and a 540x200 banner give a factor of 2.0, so the
        // result is 1080x400.
        float scaledWidth = (float) screenWidth / (float) width;
        float scaledHeight = (float) screenHeight / (float) height;
        float setSizeX = scaledWidth * ((float) width);
        float setSizeY = scaledWidth * ((float) height);

        // scale to the screen width, keeping the aspect ratio
        return Bitmap.createScaledBitmap(bm, (int) setSizeX, (int) setSizeY, false);
    }

    /**
     * Non-static inner class, so it reads the adapter's context and bannerImageView directly. It
     * also holds the adapter through a WeakReference.
     */
    private class getImageFromServer extends AsyncTask<String, String, Boolean> {

        private String banner_Key_ID_;
        private final WeakReference<HomeAdapter> mHomeAdapter;

        private getImageFromServer(String banner_Key_ID, HomeAdapter homeAdapter) {
            banner_Key_ID_ = banner_Key_ID;
            mHomeAdapter = new WeakReference<>(homeAdapter);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // The download URL for this banner key comes from the Image web service helper.
            String url = Image.getInstance(context).getBannerImage(banner_Key_ID_);

            Log.d("url", "doInBackground: " + url);

            // This must match the path runAnimation tests, or the banner would be downloaded again
            // on every bind.
            String fileName = Folder.getInstance(context).getCurrentShowFolder() + File.separator + "BANNERLOGO" + banner_Key_ID_ + ".PNG";

            try {
                URL imageUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) imageUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bmImg = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();
                // An answer that does not decode leaves no file, so the next bind tries again.
                if (bmImg == null) {
                    return false;
                }

                // Writes the banner bytes to the path that runAnimation tests and decodes.
                OutputStream fos = new FileOutputStream(fileName);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                bmImg.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                byte[] byteArray = outstream.toByteArray();

                fos.write(byteArray);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Only a saved file triggers a rebuild. A failed download changes nothing, and the
            // next bind of the banner row tries again.
            if (aBoolean) {

                HomeAdapter homeAdapter = mHomeAdapter.get();
                // Rebuilds the animation on the most recently bound banner view, which now finds
                // the saved file.
                homeAdapter.imageViewSetUp(bannerImageView);

                Intent intent = new Intent("sponsorLoaded");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }
}
