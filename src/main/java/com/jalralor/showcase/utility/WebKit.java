package com.jalralor.showcase.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Utility class that helps in opening a URL via web browser.
 */
public final class WebKit {

    public static void openWithBrowser(Activity mActivity, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(checkHttp(url)));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.getApplicationContext().startActivity(i);
        }
    }

    private static String checkHttp(String url) {
        return url.startsWith("https:") || url.startsWith("http:") ? url : "http://" + url;
    }



    /**
     * An empty or null URL does nothing, and the context must be an Activity or the cast throws.
     */
    public static void openWithBrowser(Context context, String url) {
        openWithBrowser((Activity) context,url);
    }
}
