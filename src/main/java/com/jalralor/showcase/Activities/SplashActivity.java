/*
 * Acts as the launch screen. It stores whether the device is a tablet in the GLOBAL preferences,
 * holds phones in portrait and shows a full-screen launch image. On each resume it first clears
 * old folders and preferences when OldVersion reports an old version. It then routes by what
 * exists locally. With no user database, getUserDataBaseAsyncTask runs. With a user database but
 * neither a show database nor a show folder, the user goes to show selection. With the folder but
 * no show database, MainActivity starts with NEED_DOWNLOAD_THEME true. With both, MainActivity
 * starts with that extra set to false. Each MainActivity route finishes this screen.
 */
package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalralor.showcase.OldVersion;
import com.jalralor.showcase.R;
import com.jalralor.showcase.events.NavToShowSelection;
import com.jalralor.showcase.getUserDataBaseAsyncTask;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.AppStatus;
import com.jalralor.showcase.utility.Kogger;

public class SplashActivity extends AppCompatActivity {

    private Activity activity;
    private ImageView imageView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

        activity = this;
        imageView = (ImageView) findViewById(R.id.imageView_prelude);

        SharedPreferences settings = this.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);

        // Writes the flag on every launch so other screens, such as NoteActivity, can read it.
        // apply updates the in-memory preferences immediately, so the read just below already sees
        // the new value.
        settings.edit().putBoolean("IS_TABLET", isTablet()).apply();


        Boolean isTablet =  settings.getBoolean("IS_TABLET",false);
        if(!isTablet){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isTablet() {
        // Masks out the screen-size bits. Because the size constants rise from SMALL to XLARGE,
        // both LARGE and XLARGE count as tablets.
        return (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override protected void onResume() {
        super.onResume();

        // Runs on every resume, which restores the full-screen flag and the launch image each time
        // the screen returns.
        InitialInterface();

        // For an old version, every existing show and user folder is cleared first. After that,
        // all GLOBAL preferences are cleared; IS_TABLET, written in onCreate, is written again.
        if (OldVersion.getInstance(this).isOldVersion()) {
            Kogger.show("old Version");
            if (Folder.getInstance(activity).getCurrentShowFolder() != null)
                OldVersion.clearOldInfo(Folder.getInstance(activity).getCurrentShowFolder());
            if (Folder.getInstance(activity).getCurrentUserFolder() != null)
                OldVersion.clearOldInfo(Folder.getInstance(activity).getCurrentUserFolder());
            if (Folder.getInstance(activity).getTempUserFolder() != null)
                OldVersion.clearOldInfo(Folder.getInstance(activity).getTempUserFolder());
            if (Folder.getInstance(activity).getDefaultUserFolder() != null)
                OldVersion.clearOldInfo(Folder.getInstance(activity).getDefaultUserFolder());

            SharedPreferences settings = this.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.putBoolean("IS_TABLET", isTablet());
            editor.apply();
        } else {
            Kogger.show("new Version");
        }

        // These checks run after any old-version cleanup, so cleared folders count as missing when
        // choosing the route.
        Boolean isUserDatabaseExisted = Databases.getInstance(activity).getCurrentUserDatabase() != null;
        Boolean isShowDatabaseExisted = Databases.getInstance(activity).getCurrentShowDatabase() != null;
        Boolean isShowThemeExisted = Folder.getInstance(activity).getCurrentShowFolder() != null;

        /* nav to next page*/
        if(!isUserDatabaseExisted) {
            // This route does not finish the splash screen here, unlike the MainActivity routes.
            new getUserDataBaseAsyncTask(activity).execute();
        } else {
            if(!isShowDatabaseExisted) {
                if(!isShowThemeExisted) {
                    // Bring back to show selection
                    NavToShowSelection.start(activity);
                } else {
                    // The show folder exists but its database does not, so MainActivity is told to
                    // download the theme.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("NEED_DOWNLOAD_THEME",true);
                    startActivity(intent);
                    this.finish();

                }
            } else {
                /*----------------------> Go to MainActivity -------------------------*/
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("NEED_DOWNLOAD_THEME",false);
                startActivity(intent);
                this.finish();
            }
        }
    }

    private void InitialInterface() {
        hideStatusBar();
        setBackGroundImage();
    }

    private void hideStatusBar() {
        View decorView = getWindow().getDecorView();

        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar. The system can clear it again, which is
        // one more reason it is reapplied on every resume.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);
    }


    /**
     * Treats the bitmap as exactly the screen size, so both ratios are 1 and the multiplier is 1.
     * For a 1080 by 1920 display, the image view gets 1080 by 1920 layout params.
     */
    private void setBackGroundImage() {
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float device_width = metrics.widthPixels;
        float device_height = metrics.heightPixels;

        float bitmap_width = device_width;
        float bitmap_height = device_height;

        float widthRatio = device_width / bitmap_width;
        float heightRatio = device_height / bitmap_height;
        float finalBitmapMultiplier = widthRatio;
        if (heightRatio < widthRatio) {
            finalBitmapMultiplier = heightRatio;
        }

        int finalBitmapWidth = (int) (bitmap_width * finalBitmapMultiplier);
        int finalBitmapHeight = (int) (bitmap_height * finalBitmapMultiplier);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalBitmapWidth, finalBitmapHeight);

        imageView.setLayoutParams(params);
        // CENTER_CROP scales the drawable evenly until it covers the whole view, then trims the
        // overflow, so the image fills the screen without stretching.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Drawable background_drawable = getBackgroundDrawable();
        if (background_drawable != null) {
            imageView.setImageDrawable(background_drawable);
        }
    }

    /**
     * Picks the landscape or portrait launch drawable from AppStatus. Context.getDrawable(int)
     * exists only from API 21, so older devices use Resources.getDrawable instead.
     */
    private Drawable getBackgroundDrawable() {
        Drawable drawable;

        if (AppStatus.getInstance(activity).isLandscape()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = getDrawable(R.drawable.launch_al);
            } else {
                drawable = getResources().getDrawable(R.drawable.launch_al);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = getDrawable(R.drawable.launch_ap);
            } else {
                drawable = getResources().getDrawable(R.drawable.launch_ap);
            }
        }

        return drawable;
    }


}
