// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: own code
// written from the app's calls (it keeps the short method names they use), not the real library.
package com.scwang.smartrefresh.layout.constant;

/** How a footer appears: moving up with the content, or growing in place at the bottom edge. */
public enum SpinnerStyle {
    Translate,
    Scale
}
