/*
 * Builds download URLs for map PDF files and for session handouts and answers. getInstance must be
 * called before the URL methods, because it stores the application context in a static field and
 * reloads the web service base from WebService on every call. The file URL appends query
 * parameters to that base, while the session URLs append a path to the SHOW_PUBLIC_URL preference.
 */
package com.jalralor.showcase.webServices;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralor.showcase.utility.KeyKeeper;

public class Document {

    private static Document instance = new Document();
    private static String webService;
    static Context context;

    public static Document getInstance(Context _context) {
        context = _context.getApplicationContext();
        webService = WebService.getInstance(context).getWebServices();
        return instance;
    }
    public String getDocumentUrl(String fileKey)
    {

        // The get_file method name is attached directly after the stored base. Show and user keys
        // are read from KeyKeeper at call time, and file_type is fixed to map_pdf.
        return webService + "get_file&show_key=" + KeyKeeper.getInstance(context).getShowKey() + "&user_key=" + KeyKeeper.getInstance(context).getUserKey() + "&file_key=" + fileKey + "&file_type=map_pdf";
    }
    public String getSessionDocumentUrl(String key_id){
        SharedPreferences sharedPreferences= context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        // If SHOW_PUBLIC_URL is unset, getString returns null and the concatenation below starts
        // with the text "null".
        String publicUrl = sharedPreferences.getString("SHOW_PUBLIC_URL",null);
        return publicUrl +"/profile.cfm?profile_name=download&handout_key=" + key_id+"&xtemplate";
    }
    public String getSessionAnswerDocumentUrl(String key_id){
        SharedPreferences sharedPreferences= context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        String publicUrl = sharedPreferences.getString("SHOW_PUBLIC_URL",null);
        // This matches getSessionDocumentUrl except that the key is sent as answer_key instead of
        // handout_key.
        return publicUrl +"/profile.cfm?profile_name=download&answer_key=" + key_id+"&xtemplate";
    }
}
