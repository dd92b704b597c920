/*
 * Press-and-hold voice recorder. Pressing the speaking image starts a VoiceRecorder and a ripple
 * animation, and lifting the finger stops both and hands the recording's duration and path to a
 * VoiceRecordListener. Recording starts only when RECORD_AUDIO is already granted; otherwise the
 * press just asks for the permission. The recording flag links the two halves, so a release after
 * such a press reports nothing, and a cancelled gesture stops everything without reporting.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.chat.msg.VoiceMessage;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.VoiceRecorder;
import com.norbenor.talvetro.weplay.utils.permission.PermissionChecker;
import com.norbenor.talvetro.weplay.utils.permission.PermissionUtils;

public class ChatVoiceView extends FrameLayout {
    @BindView(R.id.chat_iv_speaking)
    ImageView mIvSpeaking;
    @BindView(R.id.chat_wave_speaking)
    WaveView mWaveView;

    /**
     * Used only to check whether RECORD_AUDIO is granted.
     */
    private PermissionChecker recorder;
    private boolean recording = false;    // 是否正在录音
    private VoiceRecorder voiceRecord = new VoiceRecorder();

    private VoiceRecordListener voiceListener; // 当录音完成时的回调

    public ChatVoiceView(@NonNull Context context) {
        this(context, null);
    }
    public ChatVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ChatVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_chat_voice, this);
        // Binding must come before initViews, which configures mWaveView and mIvSpeaking.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        recorder = new PermissionChecker(getContext());

        // The wave grows from 51 dp to 102 dp over 2000 ms, and a new ring starts at most every
        // 800 ms, so up to three rings show at once. setMaxRadius also stops the view from
        // deriving the radius from its size.
        mWaveView.setColor(ContextCompat.getColor(getContext(), R.color.c5));
        mWaveView.setInitialRadius(DisplayUtils.dpToPx(51.0F));
        mWaveView.setMaxRadius(DisplayUtils.dpToPx(102.0F));
        mWaveView.setDuration(2000);
        mWaveView.setSpeed(800);

        mIvSpeaking.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 手指按下开始录音
                        startRecording();

                        break;
                    case MotionEvent.ACTION_UP: // 手指松开完成录音
                        stopRecording();

                        break;
                    case MotionEvent.ACTION_CANCEL: // 手势被取消，停止录音且不发送
                        voiceRecord.stop();
                        mWaveView.stop();
                        recording = false;

                        break;
                }
                // Returning true for every event keeps this listener receiving the rest of the
                // gesture after ACTION_DOWN.
                return true;
            }
        });
    }

    /**
     * 停止录音显示，完成时调用
     */
    private void stopRecording() {
        voiceRecord.stop();
        mWaveView.stop();
        finishRecording();
    }

    private void startRecording() {
        String[] permissionList = new String[] {Manifest.permission.RECORD_AUDIO};
        // Without the permission, recording stays false and the request callback does nothing, so
        // granting access does not start a recording; the user has to press again.
        if (recorder.hasPermission(permissionList[0])) {
            recording = true;
            voiceRecord.start();
            mWaveView.start();
        }
        else {
            // 申请录音权限
            PermissionUtils.getInstance()
                    .requestPermissions(ActivityStack.getInstance().getTopActivity(), permissionList, bundle -> {
                    });
        }
    }

    private void finishRecording() {
        // Guards against an up with no started recording, such as after a press that only
        // requested permission.
        if (!recording) {
            return;
        }

        // The flag is cleared before the length check, so a too-short recording still ends; a
        // duration under 1, in the recorder's own unit, shows a too-short toast and reaches no
        // listener.
        recording = false;
        // 录音时长小于1则提示太短
        if (voiceRecord.getDuration() < 1) {
            Toast.makeText(getContext(), "太短", Toast.LENGTH_SHORT).show();
            return;
        }

        // 创建语音消息对象
        VoiceMessage message = new VoiceMessage(voiceRecord.getDuration(), voiceRecord.getPath());

        // Duration and path are read from the recorder after stop() has run.
        if (voiceListener != null) {
            voiceListener.onVoiceRecorded(voiceRecord.getDuration(),voiceRecord.getPath());
        }
    }

    public void setVoiceListener(VoiceRecordListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public interface VoiceRecordListener {
        void onVoiceRecorded(long duration, String path);
    }
}
