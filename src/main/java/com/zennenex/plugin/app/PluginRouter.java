/*
 * Turns wzapp URLs into explicit intents for plugin host activities. route finds the plugin
 * record, fills in the "_plugin", "_entry" and "_apk" extras, creates the plugin's cached class
 * loader, then picks the target activity. The shared singleton holds one Context, which callers
 * must set before routing, as MyActivity.urlMap does.
 */
package com.zennenex.plugin.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zennenex.plugin.app.loader.PluginClassLoader;
import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.model.AppInfo2;
import com.zennenex.plugin.model.ShortcutInfo;

import java.util.Locale;

//Singleton
public final class PluginRouter {

	private static PluginRouter instance;
    private Context context;

	public final static synchronized PluginRouter getInstance(){
       if (instance == null) {
          instance = new PluginRouter();
       }
       return instance;
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Intents with an explicit component or another scheme come back untouched; null means a
     * plugin URL matched no stored record.
     */
    public final Intent route( Intent intent ){

		if (intent.getComponent() == null) {

			Uri intentData = intent.getData();
			if (	intentData != null 
                        && intentData.getScheme() != null
					&& "wzapp".equalsIgnoreCase(intentData.getScheme())
					) {
				AppInfo2 plugin = intent.hasExtra("_plugin") ? (AppInfo2)intent.getExtras().get("_plugin") : null;
				if ( plugin == null ) {
					plugin = DatabaseManager.getInstance(context).getPluginDao()
							.findLatestByPackage( TextUtils.isEmpty(intent.getStringExtra("pkg")) ? intentData.getHost() : intent.getStringExtra("pkg") );
                    if ( plugin == null ) return null;
					intent.putExtra("_plugin", plugin );
				}
                String pkgName = intentData.getHost();            
                // With no host the intent keeps only its plugin extra and gets no target class.
                if (TextUtils.isEmpty(pkgName)) {
                    return intent;
                }
                pkgName = pkgName.toLowerCase(Locale.US);

                if ( intent.hasExtra("_entry") ) {
                    intent.putExtra("_entry", intent.getExtras().getString( "_entry"));
                }
                else {
                    intent.putExtra("_entry", plugin.getDescription() );
                }

                if ( TextUtils.isEmpty(plugin.getMd5()) ) {
                    context.getClassLoader();
                }
                else {
                    intent.putExtra("_apk", plugin.getMd5() );
                    // Builds and caches the loader ahead of launch; if that fails the intent goes
                    // back with no target class set.
                    PluginClassLoader classLoader = PluginClassLoader.create(plugin);
                    if (classLoader == null) return intent;
                }

                ShortcutInfo shortcut = DatabaseManager.getInstance(context).getShortcutDao().findByPid( plugin.getAppId() + "" );

                // A stored shortcut for the plugin's app id wins and needs a new task; otherwise a
                // size of 0 picks the portrait host and any other size the landscape one.
                if ( shortcut != null )
                {
                    intent.setClassName(context, shortcut.getActivity());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                else if ( plugin.getSize() == 0 )
                {
                    intent.setClass(context, PortraitActivity.class);
                }
                else
                {
                    intent.setClass(context, LandActivity.class);
                }

			}
		}

		return intent;
	}

    private void launchRouted(Intent intent) {
        Intent rr = this.route(intent);
        if (rr != null) context.startActivity(rr);
    }
	
	
}
