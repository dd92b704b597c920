package com.norbenor.talvetro.weplay.widget.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norbenor.talvetro.weplay.constant.AppConstants;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.utils.R;

/**
 * A user's avatar: the default avatar until (or unless) the URL loads.
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadImageUrl(String url) {
        setImageResource(R.drawable.norbenor_head_default);
        ImageLoader.getInstance().display(TextUtils.isEmpty(url) ? AppConstants.DEFAULT_AVATAR : url, this);
    }
}
