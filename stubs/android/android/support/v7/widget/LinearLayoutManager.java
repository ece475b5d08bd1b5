// Stand-in for the support library's android.support.v7.widget.LinearLayoutManager, which no
// registry serves. Only carries the orientation in which the RecyclerView stacks its items.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; the support class honours it.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
