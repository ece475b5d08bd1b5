// Stand-in for the support library's android.support.v4.app.ActivityCompat, which no registry
// serves. Asks the framework Activity for the permissions; the answer comes to the activity's
// onRequestPermissionsResult.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
