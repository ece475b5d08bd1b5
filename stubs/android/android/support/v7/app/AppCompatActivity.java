// Stand-in for the support library's android.support.v7.app.AppCompatActivity, which no registry
// serves. A framework android.app.Activity whose support calls go to the framework: the
// fragment manager is a wrapper over getFragmentManager(), the support toolbar becomes the
// action bar through setActionBar(), and getSupportActionBar() wraps getActionBar() (null when
// the activity has no action bar).
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

/**
 * Extends Activity, unlike the support class, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {

    private FragmentManager supportFragmentManager;
    private ActionBar supportActionBar;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.actionBar != actionBar) {
            supportActionBar = new ActionBar(actionBar);
        }
        return supportActionBar;
    }
}
