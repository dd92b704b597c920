package com.norbenor.talvetro.weplay.widget.pager;

import android.support.v4.view.ViewPager;

/**
 * A ViewPager.OnPageChangeListener that does nothing; override what you need.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
