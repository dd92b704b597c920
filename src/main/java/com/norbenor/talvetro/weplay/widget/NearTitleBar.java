package com.norbenor.talvetro.weplay.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenor.utils.R;

/**
 * The screens' title bar: back button, title, and a right text or image. Back finishes the
 * activity unless a TitleListener handles it.
 */
public class NearTitleBar extends FrameLayout {

    /** Clicks on the right text or image. */
    public interface OnTitleClickListener {
        void onRightClick(View v);
    }

    /** All the bar's clicks; override those you need. */
    public abstract static class TitleListener implements OnTitleClickListener {
        public void onLeftClick(View v) {
            Activity activity = findActivity(v.getContext());
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onRightClick(View v) {
        }

        /** The right text; by default the same as onRightClick. */
        public void onRightTextClick(View v) {
            onRightClick(v);
        }
    }

    /** Back finishes the activity; nothing else. */
    public static class SimpleTitleListener extends TitleListener {
    }

    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightImage;
    private OnTitleClickListener listener = new SimpleTitleListener();

    public NearTitleBar(Context context) {
        this(context, null);
    }

    public NearTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.norbenor_title_bar, this, true);
        setBackgroundResource(R.color.norbenor_title_bg);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.norbenor_title_height)));
        titleText = findViewById(R.id.norbenor_title_text);
        rightText = findViewById(R.id.norbenor_title_right_text);
        rightImage = findViewById(R.id.norbenor_title_right_image);
        findViewById(R.id.norbenor_title_back).setOnClickListener(v -> {
            if (listener instanceof TitleListener) {
                ((TitleListener) listener).onLeftClick(v);
            } else {
                new SimpleTitleListener().onLeftClick(v);
            }
        });
        rightText.setOnClickListener(v -> {
            if (listener instanceof TitleListener) {
                ((TitleListener) listener).onRightTextClick(v);
            } else {
                listener.onRightClick(v);
            }
        });
        rightImage.setOnClickListener(v -> listener.onRightClick(v));
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public TextView getTitleRightText() {
        return rightText;
    }

    public void setRightImage(@DrawableRes int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setTitleListener(OnTitleClickListener listener) {
        this.listener = listener == null ? new SimpleTitleListener() : listener;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
