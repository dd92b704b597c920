/*
 * Base activity that passes each intent it starts for a result, including from fragments, through
 * PluginRouter, which may fill in the target plugin activity or drop the launch.
 */
package com.zennenex.plugin.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

public class MyActivity extends Activity {


    /**
     * Refreshes the router's context first, since the router and PluginClassLoader read it for
     * database and file access.
     */
    public Intent urlMap(Intent intent ){
        PluginRouter.getInstance().setContext( getApplicationContext());
        return PluginRouter.getInstance().route(intent);
    }

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
        // A plugin URL whose package has no stored plugin routes to null and opens nothing.
        Intent routed = urlMap(intent);
        if (routed != null) super.startActivityForResult( routed, requestCode);

	}
	
	public void startActivityFromFragment( Fragment fragment, Intent intent, int requestCode) {
		Intent routed = urlMap(intent);
		if (routed != null) super.startActivityFromFragment(fragment,  routed, requestCode);
    }

    /**
     * Wraps a URL string in an ACTION_VIEW intent.
     */
    public void startActivity(String urlString ){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString) ));
    }

    /**
     * Goes through the overridden startActivityForResult above, so the URL is routed.
     */
    public void startActivityForResult(String urlString, int requestCode ){
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString) ), requestCode );
    }


}
