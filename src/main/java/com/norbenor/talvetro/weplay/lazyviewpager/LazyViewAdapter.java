/*
 * Builds page views eagerly but attaches them lazily: instantiateItem only creates a view and
 * caches it in items, and fetchItem, called from setPrimaryItem or by LazyViewPager during a drag,
 * adds it to the container. An attached view is removed from the cache, so hasItem then reports
 * false for its position.
 */
package com.norbenor.talvetro.weplay.lazyviewpager;

import android.view.View;
import android.view.ViewGroup;

public abstract class LazyViewAdapter extends LazyPagerAdapter {
    @Override
    public Object fetchItem(ViewGroup container, int position) {
        return attachItem(container, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View)createItem(container, position);
        items.put(position, view);
        return view;
    }

    private String tagFor(int position) {
        // Position 3 gives the tag "Attach #3 to ViewPager", which attachItem looks up to detect
        // an already attached view.
        return String.format("Attach #%d to ViewPager", position);
    }

    /**
     * Expects instantiateItem to have cached a view for this position; a view already found by its
     * tag is returned unchanged.
     */
    public View attachItem(ViewGroup container, int position) {
        View view = container.findViewWithTag(tagFor(position));
        if(view == null) {
            view = (View) items.get(position);
            view.setTag(tagFor(position));
            container.addView(view);
            items.remove(position);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The cache entry is dropped only while it still holds this same view.
        if(items.get(position) == object) {
            items.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
