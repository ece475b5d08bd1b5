package com.jalralor.showcase.utility.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fast-scroll index bar beside a list: shows, top to bottom, each indicator that the list's
 * Scrollable gives for its rows, and a touch on an indicator jumps the list to its first row. The
 * indicators are read from the list's current rows on every draw and touch, so the bar follows
 * reloads of the list.
 */
public class QuickScroll extends View {

    private ListView listView;
    private Scrollable scrollable;
    /**
     * The bar defaults to one indicator width.
     */
    private int fixedSize = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indicators = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Binds the bar to a list and the adapter that gives its indicators. Type and style choose the
     * look; the bar has one, the letter index, so both are accepted as given.
     */
    public void init(int type, ListView list, Scrollable scrollable, int style) {
        this.listView = list;
        this.scrollable = scrollable;
        invalidate();
    }

    /**
     * The bar's width, in indicator widths.
     */
    public void setFixedSize(int size) {
        fixedSize = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An indicator width is twice the text size. At 12sp with scaledDensity 2, the text is
        // 24px, so the bar is 48px plus padding.
        int width = (int) (paint.getTextSize() * 2 * fixedSize) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * One entry per run of rows with the same indicator, with the row to jump to.
     */
    private void readIndicators() {
        indicators.clear();
        positions.clear();
        if (listView == null || scrollable == null || listView.getAdapter() == null) {
            return;
        }
        int count = listView.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            String indicator = scrollable.getIndicatorForPosition(i, 0);
            // Only consecutive repeats collapse. Indicators A, A, B, A give three entries: A, B,
            // A.
            if (indicators.isEmpty() || !indicators.get(indicators.size() - 1).equals(indicator)) {
                indicators.add(indicator);
                positions.add(scrollable.getScrollPosition(i, 0));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        readIndicators();
        if (indicators.isEmpty()) {
            return;
        }
        // The height is split evenly among indicators. A height of 260 with 26 indicators gives
        // slots of 10.
        float slot = (float) getHeight() / indicators.size();
        float x = getWidth() / 2f;
        for (int i = 0; i < indicators.size(); i++) {
            // The baseline sits half a text size below the slot's middle, which roughly centres
            // the glyph.
            canvas.drawText(indicators.get(i), x, slot * i + (slot + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // UP is consumed; other actions, such as CANCEL, are not.
            return action == MotionEvent.ACTION_UP;
        }
        readIndicators();
        // With a zero height, the division below would give no usable index.
        if (indicators.isEmpty() || getHeight() == 0) {
            return true;
        }
        // A drag can leave the view, so the index is clamped. With y 55, height 260 and 26
        // indicators, the index is 5.
        int index = (int) (event.getY() / getHeight() * indicators.size());
        index = Math.max(0, Math.min(indicators.size() - 1, index));
        listView.setSelection(positions.get(index));
        return true;
    }
}
