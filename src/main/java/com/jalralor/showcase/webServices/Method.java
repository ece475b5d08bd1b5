/*
 * Collects the method names that the URL builders place directly after the web service base,
 * grouped by feature. The builders in Text, Image, Downloadable and JsonFormatted write these same
 * strings as literals and do not reference the constants, so editing a value here does not change
 * the URLs they build.
 */
package com.jalralor.showcase.webServices;

public final class Method {

    /**
     * Case matters and varies: these two are camel case, GET_USER_DB is upper case, and the rest
     * are lower snake case, matching what the builders send.
     */
    public static final String eSHOW_THEME="eshowTheme";
    public static final String eSHOW_MAIN_DB="eshowMainDB";

    // Method
    public static final String TRENDING_SESSIONS="trending_sessions";
    public static final String TRENDING_EXHIBITOR_PRODUCT="trending_exhibitor_product";
    public static final String TOKEN = "token";


	// Sign On/Create Account Methods
	public static final String CREATE_ACCOUNT = "create_account";
	public static final String SIGN_UP="signUp";

    // My Planner Methods
	public static final String USER_LOGIN = "user_login";
	public static final String FORGOT_PASSWORD_LINK= "forgot_password_link";
	public static final String GET_APPLICATION_KEY="get_application_key";
	
	// Image and File Methods
	public static final String GET_CRM_PHOTO = "get_crm_photo";
	public static final String GET_IMAGE = "get_image";
	public static final String GET_FILE = "get_file";
	public static final String BARCODE="barcode";
	
	// Image Upload Method
	public static final String USER_PHOTO="user_photo";

	// Application Method
	public static final String GET_USER_DB = "GET_USER_DB";
	/**
	 * Text.commit sends db_commit together with a caller-chosen commit_type.
	 */
	public static final String DB_COMMIT = "db_commit";
	
	/**
	 * The sync names come in user and show pairs, for the database and for images.
	 */
	public static final String SYNC_USER_DB = "sync_user_db";
	public static final String SYNC_USER_IMAGES = "sync_user_images";
	public static final String SYNC_USER_MESSAGES = "get_user_messages";

	public static final String SYNC_SHOW_DB = "sync_show_db";
	public static final String SYNC_SHOW_IMAGES = "sync_show_images";
	
	//Show Splash Image
	public static final String SHOW_LEVEL_IMAGES="show_level_images";
	
	//Cloud 
	public static final String SQL_EXECUTE = "sql_execute";
	
	//Send Mail
	public static final String EMAIL_USER="email_user";
	public static final String EMAIL_NOTES="email_notes";

	//Polls
	public static final String SYNC_POLL="get_user_polls";


}
