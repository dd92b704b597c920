package com.zalderix.ipgclub.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen's bottom tabs: each tab's fragment is created the first time its tab is shown,
 * then kept and only hidden while another tab is shown.
 */
public class LazyFragmentTabHost extends FragmentTabHost {

    private final Map<String, Tab> tabs = new HashMap<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private Fragment current;

    private static final class Tab {
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        Tab(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    public LazyFragmentTabHost(Context context) {
        super(context);
    }

    public LazyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    /** Kept here rather than in FragmentTabHost's own list, which detaches the fragments it holds. */
    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabs.put(tabSpec.getTag(), new Tab(clss, args));
        tabSpec.setContent(tag -> new View(context));
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tag) {
        Tab tab = tabs.get(tag);
        if (tab != null) {
            FragmentTransaction ft = manager.beginTransaction();
            if (current != null && current != tab.fragment) {
                ft.hide(current);
            }
            if (tab.fragment == null) {
                tab.fragment = Fragment.instantiate(context, tab.clss.getName(), tab.args);
                ft.add(containerId, tab.fragment, tag);
            } else {
                ft.show(tab.fragment);
            }
            current = tab.fragment;
            ft.commit();
        }
        super.onTabChanged(tag);
    }
}
