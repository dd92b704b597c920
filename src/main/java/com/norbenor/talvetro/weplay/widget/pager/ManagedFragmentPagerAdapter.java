/*
 * Keeps an ordered list of entries, each pairing a fragment with a pager id and a last-seen
 * position, and offers add, insert, replace and remove operations that edit the list and then call
 * notifyDataSetChanged. The pager then calls getItemPosition for each page it holds, and the
 * stored positions decide whether a page stays, moves or is dropped. getItemId supplies each
 * entry's id to the base adapter. Remove and replace commit their own FragmentManager transactions
 * before editing the list, and destroyItem removes the fragments of pages past the new end.
 */
package com.norbenor.talvetro.weplay.widget.pager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link android.support.v4.app.FragmentPagerAdapter} with methods to manage the fragments,
 * including the methods to add, insert, replace and remove fragments.
 *
 * Each method changes the internal fragment list and notifies the adapter,
 * so you should call them in the UI thread.
 *
 * @see FragmentListPagerAdapter
 */
@Deprecated
public class ManagedFragmentPagerAdapter extends FragmentPagerAdapter implements FragmentPagerController{

    /**
     * Used for the transactions this class commits itself, apart from those the base adapter runs.
     */
    private final FragmentManager fragmentManager;

    /**
     * Holds the page order; add, addAll and insert skip any fragment already present, compared by
     * identity.
     */
    private final ArrayList<FragmentEntry> entries = new ArrayList<>();

    /** 维护Fragment的一些状态 */
    private static class FragmentEntry {
        public final Fragment fragment;
        /**
         * Starts at POSITION_UNCHANGED, which is -1, the same negative value insert and remove use
         * as a stale mark, so a fresh entry's first getItemPosition check returns POSITION_NONE
         * and records its index.
         */
        public int position;
        public int id;
        /**
         * Static counter shared by every entry of every adapter instance, so each new entry gets a
         * larger id than the one before until resetIds sets it back to 0.
         */
        private static int nextId = 0;

        public FragmentEntry(final Fragment fragment) {
            this.fragment = fragment;
            this.position = PagerAdapter.POSITION_UNCHANGED;
            this.id = nextId++;
        }

        public static void resetIds() {
            nextId = 0;
        }

        @Override
        public boolean equals(Object o) {
            // Equal to its own wrapped fragment by identity; otherwise Object identity decides.
            if(o instanceof  Fragment){
                if(o == fragment){
                    return true;
                }
            }
            return super.equals(o);
        }
    }

