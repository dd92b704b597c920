package com.norbenor.talvetro.weplay.lazyviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 懒加载适配器基类, 负责管理子视图的实例化和显示的缓存.
 * 继承类必须实现如下方法: <p>
 * <br/> - createItem 实例化子视图.
 * <br/> - fetchItem 在ViewPager中显示指定位置的item.
 * <br/> - destroyItem
 * <br/> - isViewFromObject
 * <br/> - getCount
 * <br/>
 * <p>
 *
 */
public abstract class LazyPagerAdapter<T> extends PagerAdapter{

    private T primaryItem;
    /**
     * Holds items created but not yet shown, keyed by position. Subclasses add entries when
     * instantiating and may remove them once shown.
     */
    protected SparseArray<T> items = new SparseArray<>();

    /**
     * 判定指定位置的缓存item是否存在.
     *
     * @param position item位置.
     * @return true if exist, false otherwise.
     */
    public boolean hasItem(int position) {
        // An item counts as present only while it is cached. Removing it after display makes this
        // false, so the pager stops fetching it.
        return items.get(position) != null;
    }

    /**
     * 在ViewPager中显示指定位置的item.
     *
     * @param container container
     * @param position  item位置
     * @return instantiated item
     */
    protected abstract T fetchItem(ViewGroup container, int position);

    /**
     * 获取当前视图.
     *
     * @return 当前视图(如果存在的话)
     */
    public T getPrimaryItem() {
        return primaryItem;
    }

    /**
     * 缓存当前视图.
     *
     * @param container container
     * @param position  position
     * @param object    instantiated item
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The primary page is always fetched, whatever the scroll offset; the object argument is
        // not used.
        primaryItem = fetchItem(container, position);
    }

    protected abstract T createItem(ViewGroup container, int position);
}
