/*
 * Builds and shows a zoomable floor map of booths whose tap areas open exhibitor details. onCreate
 * reads optional single-booth extras and starts the color and config queries, then runs
 * FloorPlanSetupTask once storage permission is granted. The task's background step gets the base
 * floor image, paints every rectangular booth onto it in a status color, saves it as PNG and
 * builds tile levels. Back on the UI thread, setTileView lays a TileView over those tiles with one
 * hotspot per booth. Both steps map booth geometry the same way: add the configured offset, then
 * multiply by a target pixel size divided by the configured scale.
 */
package com.jalralor.showcase.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.exhibitor.detail.ExhibitorDetailActivity;
import com.jalralor.showcase.floormap.DropPin;
import com.jalralor.showcase.floormap.FloorMapColor;
import com.jalralor.showcase.floormap.FloorMapConfig;
import com.jalralor.showcase.floormap.FloorMapQuery;
import com.jalralor.showcase.floormap.newfloorplan.NewBitmapProvider;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Image;
import com.qozix.tileview.TileView;
import com.qozix.tileview.hotspots.HotSpot;

import java.io.File;

public class FloorPlan2Activity extends FloorPlanBaseActivity {
    /**
     * sub_type value for polygon booths; drawBooth and setTileView both skip such rows because
     * they only handle an "x,y" corner plus a width and height.
     */
    private static final int POLY = 2;
    /**
     * Font size for the booth numbers that drawBooth paints onto the base image.
     */
    private float TEXT_SIZE = 7f;

    private TileView tileView;

    /**
     * Intent extra key for a boolean that turns on single-booth mode, where a pin is dropped on
     * one booth and the view zooms to it.
     */
    public static final String ARG_INDIVIDUAL_MAP_FUNCTION = "INDIVIDUAL_MAP_FUNCTION";
    /**
     * Intent extra key for the booth number to pin in single-booth mode.
     */
    public static final String ARG_INDIVIDUAL_BOOTH_NUMBER = "ARG_INDIVIDUAL_BOOTH_NUMBER";

