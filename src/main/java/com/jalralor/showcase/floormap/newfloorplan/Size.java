package com.jalralor.showcase.floormap.newfloorplan;

/**
 * A scale of the floor plan's base image and the label that names its file.
 */
public class Size {

    private double scale;
    private String label;

    /**
     * Both values are fixed at construction, since the class has no setters.
     */
    public Size(double scale, String label) {
        this.scale = scale;
        this.label = label;
    }

    public double getScale() {
        return scale;
    }

    public String getLabel() {
        return label;
    }
}
