package com.zalderix.ipgclub.ui.main;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's bottom tabs: each tab's fragment is created the first time its tab is shown.
 */
public class LazyFragmentTabHost extends FragmentTabHost {

    public LazyFragmentTabHost(Context context) {
        super(context);
    }

    public LazyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
