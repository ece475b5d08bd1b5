/*
 * Plain holder for five image files, one for each of FloorMap's five preference keys; it has no
 * logic, and each field stays null until its setter is called.
 */
package com.jalralor.showcase.floormap;

import java.io.File;

public class RawImage {

    /**
     * Nothing here checks that a file exists or that the five files belong together.
     */
    private File rawImageFile;
    private File rawImage125File;
    private File rawImage250File;
    private File rawImage500File;
    private File rawImage1000File;

    public File getRawImageFile() {
        return rawImageFile;
    }

    public void setRawImageFile(File tempRawImageFile) {
        this.rawImageFile = tempRawImageFile;
    }

    public File getRawImage125File() {
        return rawImage125File;
    }

    public void setRawImage125File(File rawImage125File) {
        this.rawImage125File = rawImage125File;
    }

    public File getRawImage250File() {
        return rawImage250File;
    }

    public void setRawImage250File(File rawImage250File) {
        this.rawImage250File = rawImage250File;
    }

    public File getRawImage500File() {
        return rawImage500File;
    }

    public void setRawImage500File(File rawImage500File) {
        this.rawImage500File = rawImage500File;
    }

    public File getRawImage1000File() {
        return rawImage1000File;
    }

    public void setRawImage1000File(File rawImage1000File) {
        this.rawImage1000File = rawImage1000File;
    }
}
