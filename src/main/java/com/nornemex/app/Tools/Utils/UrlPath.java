/*
 * Holds the database file name "sql.db" as a shared constant.
 */
package com.nornemex.app.Tools.Utils;

public class UrlPath {
	public static final String DBNAME = "sql.db";
}
