/*
 * Shared string keys for the app. Every constant here is a String whose value is exactly its own
 * name, so the text in code matches the text that ends up stored or sent. Some of them also end up
 * inside SQL: CustomMenuQuery uses SHOW_DB as the schema prefix of a table name.
 */
package com.jalralor.showcase.constant;

public class AppsConstants {

    /**
     * USERDB and USER_DB are different strings, and so are SHOWDB and SHOW_DB; using one in place
     * of the other changes the key or schema name that is looked up.
     */
    public static final String USERDB = "USERDB";
    public static final String SHOWDB = "SHOWDB";

    public static final String APPSKEY = "APPSKEY";
    public static final String SHOWKEY = "SHOWKEY";
    public static final String USERKEY = "USERKEY";
    public static final String USEREMAIL = "USEREMAIL";
    public static final String USERPASSWORD = "USERPASSWORD";

    public static final String APP_VERSION = "APP_VERSION";
    public static final String DEVICE_REZ = "DEVICE_REZ";
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String DEVICE_SIZE= "DEVICE_SIZE";
    public static final String DEVICE_WIDTH = "DEVICE_WIDTH";
    public static final String DEVICE_HEIGHT = "DEVICE_HEIGHT";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";

    public static final String SHOW_PUBLIC_URL = "SHOW_PUBLIC_URL";

    public static final String DEFAULT_USER_KEY = "DEFAULT_USER_KEY";
    public static final String DEFAULT_APPS_KEY = "DEFAULT_APPS_KEY";

    public static final String CURRENT_SHOW_DATABASE_FOLDER = "CURRENT_SHOW_DATABASE_FOLDER";
    public static final String CURRENT_USER_DATABASE_FOLDER = "CURRENT_USER_DATABASE_FOLDER";
    public static final String USER_SYNC_DB = "USER_SYNC_DB";
    public static final String SHOW_SYNC_DB = "SHOW_SYNC_DB";
    /**
     * When used as a schema prefix, as in SHOW_DB.sup_mast, the query only runs if a database is
     * attached under exactly this name.
     */
    public static final String SHOW_DB = "SHOW_DB";
    public static final String USER_DB = "USER_DB";
    public static final String TEMP_USER_DATABASE_FOLDER = "TEMP_USER_DATABASE_FOLDER";
    public static final String DEFAULT_USER_DATABASE_FOLDER = "DEFAULT_USER_DATABASE_FOLDER";
    public static final String DEFAULT_USERDB = "DEFAULT_USERDB";
    public static final String GLOBAL = "GLOBAL";

}
