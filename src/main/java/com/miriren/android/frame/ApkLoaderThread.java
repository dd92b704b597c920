/*
 * Runs one attempt to load p_compat.apk from the app's private files with a DexClassLoader and to
 * call a static checkProducts method in it by reflection. It passes the list that
 * ItemsSyncer.loadCompatApk later returns as owned identifiers. On success it sets the syncer's
 * compatLoaded flag, which that method polls after a timed wait; any failure is only logged, so
 * retrying is left to the caller.
 */
package com.miriren.android.frame;

import android.content.Context;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Compat apk loader
 * 
 */
final class ApkLoaderThread extends Thread {
	
	final ItemsSyncer syncer;
	final Context context;
	final File cacheDir;
	final ArrayList list;
	
	ApkLoaderThread(ItemsSyncer syncer, Context context, File cacheDir, ArrayList list) {
		this.syncer = syncer;
		this.context = context;
		this.cacheDir = cacheDir;
		this.list = list;
	}
	@Override
	public final void run() {
		// Captured once so this attempt's logs keep its own try count even after loadCompatApk
		// increments the shared counter.
		final int tries = syncer.loadTries;
		if(AppConfig.debug) {
			Log.d("ItemsSyncer", "begin to load---try times = " + tries);
		}
		try {
			DexClassLoader mLoader  = new DexClassLoader(context.getFileStreamPath("p_compat.apk").getPath(), 
					cacheDir.getPath(), 
					null, context.getClassLoader());
			if(AppConfig.debug) {
				Log.d("ItemsSyncer", "end loading, but we dont known whether is ok---try times = " + tries);
			}
			Method m = mLoader.loadClass("com.talvetro.gamecenter.resource.ProductCompat").getDeclaredMethod("checkProducts", 
					new Class[]{boolean.class, Context.class, ArrayList.class});
			m.invoke(null, new Object[]{AppConfig.debug, context, list});
			
			syncer.compatLoaded = true;
			if(AppConfig.debug) {
				Log.d("ItemsSyncer", "p_compat apk loaded successfully");
			}
			
		} catch (Exception e) {
			if (AppConfig.debug) {
				Log.d("ItemsSyncer", "p_compat apk loaded failed, probably timeout---try times = " + tries);
				Log.w("ItemsSyncer", "p_compat apk load error, msg = " + e.getMessage());
			}
		}
	}
}
