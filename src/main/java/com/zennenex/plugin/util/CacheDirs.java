package com.zennenex.plugin.util;

import android.content.Context;
import android.os.Environment;

import com.zennenex.plugin.app.loader.PluginClassLoader;

import java.io.File;

/**
 * Where the plugin SDK keeps its files: the database and downloads in a folder of the shared storage,
 * the plugin APKs in the app's own files (filesDir/repo/, where PluginClassLoader loads them). Every
 * folder path ends with a separator.
 */
public final class CacheDirs {

	private CacheDirs() {
	}

	private static String getRootDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/.zennenex/";
	}

	/** Its existence switches debug logging on (DebugLog). */
	public static String getBackDir() {
		return getRootDir() + "back";
	}

	public static String getBackPushDir() {
		return getRootDir() + "back_push";
	}

	public static String getDatabaseDir() {
		return getRootDir() + "db/";
	}

	public static String getDownloadDir() {
		return getRootDir() + "download/";
	}

	public static String getRepoDir(Context context) {
		return context.getFilesDir().getPath() + "/repo/";
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Deletes the downloads and the plugin APKs, and forgets the class loaders built on them. */
	public static void clearCache(Context context) {
		deleteChildren(new File(getDownloadDir()));
		deleteChildren(new File(getRepoDir(context)));
		PluginClassLoader.getCache().clear();
	}

	private static void deleteChildren(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteChildren(child);
			child.delete();
		}
	}
}
