/*
 * Shows a three-page introduction pager with a page indicator, then opens PhoneLoginActivity and
 * closes itself. init fills the adapter and tries to reach the ViewPager's private edge-glow
 * effects by reflection. If that works, an overscroll glow on the right edge triggers the exit;
 * otherwise the fallback in onPageScrolled exits when the last page is dragged without moving. The
 * canGoNext flag keeps either path from firing twice, and the adapter's finish callback leads to
 * the same exit.
 */
package com.zalderix.ipgclub.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EdgeEffect;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.guide.model.GuideInfo;
import com.zalderix.ipgclub.ui.guide.pager.GuidePagerAdapter;
import com.zalderix.ipgclub.ui.login.PhoneLoginActivity;
import com.zalderix.ipgclub.view.PageIndicatorView;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.widget.pager.PageChangeListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Log tag for the reflection result written in init.
     */
    private static final String TAG = "reflect";

    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.id_indicator)
    PageIndicatorView mIndicator;

    /**
     * isLastPage and isDragging are updated by the page listener and read by the fallback exit
     * check.
     */
    private boolean isLastPage = false;
    private boolean isDragging = false;
    private boolean canGoNext = true;
    EdgeEffect leftEdge;
    EdgeEffect rightEdge;

    /**
     * No new-task flag is added, so the context is expected to be an Activity.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        init();
    }

    private void init() {
        final List<GuideInfo> guideInfos = new ArrayList<>(2);
        // 设置图片
        guideInfos.add(new GuideInfo(R.drawable.img_guide_img1, R.drawable.img_guide_txt1));
        guideInfos.add(new GuideInfo(R.drawable.img_guide_img2, R.drawable.img_guide_txt2));
        guideInfos.add(new GuideInfo(R.drawable.img_guide_img3, R.drawable.img_guide_txt3));

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, guideInfos, new GuidePagerAdapter.OnGuideFinishListener() {
            @Override
            public void onGuideFinish() {
                onNextPage();
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mIndicator.setTotalPage(pagerAdapter.getCount());
        mIndicator.setCurrentPage(0);
        mIndicator.setSpace(15);
        // Becomes true only once both edge fields have been read; any lookup or access failure
        // leaves it false.
        boolean reflectResult = false; // 反射获取ViewPager的左右边缘效果
        try {
            Field edgeField = mViewPager.getClass().getDeclaredField("mLeftEdge");
            Field edgeField2 = mViewPager.getClass().getDeclaredField("mRightEdge");
            if (edgeField != null && edgeField2 != null) {
                edgeField.setAccessible(true);
                edgeField2.setAccessible(true);
                leftEdge = (EdgeEffect) (edgeField.get(mViewPager));
                rightEdge = (EdgeEffect) (edgeField2.get(mViewPager));
                reflectResult = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d(TAG, " reflect result : " + reflectResult);
        // Final copy so the anonymous listener can read the outcome.
        final boolean edgeReflected = reflectResult;
        mViewPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With three pages this is true only at position 2, and the indicator is hidden
                // there.
                isLastPage = position == guideInfos.size() - 1;
                // 设置指示器
                mIndicator.setCurrentPage(position);
                mIndicator.setVisibility(isLastPage ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                // 反射实现
                if (edgeReflected && canGoNext && (rightEdge != null && !rightEdge.isFinished())) {
                    canGoNext = false;
                    onNextPage();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // 反射失败走备用方案
                if (edgeReflected) {
                    return;
                }
                // A zero pixel offset while dragging on the last page means the finger is pulling
                // beyond the end and the pager cannot move.
                if (isLastPage && isDragging && positionOffsetPixels == 0 && canGoNext) {
                    canGoNext = false;
                    onNextPage();
                }
            }
        });
    }

    /**
     * Finishing here keeps the guide out of the back stack, so pressing back from login does not
     * return to it.
     */
    private void onNextPage() {
        // 跳到下一个界面
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean showPageAnimation() {
        return false;
    }
}
