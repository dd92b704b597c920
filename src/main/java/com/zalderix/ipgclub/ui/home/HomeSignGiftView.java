/*
 * Lays out gift images with a short 11dp-by-1dp line view between neighbours, and moves a selected
 * state across the images every second. setData rebuilds the children and restarts the cycle.
 * switchNext clears the current image's selected flag, advances, marks the next image and reposts
 * itself. Detaching from the window cancels the pending post.
 */
package com.zalderix.ipgclub.ui.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ImageLoader;

import java.util.List;

/**
 * @desc 签到多张静态图切换
 */

public class HomeSignGiftView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Counts images, not children; an image's child index is twice this value.
     */
    private int selectedIndex = 0;
    private static final long SWITCH_INTERVAL_MS = 1000;

    public HomeSignGiftView(Context context) {
        this(context, null);
    }

    public HomeSignGiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSignGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void addGiftImage(String imgUrl) {
        // Inflated without a parent, so explicit wrap-content params are supplied when the view is
        // added.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.item_home_sign_gift_iv, null);
        ImageLoader.getInstance().displaySized(imgUrl, imageView, DisplayUtils.dpToPx(49f));
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View view = new View(context);
        view.setBackgroundColor(getResources().getColor(R.color.ipg_c1));
        LayoutParams layoutParams = new LayoutParams(DisplayUtils.dpToPx(11f), DisplayUtils.dpToPx(1f));
        layoutParams.leftMargin = DisplayUtils.dpToPx(3.5f);
        layoutParams.rightMargin = DisplayUtils.dpToPx(3.5f);
        addView(view, layoutParams);
    }

    /**
     * One Runnable instance is kept so that removeCallbacks matches exactly what was posted.
     */
    Runnable switchRunnable = () -> switchNext();

    // Images sit at even child indices, with divider views between them.
    private void switchNext() {
        int child = getChildCount();
        // No children means no images, so the loop stops here without reposting.
        if (child == 0) {
            return;
        }
        View view = getChildAt(selectedIndex * 2);
        // Null when selectedIndex still points into a longer earlier list, e.g. 4 after setData
        // shrinks it to two images (child 8 of 3).
        if (view != null) {
            view.setSelected(false);
        }
        selectedIndex++;
        // Wraps past the last image: three images give five children, so index 3 gives 6 > 5 and
        // goes back to 0.
        if (selectedIndex * 2 > child) {
            selectedIndex = 0;
        }
        view = getChildAt(selectedIndex * 2);
        if (view != null) {
            view.setSelected(true);
        }
        postDelayed(switchRunnable, SWITCH_INTERVAL_MS);
    }

    public void setData(List<GiftInfoBean> giftInfoBeans) {
        removeAllViews();
        for (GiftInfoBean bean : giftInfoBeans) {
            addGiftImage(bean.getImg());
        }
        if (getChildCount() > 0) {
            // Drops the trailing divider so lines sit only between images, which leaves an odd
            // child count.
            removeViewAt(getChildCount() - 1);
        }
        // Starts the one-second switching loop (one loop, also when the row is bound again).
        removeCallbacks(switchRunnable);
        postDelayed(switchRunnable, SWITCH_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting loop once the view leaves the window.
        removeCallbacks(switchRunnable);
    }
}
