/*
 * Downloads one document in the background, then opens it with an installed app that handles its
 * file type. onPreExecute pins the screen orientation and shows a progress dialog, and
 * doInBackground fetches the URL into fileLocation unless that file already exists. onPostExecute
 * unpins the orientation and dismisses the dialog. On success it may record the document in the
 * local MYDOCUMENT data before calling openDoc. The constructor casts the context to Activity, so
 * the task must be started from an activity.
 */
package com.jalralor.showcase.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.planner.MyPlannerQuery;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

public class DownloadWithInterface extends AsyncTask<String, String, Boolean> {
    protected String url;
    protected Context context;
    protected Activity activity;
    protected File fileLocation;
    protected ProgressDialog mProgressDialog;
    private Boolean addToMyDoc;
    private String docKey;
    protected static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * subtype travels with docKey into both the bookmark lookup and the insert query, so the same
     * pair identifies a saved document.
     */
    int subtype=1;
 public DownloadWithInterface(Context _context, String docDownloadURL, File fileLocation, Boolean addToMyDoc, String docKey, int subtype){
     url=docDownloadURL;
     this.fileLocation=fileLocation;
     activity=(Activity) _context;
     context=_context;
     this.addToMyDoc = addToMyDoc;
     this.docKey = docKey;
     this.subtype = subtype;
 }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Locking to the current sensor orientation keeps a rotation from recreating the activity
        // mid-download; onPostExecute releases the lock with UNSPECIFIED.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        activity.showDialog(DIALOG_DOWNLOAD_PROGRESS);
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("Establishing Stable Internet Connection...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    @Override
    protected Boolean doInBackground(String... params) {
        Boolean result;
        // A file already at fileLocation counts as success and is opened without downloading
        // again; a failed download leaves none.
        if(fileLocation.exists()){
            result=true;
        }else {
            try{
                OkHttpClient client=new OkHttpClient();
                URL doc=new URL(url);
                Request request  = new Request.Builder().url(doc).build();
                Response response=client.newCall(request).execute();
                // An error page is not the document.
                if(!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                //persist file to desire location
               BufferedSink sink = Okio.buffer(Okio.sink(fileLocation));
               sink.writeAll(response.body().source());
               sink.close();
                result =true;

            }catch (Exception e){
                e.printStackTrace();
                fileLocation.delete();
                result= false;
            }
        }
        return result;
    }
    @Override
    protected void onProgressUpdate(String... progress) {
        mProgressDialog.setMessage("downloading.....");
        // progress[0] must be an integer string; "40" fills 40 of the dialog's default maximum of
        // 100.
        mProgressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected void onPostExecute(Boolean response) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        mProgressDialog.dismiss();
        if (response){
            // The insert needs three things: a logged-in user (the context is cast to
            // AppCompatActivity here), addToMyDoc true (it is unboxed, so it must not be null),
            // and no existing row for docKey and subtype. The document opens either way.
            if(MyPlannerCredential.isLoggedIn((AppCompatActivity) context) && addToMyDoc && !checkIfDocumentIsBookmarked()){
                //inserting data to MYDOCUMENT
                String insertMyDocQuery= MyPlannerQuery.insertToMyDoc(KeyKeeper.getInstance(context).getShowKey(),KeyKeeper.getInstance(context).getApplicationKey(), docKey ,subtype);
                DatabaseHelper.getInstance(context).dbaExecutor(insertMyDocQuery);
            }
            openDoc();
        }else{
            Toast.makeText(context,"Error Occur During Downloading... \nRetry again later.",Toast.LENGTH_LONG).show();
            Kogger.show(url);
        }
    }

    /**
     * Any query error is reported as "not bookmarked", which lets the insert in onPostExecute go
     * ahead.
     */
    public Boolean checkIfDocumentIsBookmarked(){
        Boolean check=false;
        Cursor checkCursor = null;
        try {
            //find document with same doc_key_id from mydocument_table
            String checkQuery= MyPlannerQuery.checkIfDocIsBookmarkQuery(KeyKeeper.getInstance(context).getShowKey(), docKey, subtype);
            checkCursor= DatabaseHelper.getInstance(context).db.rawQuery(checkQuery,null);
            if (checkCursor.getCount()>0){check=true;}
        }catch(Exception e){
            check = false;
            e.printStackTrace();
        }finally {
            if(checkCursor!=null) {
                //make sure to close the cursor
                checkCursor.close();
            }
        }
        return check;
    }

    public void openDoc(){
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Takes the text after the last dot and lowercases it: "Report.PDF" gives "pdf". A name
        // with no dot yields the whole name, for which the MIME lookup may return null.
        String ext = fileLocation.getName().substring(fileLocation.getName().lastIndexOf('.') + 1).toLowerCase();
        String type = mime.getMimeTypeFromExtension(ext);
        PackageManager packageManager = activity.getPackageManager();
        Intent fileIntent=new Intent(Intent.ACTION_VIEW);
        fileIntent.setDataAndType(Uri.fromFile(fileLocation),type);
        fileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Finding no matching activity and an ActivityNotFoundException both end in the same toast
        // naming the extension.
        List list = packageManager.queryIntentActivities(fileIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if(list.size()>0) {
            try {
                activity.startActivity(fileIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, "Please install an app that can open a " + ext + " file", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(context, "Please install an app that can open a " + ext + " file", Toast.LENGTH_LONG).show();
        }
    }
}
