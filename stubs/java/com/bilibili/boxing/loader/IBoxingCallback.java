// Stand-in for Boxing (com.bilibili.boxing), which no registry serves: own code written from the
// app's calls (it keeps the short class names they use), not the real library.
package com.bilibili.boxing.loader;

/** Outcome of IBoxingMediaLoader.displayRaw. */
public interface IBoxingCallback {

    void onSuccess();

    void onFail(Throwable t);
}
