/*
 * Holds one banner row: its key id, its link URL and the local picture path. HomeAdapter keeps
 * these in the same order as the banner animation frames.
 */
package com.jalralor.showcase.home;

public class BannerObject {

    String bannerID;
    String bannerURL;
    /**
     * Empty when the row has no key id; otherwise the file that the banner download writes.
     */
    String bannerFilePath;

    public String getBannerID() {
        return bannerID;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public String getBannerURL() {
        return bannerURL;
    }

    public void setBannerURL(String bannerURL) {
        this.bannerURL = bannerURL;
    }

    public String getBannerFilePath() {
        return bannerFilePath;
    }

    public void setBannerFilePath(String bannerFilePath) {
        this.bannerFilePath = bannerFilePath;
    }
}
