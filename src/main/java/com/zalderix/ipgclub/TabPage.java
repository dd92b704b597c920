/*
 * Wraps one TabHost tab whose indicator is an inflated title-and-count view; subclasses supply the
 * tab spec, the title and a Bundle, and the spec is built once and then reused.
 */
package com.zalderix.ipgclub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;

import com.zalderix.ipgclub.databinding.ItemTapSpecBinding;

public abstract class TabPage {
    private final ItemTapSpecBinding binding;
    private TabHost.TabSpec tabSpec;

    protected final TabHost tabHost;

    public TabPage(TabHost tabHost) {
        this.tabHost = tabHost;
        // Inflated without a parent so the TabHost can attach it as the indicator later.
        binding = ItemTapSpecBinding.inflate(LayoutInflater.from(tabHost.getContext()), null, false);
    }

    public Bundle getBundle() {
        return createBundle();
    }

    public TabHost.TabSpec getTabSpec() {
        // The title is read only on this first call, so later title changes don't reach the
        // indicator.
        if (tabSpec == null) {
            binding.titleView.setText(getTitle());
            tabSpec = createTabSpec();
            tabSpec.setIndicator(binding.getRoot());
        }
        return tabSpec;
    }

    public void setBadge(int count) {
        binding.countView.setText(String.valueOf(count));
    }

    protected abstract TabHost.TabSpec createTabSpec();

    protected abstract CharSequence getTitle();

    protected abstract Bundle createBundle();
}
