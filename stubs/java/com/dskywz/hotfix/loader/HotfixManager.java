// Stand-in for the dskywz hot-fix host (com.dskywz.hotfix), which no registry serves: own code written
// from the app's calls, not the real library. This build ships no patches, so nothing is loaded.
package com.dskywz.hotfix.loader;

import android.content.Context;

/** Entry of the host: init sets up the loader, which stays null until then. */
public class HotfixManager {

    private static final HotfixManager INSTANCE = new HotfixManager();
    private HotfixLoader loader;

    public static HotfixManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        HotfixLoader.getInstance().load(context);
        loader = HotfixLoader.getInstance();
    }

    public HotfixLoader getLoader() {
        return loader;
    }
}
