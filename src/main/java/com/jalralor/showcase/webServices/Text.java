/*
 * Builds request URLs for account creation, application keys, push tokens, login, sign-up,
 * password reset, cloud SQL execution, mail, database commits and trending lists. getInstance must
 * be called before any URL method, because it sets the static context and refreshes the base from
 * WebService. Most keys come from KeyKeeper at call time, while getDefaultUserKey reads device
 * details straight from the GLOBAL preferences. Values the user types, such as email, password and
 * names, go through encodeParam so that reserved characters stay inside their own parameter.
 */
package com.jalralor.showcase.webServices;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Text {


    private static Text instance = new Text();
    private static String webService;
    private SharedPreferences sharedPreferences;
    static Context context;

    public static Text getInstance(Context _context) {
        context = _context.getApplicationContext();
        webService = WebService.getInstance(context).getWebServices();
        return instance;
    }

    //CREATE_ACCOUNT_URL
    public String getDefaultUserKey() {
        // The preferences are opened on the first call and kept in the field; later calls reuse
        // them.
        if (sharedPreferences == null) {

            sharedPreferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);

        }
        // Only DEVICE_TYPE has a real default (ANDROID). Size, resolution and device ID default to
        // null, and the concatenation writes null as the text "null".
        String deviceType = sharedPreferences.getString("DEVICE_TYPE", "ANDROID");
        String deviceSize = sharedPreferences.getString("DEVICE_SIZE", null);
        String deviceRez = sharedPreferences.getString("DEVICE_REZ", null);
        String deviceKey = sharedPreferences.getString("DEVICE_ID", null);
        String createAccountUrl = webService + "create_account&CLIENT_KEY=" + Defines.CLIENTKEY_VALUE + "&DEVICE_KEY=" + deviceKey + "&SCREEN_SIZE=" + deviceSize + "&SCREEN_REZ=" + deviceRez + "&DEVICE_TYPE=" + deviceType+"&CODE_VERSION=1.0&DB_VERSION=1.1";
        Kogger.show("Account Create URL " + createAccountUrl);
        return createAccountUrl;
    }

    public String getAppsKeyUrl() {

        return webService +"get_application_key&show_key="+ KeyKeeper.getInstance(context).getShowKey()+"&user_key="+ KeyKeeper.getInstance(context).getUserKey()+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }
    public  String getTokenUrl(String tokenID)
    {

        // The token ID is appended without encoding, whereas the device ID comes from KeyKeeper.
        return webService+"token&show_key="+KeyKeeper.getInstance(context).getShowKey()+"&user_key="+KeyKeeper.getInstance(context).getUserKey()+"&token="+tokenID+"&device_id="+KeyKeeper.getInstance(context).getDeviceID()+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }

    public String getMyPlannerLoginUrl(String userEmail,String userpassword,String showKey)
    {
        // show_key comes from the argument instead of KeyKeeper, so a login can target a show
        // other than the stored one. Only email and password are encoded.
        return webService +"user_login&show_key="+showKey+"&user_key="+ KeyKeeper.getInstance(context).getUserKey()+"&email=" + encodeParam(userEmail) + "&password=" + encodeParam(userpassword)+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }

    public String getMyPlannerSignUpUrl(String userEmail,String userpassword,String first_name,String last_name)
    {
        return webService +"signUp&show_key="+KeyKeeper.getInstance(context).getShowKey()+"&user_key="+KeyKeeper.getInstance(context).getUserKey()+"&first_name=" + encodeParam(first_name) + "&last_name=" + encodeParam(last_name) + "&email=" + encodeParam(userEmail) + "&password=" + encodeParam(userpassword)+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }
    public String getMyPlannerSignUpUrlAddShowKey(String userEmail,String userpassword,String first_name,String last_name,String keyID)
    {
        // Identical to getMyPlannerSignUpUrl except that show_key is the keyID passed in.
        return webService +"signUp&show_key="+keyID+"&user_key="+KeyKeeper.getInstance(context).getUserKey()+"&first_name=" + encodeParam(first_name) + "&last_name=" + encodeParam(last_name) + "&email=" + encodeParam(userEmail) + "&password=" + encodeParam(userpassword)+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }


    public String getMyPlannerForgetPassword(String eMail,String keyID)
    {
        // The device ID is sent under the upper-case name DEVICE_ID, and no user key is included.
        return webService +"forgot_password_link&show_key="+keyID+"&email="+encodeParam(eMail)+"&DEVICE_ID="+ KeyKeeper.getInstance(context).getDeviceID()+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }
    public String cloudCommunication()
    {
        // This uses KeyKeeper's client key instead of Defines.CLIENTKEY_VALUE and sends no version
        // parameters.
        return webService+"sql_execute&client_key="+KeyKeeper.getInstance(context).getClientKey()+"&user_key="+KeyKeeper.getInstance(context).getUserKey();
    }
    public String getSendMail() {
        String sendMail = webService + "email_user&show_key=" + KeyKeeper.getInstance(context).getShowKey() + "&user_key=" + KeyKeeper.getInstance(context).getUserKey();
        Kogger.show(sendMail);
        return sendMail;
    }


    public String commit(String method)
    {
        // method is appended as commit_type without encoding, so it must not contain & or other
        // reserved characters. The request also carries the device and application keys.
        return webService + "db_commit&show_key=" + KeyKeeper.getInstance(context).getShowKey() + "&user_key=" + KeyKeeper.getInstance(context).getUserKey() + "&device_key=" + KeyKeeper.getInstance(context).getDeviceID() + "&application_key=" + KeyKeeper.getInstance(context).getApplicationKey() + "&commit_type=" + method+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }

    public String getTrendingSessionResult()
    {
     // The current show key is sent as both client_key and show_key.
     return webService+"trending_sessions&client_key="+KeyKeeper.getInstance(context).getShowKey()+"&show_key="+KeyKeeper.getInstance(context).getShowKey()+"&CODE_VERSION=1.0&DB_VERSION=1.1";

    }
    public String getTrendingExhibitorResult()
    {
        // Same pattern as the trending sessions URL, but CODE_VERSION is 1.1 here.
        return webService+"trending_exhibitor_product&client_key="+KeyKeeper.getInstance(context).getShowKey()+"&show_key="+KeyKeeper.getInstance(context).getShowKey()+"&CODE_VERSION=1.1&DB_VERSION=1.1";

    }
    public String getSendNoteURL()
    {
        // The show, user, email and application keys are all read from KeyKeeper at call time.
        return webService+"email_notes&show_key="+KeyKeeper.getInstance(context).getShowKey()+"&user_key="+KeyKeeper.getInstance(context).getUserKey()+"&email="+KeyKeeper.getInstance(context).getUserEmail()+"&application_key="+KeyKeeper.getInstance(context).getApplicationKey()+"&CODE_VERSION=1.0&DB_VERSION=1.1";

    }

    /**
     * Percent-encodes a value as UTF-8 form data, turning spaces into +; for example, "a b&c"
     * becomes "a+b%26c". Null input returns null, which the callers then concatenate as "null". If
     * UTF-8 were reported unsupported, the raw value is returned unchanged.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
