/*
 * Builds one cumulative sign-in reward tile: the constructor inflates the layout once, and bind
 * fills it from a reward bean and its slot index, picking the icon and one of three status labels.
 * The index reads from two parallel four-entry icon arrays, so it must be 0 to 3. Clicks on the
 * icon and on the get label go to the listener, which is called without a null check, so
 * setListener must run before any click can happen.
 */
package com.zalderix.ipgclub.ui.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.model.SignGiftDetail;

public class CumulativeSignItemView {

    /**
     * Icons for tiers not yet claimed, indexed by position. receivedIconResIds holds the claimed
     * icon at the same index, so both arrays must keep the same length and order.
     */
    public static final int[] iconResIds = new int[]{R.drawable.img_cumulative_gift_3, R.drawable.img_cumulative_gift_6, R.drawable.img_cumulative_gift_9, R.drawable.img_cumulative_gift_12};
    public static final int[] receivedIconResIds = new int[]{R.drawable.img_cumulative_gift_3_received, R.drawable.img_cumulative_gift_6_received, R.drawable.img_cumulative_gift_9_received, R.drawable.img_cumulative_gift_12_received};

    private View itemView;
    private CumulativeSignRewardView.RewardListener listener;


    public void setListener(CumulativeSignRewardView.RewardListener listener){
        this.listener = listener;
    }

    public CumulativeSignItemView(Context context){
        itemView = LayoutInflater.from(context).inflate(R.layout.view_sign_reward_item, null);
    }

    /**
     * Stored on each bind so both click handlers report the most recently bound index.
     */
    private int position;

    public View bind(SignGiftDetail.SigninRewardListBean giftListBean, int position){
        this.position = position;
        ImageView ivCumulative = itemView.findViewById(R.id.iv_cumulative);
        ivCumulative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRewardClick(CumulativeSignItemView.this.position);
            }
        });
        View tvNotFinish = itemView.findViewById(R.id.tv_not_finish);
        View tvGet = itemView.findViewById(R.id.tv_get);
        View tvReceived = itemView.findViewById(R.id.tv_received);

        // All three labels are hidden first so that only the one matching the status stays visible
        // when the view is bound again. A status other than 0, 1 or 2 leaves every label hidden
        // and the icon unchanged.
        tvNotFinish.setVisibility(View.GONE);
        tvGet.setVisibility(View.GONE);
        tvReceived.setVisibility(View.GONE);

        switch (giftListBean.getStatus()){
            case 0:
                ivCumulative.setImageResource(iconResIds[position]);
                tvNotFinish.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivCumulative.setImageResource(iconResIds[position]);
                tvGet.setVisibility(View.VISIBLE);
                // Only status 1 attaches this listener. If the view is later rebound with another
                // status, the listener stays, but the label is hidden.
                tvGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRewardReceive(CumulativeSignItemView.this.position);
                    }
                });
                break;
            case 2:
                ivCumulative.setImageResource(receivedIconResIds[position]);
                tvReceived.setVisibility(View.VISIBLE);
                break;
        }

        TextView tvContent = itemView.findViewById(R.id.tv_desc);
        // For example, a signin_num of 6 gives 签到6天.
        tvContent.setText(String.format("签到%d天", giftListBean.getSignin_num()));
        return itemView;
    }
}
