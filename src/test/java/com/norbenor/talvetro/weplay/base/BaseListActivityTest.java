package com.norbenor.talvetro.weplay.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.app.Activity;
import android.view.MotionEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.norbenor.talvetro.weplay.utils.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A paged list screen: first page, pull to refresh, load more, and the end of the data. */
@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    /** The smallest list screen: it records which pages it was asked for. */
    public static class PagedActivity extends BaseListActivity<String> {
        final List<Integer> pages = new ArrayList<>();

        @Override
        protected BaseQuickAdapter getAdapter() {
            return new BaseQuickAdapter<String, XViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(XViewHolder helper, String item) {
                    helper.setText(android.R.id.text1, item);
                }
            };
        }

        @Override
        protected void loadData(int page) {
            pages.add(page);
        }
    }

    private static void pull(PagedActivity activity, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = 200;
        activity.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        activity.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesLoadRefreshAndStopWhenThereIsNoMoreData() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // the stack is static: activities that earlier tests left on it stay under this one
        Activity below = ActivityStack.getInstance().getTopActivity();
        ActivityController<PagedActivity> controller = Robolectric.buildActivity(PagedActivity.class).setup();
        PagedActivity activity = controller.get();
        assertEquals(activity, ActivityStack.getInstance().getTopActivity());
        assertEquals(Arrays.asList(1), activity.pages);

        activity.setData(Arrays.asList("a1", "a2", "a3"), true);
        assertEquals(3, activity.mAdapter.getData().size());

        pull(activity, 400);                                   // pull down: page 1 again, which replaces the list
        assertEquals(Arrays.asList(1, 1), activity.pages);
        activity.setData(new ArrayList<>(Arrays.asList("b1")), true);
        assertEquals(Arrays.asList("b1"), activity.mAdapter.getData());

        pull(activity, -400);                                  // pull up at the end: the next page is appended
        assertEquals(Arrays.asList(1, 1, 2), activity.pages);
        activity.setData(Arrays.asList("c1", "c2"), false);
        assertEquals(Arrays.asList("b1", "c1", "c2"), activity.mAdapter.getData());

        pull(activity, -400);                                  // no more data: pulling up loads nothing
        assertEquals(Arrays.asList(1, 1, 2), activity.pages);

        controller.destroy();
        assertEquals(below, ActivityStack.getInstance().getTopActivity());
    }
}
