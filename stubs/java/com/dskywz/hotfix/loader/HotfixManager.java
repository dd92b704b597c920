// Stand-in for the hotfix loader library (com.dskywz.hotfix), which no registry serves: it keeps
// one loader, which loads no patch. Not the real library.
package com.dskywz.hotfix.loader;

import android.content.Context;

public final class HotfixManager {

    private static final HotfixManager INSTANCE = new HotfixManager();

    private HotfixLoader loader;

    private HotfixManager() {
    }

    public static HotfixManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (loader == null) {
            loader = new HotfixLoader();
        }
    }

    public synchronized HotfixLoader getLoader() {
        return loader;
    }
}
