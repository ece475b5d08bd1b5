// Stand-in for TileView (a pannable, zoomable tiled image), which no registry serves.
// A ViewGroup of base size setSize(w, h): it draws the 256-pixel tiles that its BitmapProvider
// gives for the detail level that fits the current scale, lays out markers (child views) at base
// coordinates, and sends a single tap to the hot spots that contain it. Drag pans, pinch zooms.
package com.qozix.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.hotspots.HotSpot;
import com.qozix.tileview.tiles.Tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TileView extends ViewGroup {
    /**
     * Every detail level uses 256-pixel square tiles; the library also lets each detail level set
     * its own tile width and height.
     */
    private static final int TILE_SIZE = 256;

    private int baseWidth;
    private int baseHeight;
    private float scale = 1f;
    private float minScale = 0f;
    private float maxScale = Float.MAX_VALUE;
    private float markerAnchorX;
    private float markerAnchorY;
    /**
     * Stored but never read, so tiles appear at once; the library's TileView fades tiles in when
     * transitions are enabled.
     */
    private boolean transitionsEnabled;
    private BitmapProvider bitmapProvider;
    private final List<Float> levelScales = new ArrayList<>();
    private final List<Object> levelData = new ArrayList<>();
    private final List<HotSpot> hotSpots = new ArrayList<>();
    private final Map<String, Bitmap> tileCache = new HashMap<>();
    private int cachedLevel = -1;
    private final Rect dest = new Rect();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public TileView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Only drag, pinch and single tap are handled; the library's TileView also keeps scrolling
        // after a fling and zooms on a double tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollToClamped(getScrollX() + (int) dx, getScrollY() + (int) dy);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return TileView.this.onSingleTapConfirmed(e);
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fx = detector.getFocusX();
                float fy = detector.getFocusY();
                double baseX = (getScrollX() + fx) / scale;
                double baseY = (getScrollY() + fy) / scale;
                setScale(scale * detector.getScaleFactor());
                scrollToClamped((int) (baseX * scale - fx), (int) (baseY * scale - fy));
                return true;
            }
        });
    }

    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        requestLayout();
        invalidate();
    }

    public void setBitmapProvider(BitmapProvider provider) {
        bitmapProvider = provider;
        tileCache.clear();
        invalidate();
    }

    public void addDetailLevel(float detailScale, Object data) {
        levelScales.add(detailScale);
        levelData.add(data);
        invalidate();
    }

    public void setMarkerAnchorPoints(float anchorX, float anchorY) {
        markerAnchorX = anchorX;
        markerAnchorY = anchorY;
    }

    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        addView(view, new MarkerLayoutParams(x, y,
                anchorX != null ? anchorX : markerAnchorX,
                anchorY != null ? anchorY : markerAnchorY));
        return view;
    }

    public void addHotSpot(HotSpot hotSpot) {
        hotSpots.add(hotSpot);
    }

    public void setScale(float newScale) {
        newScale = Math.min(maxScale, Math.max(minScale, newScale));
        if (newScale <= 0) {
            return;
        }
        scale = newScale;
        scrollToClamped(getScrollX(), getScrollY());
        requestLayout();
        invalidate();
    }

    public void setScaleLimits(float min, float max) {
        minScale = min;
        maxScale = max;
        setScale(scale);
    }

    public void setTransitionsEnabled(boolean enabled) {
        transitionsEnabled = enabled;
    }

    // Sets the scale and centres the view on base point (x, y), at once (no animation).
    public void slideToAndCenterWithScale(double x, double y, float newScale) {
        setScale(newScale);
        scrollToClamped((int) (x * scale - getWidth() / 2.0), (int) (y * scale - getHeight() / 2.0));
    }

    // Sends the tap, in base coordinates, to every hot spot that contains it.
    public boolean onSingleTapConfirmed(MotionEvent event) {
        int x = (int) ((event.getX() + getScrollX()) / scale);
        int y = (int) ((event.getY() + getScrollY()) / scale);
        boolean handled = false;
        for (HotSpot hotSpot : new ArrayList<>(hotSpots)) {
            if (hotSpot.contains(x, y) && hotSpot.getHotSpotTapListener() != null) {
                hotSpot.getHotSpotTapListener().onHotSpotTap(hotSpot, x, y);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void scrollToClamped(int x, int y) {
        int maxX = Math.max(0, (int) (baseWidth * scale) - getWidth());
        int maxY = Math.max(0, (int) (baseHeight * scale) - getHeight());
        scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollToClamped(getScrollX(), getScrollY());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = 0;
            int top = 0;
            if (child.getLayoutParams() instanceof MarkerLayoutParams) {
                MarkerLayoutParams p = (MarkerLayoutParams) child.getLayoutParams();
                left = (int) (p.x * scale + p.anchorX * w);
                top = (int) (p.y * scale + p.anchorY * h);
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    // The level used is the one with the smallest scale not below the current scale, else the
    // largest.
    private int currentLevel() {
        int best = -1;
        int largest = -1;
        for (int i = 0; i < levelScales.size(); i++) {
            float s = levelScales.get(i);
            if (s >= scale && (best < 0 || s < levelScales.get(best))) {
                best = i;
            }
            if (largest < 0 || s > levelScales.get(largest)) {
                largest = i;
            }
        }
        return best >= 0 ? best : largest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int level = currentLevel();
        if (level < 0 || bitmapProvider == null || baseWidth <= 0 || baseHeight <= 0) {
            return;
        }
        if (level != cachedLevel) {
            tileCache.clear();
            cachedLevel = level;
        }
        float levelScale = levelScales.get(level);
        float factor = scale / levelScale;
        int columns = (int) Math.ceil(baseWidth * levelScale / TILE_SIZE);
        int rows = (int) Math.ceil(baseHeight * levelScale / TILE_SIZE);
        float shown = TILE_SIZE * factor;
        int firstColumn = Math.max(0, (int) (getScrollX() / shown));
        int lastColumn = Math.min(columns - 1, (int) ((getScrollX() + getWidth()) / shown));
        int firstRow = Math.max(0, (int) (getScrollY() / shown));
        int lastRow = Math.min(rows - 1, (int) ((getScrollY() + getHeight()) / shown));
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                String key = column + ":" + row;
                Bitmap bitmap;
                if (tileCache.containsKey(key)) {
                    bitmap = tileCache.get(key);
                } else {
                    // The provider is called on the UI thread inside onDraw, while the library's
                    // TileView decodes tiles on background threads and draws them once they are
                    // ready.
                    bitmap = bitmapProvider.getBitmap(new Tile(column, row, levelData.get(level)), getContext());
                    tileCache.put(key, bitmap);
                }
                if (bitmap != null) {
                    int left = (int) (column * shown);
                    int top = (int) (row * shown);
                    dest.set(left, top, (int) (left + bitmap.getWidth() * factor), (int) (top + bitmap.getHeight() * factor));
                    canvas.drawBitmap(bitmap, null, dest, null);
                }
            }
        }
    }

    private static class MarkerLayoutParams extends ViewGroup.LayoutParams {
        final double x;
        final double y;
        final float anchorX;
        final float anchorY;

        MarkerLayoutParams(double x, double y, float anchorX, float anchorY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}
