/*
 * Renders the planner menu list from a caller-supplied list of MyPlannerFirstLevel items, where
 * row type 0 is a profile header and row type 1 is a menu entry. getView inflates a layout for the
 * row's type only when no recycled view is passed in, then binds it. The header loads a picture
 * through Picasso from a URL built from the item's key, and fills name, title and company from a
 * user-info database query. Menu rows take their title and icon from the item's sub_type. For
 * sub_types 1, 2, 3, 12 and 15, both title and icon go through one netcode mapping (11, 13, 12,
 * 39, 46): the title comes from a database row and the icon from a file in the current show
 * folder. The context must be an Activity, because the constructor casts it and the click handler
 * uses it to start an activity and request permissions.
 */
package com.jalralor.showcase.planner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.uploadProPic.MyPlannerImageActivity;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.transform.CircleTransform;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class MyPlannerAdapter extends BaseAdapter {
        Context context;
        Activity activity;
        /**
         * Backing list held by reference from the caller; positions index straight into it, so the
         * caller must call notifyDataSetChanged after changing it.
         */
        List<MyPlannerFirstLevel> plannerFirstLevelItemList;

        public MyPlannerAdapter(Context context, List<MyPlannerFirstLevel> MyPlannerFirstLevelList) {
            this.context = context;
            activity = (Activity) context;
            this.plannerFirstLevelItemList = MyPlannerFirstLevelList;
        }

        public int getCount() {
            return plannerFirstLevelItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return plannerFirstLevelItemList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The item's own type is used as the view type, so it must be 0 or 1 to fit
         * getViewTypeCount; ListView then only hands back a convertView inflated for the same
         * type.
         */
        public int getItemViewType(int position) {
            return plannerFirstLevelItemList.get(position).getType();
        }

        /**
         * One view type for the profile header (0) and one for menu entries (1).
         */
        public int getViewTypeCount(){
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View v = convertView;
            int listViewItemType = getItemViewType(position);
            final MyPlannerFirstLevel myPlannerItem = plannerFirstLevelItemList.get(position);

            // Recycled views already carry the right layout, since view types keep their recycling
            // pools apart, so inflation happens only when convertView is null.
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (listViewItemType == 0) {
                    v = inflater.inflate(R.layout.view_my_planner_profile, viewGroup, false);
                    // Setting even a null listener marks the view clickable, so the header absorbs
                    // taps itself and only its button reacts.
                    v.setOnClickListener(null);
                } else if (listViewItemType == 1) {
                    v = inflater.inflate(R.layout.view_home_items, viewGroup, false);
                }
            }

            if (listViewItemType == 0) {
                ImageView profile_pic = (ImageView)v.findViewById(R.id.imageView_individual_items);
                TextView name = (TextView)v.findViewById(R.id.textView_individual_items);
                TextView title = (TextView)v.findViewById(R.id.textView2_individual_items);
                TextView company = (TextView)v.findViewById(R.id.textView3_individual_items);
                Button button = (Button) v.findViewById(R.id.button4);

                String imageKey = myPlannerItem.getKey();

                // Without a key the default drawable is shown uncropped; with a key the URL is
                // loaded circle-cropped, with the same drawable as the error fallback.
                if (TextUtils.isEmpty(imageKey)){
                    Picasso.with(context).load(R.drawable.ic_action_image_timer_auto).into(profile_pic);
                } else {
                    String imageURL = Image.getInstance(context).getCrmImage(imageKey);
                    Kogger.show(imageURL);

                    Picasso.with(context)
                            .load(imageURL)
                            .error(R.drawable.ic_action_image_timer_auto)
                            .transform(new CircleTransform())
                            .into(profile_pic);
                }

                // A fresh listener is set on every bind, which replaces any listener left on a
                // recycled view.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When permission is missing, the request is started and false is returned
                        // at once, so the user has to tap again after granting it.
                        Boolean hasPermission = checkStoragePermission();
                        if (hasPermission){
                            Intent intent = new Intent(activity, MyPlannerImageActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });

                // Header text comes from the database query, not from the list item.
                runQueryForInformation(name,title,company);

            } else if (listViewItemType == 1) {
                ImageView pic = (ImageView)v.findViewById(R.id.imageView_home_items);
                TextView title = (TextView) v.findViewById(R.id.textView_home_items);
                String titleString;

                int subtype = myPlannerItem.getSub_type();

                // These five sub_types get "My " plus a database title looked up by netcode; for
                // example, sub_type 2 maps to netcode 13, and a title of "Exhibitors" in that row
                // shows "My Exhibitors".
                if (subtype == 1 || subtype==2|| subtype==3 || subtype==12|| subtype==15){
                    titleString = "My " + setTitleBaseOnHome(subtype);
                } else {
                    titleString = myPlannerItem.getTitle();
                }

                setIconFor(subtype,pic);

                // Covers items with no title of their own so setText receives an empty string.
                if (TextUtils.isEmpty(titleString)){
                    titleString = "";
                }
                title.setText(titleString);
            }

            return v;
        }

        /**
         * Chooses the icon by sub_type: the five netcode sub_types load a file from the show
         * folder, and the rest load bundled drawables; a sub_type not listed here loads nothing.
         */
        private void setIconFor(int subtype, ImageView pic) {
            if (subtype == 1){
                loadWithNetCode(11,pic);
            } else if (subtype == 2){
                loadWithNetCode(13,pic);
            } else if (subtype == 3){
                loadWithNetCode(12,pic);
            } else if (subtype == 12){
                loadWithNetCode(39,pic);
            } else if (subtype == 15){
                loadWithNetCode(46,pic);
            } else if (subtype == 41){
                // BARCODE LOGO
                Picasso.with(context).load(R.drawable.icon_1000).into(pic);
            } else if (subtype == 42){
                // NOTE LOGO
                Picasso.with(context).load(R.drawable.icon_1001).into(pic);
            } else if (subtype == 43){
                // BETA SHOW
                Picasso.with(context).load(R.drawable.icon_1004).into(pic);
            } else if (subtype == 45){
                // LOGOUT
                Picasso.with(context).load(R.drawable.icon_1002).into(pic);
            } else if (subtype == 100){
                // MY AGENDA
                Picasso.with(context).load(R.drawable.icon_1003).into(pic);
            } else if (subtype == 31){
                // MY DOCUMENTS
                Picasso.with(context).load(R.drawable.mydocs).into(pic);
            }
        }

        private void loadWithNetCode(int i, ImageView pic) {
            String id = Folder.getInstance(context).getCurrentShowFolder()+"/m_icon" + i + "@2x.png";
            Picasso.with(context).load(new File(id)).into(pic);;
        }

        /**
         * Below API 23 this returns true, since storage permission is granted at install. On API
         * 23 and above it checks WRITE_EXTERNAL_STORAGE, and when that is not granted it starts
         * the runtime request with request code 1 and returns false without waiting for the
         * answer.
         */
        private Boolean checkStoragePermission() {
            Boolean value = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteExternalStoragePermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    Kogger.show("Permission is granted");
                    value = true;
                } else {

                    Kogger.show("Permission is revoked");
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                    value = false;
                }
            }else{
                value = true;
            }
            return value;
        }

        /**
         * Uses the same sub_type-to-netcode mapping as setIconFor, with 0 for any other value, and
         * returns the "title" column of the first row of the item-name query. It returns null when
         * no row matches or the query throws; the cursor is closed on both paths.
         */
        private String setTitleBaseOnHome(int subType) {
            String titleString = null;
            int netcode;

            if (subType == 1){
                netcode = 11;
            } else if (subType == 2){
                netcode = 13;
            } else if (subType == 3){
                netcode = 12;
            } else if (subType == 12){
                netcode = 39;
            }  else if (subType == 15){
                netcode = 46;
            } else {
                netcode = 0;
            }

            Cursor c = null;
            try {
                String sql = MyPlannerQuery.getInstance(context).getMyItemName(netcode);
                c = DatabaseHelper.getInstance(context).db.rawQuery(sql, null);

                if(c.moveToFirst()){
                    titleString = c.getString(c.getColumnIndex("title"));
                    Kogger.show(titleString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if(c!=null){
                    c.close();
                }
            }
            return titleString;
        }

        /**
         * Reads only the first row of the user-info query. The name is shown as "first last", and
         * title and company are hidden when empty; when the query returns no rows, all three views
         * are hidden.
         */
        private void runQueryForInformation(TextView name, TextView title, TextView companyName){

            Cursor c = null;
            try {
                String sql = MyPlannerQuery.getInstance(context).getUserInfo();
                c = DatabaseHelper.getInstance(context).db.rawQuery(sql, null);

                if (c.getCount() != 0) {
                    if (c.moveToFirst()) {
                        String f_name = c.getString(c.getColumnIndex("first_name"));
                        String l_name = c.getString(c.getColumnIndex("last_name"));
                        String c_name = c.getString(c.getColumnIndex("company_name"));
                        String t_name = c.getString(c.getColumnIndex("title"));

                        String nameValue = f_name + " " + l_name;
                        name.setText(nameValue);

                        if(!TextUtils.isEmpty(t_name)){
                            title.setText(t_name);
                        }else {
                            title.setVisibility(View.GONE);
                        }
                        if(!TextUtils.isEmpty(c_name)){
                            companyName.setText(c_name);
                        }else{
                            companyName.setVisibility(View.GONE);
                        }
                    }
                } else {
                    name.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                    companyName.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (c != null)
                    c.close();
            }
        }
    }
