/*
 * Builds the list of Docs for one net code. It maps the code to a document sub type, runs the
 * DocsQuery SQL on the shared DatabaseHelper database, and turns each complete row into a Docs
 * with its extension, remote URL and a target path in the public Downloads directory. As a
 * Callable it runs on whichever thread calls call(), and DocsFragment calls it directly. The
 * constructor casts the context to Activity, so it must be one.
 */
package com.jalralor.showcase.docs;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.webServices.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DocsDataSet implements Callable<List<Docs>> {
    protected Context context;
    protected int netCode;
    protected Activity getActivity;

    public DocsDataSet(Context context_, int netcode) {
        context = context_;
        netCode = netcode;
        getActivity = (Activity) context_;
    }

    @Override
    public List<Docs> call() throws Exception {
        // map the net code to the document sub type
        int subtype = 0;
        // Example: net code 23 gives sub type 9; any code other than 22, 23 or 44 leaves sub type
        // 0.
        switch (netCode) {
            case 22:
                subtype = 3;
                break;

            case 23:
                subtype = 9;
                break;

            case 44:
                subtype = 10;
                break;
        }

        Cursor cursor = null;
        List<Docs> docsArrayList = new ArrayList<>();
        try {
            String query = DocsQuery.getInstance(context).docsQuery(subtype);
            cursor = DatabaseHelper.getInstance(context).db.rawQuery(query, null);
            int countDocs = cursor.getCount();
            if (countDocs != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String docKey = cursor.getString(cursor.getColumnIndexOrThrow("key_id"));
                        String docsTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String docsFileInfo = cursor.getString(cursor.getColumnIndexOrThrow("custom_text3"));
                        String docsDate = cursor.getString(cursor.getColumnIndexOrThrow("updated"));
                        // A row with an empty key, title, file info or update date is skipped
                        // rather than added half-filled.
                        if ((!(TextUtils.isEmpty(docKey))) && (!(TextUtils.isEmpty(docsTitle)))
                                && (!(TextUtils.isEmpty(docsFileInfo))) && (!(TextUtils.isEmpty(docsDate)))) {
                            String docsExtension = DocsExtension.getExtension(docsFileInfo);
                            String docsUrl = Document.getInstance(context).getDocumentUrl(docKey);
                            // Example: key "A1" with file info "report.pdf|..." yields "A1.pdf"
                            // inside the Downloads directory.
                            String docsFileName = docKey + "." + docsExtension;
                            String docsFilePath = getDocsFilePath(docsFileName);
                            Docs docs = new Docs();
                            docs.setDocsTitle(docsTitle);
                            docs.setDocsKey(docKey);
                            docs.setDocsDate(docsDate);
                            docs.setDocsFilePath(docsFilePath);
                            docs.setDocsExtension(docsExtension);
                            docs.setDocsUrl(docsUrl);
                            docsArrayList.add(docs);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            return docsArrayList;
        } catch (Exception e) {
            // After an exception, the rows built before it are still returned by the final return
            // statement.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return docsArrayList;
    }

    /**
     * Uses the shared public Downloads directory, so the path does not depend on this app's
     * private storage.
     */
    private String getDocsFilePath(String docsName) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                + File.separator + docsName;
    }
}
