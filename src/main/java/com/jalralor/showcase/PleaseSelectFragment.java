/*
 * Adds nothing to Fragment, so by default it shows no view.
 */
package com.jalralor.showcase;

import android.support.v4.app.Fragment;

public class PleaseSelectFragment extends Fragment {

}
