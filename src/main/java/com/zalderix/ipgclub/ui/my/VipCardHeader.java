/*
 * Inflates the VIP card layout once and fills it from a VipInfo: avatar, card name, description,
 * guaranteed-level tip, progress bar, and a background picked by member type. The view from
 * getCardView is added as a list header first. bind can then run any number of times, looking up
 * the card's children on each call.
 */
package com.zalderix.ipgclub.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.VipInfo;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;

public class VipCardHeader {
    View cardView;

    /**
     * The array is indexed by VipInfo.getType(), so valid types are 0 to 4; for example, type 2
     * selects img_vip_big_2.
     */
    private int[] cardBackgrounds = new int[]{
            R.drawable.img_vip_big_0,
            R.drawable.img_vip_big_1,
            R.drawable.img_vip_big_2,
            R.drawable.img_vip_big_3,
            R.drawable.img_vip_big_4
    };


    public VipCardHeader(Context context) {
        // With a null parent, the card gets layout params only when the adapter attaches it as a
        // header.
        cardView = LayoutInflater.from(context).inflate(R.layout.view_vip_card, null);
    }

    public void bind(VipInfo info) {
        HeadImageView ivHead = cardView.findViewById(R.id.iv_head);
        ivHead.setHeadImageUrl(info.getAvatar_url());

        TextView tvName = cardView.findViewById(R.id.tv_name);
        tvName.setText(info.getCard_name());

        TextView tvDate = cardView.findViewById(R.id.tv_date);
        tvDate.setText(info.getDesc());

        TextView tvsafeTips = cardView.findViewById(R.id.tv_safe_tips);
        tvsafeTips.setText(String.format("成长值达到保底额%d保留当前等级", info.getSafeValue()));

        VipProgressBar vipProgressBar = cardView.findViewById(R.id.pb_vip);
        vipProgressBar.setData(info);

        ImageView ivCardBg = cardView.findViewById(R.id.iv_card_bg);
        ivCardBg.setImageResource(cardBackgrounds[info.getType()]);
    }

    public View getCardView() {
        return cardView;
    }
}
