/*
 * Wraps a voice message whose element 0 is a sound element, built from raw bytes or a file path
 * with a duration, or from an existing message. showMessage builds a bubble whose width grows with
 * the duration, holding the duration text and an animated speaker icon arranged by side. A click
 * on the bubble calls playAudio. playAudio toggles: while playing it stops the player and the
 * animation; otherwise it fetches the sound, writes it to a new audio file, plays it and starts
 * the animation. isPlaying is shared by the click path and the player's stop listener.
 */
package com.zalderix.ipgclub.model.chat.msg;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.adapter.ChatAdapter;
import com.norbenor.talvetro.weplay.utils.AudioPlayer;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.FileUtil;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * 语音消息
 */
public class VoiceMessage extends Message implements Serializable{
    private static final String TAG = "VoiceMessage";

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    public VoiceMessage(long duration, byte[] data){

        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();

        elem.setData(data);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    public VoiceMessage(long duration, String path){

        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }


    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
        clearView( false,holder);
        final RelativeLayout voiceContainer = getBubbleView( false,holder);
        voiceContainer.setMinimumHeight(DisplayUtils.dpToPx(40));
        Logger.log("chat","执行 VoiceMessage --- > showMessage");
        // Each render resets isPlaying, so the next click on this message starts playback instead
        // of stopping it.
        isPlaying = false;
        RelativeLayout voicebgLayout = new RelativeLayout(ContextHolder.getContext());
        // setPadding takes pixels, not dp.
        voicebgLayout.setPadding(28,18,28,18);
        voicebgLayout.setGravity(Gravity.CENTER_VERTICAL);

        final ImageView img = new ImageView(ContextHolder.getContext());
        img.setBackgroundResource(isSelf() ? R.drawable.right_voice : R.drawable.left_voice);

        // The right_voice and left_voice backgrounds must be animation drawables, or this cast
        // throws.
        final AnimationDrawable frame = (AnimationDrawable) img.getBackground();

        TextView tv = new TextView(ContextHolder.getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        tv.setTextColor(ContextHolder.getContext().getResources().getColor(isSelf() ? R.color.c1:R.color.c3));

        final long duration = ((TIMSoundElem)message.getElement(0)).getDuration();
        tv.setText( String.valueOf(duration) + "\"");
        int voiceIconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        int voiceIconWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());


        long longWvdth ;
        // Bubble width in dp grows with duration: 20 gives 40 + 20*0.05*60 = 100 and 12 gives 76.
        // At 11 or less the else formula applies, so 5 gives 40 + 30 + (5-10)*0.6 = 67 and 11
        // gives 70.
        if (duration > 11) {
            longWvdth = (long) (40 + duration * 0.05 * 60);
        } else {
            longWvdth = (long) (40 + (60 * 0.5) + (duration - 10) * 0.01 * 60);
        }
        voicebgLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPx((int) longWvdth), ViewGroup.LayoutParams.WRAP_CONTENT));

        // These LinearLayout params are converted to RelativeLayout params when the views are
        // added, which is why the casts after addView succeed.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams voiceIconParam = new LinearLayout.LayoutParams(voiceIconWidth, voiceIconHeight);


        // Own messages put the text first and align the icon to the right; others keep the icon at
        // the left and align the text to the right.
        if (this.message.isSelf()) {
            voicebgLayout.addView(tv);
            voiceIconParam.setMargins(10, 0, 0, 0);
            img.setLayoutParams(voiceIconParam);
            voicebgLayout.addView(img);
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            img.setLayoutParams(voiceIconParam);
            voicebgLayout.addView(img);
            textViewParams.setMargins(10, 0, 0, 0);
            tv.setLayoutParams(textViewParams);
            voicebgLayout.addView(tv);
            ((RelativeLayout.LayoutParams) tv.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) img.getLayoutParams();
            imgParam.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        voiceContainer.addView(voicebgLayout);

        // The whole bubble is the click target, and the listener holds this message, so the toggle
        // reads its isPlaying.
        voiceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceMessage.this.playAudio(frame);
            }
        });
        showStatus(holder);

    }
    /**
     * True between a successful play call and either the player's stop or a second click; reset by
     * each showMessage.
     */
    public boolean isPlaying = false;
    //播放语音
    private void playAudio(final AnimationDrawable frame){

        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        // A second click while playing stops the player and rewinds the icon to its first frame.
        if (isPlaying){
            AudioPlayer.getInstance().stop();
            frame.stop();
            frame.selectDrawable(0);
            isPlaying = false;
            return;
        }

        // The sound is fetched asynchronously; on error nothing plays and isPlaying stays as it
        // was.
        elem .getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(byte[] bytes) {
                File f = null;
                try {
                    // Each playback writes the bytes to a new audio file; the finally block closes
                    // the stream even when the write throws.
                    f = FileUtil.createFile(FileUtil.FileType.AUDIO);
                    FileOutputStream out = new FileOutputStream(f);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                    FileInputStream input = new FileInputStream(f);
                    AudioPlayer.getInstance().play(input);
                    frame.start();
                    isPlaying = true;
                    // The stop listener undoes what the play path set up, matching the manual stop
                    // branch.
                    AudioPlayer.getInstance().setOnStopListener(new AudioPlayer.OnStopListener() {
                        @Override
                        public void onStop() {
                            isPlaying = false;
                            frame.stop();
                            frame.selectDrawable(0);
                        }
                    });
                }catch (IOException e){
                    // An IOException before frame.start leaves isPlaying false and the icon still.
                    Logger.log(TAG, "play audio failed: " + e.getMessage());
                }

            }
        });
    }

    @Override
    public String getSummary() {
        // Every voice message gives the same fixed summary.
        return "[语音]";
    }

    @Override
    public void save() {

    }
}
