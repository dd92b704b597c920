/*
 * Binds a banner list into a lazy view pager in one row of a list and advances it automatically.
 * Each bind installs a new page adapter, swaps the page-change listener, resets to page 0 and
 * schedules the shared runnable. Each page selection records the index and reschedules the
 * runnable, so pages advance every five seconds and wrap from last to first. The pager is held
 * weakly, so a pending tick returns early once the pager has been collected.
 */
package com.zalderix.ipgclub.ui.codeinfo.adapter;

import android.support.v4.view.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.g.BannerPagerAdapter;
import com.zalderix.ipgclub.ui.g.model.BannerList;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.lazyviewpager.LazyViewPager;

import java.lang.ref.WeakReference;

public class BannerProvider extends BaseItemProvider {

    private static final String TAG = "BannerProvider";
    /**
     * Milliseconds between automatic advances, restarted on every page selection.
     */
    private static final int AUTO_SCROLL_DELAY = 5000;
    private WeakReference<LazyViewPager> pagerRef;
    private int currentPosition = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            LazyViewPager pager = pagerRef.get();
            if (pager == null) return;
            // Wraps around: with 3 pages and currentPosition 2, it becomes -1, so the next item is
            // 0.
            if (currentPosition >= pager.getAdapter().getCount() - 1) {
                currentPosition = -1;
            }
            pager.setCurrentItem(currentPosition + 1);
        }
    };

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindBanners((XViewHolder) helper, (BannerList) data, position);
    }

    public void bindBanners(XViewHolder holder, BannerList data, int position) {
        LazyViewPager pager = holder.getView(R.id.pager_banners);
        pagerRef = new WeakReference<>(pager);
        pager.setAdapter(new BannerPagerAdapter(mContext, data.banners));
        // Removing the earlier listener keeps rebinding the same pager from stacking listeners.
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Clearing pending ticks first makes a manual swipe restart the wait instead of
                // adding a second timer.
                pager.removeCallbacks(autoScrollRunnable);
                pager.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // Reset here because the runnable advances from currentPosition, which may still hold an
        // index from the previous list.
        currentPosition = 0;
        pager.setCurrentItem(0);
        pager.removeCallbacks(autoScrollRunnable);
        pager.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
    }

    @Override
    public int viewType() {
        return MallAdapter.TYPE_BANNER;
    }

    @Override
    public int layout() {
        return R.layout.layout_banners;
    }

}
