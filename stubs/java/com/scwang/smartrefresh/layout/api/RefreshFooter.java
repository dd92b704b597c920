// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: own code
// written from the app's calls (it keeps the short method names they use), not the real library.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** View shown below the content while it is pulled up and while more is loading. */
public interface RefreshFooter extends RefreshInternal {

    SpinnerStyle getSpinnerStyle();

    /** Shows that there is no more data to load. */
    void setNoMoreData(boolean noMoreData);
}
