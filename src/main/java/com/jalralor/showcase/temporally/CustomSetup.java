/*
 * Decides from a setup_info text stored in the local database for the current show whether the
 * venue should be displayed. A single shared instance keeps the application context from the first
 * getInstance call, and getSetupInfo reads the show key through that context, so getInstance must
 * run before checkIfVenueShouldShow.
 */
package com.jalralor.showcase.temporally;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.KeyKeeper;

public class CustomSetup {

    static Context context;
    private static CustomSetup instance = new CustomSetup();


    public static CustomSetup getInstance(Context _context) {
        // Only the first context is kept; later calls ignore their argument.
        if(context==null){
            context= _context.getApplicationContext();
        }
        return instance;
    }
    public Boolean checkIfVenueShouldShow() {
        Boolean shouldDisplay = false;
        Cursor cursor = null;

            try {
                DatabaseHelper  databaseHelper = DatabaseHelper.getInstance(context);

                cursor = databaseHelper.db.rawQuery(getSetupInfo(), null);
                // With no matching row the result stays false; otherwise only the first row is
                // read.
                if (cursor.getCount() == 0) {
                }
                else if (cursor.moveToFirst()) {
                    String setupInfo =cursor.getString(cursor.getColumnIndex("setup_info"));

                    // Any occurrence of display_venue inside the text counts, so "a,display_venue"
                    // gives true.
                    if (!TextUtils.isEmpty(setupInfo) && setupInfo.contains("display_venue")){
                        shouldDisplay = true;
                    }
                    else {
                        shouldDisplay = false;
                    }
 
                }
            } catch (Exception ex) {
                // A query or column failure is logged and the result stays false.
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        return shouldDisplay;
    }

    private static String getSetupInfo(){
        return "SELECT frm_mast.setup_info " +
                "FROM SHOW_DB.frm_mast " +
                "WHERE frm_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and frm_mast.active = 1 and frm_mast.type = 991";
    }

}
