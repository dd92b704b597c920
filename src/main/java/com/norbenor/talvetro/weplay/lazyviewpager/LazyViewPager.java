/*
 * Extends ViewPager so that a page that a LazyPagerAdapter has built but not yet attached is
 * fetched once a drag has uncovered enough of it. The threshold is a fraction of the page, read
 * from the init_lazy_item_offset attribute or set in code, and the check runs only while the
 * adapter is a LazyPagerAdapter.
 */
package com.norbenor.talvetro.weplay.lazyviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.norbenor.utils.R;

/**
 * Lazy load {@link ViewPager} pages once the scroll offset reaches the init_lazy_item_offset view area offset;
 *
 */
public class LazyViewPager extends ViewPager {

    private static final float DEFAULT_LAZY_OFFSET = 0.5f;
    private float lazyItemOffset = DEFAULT_LAZY_OFFSET;
    private LazyPagerAdapter lazyAdapter;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        float initOffset = a.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, DEFAULT_LAZY_OFFSET);
        setInitLazyItemOffset(initOffset);

        a.recycle();
    }

    /**
     * Values outside (0, 1] are ignored and keep the previous threshold, so 0 or 1.5 leave the
     * default 0.5.
     */
    public void setInitLazyItemOffset(float offset) {
        if(offset > 0 && offset <= 1){
            lazyItemOffset = offset;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type, or null, leaves lazyAdapter null and turns the early fetching
        // off.
        lazyAdapter = adapter != null && adapter instanceof LazyPagerAdapter ? (LazyPagerAdapter)adapter : null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPx) {
        if(lazyAdapter != null) {
            // When position equals the current item, the next page is entering from the right:
            // with threshold 0.5, current item 2 and offset 0.6, page 3 is fetched if it is still
            // cached.
            if(getCurrentItem() == position) { //向右滚动
                //预加载右侧一页的视图
                int nextPosition = position + 1;
                if((offset >= lazyItemOffset) && lazyAdapter.hasItem(nextPosition)) {
                    // startUpdate and finishUpdate bracket the fetch, following the PagerAdapter
                    // update cycle.
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.fetchItem(this, nextPosition);
                    lazyAdapter.finishUpdate(this);
                }
            } else if((getCurrentItem() > position)){ //向左滚动
                //预加载左侧一页的视图
                if((1 - offset >= lazyItemOffset) && lazyAdapter.hasItem(position)) {
                    // Scrolling left, position is the page entering from the left and 1 - offset
                    // is how much of it shows: current 2, position 1 and offset 0.3 give 0.7, so
                    // page 1 is fetched.
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.fetchItem(this, position);
                    lazyAdapter.finishUpdate(this);
                }
            }
        }
        super.onPageScrolled(position, offset, offsetPx);
    }

}
