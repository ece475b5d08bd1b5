package com.jalralor.showcase.events;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalralor.showcase.Activities.MainActivity;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.utility.DateTimeParser;
import com.jalralor.showcase.utility.KeyKeeper;

/**
 * Chooses a show: stores its key and its folder (the key without dashes, as the show list names
 * it) and opens MainActivity to download it.
 */
public class DetailFabButtonListener implements View.OnClickListener {

    private Activity activity;
    private String showKey;
    /**
     * True when no show is open yet (the show list of the first run); false when the chosen show
     * replaces an open one (Meeting, beta).
     */
    private boolean isFirstShow;

    public DetailFabButtonListener(Activity activity, String showKey, boolean isFirstShow) {
        this.activity = activity;
        this.showKey = showKey;
        this.isFirstShow = isFirstShow;
    }

    @Override
    public void onClick(View view) {
        if (!isFirstShow) {
            // The open show's database is let go, so the new show's one can be attached under
            // SHOW_DB after its download, and a stopped download is resumed by the splash.
            DatabaseHelper.getInstance(activity).detachCurrentShowDataBase();
            Databases.getInstance(activity).setCurrentShowDatabase(null);
        }

        // Key and folder are stored before MainActivity starts, since it downloads whichever show
        // they name.
        KeyKeeper.getInstance(activity).setShowKey(showKey);
        // The folder is the key without dashes, for example "a1-b2" becomes "a1b2".
        Folder.getInstance(activity).setCurrentShowFolder(DateTimeParser.strippedKeyID(showKey));

        Intent intent = new Intent(activity, MainActivity.class);
        // This extra tells MainActivity to download the chosen show.
        intent.putExtra(MainActivity.NEED_DOWNLOAD_THEME, true);
        // The screens of the show list (and of a show left behind) are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
