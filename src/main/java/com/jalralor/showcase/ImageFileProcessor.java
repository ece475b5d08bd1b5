package com.jalralor.showcase;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.individual.IndividualQuery;
import com.jalralor.showcase.utility.DateTimeParser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Names and writes the cached photo files of people: a file name carries the photo's last update
 * date, so a newer photo gets a new file.
 */
public class ImageFileProcessor {

    // Picasso keeps targets weakly; these are held here until their load ends.
    private static final Set<Target> pendingTargets = new HashSet<>();

    /**
     * The "updated" value of the person's photo row in the show database, or "" when there is none.
     */
    public static String getLastUpdatedDate(Context context, String key) {
        String updated = null;
        // Only the first row's value is used.
        Cursor cursor = DatabaseHelper.getInstance(context).db.rawQuery(IndividualQuery.getInstance(context).speakerPhoto(key), null);
        try {
            if (cursor.moveToFirst()) {
                updated = cursor.getString(cursor.getColumnIndex("updated"));
            }
        } finally {
            // The cursor is closed even when reading the column throws.
            cursor.close();
        }
        return updated == null ? "" : updated;
    }

    /**
     * The key without dashes, then the date's letters and digits: "AB-CD", "2014-09-12 08:05:00"
     * gives "ABCD_20140912080500".
     */
    public static String createFileName(String key, String date) {
        // A null date gives only the key and the underscore, as in "ABCD_".
        String datePart = date == null ? "" : date.replaceAll("[^A-Za-z0-9]", "");
        return DateTimeParser.strippedKeyID(key) + "_" + datePart;
    }

    /**
     * A target that writes the loaded bitmap to the file as PNG.
     */
    public static Target getTarget(final File file) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The target is dropped from the set first, so it is released even when writing
                // the file fails.
                pendingTargets.remove(this);
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value has no effect here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed load only releases the target, and no file is written.
                pendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The target is held from the moment it is handed out, before Picasso gets it.
        pendingTargets.add(target);
        return target;
    }
}
