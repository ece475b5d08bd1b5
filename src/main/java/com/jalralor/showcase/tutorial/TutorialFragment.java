/*
 * Shows a full-screen dialog with no title bar that pages through five tutorial images, with up to
 * five radio buttons acting as a page indicator. onCreateDialog builds the dialog from its layout,
 * locks the host activity to portrait, hides the indicator dots, and attaches the
 * ImagePagerAdapter and a page-change listener. onDestroy switches the orientation back to
 * sensor-driven. The adapter sets the shared imageTotalNumber field and chooses which dots to show
 * while it builds pages. indicatorChange later reads that field to move the checked dot each time
 * a page is selected. decodeFile decodes a downsampled bitmap through the context field, which
 * onCreateDialog must set first.
 */
package com.jalralor.showcase.tutorial;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalralor.showcase.R;

public class TutorialFragment extends DialogFragment{

    protected ViewPager viewPager;
    /**
     * Holds the activity captured in onCreateDialog. If decodeFile runs before that,
     * context.getResources() throws inside its try block, and decodeFile returns null.
     */
    protected Context context;
    /**
     * Stays visible while the dialog is set up. The adapter hides it once the page count is above
     * one.
     */
    protected TextView tx;
    protected ProgressBar progressBar;

    /**
     * Which of the five dots appear depends on the page count: b and d for two pages, b, c and d
     * for three, a, b, d and e for four, and all five for five.
     */
    protected RadioButton radioButton_a,radioButton_b,radioButton_c,
            radioButton_d,radioButton_e;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout root =new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // Kept in a field so decodeFile can reach resources after the dialog exists.
        context = getActivity();

