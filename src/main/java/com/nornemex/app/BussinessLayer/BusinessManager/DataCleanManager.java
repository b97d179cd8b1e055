package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's local data when the user logs out or is forced offline.
 */
public class DataCleanManager {

	/**
	 * 清除本应用所有数据库
	 */
	public void cleanDatabases(Context context) {
		// Every name the context lists is deleted, so no database file is left behind.
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	/**
	 * 清除本应用所有的数据: databases, cache, files and SharedPreferences
	 */
	public void cleanApplicationData(Context context) {
		cleanDatabases(context);
		deleteFilesByDirectory(context.getCacheDir());
		deleteFilesByDirectory(context.getFilesDir());
		// shared_prefs sits beside the files directory, in the app's data directory.
		File prefs = new File(context.getFilesDir().getParent(), "shared_prefs");
		// The process keeps loaded preferences in memory: each is cleared through the framework
		// before its file goes, or its old values (the access token) would still be read.
		for (String name : prefs.list() == null ? new String[0] : prefs.list()) {
			// getSharedPreferences takes the name without its extension: "user.xml" becomes
			// "user".
			context.getSharedPreferences(name.replaceFirst("\\.xml$", ""), Context.MODE_PRIVATE).edit().clear().commit();
		}
		deleteFilesByDirectory(prefs);
	}

	private void deleteFilesByDirectory(File directory) {
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children go first, because File.delete fails on a directory that is not empty.
			deleteFilesByDirectory(file);
			file.delete();
		}
	}
}
