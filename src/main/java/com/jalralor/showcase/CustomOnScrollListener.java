/*
 * Slides the quick-navigation floating action button down 300 pixels when a touch scroll begins,
 * and back to a fixed offset when the list goes idle. The button is looked up in the held activity
 * on every state change, so nothing happens when it is absent or not visible.
 */
package com.jalralor.showcase;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AbsListView;

public class CustomOnScrollListener implements AbsListView.OnScrollListener {

    private Activity activity_;

    public CustomOnScrollListener(Activity activity) {
        activity_ = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        FloatingActionButton fab = (FloatingActionButton) activity_.findViewById(R.id.fab2_quick_nav);

        if ( fab == null || fab.getVisibility() != View.VISIBLE ) {
            return; // nothing to do
        }

        int scroll_Pos_Y = fab.getScrollY();

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // Hide when scrolling starts.
            fab.animate().cancel();
            // This is a relative move, and the cancel above first stops any show animation that is
            // still running.
            fab.animate().translationYBy(300f);
        }
        else if (scrollState == SCROLL_STATE_IDLE) {
            // Show as scrolling halts.
            fab.animate().cancel();
            fab.animate().translationY(scroll_Pos_Y);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing to do here.
    }
}
