package com.norbenor.talvetro.weplay.widget.pager;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Operations for a pager whose page list changes at runtime. Positions are indexes into the
 * adapter's page list, from 0 to the count minus one. ManagedFragmentPagerAdapter returns without
 * change on null or out-of-range input.
 */
public interface FragmentPagerController {
    /**
     * 获取指定位置的Fragment对象
     *
     * @param position  位置
     * @return  Fragment对象
     */
    Fragment getFragment(int position);

    /**
     * 获取指定Fragment的位置
     * @param fragment
     * @return
     */
    int indexOf(Fragment fragment);

    /**
     * 在末尾添加Fragment
     *
     * @param fragment 要添加的Fragment对象
     */
    void addFragment(Fragment fragment);

    /**
     * 添加所有Fragment
     *
     * @param fragments 所有Fragment的列表对象
     */
    void addAll(List<Fragment> fragments);

    /**
     * 插入Fragment到指定位置
     *
     * @param fragment  需要插入的Fragment对象
     * @param position  位置
     */
    void insertFragment(Fragment fragment,int position);

    /**
     * 替换该位置的Fragment
     * @param fragment 要替换的Fragment对象
     * @param position 要替换的位置
     */
    void replaceFragment(Fragment fragment, int position);

    /**
     * 移除最后一个Fragment
     */
    void removeLast();

    /**
     * 移除指定位置的Fragment
     *
     * @param position  指定位置
     */
    void removeAt(int position);

    /**
     * 移除指定的Fragment
     *
     * @param fragment  指定的Fragment对象
     */
    void removeFragment(Fragment fragment);

    /**
     * 清空所有Fragment
     */
    void clear();
}
