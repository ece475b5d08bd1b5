/*
 * A mutable holder for one local places row, filled through setters and read through getters.
 * Nothing is validated, and name, description, key, URL and image are all kept as plain strings.
 */
package com.jalralor.showcase.localplaces;

/**
 * One row of the local places list: a category header (type 0) or a place (type 1).
 */
public class LocalPlacesItem {

    /**
     * Defaults to 0, so an item whose type is never set reads as a category header.
     */
    private int placeType;
    private String placeName;
    private String placeDescription;
    private String placeKey;
    /**
     * The URL and image reference are stored as given, with no format check here, and stay null
     * until set.
     */
    private String placeURL;
    private String placeImage;

    public int getPlaceType() {
        return placeType;
    }

    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceDescription() {
        return placeDescription;
    }

    public void setPlaceDescription(String placeDescription) {
        this.placeDescription = placeDescription;
    }

    public String getPlaceKey() {
        return placeKey;
    }

    public void setPlaceKey(String placeKey) {
        this.placeKey = placeKey;
    }

    public String getPlaceURL() {
        return placeURL;
    }

    public void setPlaceURL(String placeURL) {
        this.placeURL = placeURL;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }
}
