/*
 * Connects ChatControlView's annotated fields to the views in its own inflated layout and wires
 * the picture button to sendPicture; unbind undoes both. The one-argument constructor uses the
 * view itself as the search root, so the layout must already be inflated into it. unbind may run
 * only once; a second call throws because the target is gone.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.widget.edit.EmojIconEditText;

public class ChatControlView_ViewBinding implements Unbinder {
    private ChatControlView target;

    private View pictureButton;

    @UiThread
    public ChatControlView_ViewBinding(ChatControlView target) {
        this(target, target);
    }

    @UiThread
    public ChatControlView_ViewBinding(final ChatControlView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so a layout that drops any of these views fails at construction.
        target.mPanelLayout = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelLayout'", KPSwitchPanelLinearLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.chat_input_edit, "field 'mEditText'", EmojIconEditText.class);
        target.mVoiceView = Utils.findRequiredViewAsType(source, R.id.id_view_voice, "field 'mVoiceView'", ChatVoiceView.class);
        target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.id_view_emoji, "field 'mEmojiView'", ChatEmojiView.class);
        target.mPictureView = Utils.findRequiredViewAsType(source, R.id.id_view_picture, "field 'mPictureView'", ChatPictureView.class);
        target.mBtnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'mBtnVoice'", ToggleButton.class);
        target.mBtnEmoji = Utils.findRequiredViewAsType(source, R.id.btn_emoji, "field 'mBtnEmoji'", ToggleButton.class);

        pictureButton = Utils.findRequiredView(source, R.id.btn_picture, "method 'sendPicture'");
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not
        // call sendPicture twice.
        pictureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendPicture();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatControlView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPanelLayout = null;
        target.mEditText = null;
        target.mVoiceView = null;
        target.mEmojiView = null;
        target.mPictureView = null;
        target.mBtnVoice = null;
        target.mBtnEmoji = null;

        // The listener is removed as well as the reference, because it holds the target and would
        // otherwise keep it reachable from the button.
        pictureButton.setOnClickListener(null);
        pictureButton = null;
    }
}
