package com.jalralor.showcase.docs;

public class DocsExtension {
    public static String getExtension(String fileInfo) {
        String extension;
        int index;

        // The file info is pipe-separated, and only the first field is used as the file name.
        String[] fileProperties = fileInfo.split("\\|");
        String fileName = fileProperties[0];


        // extension only if the last dot comes after the last path separator
        if ((index = fileName.lastIndexOf('.')) > Math.max(fileName.lastIndexOf('/'),
                fileName.lastIndexOf('\\'))) {
            extension = fileName.substring(index + 1);
        } else {
            extension = null;
        }
        return extension;
    }
}
