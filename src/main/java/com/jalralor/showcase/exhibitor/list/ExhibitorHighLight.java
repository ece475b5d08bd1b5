/*
 * Holds one parent key read by the highlight query. ExhibitorFinalDataSet compares it with each
 * exhibitor key to set the highlight flag.
 */
package com.jalralor.showcase.exhibitor.list;

public class ExhibitorHighLight {

    String exhibitorConParent = null;

    public ExhibitorHighLight() {
    }

    public String getExhibitorConParent() {
        return exhibitorConParent;
    }

    public void setExhibitorConParent(String exhibitorConParent) {
        this.exhibitorConParent = exhibitorConParent;
    }
}
