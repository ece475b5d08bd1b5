/*
 * Reads the current show's local places from the local database and flattens them into one list
 * for a two-type list view. A header item (type 0) is inserted before each run of rows that share
 * a category, and every row adds a place item (type 1). The SQL comes from LocalPlacesQuery and
 * each image URL from Image. The cursor is walked once, in query order, on whatever thread invokes
 * call().
 */
package com.jalralor.showcase.localplaces;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.webServices.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalPlacesDataSet implements Callable<List<LocalPlacesItem>>{


    protected Context context;
    protected int netCode;
    protected Activity getActivity;
    public LocalPlacesDataSet(Context context, int netCode) {

        this.context = context;
        this.netCode = netCode;
        this.getActivity = (Activity) context;
    }

    @Override
    public List<LocalPlacesItem> call() throws Exception
    {
        List<LocalPlacesItem> localPlacesItemsArrays = new ArrayList<>();
        Cursor location = null;

        try{
            String query_locations = LocalPlacesQuery.getInstance(context).localPlaces();
            location = DatabaseHelper.getInstance(context).db.rawQuery(query_locations, null);
            int result = location.getCount();
            if(result != 0)
            {
                if(location.moveToFirst())
                {
                    // Starts as the literal "Category", so the first row normally gets a header; a
                    // first category equal to it ignoring case, such as "category", gets none.
                    String previousCategory = "Category";
                    do
                    {
                        String thisID = location.getString(location.getColumnIndexOrThrow("key_id"));
                        String name = location.getString(location.getColumnIndexOrThrow("title"));
                        String url = location.getString(location.getColumnIndexOrThrow("Url"));
                        String category = location.getString(location.getColumnIndexOrThrow("custom_text1"));
                        String description = location.getString(location.getColumnIndexOrThrow("custom_text5"));
                        String updated = location.getString(location.getColumnIndexOrThrow("updated"));

                        // Looked up with the raw key, before an empty key is normalised below.
                        String imageURL = Image.getInstance(context).getLocalPlaceImage(thisID);

                        thisID = TextUtils.isEmpty(thisID) ? "" : thisID;
                        name = TextUtils.isEmpty(name) ? "" : name;
                        // A null or empty category becomes "UNKNOWN CATEGORY", so such rows still
                        // group under a visible header.
                        category = TextUtils.isEmpty(category) ? "UNKNOWN CATEGORY" : category;
                        description = TextUtils.isEmpty(description) ? "" : description;
                        updated = TextUtils.isEmpty(updated) ? "" : updated;

                        // a new category starts: insert a header row before its places
                        if(!category.equalsIgnoreCase(previousCategory))
                        {
                            // Only the previous row is compared, and case is ignored, so grouping
                            // follows query order: categories Food, food, Parks, Food give headers
                            // Food, Parks, Food.
                            LocalPlacesItem lpi = new LocalPlacesItem();
                            lpi.setPlaceType(0);
                            lpi.setPlaceName(category);
                            localPlacesItemsArrays.add(lpi);
                            previousCategory = category;
                        }
                            LocalPlacesItem lpi = new LocalPlacesItem();
                            lpi.setPlaceType(1);
                            lpi.setPlaceName(name);
                            lpi.setPlaceDescription(description);
                            lpi.setPlaceKey(thisID);
                            lpi.setPlaceURL(url);
                            lpi.setPlaceImage(imageURL);
                            localPlacesItemsArrays.add(lpi);


                    }while(location.moveToNext());
                }
            }
            location.close();
        }
        catch (Exception e)
        {
            // Any failure, such as a column missing for getColumnIndexOrThrow, is only printed,
            // and the items built before it are still returned.
            e.printStackTrace();
        }
        finally
        {
            if (location != null)
            {
                location.close();
            }
        }

        // Never null; it is empty when no row matches or the first row fails.
        return localPlacesItemsArrays;
    }
}
