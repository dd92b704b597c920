/*
 * Hosts two tabs of RelationshipFragment, one for each show type, and opens on the tab that
 * matches the type in the launch intent. The static show methods put that type into an intent
 * extra. handleChildLogic builds the tab host, gives each fragment its type as an argument bundle,
 * and then picks the starting tab.
 */
package com.zalderix.ipgclub.ui.my.relationship;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelationshipActivity extends BaseActivity{
    /**
     * These match RelationshipTab.TYPE_ATTENTION and TYPE_FAN; each string becomes both a tab tag
     * and the fragment's show_type argument.
     */
    public static final String SHOW_TYPE_ATTENTION = "3";
    public static final String SHOW_TYPE_FUN = "2";
    private static final String KEY_SHOW_TYPE = "show_type";

    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;

    /**
     * A source-only marker for show-type strings; it is dropped at compile time and checks nothing
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }

    public static void show(Fragment fragment, @ShowType String showType) {
        fragment.startActivity(createIntent(fragment.getContext(), showType));
    }


    public static void show(Activity activity, @ShowType String showType) {
        activity.startActivity(createIntent(activity, showType));
    }


    private static Intent createIntent(Context context, @ShowType String showType) {
        Intent intent = new Intent(context, RelationshipActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        return intent;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        //init tab
        tabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        RelationshipTab attentionTab = new RelationshipTab(tabhost, SHOW_TYPE_ATTENTION);
        tabhost.addTab(attentionTab.getTabSpec(), RelationshipFragment.class, attentionTab.getBundle());

        RelationshipTab funTab = new RelationshipTab(tabhost, SHOW_TYPE_FUN);
        tabhost.addTab(funTab.getTabSpec(), RelationshipFragment.class, funTab.getBundle());

        // Tab indices follow the addTab order, so 0 is attention and 1 is fun. Only "3" selects
        // tab 0; "2", a missing extra (null) or any other value selects tab 1.
        if (SHOW_TYPE_ATTENTION.equals(getIntent().getStringExtra(KEY_SHOW_TYPE))) {
            tabhost.setCurrentTab(0);
        } else {
            tabhost.setCurrentTab(1);
        }
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_relationship;
    }
}
