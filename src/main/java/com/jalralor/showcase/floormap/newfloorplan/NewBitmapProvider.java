package com.jalralor.showcase.floormap.newfloorplan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jalralor.showcase.R;
import com.jalralor.showcase.floormap.FloorMap;
import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Cuts map tiles out of one base bitmap per zoom folder and caches each tile as a PNG, so a tile
 * is decoded from disk once it exists.
 */
public class NewBitmapProvider implements BitmapProvider {

    /**
     * Loaded again whenever a tile names a zoom folder with another base image than the one
     * loaded, so each tile is cut from its own folder's base image.
     */
    Bitmap baseBitmap = null;  //the base bitmap the tiles are cut from.
    String baseBitmapPath = null;  //the file baseBitmap was decoded from.
    int tileSize = 256;
    int baseBitmapWidth = 0;
    int baseBitmapHeight = 0;


    private final BitmapFactory.Options OPTIONS = new BitmapFactory.Options();

    public NewBitmapProvider() {
        // RGB_565 halves memory per pixel but drops alpha; note that OPTIONS is not passed to the
        // decode calls below.
        OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {

        Bitmap bitmap = null;

        Object data = tile.getData();

        if (data instanceof String) {
            String unformattedFileName = (String) tile.getData();
            // Tile data is a format pattern taking column then row, e.g. "x/250/tile-%d-%d.png"
            // with column 3, row 5 gives "x/250/tile-3-5.png".
            String formattedFileName = String.format(unformattedFileName, tile.getColumn(), tile.getRow());
            bitmap = getThisBitmap(formattedFileName, context);
            // A missing tile shows the map pin drawable instead of a blank, so getBitmap returns
            // null only when tile data is not a String.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_maps_pin_drop);
            }
        }

        return bitmap;
    }

    private Bitmap getThisBitmap(String formattedFileName, Context context) {

        File file = new File(formattedFileName);
        String folderName = null;
        String[] fileSplit = null;
        Bitmap bitmap = null;

        int column;
        int row;

        if (file.exists()) {
            bitmap = convertPNGtoBitmap(file);
        } else {
            //get the future home of the tile
            fileSplit = formattedFileName.split("/");

            // The folder is the second-to-last path segment, so the path must hold at least one
            // "/" or this index is out of range.
            int folderIndex = fileSplit.length-2;

            folderName = fileSplit[folderIndex];

            //Try and make or find the folder.

            File folder = new File(context.getFilesDir(), folderName);

            String fileName =  formattedFileName.substring(formattedFileName.lastIndexOf("/") + 1);

            //get column
            String params[] = fileName.split("-");

            // The file name must look like "name-column-row", with or without an extension;
            // params[1] is the column, and the row is read from after the last "-" of the whole
            // path, up to the extension's ".".
            column = Integer.parseInt(params[1]);
            row = Integer.parseInt(formattedFileName.substring(formattedFileName.lastIndexOf("-") + 1).split("\\.")[0]);

            if (!folder.exists()) {
                try {
                    folder.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            int folderNameInt = 0;
            String baseImagePath = null;

            try {
                // A non-numeric folder name leaves 0, which matches no case, so no base path is
                // chosen and the method returns null.
                folderNameInt = Integer.parseInt(folderName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the folder names 125, 250, 500 and 1000 map to a base image.
            switch (folderNameInt) {
                case 125:
                    baseImagePath = FloorMap.getInstance(context).getBase125();
                    break;
                case 250:
                    baseImagePath = FloorMap.getInstance(context).getBase250();
                    break;
                case 500:
                    baseImagePath = FloorMap.getInstance(context).getBase500();
                    break;
                case 1000:
                    baseImagePath = FloorMap.getInstance(context).getBase1000();
                    break;
            }

             if (baseImagePath != null && (baseBitmap == null || !baseImagePath.equals(baseBitmapPath))) {
                 File basePNG = new File(baseImagePath);
                 // If decoding fails, baseBitmap is null and no tile is cut.
                 baseBitmap = convertPNGtoBitmap(basePNG);
                 baseBitmapPath = baseImagePath;
                 if (baseBitmap != null) {
                     baseBitmapWidth = baseBitmap.getWidth();
                     baseBitmapHeight = baseBitmap.getHeight();
                 }
            }

            if (baseBitmap != null) {

                //then this is the full bitmap. We need to break it down
                //but first we will determine if this bitmap is running off the screen or a regular.

                int startXPoint = column * tileSize;
                int xEndPointLocation = (column * tileSize) + tileSize;
                int inUseTileSizeX = tileSize;

                int yEndPointLocation;
                int startYPoint;
                int inUseTileSizeY = tileSize;


                if(xEndPointLocation > baseBitmapWidth ) {
                    inUseTileSizeX = baseBitmapWidth -  startXPoint;
                }

                startYPoint = row * tileSize;
                yEndPointLocation = (row * tileSize) + tileSize;

                if (yEndPointLocation > baseBitmapHeight ) {
                    inUseTileSizeY = baseBitmapHeight - startYPoint;
                }

                bitmap = null;

                //getting a negative value  for some reason on some tiles.
                if (inUseTileSizeX < 0) {
                    inUseTileSizeX = inUseTileSizeX * -1;
                }

                if (inUseTileSizeY < 0) {
                    inUseTileSizeY = inUseTileSizeY * -1;
                }

                try {
                    if (inUseTileSizeX > 0 && inUseTileSizeY > 0 ) {
                        bitmap = Bitmap.createBitmap(baseBitmap, startXPoint, startYPoint, inUseTileSizeX, inUseTileSizeY, null, true);
                    }
                    // Runs even when no tile was cut; a null bitmap then throws inside the save
                    // and is only logged.
                    saveBitmapAsPng(bitmap, folder, fileName);
                } catch (Exception e) {
                    Log.d("did", "getThisBitmap: bitmap height " + baseBitmapHeight + " and Y endpoints " + yEndPointLocation);
                    e.printStackTrace();
                }
            }
        }


        return (bitmap);

    }

    private Bitmap convertPNGtoBitmap(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    //saves a bitmap as a PNG file with the given name in the given directory
    protected File saveBitmapAsPng(Bitmap workInProcessBitmap, File directory, String filename) throws Exception {

        File f = new File(directory, filename);
        f.createNewFile();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        workInProcessBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitMapData = bos.toByteArray();
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(bitMapData);
        fos.flush();
        fos.close();
        return(f);
    }

}
