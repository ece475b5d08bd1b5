/*
 * Builds the ordered list of items that MyPlannerAdapter displays, as a Callable that can be
 * handed to an executor. The list starts with one type-0 profile header carrying the user key.
 * Next come type-1 menu entries, one per category whose query returns at least one row, with the
 * queries run one after another on the shared database from DatabaseHelper. A log-out entry is
 * appended last. Any exception stops the build and returns the entries collected up to that point.
 */
package com.jalralor.showcase.planner;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MyPlannerDataSet implements Callable<List<MyPlannerFirstLevel>> {

    protected int netCode;
    protected Context context;
    protected Activity getActivity;

    public MyPlannerDataSet(Context context_) {
        context = context_;
        // The cast throws ClassCastException when the context is not an Activity.
        getActivity = (Activity) context_;
    }

    @Override
    public List<MyPlannerFirstLevel> call() throws Exception {
        List<MyPlannerFirstLevel> myPlannerFirstLevelItemList = new ArrayList<>();
        Cursor c = null;

        try {

            MyPlannerQuery.getInstance(context).getMyPlannerImage();
            String favSess = MyPlannerQuery.getInstance(context).getMyPlannerSession();
            String favSpea = MyPlannerQuery.getInstance(context).getMyPlannerSpeaker();
            String favExhi = MyPlannerQuery.getInstance(context).getMyPlannerExhibitor();
            String favAttendees = MyPlannerQuery.getInstance(context).getMyPlannerAttendee();
            String favMeeting = MyPlannerQuery.getInstance(context).getMyPlannerMeeting();
            String favAppointment = MyPlannerQuery.getInstance(context).getMyPlannerAppointments();
            String expBarcode = MyPlannerQuery.getInstance(context).getMyPlannerExpressBarcode();
            String notes = MyPlannerQuery.getInstance(context).getMyPlannerNote();
            String powerUser = MyPlannerQuery.getInstance(context).getMyPlannerPowerUser();
            String documents = MyPlannerQuery.getInstance(context).getMyDocuments();
            // The adapter builds the profile picture URL from this key, and an empty key makes it
            // show the default image.
            String key = KeyKeeper.getInstance(context).getUserKey();

            MyPlannerFirstLevel myPlannerFirstLevel = new MyPlannerFirstLevel();

            // The header has to be the first element and type 0 so the adapter inflates the
            // profile layout for position 0.
            myPlannerFirstLevel.setType(0);
            myPlannerFirstLevel.setKey(key);

            myPlannerFirstLevelItemList.add(myPlannerFirstLevel);

            // Each later query closes the previous cursor before reassigning c; the last cursor
            // is closed in finally.
            c = DatabaseHelper.getInstance(context).db.rawQuery(favSess, null);
            // My Agenda (sub_type 100) and My Session (sub_type 1) both test this session cursor,
            // so they always appear or disappear together.
            if(c.getCount() != 0){
                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Agenda");
                myPlannerItem.setSub_type(100);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            if(c.getCount() != 0){

                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Session");
                myPlannerItem.setSub_type(1);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            // Menu order follows the order of these queries, so exhibitors come before speakers
            // even though the speaker query string was fetched first.
            c = DatabaseHelper.getInstance(context).db.rawQuery(favExhi, null);
            if(c.getCount() != 0){
                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Exhibitor");
                myPlannerItem.setSub_type(2);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            c = DatabaseHelper.getInstance(context).db.rawQuery(favSpea, null);
            if(c.getCount() != 0){

                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Speaker");
                myPlannerItem.setSub_type(3);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            c = DatabaseHelper.getInstance(context).db.rawQuery(favAttendees, null);
            if(c.getCount() != 0){
                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Attendee");
                myPlannerItem.setSub_type(12);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            c = DatabaseHelper.getInstance(context).db.rawQuery(documents, null);
            if(c.getCount()!=0){
                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Documents");
                myPlannerItem.setSub_type(31);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            c = DatabaseHelper.getInstance(context).db.rawQuery(favMeeting, null);
            if(c.getCount() != 0){
                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Meeting");
                myPlannerItem.setSub_type(15);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            c = DatabaseHelper.getInstance(context).db.rawQuery(favAppointment, null);
            if(c.getCount() != 0){
                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Appointment");
                myPlannerItem.setSub_type(40);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            c = DatabaseHelper.getInstance(context).db.rawQuery(expBarcode, null);
            if(c.getCount() != 0){
                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Express Barcode");
                myPlannerItem.setSub_type(41);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            c = DatabaseHelper.getInstance(context).db.rawQuery(notes, null);
            if(c.getCount() != 0){
                MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                myPlannerItem.setType(1);
                myPlannerItem.setTitle("My Notes");
                myPlannerItem.setSub_type(42);

                myPlannerFirstLevelItemList.add(myPlannerItem);
            }

            c.close();
            c = DatabaseHelper.getInstance(context).db.rawQuery(powerUser, null);
            // A row alone is not enough here: the first row's access_rights must equal the string
            // "1". For example, "1" adds My Beta Show, while "0", "true" or an empty value adds
            // nothing.
            if(c.getCount() != 0){

                Boolean value = false;

                if(c.moveToFirst()){
                    // If the query returns no access_rights column, getColumnIndex gives -1 and
                    // getString throws, so the build ends in the catch without the log-out entry.
                    String userValue = c.getString(c.getColumnIndex("access_rights"));
                    if (!TextUtils.isEmpty(userValue)){
                        if (userValue.equals("1")){
                            value = true;
                        }
                        Kogger.show("Access Right " + userValue);
                    }
                }

                if (value) {
                    MyPlannerFirstLevel myPlannerItem = new MyPlannerFirstLevel();

                    myPlannerItem.setType(1);
                    myPlannerItem.setTitle("My Beta Show");
                    myPlannerItem.setSub_type(43);

                    myPlannerFirstLevelItemList.add(myPlannerItem);
                }
            }

            // ADD LOGOUT ICON
            MyPlannerFirstLevel myPlannerItemLogOut = new MyPlannerFirstLevel();
            // Sub_type 45 selects the logout drawable in the adapter's setIconFor.
            myPlannerItemLogOut.setType(1);
            myPlannerItemLogOut.setTitle("Log out");
            myPlannerItemLogOut.setSub_type(45);
            myPlannerFirstLevelItemList.add(myPlannerItemLogOut);

        } catch (final Exception e) {
            // The exception is only printed, so the caller gets back the partial list and never
            // sees the exception.
            e.printStackTrace();
        } finally {
            // Closes the last cursor, or the one still open if an exception came between queries.
            if (c != null)
                c.close();
        }

        return myPlannerFirstLevelItemList;
    }

}
