/*
 * Describes one tab for a relationship type. The type string serves as the tab tag, as the
 * show_type argument handed to RelationshipFragment, and as the switch that picks the tab title.
 */
package com.zalderix.ipgclub.ui.my.relationship;

import android.os.Bundle;
import android.widget.TabHost;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.TabPage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelationshipTab extends TabPage{
    public static final String TYPE_FAN = "2";
    public static final String TYPE_ATTENTION = "3";
    private final String showType;


    public RelationshipTab(TabHost tabHost, String showType) {
        super(tabHost);
        this.showType = showType;
    }

    @Override
    protected TabHost.TabSpec createTabSpec() {
        return tabHost.newTabSpec(showType);
    }

    @Override
    protected Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(RelationshipFragment.KEY_SHOW_TYPE, showType);
        return bundle;
    }

    @Override
    protected CharSequence getTitle() {
        // Only "3" gets the attention title; "2" and any other value get the fan title.
        if (TYPE_ATTENTION.equals(showType)){
            return tabHost.getContext().getString(R.string.text_attention);
        }
        return tabHost.getContext().getString(R.string.text_fan);
    }

    /**
     * A source-only marker that is dropped at compile time and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }
}
