/*
 * Chooses a start path from three intent extras: a retained download fragment whose callbacks
 * drive progress text, retry and then the intro, or straight to the intro or menu. The intro steps
 * through the sorted splash files with one Handler and one Runnable, and a tap or the timer
 * advances it. When the files run out it may show the tutorial and poll until it closes, then
 * opens the menu and finishes. The sync tasks start only on paths that do not download, or after a
 * successful download.
 */
package com.jalralor.showcase.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.chat.ClearWorkQueueAsyncTask;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.downloadFragment.DownloadShowFragment;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.sync.MultiSyncBackgroundTask;
import com.jalralor.showcase.sync.MultiSyncDatabaseBackgroundTask;
import com.jalralor.showcase.tutorial.TutorialFragment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Opens a show: downloads it first when NEED_DOWNLOAD_THEME is set, then shows its intro (the
 * splash images saved in the show folder, each for SPLASH_TIME or until tapped) and the main
 * menu. GO_TO_MAIN_MENU skips the intro. Unless SYNC is false, the background syncs start too;
 * SYNC false (the quick navigation's Intro) also shows TutorialFragment's pages before the menu.
 */
public class MainActivity extends AppCompatActivity implements DownloadShowFragment.TaskCallbacks {

    public static final String NEED_DOWNLOAD_THEME = "NEED_DOWNLOAD_THEME";
    public static final String GO_TO_MAIN_MENU = "GO_TO_MAIN_MENU";
    public static final String SYNC = "SYNC";
    public static final int SPLASH_TIME = 3000;

    /**
     * Read from the SYNC extra; it also decides whether the tutorial is shown after the splashes.
     */
    Boolean isSync = true;
    ImageView imageView;
    TextView textView;
    List<File> splashImages = new ArrayList<>();
    /**
     * Index of the next splash to show, not of the one on screen.
     */
    int splashIndex = 0;
    /**
     * Built on the thread that creates the activity, the main thread, so posted runs touch the
     * views safely.
     */
    Handler handler = new Handler();
    /**
     * Keeps the tutorial to one showing while showNextSplash keeps polling for it to close.
     */
    Boolean tutorialShown = false;

    /**
     * One shared instance, so removeCallbacks can cancel whichever run is pending.
     */
    private final Runnable nextSplash = new Runnable() {
        @Override
        public void run() {
            showNextSplash();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        imageView = (ImageView) findViewById(R.id.imageView_main);
        textView = (TextView) findViewById(R.id.textView_main);

        Intent intent = getIntent();
        Boolean needDownload = intent.getBooleanExtra(NEED_DOWNLOAD_THEME, false);
        Boolean goToMainMenu = intent.getBooleanExtra(GO_TO_MAIN_MENU, false);
        isSync = intent.getBooleanExtra(SYNC, true);

        // On this path the sync and the intro wait for onPostExecute.
        if (needDownload) {
            // The download fragment is retained, so a re-created activity finds it still running.
            if (getSupportFragmentManager().findFragmentById(R.id.container_main) == null) {
                startDownload();
            }
        } else {
            startBackgroundSync();
            if (goToMainMenu) {
                openMainMenu();
            } else {
                showIntro();
            }
        }
    }

    private void startDownload() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main, new DownloadShowFragment())
                .commit();
    }

    private void startBackgroundSync() {
        if (isSync) {
            // The writes queued while the server did not answer go first, before fresh data comes down.
            new ClearWorkQueueAsyncTask(this).execute();
            new MultiSyncDatabaseBackgroundTask(this).execute();
            new MultiSyncBackgroundTask(this).execute();
        }
    }

    @Override
    public void onPreExecute() {
        textView.setText("Downloading the show...");
    }

    @Override
    public void onProgressUpdate(int percent) {
        textView.setText("Downloading the show... " + percent + "%");
    }

    @Override
    public void onCancelled() {
        showRetry();
    }

    @Override
    public void onPostExecute(Boolean response) {
        if (response) {
            textView.setVisibility(View.GONE);
            // Sync starts only once the show is on disk; a failed download starts nothing.
            startBackgroundSync();
            showIntro();
        } else {
            showRetry();
        }
    }

    private void showRetry() {
        textView.setText("");
        // The dialog cannot be dismissed, so Retry, which starts a new download, is the only way
        // on.
        new AlertDialog.Builder(this)
                .setTitle("Download")
                .setMessage("We could not download the show, please try again.")
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startDownload();
                    }
                })
                .show();
    }

    /**
     * The splash images that DownloadShowFragment saved in the show folder, in name order.
     */
    private void showIntro() {
        // Cleared so a second call does not add the files twice.
        splashImages.clear();
        String showFolder = Folder.getInstance(this).getCurrentShowFolder();
        if (showFolder != null) {
            File[] files = new File(showFolder).listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getName().startsWith("SPLASH_P_");
                }
            });
            // listFiles gives null when the folder is missing or unreadable; the intro then has no
            // images.
            if (files != null) {
                splashImages.addAll(Arrays.asList(files));
                // Files sort by path text, so SPLASH_P_10 comes before SPLASH_P_2.
                Collections.sort(splashImages);
            }
        }
        splashIndex = 0;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap moves on at once; showNextSplash drops the pending timer first, so tap and
                // timer do not both advance.
                showNextSplash();
            }
        });
        // With no images this first call goes straight to the tutorial or the menu.
        showNextSplash();
    }

    private void showNextSplash() {
        handler.removeCallbacks(nextSplash);
        if (splashIndex >= splashImages.size()) {
            if (!isSync && !tutorialShown) {
                tutorialShown = true;
                new TutorialFragment().show(getFragmentManager(), "tutorial");
                // Runs the show transaction now, so the tag lookup below finds the tutorial.
                getFragmentManager().executePendingTransactions();
            }
            // The menu opens once the tutorial is left.
            if (getFragmentManager().findFragmentByTag("tutorial") != null) {
                // Checks again every 500 ms until the tutorial's tag is gone.
                handler.postDelayed(nextSplash, 500);
                return;
            }
            openMainMenu();
            return;
        }
        imageView.setImageBitmap(BitmapFactory.decodeFile(splashImages.get(splashIndex).getPath()));
        splashIndex++;
        // The next image, or the end branch, comes after SPLASH_TIME, 3000 ms.
        handler.postDelayed(nextSplash, SPLASH_TIME);
    }

    private void openMainMenu() {
        // Stops a second launch of the menu when this is reached after finish was already called.
        if (isFinishing()) {
            return;
        }
        // The main menu reads the show database.
        DatabaseHelper.getInstance(this).attach();
        startActivity(new Intent(this, HomeListActivity.class));
        // Finishing removes the splash from the back stack, so Back leaves the menu rather than
        // returning here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending splash step from running against a destroyed activity.
        handler.removeCallbacks(nextSplash);
        super.onDestroy();
    }
}
