/*
 * Hosts one plugin screen as a Fragment. onCreate finds the plugin record from the launching
 * intent, builds or reuses its class loader, then instantiates the entry class and places it in a
 * full-screen container. Context getters are overridden so that class loading, code path and
 * native library dir point at the plugin apk stored under the files dir's repo folder. Resources,
 * assets and theme are also redirected once setOverrideResources supplies them. Outgoing plugin
 * URLs get this plugin attached in urlMap before the router sees them. A failure leaves a centered
 * error text with a numeric code instead of a fragment.
 */
package com.zennenex.plugin.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennenex.plugin.app.loader.LoadedPluginCache;
import com.zennenex.plugin.app.loader.PluginClassLoader;
import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.model.AppInfo2;
import com.zennenex.plugin.util.CacheDirs;

import java.lang.reflect.Method;

/*
 * Fragment-based host activity for plugin apps.
 */
public class MainActivity extends MyActivity {


	/**
	 * Null means classes come from the host app's own loader; see getClassLoader.
	 */
	private PluginClassLoader pluginClassLoader;
	private String entryName;
	Fragment fragment = null;
	/**
	 * True once the plugin can be shown; when false onCreate ends with the error text.
	 */
	private boolean loaded;
	private AppInfo2 plugin;
	/**
	 * Set only through setOverrideResources, which also sets or clears resources, assetManager and
	 * theme with it.
	 */
	private LoadedPluginCache overrideResources;
	private Resources resources;
	private AssetManager assetManager;
    private FrameLayout container;
    private Resources.Theme theme;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        PluginRouter.getInstance().setContext( getApplicationContext());
        // Error code shown to the user: 201 no plugin record, 202 no entry class name, 210 class
        // loader not created; 0 means no error so far.
        int result = 0;
		Intent intent = getIntent();
		// Lookup order: a serialized record in "_plugin", then a positive "pid" by database id,
		// then the newest record for a non-empty "pkg".
		plugin = (AppInfo2) ( intent.getExtras().get("_plugin") );
		if ( plugin == null ) {
			int pid = intent.getExtras().getInt("pid",0);
			if ( pid > 0 ) {
				plugin = DatabaseManager.getInstance(getApplicationContext()).getPluginDao().findById(  pid + "" );
				if ( plugin == null ) {
					result = 201;
				}
			}
			else {
				String pkg = intent.getExtras().getString("pkg", null );
				if ( pkg != null && !pkg.equals("") ) {
					plugin = DatabaseManager.getInstance(getApplicationContext()).getPluginDao().findLatestByPackage( pkg );
				}
				if ( plugin == null ) {
					result = 201;
				}
			}
		}
		
		if ( result == 0 ){
			entryName = intent.getStringExtra("_entry");
			// With no "_entry" extra, the plugin description names the fragment class.
			if ( entryName == null || entryName.equals("") ) entryName = plugin.getDescription();

			if ( TextUtils.isEmpty(entryName ) ) {
				result = 202;
			}
			else if ( TextUtils.isEmpty( plugin.getSignature() ) ) {
				// No plugin loader is built here, so the entry class comes from the host's own
				// loader.
				loaded = true;
			}
			else if ( plugin.getSignature() == null ) {
                result = 205;
			}
			else {
				// Reuses a cached loader for the same plugin url, or gets null if the apk is not
				// under the repo folder.
				pluginClassLoader = PluginClassLoader.create(plugin);
                loaded = pluginClassLoader != null;
                if ( !loaded ) result = 210;
			}
		}

        // Window features must be requested before content is set, so this and setTheme run ahead
        // of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        String tra = intent.getStringExtra("transparent");
        if ( tra == null || tra.equals("") ){
            setTheme(android.R.style.Theme_Holo_Light);
        }

        // A flags value of 0 hides the action bar.
        if ( plugin != null && plugin.getFlags() == 0 ) {
            getActionBar().hide();
        }

        super.onCreate(savedInstanceState);

        container = new FrameLayout(this);
        container.setLayoutParams( new ViewGroup.LayoutParams(-1, -1));
        // The fixed id lets the fragment transaction below target this container.
        container.setId(android.R.id.primary);
        setContentView( container);

