/*
 * Looks up the Twitter settings for the current show in the local database: the API consumer key
 * and secret, the hashtag and the account screen name. One shared instance keeps a static
 * application context, which getInstance overwrites on each call; the static query builders use it
 * to ask KeyKeeper for the show key. Each getter attaches the database through DatabaseHelper,
 * runs one of the two queries and reads one column of the first row. A missing row, an empty value
 * or any exception becomes null, and the cursor is closed in every case.
 */
package com.jalralor.showcase.twitter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.utility.KeyKeeper;

@SuppressWarnings("CatchMayIgnoreException")
public class TwitterRequirement {

    /**
     * Set on every getInstance call and read by the query builders, so getInstance must be called
     * before them.
     */
    static Context context;

    private static TwitterRequirement instance = new TwitterRequirement();

    public static TwitterRequirement getInstance(Context _context) {
        // Stores the application context rather than the caller's, so an Activity passed in is not
        // held by this static field.
        context = _context.getApplicationContext();
        return instance;
    }

    public String getConsumerKey() {
        Cursor c = null;
        try {
            DatabaseHelper.getInstance(context).attach();
            c = DatabaseHelper.getInstance(context).db.rawQuery(twitterKeyQuery(), null);

            // Only the first row is read; any further matching rows are ignored. If the column is
            // missing, getColumnIndex returns -1, getString then throws, and the catch turns that
            // into null.
            if (c.getCount() != 0) {
                if (c.moveToFirst()) {
                    String value = c.getString(c.getColumnIndex("consumer_key"));
                    return TextUtils.isEmpty(value) ? null : value;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reached only after an exception, since every path through the try returns.
        return null;
    }

    public String getSecretKey() {
        Cursor c = null;
        try {
            DatabaseHelper.getInstance(context).attach();
            // Runs the same query as getConsumerKey again and reads its other column.
            c = DatabaseHelper.getInstance(context).db.rawQuery(twitterKeyQuery(), null);

            if (c.getCount() != 0) {
                if (c.moveToFirst()) {
                    String value = c.getString(c.getColumnIndex("secret_key"));
                    return TextUtils.isEmpty(value) ? null : value;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    public String getScreenName() {
        Cursor c = null;
        try {
            DatabaseHelper.getInstance(context).attach();
            // The screen name comes from the user_name alias of the hashtag query.
            c = DatabaseHelper.getInstance(context).db.rawQuery(twitterHashQuery(), null);

            if (c.getCount() != 0) {
                if (c.moveToFirst()) {
                    String value = c.getString(c.getColumnIndex("user_name"));
                    return TextUtils.isEmpty(value) ? null : value;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    public String getHashTag() {
        Cursor c = null;
        try {
            DatabaseHelper.getInstance(context).attach();
            c = DatabaseHelper.getInstance(context).db.rawQuery(twitterHashQuery(), null);

            if (c.getCount() != 0) {
                if (c.moveToFirst()) {
                    String value = c.getString(c.getColumnIndex("hash_tag"));
                    return TextUtils.isEmpty(value) ? null : value;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Joins each frm_detail row to its parent frm_mast row by key. It keeps only active rows of
     * the current show with the fixed type and sub_type numbers, and aliases the two columns
     * consumer_key and secret_key so the getters find them by name.
     */
    public static String twitterKeyQuery() {
        StringBuilder query = new StringBuilder();

        query.append("select frm_detail.section_text1 consumer_key, frm_detail.section_text2 secret_key");
        query.append(" from " + "SHOW_DB" + ".frm_detail");
        query.append(" join " + "SHOW_DB" + ".frm_mast on frm_mast.key_id = frm_detail.parent_key and frm_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and frm_mast.active = 1");
        query.append(" and frm_mast.type = " + 991);
        query.append(" where frm_detail.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and frm_detail.active = 1");
        query.append(" and frm_detail.type = " + 641);
        query.append(" and frm_detail.sub_type = " + 16);

        return query.toString();
    }

    /**
     * Reads the active sup_mast rows of the current show with the fixed type number, aliasing
     * custom_text1 to hash_tag and custom_text2 to user_name.
     */
    public static String twitterHashQuery() {
        StringBuilder query = new StringBuilder();

        query.append("select sup_mast.custom_text1 hash_tag, sup_mast.custom_text2 user_name");
        query.append(" from " + "SHOW_DB" + ".sup_mast Where");
        query.append(" sup_mast.show_id = '" + KeyKeeper.getInstance(context).getShowKey() + "' and sup_mast.active = 1");
        query.append(" and sup_mast.type = " + 993);

        return query.toString();
    }

}
