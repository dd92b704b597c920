// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: own code
// written from the app's calls (it keeps the short method names they use), not the real library.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Refresh listener: called when the user pulls to refresh or the layout refreshes by itself. */
public interface d {
    void onRefresh(RefreshLayout refreshLayout);
}
