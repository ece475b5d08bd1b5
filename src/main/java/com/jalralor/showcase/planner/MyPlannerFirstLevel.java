package com.jalralor.showcase.planner;

/**
 * One row of the planner's first level: the header (type 0) or an entry (type 1) with its sub_type.
 */
public class MyPlannerFirstLevel {

    /**
     * This is 0 for the header and 1 for an entry. MyPlannerActivity acts only on 1.
     */
    private int type;
    private String key;
    private String title;
    /**
     * This is read only for entries, and its value selects what MyPlannerActivity opens.
     */
    private int sub_type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }
}
