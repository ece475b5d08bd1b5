/*
 * Checks whether a table name is listed in sqlite_master, through the shared database helper. It
 * also holds the names of the four FTS search tables that the search screens create and look up.
 */
package com.jalralor.showcase.search;

import android.content.Context;
import android.database.Cursor;

import com.jalralor.showcase.databases.DatabaseHelper;

public class SearchTableFunction
{

    public static final String ATTENDEES_SEARCH_TABLE = "ATTENDEES_SEARCH_TABLE";
    public static final String SPEAKER_SEARCH_TABLE = "SPEAKER_SEARCH_TABLE";
    public static final String EXHIBITOR_SEARCH_TABLE = "EXHIBITOR_SEARCH_TABLE";
    public static final String SESSIONS_SEARCH_TABLE = "SESSIONS_SEARCH_TABLE";
	// functions for table
	public static Boolean doesTableExist(Context context, String tableName)
	{
		// Gives true when at least one sqlite_master row has this tbl_name, and false when none
		// does or the query throws. The name is placed inside single quotes in the SQL, so a quote
		// in the name makes the query fail, which yields false.
		Boolean ret = false;
		Cursor cursor = null;
		try
		{
			cursor = DatabaseHelper.getInstance(context).db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tableName+"' ", null);
			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.close();
					ret = true;
				} else
				{
					ret = false;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return ret;
	}
}
