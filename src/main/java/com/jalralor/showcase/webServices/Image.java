/*
 * Builds image and photo URLs for shows, CRM users, local places, sponsors, exhibitors, floor
 * plans, banners and splash screens, plus barcode and profile-photo upload endpoints. Most methods
 * append a method name and query parameters to the web service base, which getInstance refreshes,
 * so getInstance must be called first. The two logo methods instead build paths under the
 * SHOW_PUBLIC_URL preference, which gives a URL starting with "null" when that preference is
 * unset.
 */
package com.jalralor.showcase.webServices;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralor.showcase.eshow.Defines;
import com.jalralor.showcase.utility.KeyKeeper;

import java.util.regex.Pattern;

public class Image {

    private static Image instance = new Image();
    private static String webService;
    static Context context;

    public static Image getInstance(Context _context) {
        context = _context.getApplicationContext();
        webService = WebService.getInstance(context).getWebServices();
        return instance;
    }

    public String getShowThumbnail(String key_id) {
        // The argument itself is sent as show_key, so the icon can belong to any show, not only
        // the current KeyKeeper show.
        return webService + "get_image&show_key=" + key_id + "&image_type=show_icon";

    }

    public String getCrmImage(String crmUserKey) {
        return webService + "get_crm_photo&show_key=" + KeyKeeper.getInstance(context).getShowKey() + "&photo_size=big&user_key=" + crmUserKey;

    }

    public String getLocalPlaceImage(String imageKey) {
        return webService + "get_file&show_key=" + KeyKeeper.getInstance(context).getShowKey() + "&user_key=" + KeyKeeper.getInstance(context).getUserKey() + "&file_key=" + imageKey + "&file_type=local_places_image";

    }

    public String getSponsorLogo(String logoFileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        String publicUrl = sharedPreferences.getString("SHOW_PUBLIC_URL", null);
        return publicUrl +"/logos/" + logoFileName;

    }
    /**
     * This builds a static logo file name from an upload timestamp: it removes dashes, colons and
     * spaces, then drops everything from the first dot onward. For example, "1-2 3:4.5" becomes
     * "1234", which gives LOGO_<key>_1234_BIG_HD.GIF.
     */
    public String getExhibitorImage(String DateString,String key_id)
    {
        String ImageUploadDateRemove1 = DateString.replace("-", "");
        String ImageUploadDateRemove2 = ImageUploadDateRemove1.replace(":", "");
        String ImageUploadDateRemove3 = ImageUploadDateRemove2.replace(" ","");
        // split takes a regex, so the dot must be quoted; an unquoted dot would match every
        // character. If there is no dot, parts[0] is the whole cleaned string.
        String regex = Pattern.quote(".");
        String[] parts = ImageUploadDateRemove3.split(regex);
        String TrimmedImageUploadDate = parts[0];
        String key = key_id;
        String LogoPart = "/logos/";
        String Size = "BIG";
        String Resolution = "HD";
        String PhotoExtension = ".GIF";
        String photoFileName = "LOGO_" + key + "_" + TrimmedImageUploadDate + "_" + Size +"_"+ Resolution + PhotoExtension;
        SharedPreferences sharedPreferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        String publicUrl = sharedPreferences.getString("SHOW_PUBLIC_URL", null);
        return publicUrl+LogoPart+photoFileName;
    }

    public String getSessionSponsorLogo(String key) {
        // Unlike getSessionDocumentUrl, the session key here goes in link_key, and the image comes
        // from the web service instead of the public URL.
        return webService + "get_image&show_key=" + KeyKeeper.getInstance(context).getShowKey() + "&link_key=" + key + "&image_type=session_sponsor_logo";
    }
    public String getPlannerBarcode()
    {
        return webService+"barcode&show_key="+KeyKeeper.getInstance(context).getShowKey()+"&user_key="+KeyKeeper.getInstance(context).getUserKey();
    }
    public String getUploadProfilePic()
    {
        // This is the upload endpoint. It adds the client key and version parameters and uses
        // upper-case USER_KEY and CLIENT_KEY, unlike the other image URLs.
        return webService+"user_photo&show_key="+ KeyKeeper.getInstance(context).getShowKey()+"&USER_KEY="+KeyKeeper.getInstance(context).getUserKey()+"&CLIENT_KEY="+Defines.CLIENTKEY_VALUE+"&CODE_VERSION=1.0&DB_VERSION=1.1";
    }

    public String getFloorPlanBase(String link_key) {

        // Floor plans, banners and splash images all use get_image with a caller link_key; only
        // image_type differs.
        return webService+"get_image&show_key=" + KeyKeeper.getInstance(context).getShowKey() + "&link_key=" + link_key + "&image_type=map_background";
    }
    public String getBannerImage(String link_key){

        return webService + "get_image&show_key=" +KeyKeeper.getInstance(context).getShowKey()+ "&link_key=" +link_key+ "&image_type=banner";

    }
    public String getShowSplashImage(String link_key){
        return webService + "get_image&show_key=" +KeyKeeper.getInstance(context).getShowKey()+ "&link_key=" +link_key+ "&image_type=show_splash_image";

    }
    public String getShowSplashImageLandscape(String link_key){
        // Same request as getShowSplashImage, with an added orientation=landscape parameter.
        return webService + "get_image&show_key=" + KeyKeeper.getInstance(context).getShowKey()+"&link_key="+link_key+"&orientation=landscape"+"&image_type=show_splash_image";
    }
}
