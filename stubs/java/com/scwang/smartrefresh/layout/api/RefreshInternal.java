// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: own code
// written from the app's calls (it keeps the short method names they use), not the real library.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What a refresh header and a refresh footer share: their view and the state they show. */
public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState newState);
}
