/*
 * Horizontal strip that shows up to four cumulative sign-in rewards, with a progress line between
 * each pair of neighbouring rewards. showRewards rebuilds the strip from scratch on each call.
 * Every reward view receives the listener set through setListener, so that listener must be set
 * before showRewards runs.
 */
package com.zalderix.ipgclub.ui.gift;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalderix.ipgclub.ui.home.model.SignGiftDetail;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;

import java.util.List;

public class CumulativeSignRewardView extends LinearLayout {

    private Context context;

    /**
     * Handed to each CumulativeSignItemView created in showRewards; changing it later does not
     * affect views that already exist.
     */
    private RewardListener listener;

    public CumulativeSignRewardView(Context context) {
        this(context, null);
    }

    public CumulativeSignRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CumulativeSignRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    /**
     * The margins are negative, so the line overlaps its neighbours by 5.5dp on each side. The
     * width is grown by the same amount. For example, at 2 px per dp, space is -11, so a 30px gap
     * gives w = 30 + 22 = 52 with margins of -11. The height is fixed at 45dp.
     */
    private void addSizedView(View view, int width) {
        int space = - DisplayUtils.dpToPx(5.5f);
        int w = width - (space * 2);
        int h = DisplayUtils.dpToPx(45.0f);

        LayoutParams params = new LayoutParams(w, h);
        params.leftMargin = space;
        params.rightMargin = space;
        addView(view, params);
    }

    private void addWrapView(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * The gap is taken from the view's current width. With a width of 1000px and items of 112px
     * (56dp at 2x), marginSpaceWidth = (1000 - 448) / 3 = 184. Before layout, getWidth() is 0 and
     * the gap turns negative.
     */
    public void showRewards(List<SignGiftDetail.SigninRewardListBean> rewards, int signNum) {
        // Clears earlier reward and line views so repeated calls do not stack up.
        removeAllViews();

        int lineWidth = getWidth();
        int itemWidth = DisplayUtils.dpToPx(56.0f);

        int marginSpaceWidth = (lineWidth - itemWidth * 4) / 3;
        for (int i = 0; i < rewards.size(); i++) {
            if (i >= 4) { //目前暂时显示4个奖励
                return;
            }
            CumulativeSignItemView view = new CumulativeSignItemView(context);
            view.setListener(listener);
            addWrapView(view.bind(rewards.get(i), i));

            int rewardSigin = rewards.get(i).getSignin_num();

            // i < 3 matches the four-reward cap, so there are at most three lines, each placed
            // after its left reward.
            if (i < rewards.size() - 1 && i < 3) { //最后一个奖励不需要进度条
                int nextRewardSigin = rewards.get(i + 1).getSignin_num();
                // Each line gets its own reward's sign-in threshold, the next reward's threshold
                // and the user's current sign-in count, so it can show progress between the two.
                addSizedView(new StepLineView(context).setProgress(rewardSigin, nextRewardSigin, signNum), marginSpaceWidth);
            }
        }
    }


    /**
     * Callbacks that receive a reward's index in the list given to showRewards.
     */
    public interface RewardListener {
        void onRewardClick(int position);

        void onRewardReceive(int position);
    }
}