        Dialog dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_tutorial);

        // Stays in force until onDestroy calls unlockScreenOrientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set after the content so the dialog fills the screen instead of wrapping its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tx = (TextView) dialog.findViewById(R.id.textView_tutorial);
        tx.setVisibility(View.GONE);

        viewPager = (ViewPager) dialog.findViewById(R.id.view_pager_tutorial);

        // Opaque black, used only as the tint for the dots below.
        int color = Color.parseColor("#000000");

        radioButton_a = (RadioButton) dialog.findViewById(R.id.radioButton_a);
        radioButton_b = (RadioButton) dialog.findViewById(R.id.radioButton_b);
        radioButton_c = (RadioButton) dialog.findViewById(R.id.radioButton_c);
        radioButton_d = (RadioButton) dialog.findViewById(R.id.radioButton_d);
        radioButton_e = (RadioButton) dialog.findViewById(R.id.radioButton_e);


        // The text stays visible until the adapter builds a page and finds more than one page in
        // total.
        tx.setVisibility(View.VISIBLE);

        // All dots start hidden. The adapter's instantiateItem makes only the subset that matches
        // the page count visible.
        radioButton_a.setVisibility(View.INVISIBLE);
        radioButton_b.setVisibility(View.INVISIBLE);
        radioButton_c.setVisibility(View.INVISIBLE);
        radioButton_d.setVisibility(View.INVISIBLE);
        radioButton_e.setVisibility(View.INVISIBLE);

        // setButtonTintList is available only from API 21, so older devices keep the default dot
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            radioButton_a.setButtonTintList(ColorStateList.valueOf(color));
            radioButton_b.setButtonTintList(ColorStateList.valueOf(color));
            radioButton_c.setButtonTintList(ColorStateList.valueOf(color));
            radioButton_d.setButtonTintList(ColorStateList.valueOf(color));
            radioButton_e.setButtonTintList(ColorStateList.valueOf(color));
        }

        ImageButton leaveButton = (ImageButton) dialog.findViewById(R.id.button_exit_tutorial);
        // Closing goes through the fragment's dismiss, so the dialog and its fragment are closed
        // together.
        leaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TutorialFragment.this.dismiss();
            }
        });

        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar_tutorial);

        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With five pages and a limit of six on each side, every page stays instantiated once
        // built, so pages are not torn down and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(6);


        // The bar is hidden straight away, because the images come from resources that are already
        // loaded.
        progressBar.setVisibility(View.GONE);

        // 监听ViewPager
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                indicatorChange(position);
            }
        });

        return dialog;
    }

    /**
     * Maps a pager position to one checked dot and clears the others it uses, following the same
     * per-count subsets the adapter made visible. For example, with four pages, position 2 checks
     * d, because c is not shown in that layout. Positions outside the handled range leave the dots
     * unchanged.
     */
    private void indicatorChange(int position){

        // Stays 0 until the adapter has built a page, so selections before that change nothing.
        if (imageTotalNumber > 0){
            if (imageTotalNumber == 2){

                // Two pages use only b and d, so only those two are toggled.
                if (position == 0){
                    radioButton_b.setChecked(true);
                    radioButton_d.setChecked(false);

                }else if (position == 1){
                    radioButton_b.setChecked(false);
                    radioButton_d.setChecked(true);
                }

            }else if (imageTotalNumber == 3){

                // Three pages use b, c and d, so position 0 maps to b, 1 to c and 2 to d.
                if (position == 0){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(true);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(false);

                }else if (position == 1){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(true);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(false);

                }else if (position == 2){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(true);
                    radioButton_e.setChecked(false);
                }


            }else if (imageTotalNumber == 4){

                // Four pages skip c: positions 0 to 3 map to a, b, d and e.
                if (position == 0){
                    radioButton_a.setChecked(true);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(false);

                }else if (position == 1){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(true);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(false);
                }else if (position == 2){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(true);
                    radioButton_e.setChecked(false);
                }
                else if (position == 3){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(true);
                }



            }else if (imageTotalNumber == 5){



                // Five pages map directly, with positions 0 to 4 going to dots a to e.
                if (position == 0){
                    radioButton_a.setChecked(true);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(false);

                }else if (position == 1){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(true);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(false);
                }else if (position == 2){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(true);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(false);
                }else if (position == 3){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(true);
                    radioButton_e.setChecked(false);
                }
                else if (position == 4){
                    radioButton_a.setChecked(false);
                    radioButton_b.setChecked(false);
                    radioButton_c.setChecked(false);
                    radioButton_d.setChecked(false);
                    radioButton_e.setChecked(true);
                }


            }

        }

    }




    /**
     * Serves one full-screen page per drawable in pageDrawables, in array order. The page count is the
     * array length.
     */
    private class ImagePagerAdapter extends PagerAdapter{


        /**
         * The order gives the page order, and the length sets getCount. The switch in
         * instantiateItem handles positions 0 to 5 only.
         */
        private Integer[] pageDrawables = new Integer[]{R.drawable.tutorial01,R.drawable.tutorial02,R.drawable.tutorial03,R.drawable.tutorial04,R.drawable.tutorial05};

        @Override
        public int getCount() {
            return pageDrawables.length;
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            // The inflater comes from the pager's own context, which here is the dialog's.
            LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added to the pager by hand. The view itself is
            // returned as the page key.
            View view = inflater.inflate(R.layout.first, null);
            ((ViewPager) collection).addView(view, 0);
            // Positions past the end of pageDrawables never reach this switch, because getCount bounds
            // the pager to pageDrawables.length.
            switch (position) {
                // Every case does the same work: it centre-crops the drawable at that index so it
                // fills the page.
                case 0:
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView7);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(pageDrawables[position]);
                    break;
                case 1:
                    ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView7);
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView1.setImageResource(pageDrawables[position]);
                    break;
                case 2:
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView7);
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView2.setImageResource(pageDrawables[position]);
                    break;
                case 3:
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView7);
                    imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView3.setImageResource(pageDrawables[position]);
                    break;
                case 4:
                    ImageView imageView4 = (ImageView) view.findViewById(R.id.imageView7);
                    imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView4.setImageResource(pageDrawables[position]);
                    break;
                case 5:
                    ImageView imageView5 = (ImageView) view.findViewById(R.id.imageView7);
                    imageView5.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView5.setImageResource(pageDrawables[position]);
                    break;
            }
            // imageTotalNumber is only set here, when the first page is built. Before that it
            // stays 0, and indicatorChange does nothing. pageDrawables holds five entries, so the count
            // is 5 and only the five-dot branch below runs.
            imageTotalNumber = getCount();

            // With a single page, the text stays and no dots appear. From two pages up, the text
            // is hidden and the matching dots are shown.
            if (imageTotalNumber > 1) {
                tx.setVisibility(View.GONE);

                if (imageTotalNumber == 2){

                    radioButton_b.setVisibility(View.VISIBLE);
                    radioButton_d.setVisibility(View.VISIBLE);

                    // Pre-checks the dot for page 0, because onPageSelected does not fire for the
                    // initial page.
                    radioButton_b.setChecked(true);
                    // Dots are made non-clickable so taps cannot change them. Only indicatorChange
                    // moves the check as the pages change.
                    radioButton_b.setClickable(false);
                    radioButton_d.setClickable(false);
                }else if (imageTotalNumber == 3){

                    radioButton_b.setVisibility(View.VISIBLE);
                    radioButton_c.setVisibility(View.VISIBLE);
                    radioButton_d.setVisibility(View.VISIBLE);

                    radioButton_b.setChecked(true);
                    radioButton_b.setClickable(false);
                    radioButton_c.setClickable(false);
                    radioButton_d.setClickable(false);


                }else if (imageTotalNumber == 4){


                    radioButton_a.setVisibility(View.VISIBLE);
                    radioButton_b.setVisibility(View.VISIBLE);
                    radioButton_d.setVisibility(View.VISIBLE);
                    radioButton_e.setVisibility(View.VISIBLE);


                    // Four pages start on a, and c stays invisible to match indicatorChange's
                    // four-page mapping.
                    radioButton_a.setChecked(true);
                    radioButton_a.setClickable(false);
                    radioButton_b.setClickable(false);
                    radioButton_d.setClickable(false);
                    radioButton_e.setClickable(false);

                }else if (imageTotalNumber == 5){


                    radioButton_a.setVisibility(View.VISIBLE);
                    radioButton_b.setVisibility(View.VISIBLE);
                    radioButton_c.setVisibility(View.VISIBLE);
                    radioButton_d.setVisibility(View.VISIBLE);
                    radioButton_e.setVisibility(View.VISIBLE);

                    // Runs for every page built, since the count is always five. It re-applies the
                    // same visibility and starting check each time.
                    radioButton_a.setChecked(true);
                    radioButton_a.setClickable(false);
                    radioButton_b.setClickable(false);
                    radioButton_c.setClickable(false);
                    radioButton_d.setClickable(false);
                    radioButton_e.setClickable(false);
                }
            }
            // Returned as the key object that isViewFromObject compares against.
            return view;
        }

        /**
         * Removes the same view instantiateItem added, because that view is the key passed back
         * here.
         */
        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == ((View) object);
        }
    }

    /**
     * Package-private and shared between the adapter, which writes it, and indicatorChange, which
     * reads it.
     */
    int imageTotalNumber;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the portrait lock taken in onCreateDialog.
        unlockScreenOrientation();
    }

    private void unlockScreenOrientation() {
        // Sets sensor-driven orientation rather than restoring whatever the activity requested
        // before the lock.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Decodes a drawable in two passes: first only its size, then the pixels at a power-of-two
     * reduction that keeps both sides at or above REQUIRED_SIZE.
     */
    public Bitmap decodeFile(int drawable){
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeResource allocates no pixels. It only fills
            // outWidth and outHeight in o.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(),drawable, o);

            //The new size we want to scale to
            final int REQUIRED_SIZE=350;

            //Find the scale value
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            while(true){
                // Each pass halves both sides and doubles scale, and the loop stops once either
                // side would fall below REQUIRED_SIZE. For a 1400x1400 image the sides go 1400,
                // 700, 350, so scale ends at 4. Images already under 700 on either side keep
                // scale 1.
                if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
                    break;
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The decoder keeps one pixel in every scale along each side. A scale of 4 turns
            // 1400x1400 into 350x350.
            o2.inSampleSize=scale;
            return BitmapFactory.decodeResource(context.getResources(),drawable, o2);
        } catch (Exception e) {
            // Any failure, including a missing context or resource, is only logged, and the method
            // falls through to return null.
            e.printStackTrace();
        }
        // Callers must handle null, which is returned only when decoding threw.
        return null;
    }
}
