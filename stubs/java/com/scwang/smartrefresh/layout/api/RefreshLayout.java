// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: own code
// written from the app's calls (it keeps the short method names they use), not the real library.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its header creator and its listeners see it. */
public interface RefreshLayout {

    /** Sets the drag rate: how far the header moves per pixel pulled (default 0.5). */
    RefreshLayout p(float rate);

    /** Sets whether the content moves down with the header while it is pulled (default true). */
    RefreshLayout N(boolean enabled);
}
