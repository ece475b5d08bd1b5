// Stand-in for the support library's android.support.v4.view.ViewCompat, which no registry
// serves. Calls the framework View method of the same name.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void setNestedScrollingEnabled(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }
}
