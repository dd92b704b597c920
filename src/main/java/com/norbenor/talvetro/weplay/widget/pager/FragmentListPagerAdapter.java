/*
 * Backs a ViewPager with a caller-supplied list of fragments and an optional parallel list of page
 * titles. getItem and getCount read the fragment list directly. setData swaps in new lists after
 * first removing the previously held fragments from the FragmentManager in one transaction, then
 * refreshes the pager.
 */
package com.norbenor.talvetro.weplay.widget.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter{
    List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        setData(fm,fragments,titles);
    }

    public void setData(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        this.titles = titles;
        // The field starts as an empty list, so the call from the three-argument constructor
        // commits an empty transaction; a null field skips the removal step.
        if (this.fragments != null){
            FragmentTransaction ft = fm.beginTransaction();
            for(Fragment f:this.fragments){
                ft.remove(f);
            }
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state.
            ft.commitAllowingStateLoss();
        }

        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles share the fragments' position index; a null or empty title list gives an empty
        // title for every page.
        if (ValidationUtils.isListEmpty(titles)){
            return "";
        }
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
