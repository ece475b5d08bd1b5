/*
 * Builds the rows of one exhibitor list from the local database, synchronously, each time call()
 * runs. It first loads the parent keys that should be highlighted. It then picks a query by
 * netCode, walks the cursor, and inserts a header row whenever the group label changes, followed
 * by the exhibitor row. For code 65 the label is a booth prefix; for the other codes it is the
 * first letter of the company name, skipping a leading "THE ". Any error in the main query is
 * printed and swallowed, so the caller gets the rows built up to that point.
 */
package com.jalralor.showcase.exhibitor.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ExhibitorFinalDataSet implements Callable<List<ExhibitorFinal>> {

    protected Context context;
    protected int netCode;
    protected String key_id;
    protected Activity getActivity;

    public ExhibitorFinalDataSet(Context context, int netCode, String key_id) {
        this.context = context;
        this.netCode = netCode;
        // The context must be an Activity, otherwise this cast throws ClassCastException from the
        // constructor.
        this.getActivity = (Activity) context;
        this.key_id = key_id;
    }

    @Override
    public List<ExhibitorFinal> call() throws Exception {

        List<ExhibitorFinal> exhibitorFinalArrayList = new ArrayList<>();

        List<ExhibitorHighLight> exhibitorHighLightList = new ArrayList<>();
        // The highlight query runs outside the try block below, so a failure here propagates out
        // of call() to the caller.
        String highlightExhibitorQuery = ExhibitorFinalQuery.getInstance(context).highlightExhibitor();
        Cursor highlightExhibitorCursor = DatabaseHelper.getInstance(context).db.rawQuery(highlightExhibitorQuery, null);
        int highlightExhibitorCount = highlightExhibitorCursor.getCount();

        // Only non-empty parent_key values are kept. Every exhibitor row is later compared against
        // this list.
        if (highlightExhibitorCount != 0){
            if (highlightExhibitorCursor.moveToFirst()){
                do{
                    String highLightKey =  highlightExhibitorCursor.getString(highlightExhibitorCursor.getColumnIndex("parent_key"));
                    if (!TextUtils.isEmpty(highLightKey)){
                        ExhibitorHighLight exhibitorHighLight = new ExhibitorHighLight();
                        exhibitorHighLight.setExhibitorConParent(highLightKey);
                        exhibitorHighLightList.add(exhibitorHighLight);
                    }
                } while (highlightExhibitorCursor.moveToNext());
            }
        }
        highlightExhibitorCursor.close();

        String query = null;
        // Code 64 lists by company name, 65 by booth, 66 lists exhibitors tied to key_id, and 2
        // uses the planner's exhibitor query. Any other code, or 66 with a null key, leaves query
        // null and returns an empty list.
        if (netCode == 64) { query = ExhibitorFinalQuery.getInstance(context).exhibitorCompany();
            Log.d("did", "call:  "+query);}
        if (netCode == 65) { query = ExhibitorFinalQuery.getInstance(context).exhibitorBooth(); }
        if (netCode == 66 && key_id != null) { query = ExhibitorFinalQuery.getInstance(context).exhibitorProduct(key_id); }
        if (netCode == 2) { query = MyPlannerQuery.getInstance(context).myExhibitor();}
        Cursor cursor = null;
        if (query != null) {
            // Any exception inside is printed and dropped, so the returned list may stop partway
            // through the cursor.
            try {

                    // attach() on the helper is called before every list query, and the SQL reads
                    // its tables through the SHOW_DB schema name.
                    DatabaseHelper.getInstance(context).attach();
                    cursor = DatabaseHelper.getInstance(context).db.rawQuery(query, null);
                    int record = cursor.getCount();
                    if (record != 0) {

                        // The sentinel never equals a real label, because names and non-numeric
                        // booths are upper-cased, numeric labels are digits, and the rest are
                        // "TBD" or the unsupported-format text. The first kept row therefore
                        // always gets a header.
                        String previousString = "z";

                        if (cursor.moveToFirst()) {
                            do {

                                ExhibitorFinal exhibitorFinal = null;

                                String exhibitorName = cursor.getString(cursor.getColumnIndex("company_name"));
                                String exhibitorKey = cursor.getString(cursor.getColumnIndex("key_id"));
                                String exhibitorBooth = cursor.getString(cursor.getColumnIndex("booth_no"));

                                // A null booth becomes "" so that the string checks below never
                                // see null.
                                if (TextUtils.isEmpty(exhibitorBooth)) {
                                    exhibitorBooth = "";
                                }

                                // Rows lacking a key or a name are skipped entirely, and no header
                                // is emitted for them.
                                if (!TextUtils.isEmpty(exhibitorKey) && !TextUtils.isEmpty(exhibitorName)) {

                                    String firstCharOfValueResult = null;

                                    if (TextUtils.isEmpty(exhibitorBooth)) {
                                        exhibitorBooth = "";
                                    }

                                    if (netCode == 65) {
                                        if (TextUtils.isEmpty(exhibitorBooth)) {
                                            exhibitorBooth = "TBD";
                                        }

                                        // Only the exact upper-case "TBD" takes this branch, which
                                        // includes empty booths after the substitution above. A
                                        // booth "tbd" is non-numeric, so it falls to the next
                                        // branch and is grouped under "T".
                                        if (exhibitorBooth.equals("TBD")) {
                                            firstCharOfValueResult = "TBD";
                                        } else if (!exhibitorBooth.matches("[0-9]+") || exhibitorBooth.length() == 0) {

                                            // A booth containing any non-digit is grouped by its
                                            // first character, upper-cased. For example, "a12"
                                            // gives the header "A".
                                            firstCharOfValueResult = String.valueOf(exhibitorBooth.trim().toUpperCase().charAt(0));

                                        } else {
                                            // An all-digit booth becomes a rounded prefix. Traced
                                            // through the steps: "7" gives "7", "123" gives "100",
                                            // "1234" gives "1200", "12345" gives "12300". A booth
                                            // of six or more digits gets the unsupported-format
                                            // text as its header.
                                            int lengthOfBoothNumber = exhibitorBooth.length();
                                            String trimUpperValueResult = exhibitorBooth.trim();
                                            firstCharOfValueResult = String.valueOf(trimUpperValueResult.charAt(0));

                                            //Step 1: keep the first number and pad the rest of the length
                                            int paddingZero = lengthOfBoothNumber - 1;
                                            //Step 2: four digits keep the first two numbers and pad the rest
                                            if (lengthOfBoothNumber == 4) {
                                                firstCharOfValueResult = String.valueOf(trimUpperValueResult.charAt(0))
                                                        + trimUpperValueResult.charAt(1);
                                                paddingZero = lengthOfBoothNumber - 2;
                                            }
                                            //Step 3: five digits keep the first three numbers and pad the rest
                                            if (lengthOfBoothNumber == 5) {
                                                firstCharOfValueResult = String.valueOf(trimUpperValueResult.charAt(0))
                                                        + trimUpperValueResult.charAt(1)
                                                        + trimUpperValueResult.charAt(2);
                                                paddingZero = lengthOfBoothNumber - 3;
                                            }
                                            // Step 4: anything longer than 5 numbers is not supported
                                            if (lengthOfBoothNumber > 5) {
                                                firstCharOfValueResult = "This Booth Number Format is not supported";
                                            } else {
                                                //step 5: add zero to what the total length of booth number is minus the first few numbers we got.
                                                for (int i = 0; i < paddingZero; i++) {
                                                    // Adding an int to a String appends the character
                                                    // "0", for example "12" becomes "1200" after two
                                                    // passes.
                                                    firstCharOfValueResult += 0;
                                                }
                                            }
                                        }
                                    }

                                    // other lists are grouped by the first letter of the company name, skipping a leading "The "
                                    else {

                                        // The prefix is checked on the trimmed name that is
                                        // indexed, and only when a fifth character follows it.
                                        String trimUpperValueResult = exhibitorName.trim().toUpperCase();
                                        // For example, "The Widget Co" trims and upper-cases to
                                        // "THE WIDGET CO", which starts with "THE ", so the label
                                        // is "W".
                                        String checkIFStringHasThe = null;

                                        if (trimUpperValueResult.length() > 4) {
                                            checkIFStringHasThe = trimUpperValueResult.substring(0, 4);
                                        }

                                        if (checkIFStringHasThe != null && checkIFStringHasThe.equalsIgnoreCase("THE ")) {
                                            firstCharOfValueResult = String.valueOf(trimUpperValueResult.charAt(4));
                                        } else {
                                            firstCharOfValueResult = String.valueOf(trimUpperValueResult.charAt(0));
                                        }
                                    }

                                        // A header is only added when the label differs from the
                                        // previous row's label. Grouping therefore relies on the
                                        // query returning rows with equal labels next to each
                                        // other; a label that reappears after a different one gets
                                        // a second header.
                                        if (!firstCharOfValueResult.equals(previousString)) {
                                            ExhibitorFinal head = new ExhibitorFinal();
                                            head.setExhibitorType(0);
                                            head.setExhibitorName(firstCharOfValueResult);
                                            exhibitorFinalArrayList.add(head);
                                            previousString = firstCharOfValueResult;
                                        }

                                    exhibitorFinal = new ExhibitorFinal();
                                    // Each row scans the whole highlight list, and any matching
                                    // key turns the flag on.
                                    for (int i = 0; i < exhibitorHighLightList.size(); i++){
                                        if (exhibitorHighLightList.get(i).getExhibitorConParent().equals(exhibitorKey)){
                                            exhibitorFinal.setExhibitorHighLighted(true);
                                        }
                                    }

                                    exhibitorFinal.setExhibitorType(1);
                                    exhibitorFinal.setExhibitorName(exhibitorName);
                                    exhibitorFinal.setExhibitorKey(exhibitorKey);
                                    exhibitorFinal.setExhibitorBooth(exhibitorBooth);
                                    exhibitorFinalArrayList.add(exhibitorFinal);
                                }

                            } while (cursor.moveToNext());
                        }
                    }
                cursor.close();

            } catch (Exception e) { e.printStackTrace(); }

            finally {
                // Also covers the path where an exception was thrown before the close inside the
                // try.
                if (cursor != null) {
                    cursor.close();}
            }
        }

        return exhibitorFinalArrayList;
    }
}
