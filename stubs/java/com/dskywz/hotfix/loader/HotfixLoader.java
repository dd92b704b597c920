// Stand-in for the hotfix loader library (com.dskywz.hotfix), which no registry serves: the loader
// loads no patch, so plug-in classes are the ones that the app itself holds. Not the real library.
package com.dskywz.hotfix.loader;

public class HotfixLoader {
}
