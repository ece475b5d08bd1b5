/*
 * Plain holder for one downloadable document: title, extension, key, date, remote URL and local
 * file path. Values are set through the setters or the six-argument constructor and read back
 * through the getters with no checks or conversion.
 */
package com.jalralor.showcase.docs;

public class Docs {
    /**
     * The fields are package-private, so code in this package can read them without the getters;
     * DocsDataSet fills every one, with the file path pointing into the public Downloads
     * directory.
     */
    String docsTitle;
    String docsExtension;
    String docsKey;
    String docsDate;
    String docsUrl;
    String docsFilePath;

    public Docs() {
    }

    public Docs(String docsTitle, String docsExtension, String docsKey, String docsDate, String docsUrl, String docsFilePath) {
        this.docsTitle = docsTitle;
        this.docsExtension = docsExtension;
        this.docsKey = docsKey;
        this.docsDate = docsDate;
        this.docsUrl = docsUrl;
        this.docsFilePath = docsFilePath;
    }

    public String getDocsFilePath() {
        return docsFilePath;
    }

    public void setDocsFilePath(String docsFilePath) {
        this.docsFilePath = docsFilePath;
    }

    public String getDocsUrl() {
        return docsUrl;
    }

    public void setDocsUrl(String docsUrl) {
        this.docsUrl = docsUrl;
    }

    public String getDocsTitle() {
        return docsTitle;
    }

    public void setDocsTitle(String docsTitle) {
        this.docsTitle = docsTitle;
    }

    public String getDocsExtension() {
        return docsExtension;
    }

    public void setDocsExtension(String docsExtension) {
        this.docsExtension = docsExtension;
    }

    public String getDocsKey() {
        return docsKey;
    }

    public void setDocsKey(String docsKey) {
        this.docsKey = docsKey;
    }

    public String getDocsDate() {
        return docsDate;
    }

    public void setDocsDate(String docsDate) {
        this.docsDate = docsDate;
    }
}
