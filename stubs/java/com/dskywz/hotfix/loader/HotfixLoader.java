// Stand-in for the dskywz hot-fix host (com.dskywz.hotfix), which no registry serves: own code written
// from the app's calls, not the real library. This build ships no patches, so nothing is loaded.
package com.dskywz.hotfix.loader;

import android.content.Context;

/**
 * Loads the patches of the host. With no patches shipped, load only keeps the application context
 * in which patched classes would be looked up.
 */
public class HotfixLoader {

    private static final HotfixLoader INSTANCE = new HotfixLoader();
    private Context context;

    public static HotfixLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
