/*
 * Loads plugin classes from the apk stored under the files dir's repo folder, with the host app's
 * class loader as parent. create builds at most one loader per plugin url and keeps it in a static
 * map, so the screens of a plugin share the same classes. It needs PluginRouter's context to be
 * set beforehand.
 */
package com.zennenex.plugin.app.loader;

import com.zennenex.plugin.app.PluginRouter;
import com.zennenex.plugin.model.AppInfo2;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;

/**
 * A {@link ClassLoader} which can load classes from the stored plugin apk,
 * asking the parent loader first.
 */
public final class PluginClassLoader extends DexClassLoader {

    static final HashMap<String, PluginClassLoader> cache = new HashMap<String, PluginClassLoader>();

	AppInfo2 plugin;

	private PluginClassLoader(AppInfo2 plugin, String dexPath, String optimizedDirectory, String librarySearchPath,
			ClassLoader parent) {
		super(dexPath, optimizedDirectory, librarySearchPath, parent);
		this.plugin = plugin;
	}

	@Override
	protected final Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
		Class<?> clazz = findLoadedClass(className);
		if (clazz == null) {
			try {
				clazz = getParent().loadClass(className);
			} catch (ClassNotFoundException e) {
				;
			}
		}
		else {
			return clazz;
		}
		if (clazz == null) {
			clazz = findClass(className);
		}
		return clazz;
	}
	
	
	public static PluginClassLoader create( AppInfo2 app2 ){
        // The cache is keyed by url alone, so a later call with another signature for the same url
        // gets the first loader.
        PluginClassLoader classLoader = cache.get( app2.getUrl() );
        if ( classLoader != null ) return classLoader;

		File filesDir = PluginRouter.getInstance().getContext().getFilesDir();
        File apkDir = new File( filesDir, "repo" );
		// Returns null when the repo folder or the apk named by the signature is missing.
		if ( apkDir.isDirectory() ) {
			File apkFile = new File(apkDir, app2.getSignature() );
			if ( apkFile.isFile() ) {
                File dexDir = new File(apkDir, "dexout" );
                // Optimized dex output goes to repo/dexout; mkdir leaves an existing folder as it
                // is.
                dexDir.mkdir();
				
				classLoader = new PluginClassLoader(
                        app2, 
                        apkFile.getAbsolutePath(), 
                        dexDir.getAbsolutePath(),
						PluginRouter.getInstance().getContext().getFilesDir() +  "/pkg/" + app2.getUrl() + "/" + app2.getLibDir() ,
                        PluginRouter.getInstance().getContext().getClassLoader()
                        );
				cache.put( app2.getUrl(), classLoader );
				return classLoader;
			}
		}
		
		return null;
    }

    /**
     * Returns the live map, not a copy.
     */
    public static HashMap<String, PluginClassLoader> getCache() {
        return cache;
    }

    public final AppInfo2 getPlugin() {
        return plugin;
    }

    private void setPlugin(AppInfo2 plugin) {
        this.plugin = plugin;
    }

}
