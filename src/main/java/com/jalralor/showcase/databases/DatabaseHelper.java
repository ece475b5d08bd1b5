/*
 * Holds one shared SQLite connection and attaches the current user's database as USER_DB and, on
 * request, the show database as SHOW_DB, so queries can name tables in both. Writes go through
 * dbaExecutor, which runs the statement locally and then sends it to a server on a background
 * task, saving it to a work queue when the server does not confirm it. attach must be called
 * before running SHOW_DB queries such as those DashboardQuery builds.
 */
package com.jalralor.showcase.databases;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.jalralor.showcase.planner.MyPlannerQuery;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.utility.CloudParser;
import com.jalralor.showcase.webServices.Server;

public class DatabaseHelper extends SQLiteOpenHelper {

    public final static String USER_DB = "USER_DB";
    public final static String SHOW_DB = "SHOW_DB";
    protected static Context context;
    protected final static String name = "eshowUserDB.sqlite";
    protected final static int version = 1;
    private static DatabaseHelper sInstance = null;
    public SQLiteDatabase db;
    protected Activity activity;
    protected SharedPreferences sharedPreferences;

    /**
     * Stores the application context in a static field that the background task later reads; the
     * first call creates the instance and later calls return it.
     */
    public static DatabaseHelper getInstance(Context _context) {
        context = _context.getApplicationContext();
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context);
        }
        return sInstance;
    }

    public DatabaseHelper(Context _context) {
        super(_context, name, null, version);

        if (db == null) {
            db = getReadableDatabase();
        }
        if (db.isOpen()) {
            db = getReadableDatabase();
        }

        sharedPreferences = _context.getSharedPreferences("GLOBAL",Context.MODE_PRIVATE);

        // With no current user database known the helper opens without USER_DB; a failed ATTACH is
        // printed and otherwise ignored.
        String userDb = Databases.getInstance(_context).getCurrentUserDatabase();
        if (userDb != null) {
            try {
                db.execSQL("ATTACH '" + userDb + "' AS " + USER_DB);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void attach(){
        // The show database path is read from the GLOBAL preferences under SHOWDB; with no path
        // nothing is attached, and an ATTACH error, such as the alias already being in use, is
        // dropped silently.
        if (sharedPreferences.getString("SHOWDB", null) != null) {
            try {
                db.execSQL("ATTACH '" + sharedPreferences.getString("SHOWDB", null) + "' AS " + SHOW_DB);
            }catch (Exception e){

            }
        }
    }

    public void detachCurrentUserDataBase(){
        // Not wrapped in try, so unlike the show detach a failure here reaches the caller.
        db.execSQL("DETACH DATABASE '"+USER_DB+"'");
    }

    public void reAttachUserDatabase(Context _context){
        String userDb = Databases.getInstance(_context).getCurrentUserDatabase();
        try {
            db.execSQL("ATTACH '" + userDb + "' AS " + USER_DB);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void detachCurrentShowDataBase(){
        try {
            db.execSQL("DETACH DATABASE '" + SHOW_DB + "'");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void close() {
        db.close();
        db = null;
    }

    /**
     * The query goes to the server only after it runs locally without error; if execSQL throws,
     * nothing is sent or queued.
     */
    public void dbaExecutor(String query)
    {
        try {
            db.execSQL(query);
            new cloudCommunication(query).execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Sends the query to the server; on failure it is stored in the work queue
    public class cloudCommunication extends AsyncTask<String, String, Boolean> {

        String queryRemovedAlias;

        private cloudCommunication(String query) {

            // The alias-stripped form is computed once and used for both the server call and the
            // work queue entry.
            queryRemovedAlias = CloudParser.removedAlias(query);

        }
        @Override
        protected Boolean doInBackground(String... params) {

            Server server = new Server();
            // Starting at failed means a thrown server call counts as unconfirmed and the query is
            // queued; a null response is neither confirmed nor queued.
            String response = "failed";
            try{
                response = server.cloudCommunicate(context, queryRemovedAlias);
            }catch (Exception e){
            }
            if (response != null && !response.contains("GOOD")){

                try{
                    db.execSQL(MyPlannerQuery.getInstance(context).getQueryForWorkQueue(queryRemovedAlias));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            return null;
        }
    }
}
