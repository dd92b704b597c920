// Stand-in for the dskywz hot-fix host (com.dskywz.hotfix), which no registry serves: own code written
// from the app's calls, not the real library. This build ships no patches, so nothing is loaded.
package com.dskywz.hotfix.loader;

/** Class loader of one patch; none exists in this build (the type is only declared by callers). */
public class PatchLoader {
}
