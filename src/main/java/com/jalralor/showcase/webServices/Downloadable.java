/*
 * Builds URLs for fetching the user database, the show database and the show theme. getInstance
 * stores the application context statically and refreshes the base from WebService, so it must run
 * before any URL method. Each method reads keys from KeyKeeper when it is called, and the first
 * three log the finished URL through Kogger.
 */
package com.jalralor.showcase.webServices;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;

public class Downloadable {

    private static Downloadable instance = new Downloadable();
    private static String webService;
    private SharedPreferences sharedPreferences;
    static Context context;

    public static Downloadable getInstance(Context _context) {
        context = _context.getApplicationContext();
        webService = WebService.getInstance(context).getWebServices();
        return instance;
    }


    public String getUserDatabaseUrl() {
        // This identifies the client by Defines.CLIENTKEY_VALUE rather than a show key. It uses
        // upper-case parameter names and pins CODE_VERSION 1.0 and DB_VERSION 1.1.
        String userUrl = webService + "GET_USER_DB&CLIENT_KEY=" + Defines.CLIENTKEY_VALUE + "&USER_KEY=" + KeyKeeper.getInstance(context).getUserKey() + "&DEVICE_KEY=" + KeyKeeper.getInstance(context).getDeviceID()+"&CODE_VERSION=1.0&DB_VERSION=1.1";
        Kogger.show(userUrl);
        return userUrl;
    }
    public String getShowThemeUrl() {
        String showTheme = webService + "eshowTheme&event=" + KeyKeeper.getInstance(context).getShowKey();
        Kogger.show(showTheme);

        return showTheme;

    }

    public String getShowDatabaseUrl() {
        // Unlike the user database URL, this one is keyed by the current show and uses lower-case
        // parameter names.
        String showDatabase= webService +"eshowMainDB&show_key="+ KeyKeeper.getInstance(context).getShowKey()+"&user_key="+ KeyKeeper.getInstance(context).getUserKey()+"&device_key="+KeyKeeper.getInstance(context).getDeviceID()+"&CODE_VERSION=1.0&DB_VERSION=1.1";
        Kogger.show(showDatabase);
        return showDatabase;
    }
    public String getMyPlannerDatabase(String userKey, String applicationKey)
    {
        // This sends the same GET_USER_DB request as getUserDatabaseUrl, but with a user key
        // supplied by the caller and an added application_key. This URL is not logged.
        return webService +"GET_USER_DB&CLIENT_KEY="+Defines.CLIENTKEY_VALUE+"&USER_KEY="+userKey+"&DEVICE_KEY="+KeyKeeper.getInstance(context).getDeviceID()+"&application_key="+applicationKey+"&CODE_VERSION=1.0&DB_VERSION=1.1";

    }

}
