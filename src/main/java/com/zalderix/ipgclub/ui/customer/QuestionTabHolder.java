/*
 * Builds the indicator view and the arguments for one FragmentTabHost tab, chosen by type:
 * TYPE_SOLVED (1), or any other value, which is treated as unsolved. The constructor inflates
 * tab_my_question and sets its title. createTabSpec puts that view on a spec whose tag depends on
 * type. getArguments packs type under the "type" key that MyQuestionFragment reads.
 */
package com.zalderix.ipgclub.ui.customer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.TabMyQuestionBinding;

/**
 * Tab栏管理
 */
public class QuestionTabHolder {

    private FragmentTabHost tabHost;
    private final int type;

    private int selectedTab;


    public final View view;


    public static final int TYPE_UNSOLVED = 0;
    public static final int TYPE_SOLVED = 1;

    public QuestionTabHolder(FragmentTabHost tabHost, int type) {
        this.tabHost = tabHost;
        this.type = type;

        TabMyQuestionBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(tabHost.getContext()),
                R.layout.tab_my_question,
                null,
                false);

        // 视图处理
        view = binding.getRoot();
        if (TYPE_SOLVED == type) {
            binding.titleText.setText(R.string.text_solved);
        } else {
            binding.titleText.setText(R.string.text_not_solve);
        }


    }


    /**
     * Builds a new Bundle on every call, so one tab's arguments never share an instance with
     * another's.
     */
    public Bundle getArguments() {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    public TabHost.TabSpec createTabSpec() {

        TabHost.TabSpec tabSpec;

        // Solved and unsolved tabs need different tags, because a tab host uses the tag to tell
        // its tabs apart.
        if (TYPE_SOLVED == type) {
            tabSpec = tabHost.newTabSpec("tabSolve");
        } else {
            tabSpec = tabHost.newTabSpec("tab");
        }

        tabSpec.setIndicator(view);
        return tabSpec;
    }


    public void setSelectedTab(int selectedTab) {


        this.selectedTab = selectedTab;
    }
}
