/*
 * Frame layout that fills itself from the view_chat_picture layout and then runs ButterKnife
 * binding on itself.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalderix.ipgclub.R;

public class ChatPictureView extends FrameLayout {
    public ChatPictureView(@NonNull Context context) {
        this(context, null);
    }

    public ChatPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatPictureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children of this frame, so they
        // exist before ButterKnife.bind looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_chat_picture, this);
        ButterKnife.bind(this);
    }
}
