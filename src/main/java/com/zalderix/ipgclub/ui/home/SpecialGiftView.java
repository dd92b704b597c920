/*
 * Inflates the special gift layout with no parent and fills its image, name and count from one
 * GiftInfoBean. The count is shown with a leading asterisk, so a count of 3 reads "*3". Callers
 * get the finished view through getView.
 */
package com.zalderix.ipgclub.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.norbenor.talvetro.weplay.utils.ImageLoader;

public class SpecialGiftView {

    private View rootView;

    public SpecialGiftView(Context context, GiftInfoBean gift) {
        // With a null root, the layout attributes of the inflated root are ignored until a caller
        // adds it to a parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_special_gift, null);
        ImageView iv_img = (ImageView) rootView.findViewById(R.id.iv_img);
        ImageLoader.getInstance().load(gift.getImg(),iv_img);
        ((TextView) rootView.findViewById(R.id.tv_gift_name)).setText(gift.getName());
        ((TextView) rootView.findViewById(R.id.tv_gift_num)).setText("*"+gift.getCount());
    }

    public View getView() {
        return rootView;
    }
}
