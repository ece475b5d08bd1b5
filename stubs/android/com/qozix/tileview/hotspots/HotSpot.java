// Stand-in for TileView's HotSpot (a tappable region of the map with a tag and a tap listener),
// which no registry serves. Coordinates are in the TileView's base (unscaled) pixels.
package com.qozix.tileview.hotspots;

import android.graphics.Rect;

public class HotSpot {
    /**
     * Holds one rectangle only; TileView's HotSpot is a Region.
     */
    private final Rect bounds = new Rect();
    private Object tag;
    private HotSpotTapListener hotSpotTapListener;

    public interface HotSpotTapListener {
        void onHotSpotTap(HotSpot hotSpot, int x, int y);
    }

    public void set(Rect rect) {
        bounds.set(rect);
    }

    public boolean contains(int x, int y) {
        return bounds.contains(x, y);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setHotSpotTapListener(HotSpotTapListener listener) {
        hotSpotTapListener = listener;
    }

    public HotSpotTapListener getHotSpotTapListener() {
        return hotSpotTapListener;
    }
}