    public ManagedFragmentPagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);

        this.fragmentManager = fragmentManager;
    }

    /** Returns the index of the entry holding the given fragment, or -1. */
    private int findEntry(final Fragment fragment) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).fragment == fragment) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Fragment getFragment(final int position) {
        if(position < 0 || position >= entries.size()){
            return null;
        }
        return entries.get(position).fragment;
    }

    @Override
    public int indexOf(Fragment fragment) {
        return findEntry(fragment);
    }

    @Override
    public void addFragment(final Fragment fragment) {
        // Null and already-present fragments are ignored without notifying the pager.
        if (fragment == null || findEntry(fragment) >= 0) {
            return;
        }

        entries.add(new FragmentEntry(fragment));
        notifyDataSetChanged();
    }

    @Override
    public void addAll(final List<Fragment> fragments) {
        if (fragments == null || fragments.size() == 0) {
            return;
        }

        // Each fragment is checked against the entries as they grow, so a fragment repeated within
        // the list is added once; a single notify covers the whole batch.
        for (Fragment fragment : fragments) {
            if (fragment == null || findEntry(fragment) >= 0) {
                continue;
            }
            entries.add(new FragmentEntry(fragment));
        }
        notifyDataSetChanged();
    }

    @Override
    public void insertFragment(final Fragment fragment, final int position) {
        if (fragment == null || findEntry(fragment) >= 0) {
            return;
        }

        // Only indexes of existing entries are accepted, so a position equal to the size is
        // rejected rather than appended.
        if (position < 0 || position >= entries.size()) {
            return;
        }

        entries.add(position, new FragmentEntry(fragment));

        // Mark the added fragments from the insertion point on as stale (-1),
        // so that getItemPosition reports them as moved.
        for (int i = position; i < entries.size(); i++) {
            if (entries.get(i).fragment.isAdded()) {
                entries.get(i).position = -1;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void replaceFragment(Fragment fragment, int position) {
        if (fragment == null) {
            return;
        }

        if (position < 0 || position >= entries.size()) {
            return;
        }

        // The old fragment's removal is committed before the entry is swapped; the old fragment
        // then matches no entry, so getItemPosition returns POSITION_NONE for it.
        Fragment old = entries.get(position).fragment;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(old);
        ft.commit();

        // The new entry gets a new id, so the pager creates a new page for it.
        entries.set(position, new FragmentEntry(fragment));
        notifyDataSetChanged();
    }

    @Override
    public void removeLast() {
        if (entries.size() == 0) {
            return;
        }
        // No transaction here: after the refresh the pager destroys the page at the old last
        // index, which now equals getCount, so destroyItem removes that fragment.
        entries.remove(entries.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public void removeAt(final int position) {
        if (position < 0 || position >= entries.size()) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Every added page from the removed one on is marked stale; the removed one leaves the
        // manager and the later ones are detached. The pager then drops them and the remaining
        // ones are attached again at their shifted positions.
        for (int i = position; i < entries.size(); i++) {
            FragmentEntry entry = entries.get(i);
            if (entry.fragment.isAdded()) {
                entry.position = -1;
                if (i == position) {
                    ft.remove(entry.fragment);
                } else {
                    ft.detach(entry.fragment);
                }
            }
        }
        ft.commit();

        // The list is shortened only after the transaction, so the loop above sees entries at
        // their old indexes. Example: with A, B, C all added, removeAt(1) removes B, detaches C
        // and leaves A, C; C then reports POSITION_NONE and its page is rebuilt at index 1.
        entries.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void removeFragment(final Fragment fragment) {
        if(fragment == null || findEntry(fragment) < 0){
            return;
        }

        // The first findEntry call only guards against a null or absent fragment; this second one
        // supplies the index.
        removeAt(findEntry(fragment));
    }

    @Override
    public void clear() {
        // Every held fragment leaves the manager in one transaction before the list is emptied.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for(FragmentEntry entry : entries){
            transaction.remove(entry.fragment);
        }
        transaction.commit();

        entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public Fragment getItem(final int position) {
        if (position < 0 || position >= entries.size()) {
            return null;
        }
        return entries.get(position).fragment;
    }

    @Override
    public final int getItemPosition(final Object object) {
        // Example: an entry at index 2 with a stored position of -1 returns POSITION_NONE and
        // stores 2; on a later refresh it returns POSITION_UNCHANGED if still at 2, or 1 if it has
        // moved to index 1.
        for (int i = 0; i < entries.size(); i++) {
        FragmentEntry entry = entries.get(i);
            if(object.equals(entry.fragment)){
                if ((entry.position < 0)
                        || !entry.fragment.isAdded()
                        || entry.fragment.isDetached()) {
                    // if the fragment is not added or detached, or its position was
                    // marked as stale, record the position and return POSITION_NONE.
                    entry.position = i;
                    return PagerAdapter.POSITION_NONE;
                }

                if (entry.position == i) {
                    // the new position is the same as the old position,
                    // then return POSITION_UNCHANGED.
                    return PagerAdapter.POSITION_UNCHANGED;
                }

                return i;
            }
        }

        // An object that matches no entry, such as a removed or replaced fragment, is dropped from
        // the pager.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public long getItemId(final int position) {
        // A replacing entry gets a fresh id, so it differs from the id of the fragment it
        // replaced.
        return entries.get(position).id;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Positions at or past the new count belong to pages cut off by removal, so their
        // fragments leave the manager rather than being only detached by the base class; for
        // example, with 3 pages, removeLast leaves a count of 2 and the page at 2 is removed.
        if (position >= this.getCount()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove((Fragment) object);
            ft.commit();
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void startUpdate(final ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // A null object skips the cast and falls through to the base check.
        if (object != null && view == ((Fragment) object).getView()) {
            return true;
        }
        return super.isViewFromObject(view, object);
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        super.restoreState(state, loader);
    }
}
