/*
 * Plain holder for one home menu row as read by HomeData and shown by HomeAdapter. Type 0 is a
 * menu item with a title and icon, and type 1 is the banner row.
 */
package com.jalralor.showcase.home;

public class HomeItem {

    String itemTitle;
    String itemKeyID;
    /**
     * Full path of the icon file in the current show folder. HomeData checks it before
     * downloading, and HomeAdapter loads it with Picasso.
     */
    String itemIcon;
    /**
     * The net_code column of the row. A value of 36 marks the banner row.
     */
    int itemNetCode;
    /**
     * 0 or 1, returned as the adapter's view type, which must stay below its view type count of 2.
     */
    int itemType;

    /**
     * Neither iconFilePath nor iconURL is set anywhere; the icon path is stored in
     * itemIcon.
     */
    String iconFilePath;
    String iconURL;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemKeyID() {
        return itemKeyID;
    }

    public void setItemKeyID(String itemKeyID) {
        this.itemKeyID = itemKeyID;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public int getItemNetCode() {
        return itemNetCode;
    }

    public void setItemNetCode(int itemNetCode) {
        this.itemNetCode = itemNetCode;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getIconFilePath() {
        return iconFilePath;
    }

    public void setIconFilePath(String iconFilePath) {
        this.iconFilePath = iconFilePath;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }
}
