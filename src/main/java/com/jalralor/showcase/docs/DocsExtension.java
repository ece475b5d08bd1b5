package com.jalralor.showcase.docs;

public class DocsExtension {
    public static String getExtension(String fileInfo) {
        String substring;
        int index;

        // The file info is pipe-separated, and only the first field is used as the file name.
        String[] fileProperties = fileInfo.split("\\|");
        for (String property : fileProperties) {

        }
        String mPreExtension = fileProperties[0];


        // extension only if the last dot comes after the last path separator
        if ((index = mPreExtension.lastIndexOf('.')) > Math.max(mPreExtension.lastIndexOf('/'),
                mPreExtension.lastIndexOf('\\'))) {
            substring = mPreExtension.substring(index + 1);
        } else {
            substring = null;
        }
        return substring == null ? null :substring;
    }
}
