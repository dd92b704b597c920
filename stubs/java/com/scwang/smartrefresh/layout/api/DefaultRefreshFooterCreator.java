// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: own code
// written from the app's calls (it keeps the short method names they use), not the real library.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the footer of every SmartRefreshLayout that has none of its own. */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
