// Stand-in for the support library's android.support.v4.content.PermissionChecker, which no
// registry serves. Answers with the framework's Context.checkSelfPermission
// (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED).
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Never returns PERMISSION_DENIED_APP_OP, unlike the library.
        return context.checkSelfPermission(permission);
    }
}
