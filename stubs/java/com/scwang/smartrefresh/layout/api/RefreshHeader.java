// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: own code
// written from the app's calls (it keeps the short method names they use), not the real library.
package com.scwang.smartrefresh.layout.api;

/** View shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader extends RefreshInternal {
}
