/*
 * Stores the web service base URL and the server value in the GLOBAL shared preferences and
 * provides one lazily created instance. Every URL builder calls getInstance and then
 * getWebServices, so setWebServices must run before they build URLs; until then the base is null,
 * and the URLs begin with the text "null".
 */
package com.jalralor.showcase.webServices;

import android.content.Context;
import android.content.SharedPreferences;

public class WebService {
    static Context context;
    private static WebService instance;
    private SharedPreferences sharedPreferences;

    public static WebService getInstance(Context _context) {
        // Only the first caller's context is used; later calls ignore their argument and return
        // the same instance.
        if (instance == null) {
            context=_context.getApplicationContext();
            instance = new WebService(context);
        }
        return instance;

    }

    WebService(Context _context) {
        context = _context;
        sharedPreferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
    }

    public String getWebServices() {

        // Preferences are read on every call, so a value saved by setWebServices is picked up the
        // next time a builder's getInstance runs.
        return sharedPreferences.getString(Constant.WEB_SERVICES, null);
    }

    public void setWebServices(String webServices) {
        // apply() updates the in-memory preferences at once and writes to disk later, so an
        // immediate getWebServices call already sees the new value.
        sharedPreferences.edit().putString(Constant.WEB_SERVICES, webServices).apply();
    }

    public void setServer(String server) {
        sharedPreferences.edit().putString(Constant.SERVER, server).apply();
    }

    public void getCreateAccountUrl() {
        if (sharedPreferences == null) {

            sharedPreferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);

        }


    }

}
