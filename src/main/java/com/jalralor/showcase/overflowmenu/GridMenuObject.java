package com.jalralor.showcase.overflowmenu;

/**
 * One cell of the quick navigation grid: its title and icon.
 */
public class GridMenuObject {

    private String title;
    /**
     * This is an Android drawable resource id, which GridMenuAdapter passes to setImageResource.
     */
    private int drawable;

    public GridMenuObject(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
