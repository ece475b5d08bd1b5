/*
 * Builds the URL that lists show-level splash images for the current show. getInstance must be
 * called first so that the static context is set and the base is refreshed from WebService.
 */
package com.jalralor.showcase.webServices;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralor.showcase.utility.KeyKeeper;

public class JsonFormatted {

    private static JsonFormatted instance = new JsonFormatted();
    private static String webService;
    private SharedPreferences sharedPreferences;
    static Context context;

    public static JsonFormatted getInstance(Context _context) {
        context = _context.getApplicationContext();
        webService = WebService.getInstance(context).getWebServices();
        return instance;
    }

    public String getShowLevelSplashImageList()
    {
        // Sends imagetype=show with the current KeyKeeper show key and pins the version parameters
        // at 1.0 and 1.1.
        return webService + "show_level_images&show_key="+ KeyKeeper.getInstance(context).getShowKey()+"&imagetype=show"+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }

}
