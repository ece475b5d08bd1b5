package com.jalralor.showcase.utility;

/**
 * This Class takes care of parsing String queries
 * to a parseable Data for Cloud Database
 * **/

public class CloudParser {
	
	/**Replacing the "|" stroke with a single quote **/
	public static String replaceStrokeWithSingleQuote(String query){
		// Turns every "|" into a single quote, undoing replaceSingleQuoteWithStroke.
		return query.replace("|", "'");
	}
	
	/**Replacing the single quote with stroke**/
	public static String replaceSingleQuoteWithStroke(String query){
		// Every single quote becomes "|", so the query text holds no quote characters; the other
		// method restores them.
		return query.replace("'", "|");
	}
	
	/** Removing the USER_DB alias **/
	public static String removedAlias(String originalQuery){
		// Only the prefix with its dot is removed, so "USER_DB.table" becomes "table" wherever it
		// appears.
		return originalQuery.replace("USER_DB.", "");
	}
	
	
}