        if ( !loaded  ) {
            TextView ld = new TextView(this);
            ld.setText("无法载入页面" + (result == 0 ? "" : (" #" + result)));
            ld.setLayoutParams( new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            container.addView(ld);
            return;
        }
        // On recreation the FragmentManager restores the earlier fragment itself; adding another
        // would stack a duplicate.
        if ( savedInstanceState != null ) return;

        try {
            // Goes through the overridden getClassLoader, so the plugin loader resolves the entry
            // class when one exists.
            fragment = (Fragment) getClassLoader().loadClass(entryName).newInstance();
        } catch (Exception e1) {
            // Clearing the loader makes later class lookups fall back to the host loader.
            loaded = false;
            pluginClassLoader = null;
            TextView ld = new TextView(this);
            ld.setText("无法载入页面 #211");
            ld.append("\n" + e1);
            ld.setLayoutParams( new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            container.addView(ld);
            return;
        }
        Bundle fragmentArgs = new Bundle();
        // The fragment receives its apk path as repo dir plus signature, and the plugin url under
        // "pkg".
        fragmentArgs.putString("apkPath", CacheDirs.getRepoDir( getApplicationContext() ) + plugin.getSignature());
        fragmentArgs.putString("pkg", plugin.getUrl() );
        fragment.setArguments(fragmentArgs);
		FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(android.R.id.primary, fragment);
        fragmentTransaction.commit();
	}

    @Override
	public ClassLoader getClassLoader() {
		return pluginClassLoader == null ? super.getClassLoader() : pluginClassLoader;
	}

    public String getFragmentName() {
        return entryName;
    }

    @Override
    public Intent urlMap(Intent intent) {
        Uri intentData = intent.getData();
        if ( intentData != null && intentData.getScheme() != null
                    && "wzapp".equalsIgnoreCase(intentData.getScheme()) ) {
            // An existing "_plugin" extra is kept, so an explicitly chosen plugin wins over this
            // one; attaching it spares the router a database lookup.
            if ( !intent.hasExtra("_plugin") ) {
                intent.putExtra("_plugin", plugin);
            }
        }
        return super.urlMap(intent);
    }

	public AssetManager getAssets() {
		try {
			if ( plugin != null ) {
				if ( assetManager == null ) {
					// Built once and kept in assetManager; the apk path is the same one
					// PluginClassLoader loads from.
					AssetManager am = (AssetManager) AssetManager.class.newInstance();
					assetManager = am;
					// addAssetPath is hidden, so the plugin apk is added through reflection
					Method method = am.getClass().getMethod("addAssetPath", String.class);
					method.invoke(am, getApplicationContext().getFilesDir() + "/repo/" + plugin.getSignature());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return assetManager == null ? super.getAssets() : assetManager;
	}

	public Resources getResources() {
		return resources == null ? super.getResources() : resources;
	}
	
	public Resources.Theme getTheme() {
		return theme == null ? super.getTheme() : theme;
	}
	
	public LoadedPluginCache getOverrideResources() {
		return overrideResources;
	}

	public void setOverrideResources(LoadedPluginCache overrideResources) {
		// Null restores the activity's own resources, assets and theme all at once.
		if ( overrideResources == null ) {
			this.overrideResources = null;
			resources = null;
			assetManager = null;
			theme = null;
		}
		else {
			this.overrideResources = overrideResources;
			resources = overrideResources.getResources();
			assetManager = overrideResources.getAssets();
			// The new theme copies the current one via getTheme, which at this point still returns
			// any earlier override theme.
			final Resources.Theme theme = overrideResources.getResources().newTheme();
			theme.setTo(getTheme());
			this.theme = theme;
		}			
	}

	public String getPackageCodePath() {
        // Plugin code path is files dir/repo/signature, the apk the class loader reads.
        return plugin != null ? (  getApplicationContext().getFilesDir() + "/repo/" + plugin.getSignature() )
                : super.getPackageCodePath();
    }

	public ApplicationInfo getApplicationInfo() {
		if ( plugin != null ) {
			ApplicationInfo applicationInfo = super.getApplicationInfo();
			// Native libraries resolve from files dir/pkg/url/libDir, the same path
			// PluginClassLoader gets as its library search path.
			applicationInfo.nativeLibraryDir = getApplicationContext().getFilesDir() + "/pkg/" +
								plugin.getUrl() + "/" + plugin.getLibDir();
			return applicationInfo;
		}
		return super.getApplicationInfo();
	}
	
	/**
	 * Calls a fragment method by name: args[0] names a method declared on the fragment's own class
	 * with one Object parameter, and args[1] is passed, or null when absent; e.g.
	 * invokeMethod("refresh", data) calls refresh(data). getDeclaredMethod skips inherited
	 * methods, and any failure, including no fragment, is only printed.
	 */
	public void invokeMethod( Object ... args ){
		try {
			Method m = fragment.getClass().getDeclaredMethod( args[0].toString(), Object.class);
			m.invoke( fragment, (Object) ( args.length > 1 ? args[1] : null ));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