    /**
     * Set from the intent in onCreate and read in setTileView to choose between pinning one booth
     * and showing the whole map.
     */
    private Boolean enableIndividualFunction = false;
    private String designatedBooth = null;

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.activity_floor_plan_version2);

        Intent intent = getIntent();
        // Without extras both fields keep their defaults, so the whole map is shown.
        if (intent.getExtras() != null) {
            enableIndividualFunction = intent.getExtras().getBoolean(ARG_INDIVIDUAL_MAP_FUNCTION);
            designatedBooth = intent.getExtras().getString(ARG_INDIVIDUAL_BOOTH_NUMBER);
        }

        // turn on query for floor map attributes
        FloorMapColor.getInstance(activity).runQueryForBoothColor();
        // Started here, before the setup task, because drawBooth and setTileView read the offsets,
        // scales and colors these queries supply.
        FloorMapConfig.getInstance(activity).runQueryForConfig();
        FloorMapConfig.getInstance(activity).runQueryForCanvas();

        if (KeyKeeper.getInstance(this).getClientKey().equals("CLIENT_KEY_PLACEHOLDER")) {
            TEXT_SIZE = 7;
        }

        // Setup only begins here when permission is already held; otherwise it resumes from
        // onRequestPermissionsResult.
        requestPermissionForDownloadingRawFile();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on the UI thread from onPostExecute after tiles are prepared. It sizes the view to
     * tileViewAllowance, registers one detail level of tiles, adds a hotspot per booth, then
     * frames the view and makes it the content view.
     */
    private void setTileView() {
        int offsetX = FloorMapConfig.getInstance(activity).getOffsetX_();
        int offsetY = FloorMapConfig.getInstance(activity).getOffsetY_();
        int scaleX = FloorMapConfig.getInstance(activity).getScaleX_();
        int scaleY = FloorMapConfig.getInstance(activity).getScaleY_();

        tileView = new MyTouchTileView(this);

        tileView.setSize(tileViewAllowance.getWidth(), tileViewAllowance.getHeight());

        Kogger.show("Tileview height and width " + tileViewAllowance.getHeight() + " " + tileViewAllowance.getWidth());

        tileView.setBitmapProvider(new NewBitmapProvider());
        // Shifts each marker left by half its width and up by three quarters of its height, so the
        // tip of the pin image sits near the given point.
        tileView.setMarkerAnchorPoints(-0.5f, -0.75f);

        String showKey = KeyKeeper.getInstance(this).getShowKey();

        // The two %d placeholders are filled by the tile view with each tile's position, reading
        // tiles from the show's "1000" folder.
        String filepath1000 = getFilesDir().toString() + "/" + showKey + "/1000/tile-%d-%d";
        tileView.addDetailLevel(1f, filepath1000);

        Cursor cursor = null;
        try {
            DatabaseHelper.getInstance(activity).attach();

            // Same booth query as drawBooth, so each painted rectangle gets a matching tap area.
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(FloorMapQuery.getInstance(activity).getBooth(), null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        cursor.getString(cursor.getColumnIndex("key_id"));

                        String boothLocation = cursor.getString(cursor.getColumnIndex("custom_text1"));
                        String sizeX = cursor.getString(cursor.getColumnIndex("size_x"));
                        String sizeY = cursor.getString(cursor.getColumnIndex("size_y"));
                        String boothNumber = cursor.getString(cursor.getColumnIndex("booth_no"));

                        cursor.getString(cursor.getColumnIndex("status"));
                        // A non-numeric sub_type, or a malformed location or size below, throws
                        // and ends the loop in the catch, so later booths get no hotspot.
                        int sub_type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("sub_type")));

                        if (sub_type != POLY) {

                            // custom_text1 holds "x,y" in map units; the int casts below drop any
                            // fraction.
                            String[] separated = boothLocation.split(",");

                            double locationXDouble = Double.parseDouble(separated[0]);
                            double locationYDouble = Double.parseDouble(separated[1]);

                            int locationX = (int) locationXDouble + offsetX;
                            int locationY = (int) locationYDouble + offsetY;

                            int endX = locationX + Integer.parseInt(sizeX);
                            int endY = locationY + Integer.parseInt(sizeY);

                            // Example: offsetX 10, location "100.7,50", size_x 20, width 2000 and
                            // scaleX 1000 give xScale 2.0, locationX 110, endX 130, so the hotspot
                            // spans x 220 to 260.
                            double xScale = ((float) tileViewAllowance.getWidth() / scaleX);
                            double yScale = ((float) tileViewAllowance.getHeight() / scaleY);

                            HotSpot hotSpot_ = new HotSpot();
                            // The booth number is kept as the tag and read back when the hotspot
                            // is tapped.
                            hotSpot_.setTag(boothNumber);
                            hotSpot_.set(new Rect((int) (locationX * xScale), (int) (locationY * yScale), (int) (endX * xScale), (int) (endY * yScale)));
                            tileView.addHotSpot(hotSpot_);
                            hotSpot_.setHotSpotTapListener(new HotSpot.HotSpotTapListener() {

                                public void onHotSpotTap(HotSpot hotSpot, int x, int y) {
                                    // Blank tags are ignored after trimming.
                                    String booth_no = String.valueOf(hotSpot.getTag()).trim();

                                    if (!TextUtils.isEmpty(booth_no)) {
                                        String keyID = getExhibitorKey(booth_no);

                                        String custTitle = getExhibitorNameByBooth(booth_no);

                                        // The detail screen opens only when the booth has an
                                        // exhibitor name; the looked-up key is passed alongside
                                        // it.
                                        if (!TextUtils.isEmpty(custTitle)) {
                                            Intent intent = new Intent(activity, ExhibitorDetailActivity.class);
                                            intent.putExtra("ARG_KEY_ID", keyID);
                                            intent.putExtra("ARG_TITLE", custTitle);
                                            startActivity(intent);
                                        }

                                    }
                                }
                            });

                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the map is still shown with whatever hotspots were added
            // before the error.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }


        //////////////////////////////////////////////// DROPPIN /////////////////////////////////////////////
        if (enableIndividualFunction) {


            if (!TextUtils.isEmpty(designatedBooth)) {
                // DropPin works out the pin position for this booth in tileViewAllowance pixel
                // space.
                DropPin.getInstance(activity).setThePin(designatedBooth, tileViewAllowance);

                ImageView logo = new ImageView(this);
                logo.setImageResource(R.drawable.map_marker_normal);

                int x = DropPin.getInstance(activity).getPinX();
                int y = DropPin.getInstance(activity).getPinY();


                // A coordinate of zero or less is taken as "not found", so no marker is added and
                // no zoom happens.
                if (x > 0 && y > 0) {
                    tileView.addMarker(logo, x, y, null, null);
                    // frameTo posts the slide, so it runs after setContentView below has attached
                    // the view.
                    frameTo(x, y, 2f);
                }


            }
        } else {
            // Whole-map mode: zoom out to a quarter and frame the top-left corner.
            tileView.setScale(0.25f);
            frameTo(0, 0, 1f);
        }

        // The zoom of 2 used for a pinned booth falls inside these limits.
        tileView.setScaleLimits(0, 3);
        tileView.setTransitionsEnabled(true);
        // Replaces the layout set in onCreate with the finished tile view.
        setContentView(tileView);
    }

    /**
     * Runs on the background thread. Returns true only when an image was downloaded, painted,
     * saved and tiled in this call; it returns false when a cached image already exists, when
     * download fails, or when saving fails.
     */
    private Boolean checkIfRawImageExisted() {
        Boolean readyForStep2 = false;

        Boolean newShowKey = KeyKeeper.getInstance(getApplication().getApplicationContext()).getNewShowKey();

        // A new show key invalidates the cached image: the old file is removed and the image
        // rebuilt from a fresh download.
        if (newShowKey) {

            if (rawImageFolder.exists()) {
                getApplicationContext().deleteFile("rawImage.PNG");
                rawImageFolder.delete();
            }

            createDirectoryIfNotExist(rawImageFolder);

            String rawImageUrl = Image.getInstance(activity).getFloorPlanBase(getLinkKey());
            Bitmap baseBitmap = getRawImageFromURLSaveAsBitMap(rawImageUrl);

            // On download failure the new-key flag stays set, so the next opening tries the
            // rebuild again; the toast is posted to the UI thread.
            if (baseBitmap == null) {
                finish();

                runOnUiThread(new ErrorToast());
            } else {
                baseBitmap = drawBooth(baseBitmap);
                File pngFile = resizeAndSaveRawBitMapAsPNG(baseBitmap);
                if (pngFile != null) {
                    // Tiles are built from the PNG just saved, before true is returned.
                    create4LevelBitmap();
                    readyForStep2 = true;
                } else {
                    readyForStep2 = false;
                }
                //step5. once the new floor plan is built, turn this off too.
                KeyKeeper.getInstance(getApplication().getApplicationContext()).setNewKey(false);
            }

            /////////////////////Regular Steps///////////////////
        } else {
            //step1. check if the rawImage is on file system
            if (!rawImage.exists()) {

                //Step2. if not, download it
                String rawImageUrl = Image.getInstance(activity).getFloorPlanBase(getLinkKey());
                // Reached only when no cached raw image exists; otherwise the tiles from an
                // earlier run are reused as they are.
                Bitmap baseBitmap = getRawImageFromURLSaveAsBitMap(rawImageUrl);

                //Step3. download failed
                if (baseBitmap == null) {
                    // The toast is posted because this code runs off the UI thread.
                    runOnUiThread(new ErrorToast());
                    
                    finish();

                    //Step4. download success, proceed
                } else {
                    baseBitmap = drawBooth(baseBitmap);
                    File pngFile = resizeAndSaveRawBitMapAsPNG(baseBitmap);
                    if (pngFile != null) {
                        create4LevelBitmap();
                        readyForStep2 = true;
                    } else {
                        readyForStep2 = false;
                    }
                }
            }
        }
        return readyForStep2;
    }

    /**
     * Copies the input into a mutable ARGB_8888 bitmap, as a Canvas needs one to draw on, leaving
     * the input untouched. For each rectangular booth it paints a status fill, a border and, for
     * wide booths, the booth number.
     */
    private Bitmap drawBooth(Bitmap resizedBitmap) {

        Bitmap mutableBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);

        int offsetX = FloorMapConfig.getInstance(activity).getOffsetX_();
        int offsetY = FloorMapConfig.getInstance(activity).getOffsetY_();
        int scaleX = FloorMapConfig.getInstance(activity).getScaleX_();
        int scaleY = FloorMapConfig.getInstance(activity).getScaleY_();

        // Maps map units to this bitmap's pixels, as setTileView does for the tile view's size.
        float xScale = ((float) mutableBitmap.getWidth() / scaleX);
        float yScale = ((float) mutableBitmap.getHeight() / scaleY);

        Cursor cursor = null;
        try {
            // Query all the booth information within a floor map
            DatabaseHelper.getInstance(activity).attach();


            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(FloorMapQuery.getInstance(activity).getBooth(), null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        cursor.getString(cursor.getColumnIndex("key_id"));

                        String boothLocation = cursor.getString(cursor.getColumnIndex("custom_text1"));
                        String sizeX = cursor.getString(cursor.getColumnIndex("size_x"));
                        String sizeY = cursor.getString(cursor.getColumnIndex("size_y"));
                        String boothNumber = cursor.getString(cursor.getColumnIndex("booth_no"));

                        String boothStatus = cursor.getString(cursor.getColumnIndex("status"));
                        int sub_type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("sub_type")));

                        // set the fill (default is available)
                        int boothColor = FloorMapColor.getInstance(activity).getAvailableColor();
                        // set the border (default is always same)
                        int borderColor = FloorMapColor.getInstance(activity).getBorderColor();


                        int colorStatus = 0;
                        // A second query per booth fetches the exhibitor color status; only the
                        // first row is read, and colorStatus stays 0 when there are none.
                        Cursor cursor_exhibitor_status = DatabaseHelper.getInstance(activity).db.rawQuery(FloorMapQuery.getInstance(activity).getExhibitorStatus(boothNumber), null);
                        if (cursor_exhibitor_status.getCount() != 0) {
                            if (cursor_exhibitor_status.moveToFirst()) {
                                colorStatus = Integer.parseInt(cursor_exhibitor_status.getString(cursor_exhibitor_status.getColumnIndex("colorStatus")));
                            }
                        }
                        cursor_exhibitor_status.close();

                        // Precedence: a booth status of "2" wins over the exhibitor's hold (2) or
                        // sold (3); anything else is drawn as available. Example: status "1" with
                        // colorStatus 3 gives the sold color.
                        if (boothStatus.equals("2")) { // reserved booth
                            boothColor = FloorMapColor.getInstance(activity).getReservedColor();
                        } else if (colorStatus == 2) { // booth on hold
                            boothColor = FloorMapColor.getInstance(activity).getHoldColor();
                        } else if (colorStatus == 3) { // sold booth
                            boothColor = FloorMapColor.getInstance(activity).getSoldColor();
                        } else {
                            boothColor = FloorMapColor.getInstance(activity).getAvailableColor();
                        }

                        if (sub_type != POLY) {

                            String[] separated = boothLocation.split(",");
                            String locationX = separated[0];
                            String locationY = separated[1];

                            int sizeX_ = Integer.parseInt(sizeX);
                            int sizeY_ = Integer.parseInt(sizeY);
                            int locationX_ = (int) Double.parseDouble(locationX) + offsetX;
                            int locationY_ = (int) Double.parseDouble(locationY) + offsetY;

                            int endX = locationX_ + sizeX_;
                            int endY = locationY_ + sizeY_;

                            // A fresh Paint and Canvas are made for each booth, on the same
                            // mutable bitmap.
                            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                            Canvas c = new Canvas(mutableBitmap);
                            p.setStyle(Paint.Style.FILL);
                            p.setColor(boothColor);

                            // The same rectangle is drawn twice, first filled with the status
                            // color and then stroked 1 pixel wide in the border color.
                            c.drawRect(locationX_ * xScale, locationY_ * yScale, endX * xScale, endY * yScale, p);

                            p.setStyle(Paint.Style.STROKE);
                            p.setColor(borderColor);
                            float solidLineWidth = 1f;
                            p.setStrokeWidth(solidLineWidth);
                            c.drawRect(locationX_ * xScale, locationY_ * yScale, endX * xScale, endY * yScale, p);

                            p.setColor(Color.BLACK);
                            p.setStyle(Paint.Style.FILL);
                            p.setTextSize(TEXT_SIZE);
                            // Labels go only on booths at least 10 map units wide, one unit in
                            // from the left and with the baseline one unit above the bottom.
                            // Example: locationX_ 110, endY 70 and scales of 2 put the text at x
                            // 222, y 138.
                            if (sizeX_ >= 10) {
                                c.drawText(boothNumber, ((locationX_ + 1) * xScale),
                                        ((endY - 1) * yScale),
                                        p);
                            }

                        }
                    }
                    while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            // On error the bitmap is returned with the booths painted before the failure.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return mutableBitmap;
    }

    /**
     * Starts setup at once when permission is held; otherwise the request is made and setup
     * continues in onRequestPermissionsResult.
     */
    public void requestPermissionForDownloadingRawFile() {

        if (isPermissionGranted()) {
            new FloorPlanSetupTask().execute();
        }
    }

    /**
     * Request code 1 must match the case handled in onRequestPermissionsResult.
     */
    private Boolean isPermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array, as when the request is cancelled, counts as denied and
                // closes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new FloorPlanSetupTask().execute();
                } else {
                    //permission not granted

                    finish();
                }

                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Adds no behavior to TileView; single taps are passed on unchanged.
     */
    public class MyTouchTileView extends TileView {


        public MyTouchTileView(Context context) {
            super(context);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Shows a progress dialog on the UI thread, prepares the image and tiles in the background,
     * then builds the tile view on the UI thread.
     */
    public class FloorPlanSetupTask extends AsyncTask<Void, Void, Boolean> {

        protected ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = ProgressDialog.show(activity, null, "Setting up floor plan", true);

            // Not cancelable, so the dialog stays up until preparation finishes.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // True only when tiles were rebuilt during this run.
            Boolean isReadyToBuildTiles = checkIfRawImageExisted();
            if (isReadyToBuildTiles) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isImageReadyThenSetTileView) {

            super.onPostExecute(isImageReadyThenSetTileView);

            if (progressDialog != null) {
                progressDialog.dismiss();

            }

            // Runs whatever the result, because false also covers the case where cached tiles are
            // reused.
            setTileView();

        }
    }

    /**
     * Posted through runOnUiThread because the background step cannot show a Toast itself.
     */
    public class ErrorToast implements Runnable {

        @Override
        public void run() {
            Toast.makeText(FloorPlan2Activity.this, "Unable to display floor map please retry at a later moment", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * x and y are in tile view pixel coordinates. Posting to the view's queue defers the slide
     * until after the current UI work, including attaching the view in setTileView.
     */
    public void frameTo(final double x, final double y, final float scale) {
        tileView.post(new Runnable() {

            @Override
            public void run() {

                tileView.slideToAndCenterWithScale(x, y, scale);
            }
        });
    }


}
