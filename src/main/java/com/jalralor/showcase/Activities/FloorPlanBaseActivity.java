/*
 * Prepares the floor map base image: a bitmap (for example one fetched with
 * getRawImageFromURLSaveAsBitMap) is scaled so its longer side is 1800 px, written as rawImage.PNG
 * in a folder under the app's internal files directory, and its size is pushed into FloorMap and
 * the TileViewAllowance. create4LevelBitmap then reads that PNG back and writes copies named by
 * label, recording each path in FloorMap and each file in rawImage_. onCreate must run first
 * because it builds the folder and file paths and the TileViewAllowance the other methods use. The
 * remaining methods look up a link key, and exhibitor keys and names by booth number through
 * query, in the local database.
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.floormap.FloorMap;
import com.jalralor.showcase.floormap.FloorMapQuery;
import com.jalralor.showcase.floormap.RawImage;
import com.jalralor.showcase.floormap.newfloorplan.Size;
import com.jalralor.showcase.floormap.newfloorplan.TileViewAllowance;
import com.jalralor.showcase.utility.KeyKeeper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FloorPlanBaseActivity extends AppCompatActivity {

    /**
     * Receives the scaled base map width and height from resizeBitmap.
     */
    protected TileViewAllowance tileViewAllowance;

    protected Activity activity;

    /**
     * Tracks the saved base image files: resizeAndSaveRawBitMapAsPNG sets the main file and
     * create4LevelBitmap sets the labelled ones.
     */
    protected RawImage rawImage_;
    protected File rawImageFolder;
    /**
     * Same path that resizeAndSaveRawBitMapAsPNG writes to and that create4LevelBitmap reads from.
     */
    protected File rawImage;
    protected final static String rawImageName = "rawImage.PNG";
    protected final static String RawImageFolderName = "RawImageFolderName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_plan_version2);
        // Assigned before TileViewAllowance is built and before any FloorMap, KeyKeeper or
        // database helper call, all of which take it as their context.
        activity = this;
        rawImage_ = new RawImage();
        // Only paths are built here; the folder itself is created later by saveBitmapAsPng.
        rawImageFolder = new File(getFilesDir() + File.separator + RawImageFolderName);
        rawImage = new File(rawImageFolder, rawImageName);
        tileViewAllowance = new TileViewAllowance(activity);
    }


    /**
     * Reads rawImage back from disk, so resizeAndSaveRawBitMapAsPNG must have written it first; if
     * the file is missing, decodeFile returns null and getWidth below throws outside the try.
     */
    protected void create4LevelBitmap() {
        Bitmap inputBaseBitmap = convertPNGtoBitmap(rawImage);

        List<Size> sizeList = new ArrayList<>();
        // Each Size pairs a scale with a label; the label names the output file (here
        // baseImage1000.PNG) and picks the branch of the switch below.
        sizeList.add(new Size(1.0, "1000"));

        for (int i = 0; i < sizeList.size(); i++) {
            String label = sizeList.get(i).getLabel();
            double scale = sizeList.get(i).getScale();
            String fileExtension = ".PNG";
            String fileName = "baseImage" + label + fileExtension;
            int inputBitmapWidth = inputBaseBitmap.getWidth();
            int inputBitmapHeight = inputBaseBitmap.getHeight();
            int scaledWidth = (int) (inputBitmapWidth * scale);
            int scaledHeight = (int) (inputBitmapHeight * scale);
            Bitmap newBitmap = Bitmap.createScaledBitmap(inputBaseBitmap, inputBitmapWidth, inputBitmapHeight, true);
            // A failed save for one label is printed and the loop moves on to the next label.
            try {
                File savedScaledBasePNG = saveBitmapAsPng(newBitmap, rawImageFolder, fileName);
                // Each label stores the saved path in FloorMap and the file in rawImage_; a label
                // with no case leaves the file on disk but records it nowhere.
                switch (label) {
                    case "125":
                        FloorMap.getInstance(activity).setBase125(savedScaledBasePNG.getPath());
                        rawImage_.setRawImage125File(savedScaledBasePNG);
                        break;
                    case "250":
                        FloorMap.getInstance(activity).setBase250(savedScaledBasePNG.getPath());
                        rawImage_.setRawImage250File(savedScaledBasePNG);
                        break;
                    case "500":
                        FloorMap.getInstance(activity).setBase500(savedScaledBasePNG.getPath());
                        rawImage_.setRawImage500File(savedScaledBasePNG);
                        break;
                    case "1000":
                        FloorMap.getInstance(activity).setBase1000(savedScaledBasePNG.getPath());
                        rawImage_.setRawImage1000File(savedScaledBasePNG);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded.
     */
    private Bitmap convertPNGtoBitmap(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    //save the bitmap into the device storage
    protected File resizeAndSaveRawBitMapAsPNG(Bitmap inputBitmap) {
        // Returns the written file, or null if the resize produced nothing or any step threw, so
        // callers must test for null.
        Bitmap workInProcessBitmap;
        File outputFile = null;
        try {
            // resizeBitmap also stores the new size in FloorMap and tileViewAllowance, so those
            // values are set even when the save below fails.
            workInProcessBitmap = resizeBitmap(inputBitmap);
            if (workInProcessBitmap != null) {
                outputFile = saveBitmapAsPng(workInProcessBitmap, rawImageFolder, rawImageName);
                // rawImage names the same folder and file name just written, so this records the
                // file that outputFile points to.
                rawImage_.setRawImageFile(rawImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            outputFile = null;
        }
        return outputFile;
    }

    /**
     * Overwrites any existing file of the same name: mkdirs creates the whole folder chain when
     * absent, createNewFile does nothing if the file exists, and FileOutputStream truncates it;
     * errors propagate to the caller.
     */
    protected File saveBitmapAsPng(Bitmap workInProcessBitmap, File directory, String filename) throws Exception {
        byte[] bitMapData;
        FileOutputStream fos;

        //create folder
        directory.mkdirs();
        File f = new File(directory, filename);
        f.createNewFile();

        //Convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The whole PNG is encoded into memory first and then written with a single write call.
        workInProcessBitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
        bitMapData = bos.toByteArray();

        //write the bytes in file
        fos = new FileOutputStream(f);
        fos.write(bitMapData);
        fos.flush();
        fos.close();

        return f;
    }

    /**
     * Scales so the longer side becomes exactly 1800 px, enlarging small images as well as
     * shrinking large ones. Example: 3600 x 2400 uses widthRatio 0.5 and gives 1800 x 1200; 1000 x
     * 2000 uses heightRatio 0.9 and gives 900 x 1800; a square image takes the height ratio.
     */
    protected Bitmap resizeBitmap(Bitmap inputBitmap) throws Exception {
        int baseMapWidth;
        int baseMapHeight;
        int bitmapWidth = inputBitmap.getWidth();
        int bitmapHeight = inputBitmap.getHeight();
        float multipleRatio;
        float widthRatio;
        float heightRatio;
        Bitmap outPutBitmap;
        float resolutionLimit = 1800.0f;
        widthRatio = resolutionLimit / bitmapWidth;
        heightRatio = resolutionLimit / bitmapHeight;
        if (bitmapWidth > bitmapHeight) {
            multipleRatio = widthRatio;
        } else {
            multipleRatio = heightRatio;
        }
        // Casting to int truncates, so the shorter side can come out one pixel under the exact
        // product.
        baseMapWidth = (int) (bitmapWidth * multipleRatio);
        baseMapHeight = (int) (bitmapHeight * multipleRatio);
        outPutBitmap = Bitmap.createScaledBitmap(inputBitmap, baseMapWidth, baseMapHeight, true);

        // The stored size is read from the scaled bitmap, so later code sees the dimensions
        // actually produced.
        FloorMap.getInstance(activity).setBaseMapWidth(outPutBitmap.getWidth());
        FloorMap.getInstance(activity).setBaseMapHeight(outPutBitmap.getHeight());

        tileViewAllowance.setWidth(outPutBitmap.getWidth());
        tileViewAllowance.setHeight(outPutBitmap.getHeight());
        Log.d("did", "Photo height and witdth " + outPutBitmap.getHeight() + " " + outPutBitmap.getWidth());

        return outPutBitmap;
    }

    //----------------------------------------------------------FLOOR MAP IMAGE---------------------------------------------//

    //Getting the raw floor map image from the the server
    protected static Bitmap getRawImageFromURLSaveAsBitMap(String src) {
        Bitmap bitmap = null;

        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Creates only the last folder level with mkdir, so the parent must already exist; failures
     * are printed, not thrown, and the caller gets no result.
     */
    protected void createDirectoryIfNotExist(File folderName) {
        boolean success = true;
        try {
            if (!folderName.exists()) {
                success = folderName.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------------DATABASE QUERY ----------------------------------------------//


    protected String getLinkKey() {
        String returnLinkKey = null;
        Cursor cursor = null;
        try {
            DatabaseHelper.getInstance(activity).attach();
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(FloorMapQuery.getInstance(activity).getLinkKeyForFloorPlan(), null);
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    returnLinkKey = cursor.getString(cursor.getColumnIndex("key_id"));
                    if (TextUtils.isEmpty(returnLinkKey)) {
                        returnLinkKey = null;
                    }
                }
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            returnLinkKey = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnLinkKey;
    }


    /**
     * Reads key_id from the first row matching the booth, or null when nothing matches or the
     * query fails; unlike getLinkKey it does not call attach() before querying.
     */
    protected String getExhibitorKey(String booth) {
        String key_id = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(query(booth), null);
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return key_id;
    }

    /**
     * Same lookup as getExhibitorKey, but returns company_name from the first matching row, or
     * null.
     */
    protected String getExhibitorNameByBooth(String booth) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(query(booth), null);
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex("company_name"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Builds a SQL join of con_parent and con_detail that selects company_name, key_id and
     * booth_no, filtered by the current show key from KeyKeeper and by the booth number.
     */
    public String query(String booth_no) {
        // escape single quotes so the booth number cannot break out of the SQL literal
        String safeBoothNo = String.valueOf(booth_no).replace("'", "''");
        return "" +
                "Select con_parent.company_name, con_parent.key_id, con_detail.booth_no from SHOW_DB.con_parent " +
                "join SHOW_DB.con_detail on con_detail.parent_key = con_parent.key_id and con_detail.show_id = '" + KeyKeeper.getInstance(activity).getShowKey() + "' and con_detail.active = 1 and con_detail.type = 407 and con_detail.booth_no = '" + safeBoothNo +
                "'" +
                "Where con_parent.show_id = '" + KeyKeeper.getInstance(activity).getShowKey() + "' and con_parent.active = 1 and con_parent.type = 623 and con_parent.status in (2,3,4)";
    }

}
