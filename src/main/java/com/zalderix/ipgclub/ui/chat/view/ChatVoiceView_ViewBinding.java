/*
 * Fills ChatVoiceView's two bound fields by id from a source view and clears them again on unbind.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class ChatVoiceView_ViewBinding implements Unbinder {
    private ChatVoiceView target;

    @UiThread
    public ChatVoiceView_ViewBinding(ChatVoiceView target) {
        this(target, target);
    }

    @UiThread
    public ChatVoiceView_ViewBinding(ChatVoiceView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type, naming
        // the field in the message.
        target.mIvSpeaking = Utils.findRequiredViewAsType(source, R.id.chat_iv_speaking, "field 'mIvSpeaking'", ImageView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.chat_wave_speaking, "field 'mWaveView'", WaveView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatVoiceView target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSpeaking = null;
        target.mWaveView = null;
    }
}
