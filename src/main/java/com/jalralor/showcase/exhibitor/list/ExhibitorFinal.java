/*
 * Plain row model for the exhibitor list, where each instance is either a section header or an
 * exhibitor entry. The data set fills it and the adapter reads it, using exhibitorType as the
 * ListView view type.
 */
package com.jalralor.showcase.exhibitor.list;

public class ExhibitorFinal {

    String exhibitorName = null;
    String exhibitorBooth = null;
    String exhibitorKey = null;
    /**
     * 0 marks a header row, whose exhibitorName holds the group label. 1 marks an exhibitor row.
     * The adapter declares two view types, so only these values are usable.
     */
    int exhibitorType = 0;
    /**
     * Set by ExhibitorFinalDataSet when this row's key appears in the highlight query results. The
     * adapter then paints the row yellow.
     */
    boolean exhibitorHighLighted = false;

    public ExhibitorFinal() {
    }

    public String getExhibitorName() {
        return exhibitorName;
    }

    public void setExhibitorName(String exhibitorName) {
        this.exhibitorName = exhibitorName;
    }

    public String getExhibitorBooth() {
        return exhibitorBooth;
    }

    public void setExhibitorBooth(String exhibitorBooth) {
        this.exhibitorBooth = exhibitorBooth;
    }

    public String getExhibitorKey() {
        return exhibitorKey;
    }

    public void setExhibitorKey(String exhibitorKey) {
        this.exhibitorKey = exhibitorKey;
    }

    public int getExhibitorType() {
        return exhibitorType;
    }

    public void setExhibitorType(int exhibitorType) {
        this.exhibitorType = exhibitorType;
    }

    public boolean isExhibitorHighLighted() {
        return exhibitorHighLighted;
    }

    public void setExhibitorHighLighted(boolean exhibitorHighLighted) {
        this.exhibitorHighLighted = exhibitorHighLighted;
    }
}
