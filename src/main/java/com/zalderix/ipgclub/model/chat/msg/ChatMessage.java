/*
 * Wraps one chat Message and builds its bubble view. show inflates a left or right row depending
 * on the sender, then setContent fills in the avatar and puts text, a voice bubble or an image
 * into the content frame, chosen by the Message subclass. Voice bubbles share the isPlaying flag
 * between tap toggles and the audio player's stop listener, so each instance tracks a single
 * playback. Images load through ImageLoader and open a list view when tapped. The avatar comes
 * from the signed-in user, a bundled system icon for admin senders, or the URL given to the
 * constructor.
 */
package com.zalderix.ipgclub.model.chat.msg;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.ChatConversationManager;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.chat.view.ChatTextView;
import com.zalderix.ipgclub.ui.home.ImageListActivity;
import com.zalderix.ipgclub.ui.my.ImageViewActivity;
import com.norbenor.talvetro.weplay.utils.FileUtil;
import com.norbenor.talvetro.weplay.utils.AudioPlayer;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatMessage implements Serializable {
    private Message mMessage;

    /**
     * True from a successful playback start until a second tap or the player's stop listener
     * clears it. setContent resets it whenever the voice bubble is rebuilt.
     */
    private boolean isPlaying = false;

    /**
     * Avatar URL used for peers that are neither the current user nor an admin sender.
     */
    private String mUserAvatar;

    public ChatMessage(Message message, String userAvatar) {
        this.mMessage = message;
        mUserAvatar = userAvatar;
    }

    /**
     * Does nothing for a null frame. Old children are removed first, so a reused frame never
     * stacks bubbles from earlier messages.
     */
    public void show(final FrameLayout contentFrame) {
        if (contentFrame == null) {
            return;
        }
        contentFrame.removeAllViews();
        View view;
        if (mMessage.isSelf()) {
            view = LayoutInflater.from(contentFrame.getContext()).inflate(R.layout.view_chat_item_right, null);
        } else {
            view = LayoutInflater.from(contentFrame.getContext()).inflate(R.layout.view_chat_item_left, null);
        }
        setContent(view);
        contentFrame.addView(view);
    }

    /**
     * Expects the inflated row to contain an avatar HeadImageView and a content FrameLayout. Text
     * and custom messages are both rendered as their summary string.
     */
    private void setContent(View contentView) {
        HeadImageView head = (HeadImageView) contentView.findViewById(R.id.avatar);
        //设置头像
        setAvatar(head);

        final FrameLayout contentFrame = (FrameLayout) contentView.findViewById(R.id.content);
        //如果是文字消息
        if (mMessage instanceof TextMessage || mMessage instanceof CustomMessage) {
            if (mMessage.isSelf()) {
                contentFrame.setBackgroundResource(R.drawable.chat_message_item_right_content_bg);
            } else {
                contentFrame.setBackgroundResource(R.drawable.chat_message_item_left_content_bg);
            }

            final ChatTextView tv = new ChatTextView(ContextHolder.getContext());
            // Padding values are raw pixels, not dp.
            tv.setPadding(28, 18, 28, 18);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.c37));
            tv.setText(mMessage.getSummary());
            // A long press copies the shown text and returns false, which leaves the event
            // unconsumed.
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) ContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(tv.getText().toString());
                    ToastUtils.showShort("文本已复制");
                    return false;
                }
            });

            contentFrame.addView(tv);
            //语音消息
        } else if (mMessage instanceof VoiceMessage) {
            if (mMessage.isSelf()) {
                contentFrame.setBackgroundResource(R.drawable.chat_message_item_right_content_bg);
            } else {
                contentFrame.setBackgroundResource(R.drawable.chat_message_item_left_content_bg);
            }
            // Rebuilding the bubble discards any earlier animation, so the flag starts cleared.
            isPlaying = false;
            RelativeLayout soundIco;
            soundIco = new RelativeLayout(ContextHolder.getContext());
            soundIco.setPadding(28, 18, 28, 18);

            final ImageView v_sound = new ImageView(ContextHolder.getContext());
            v_sound.setBackgroundResource(mMessage.isSelf() ? R.drawable.right_voice : R.drawable.left_voice);
            // The voice drawables must be AnimationDrawables or this cast throws. Frame 0 acts as
            // the idle icon after playback stops.
            final AnimationDrawable ad = (AnimationDrawable) v_sound.getBackground();

            TextView tv_sound = new TextView(ContextHolder.getContext());
            tv_sound.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tv_sound.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.c3));
            // Element 0 is taken to be the sound element. Its duration becomes the label, so 8
            // shows as 8 followed by a double quote.
            TIMSoundElem sound = (TIMSoundElem) mMessage.getMessage().getElement(0);
            long durations = sound.getDuration();
            tv_sound.setText(String.valueOf(durations) + "\"");

            int width;
            // weight is the icon's width (11dp) and heights its height (15dp), both converted to
            // pixels.
            int heights = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, contentView.getContext().getResources().getDisplayMetrics());
            int weight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, contentView.getContext().getResources().getDisplayMetrics());

            // bubble width grows with the voice duration
            if (durations > 11) {
                width = (int) (40 + durations * 0.05 * 60);
            } else {
                width = (int) (40 + 0.5 * 60 + (durations - 10) * 0.01 * 60);
            }

            soundIco.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(width), ViewGroup.LayoutParams.WRAP_CONTENT));


            LinearLayout.LayoutParams d = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams imv = new LinearLayout.LayoutParams(weight, heights);

            // addView converts the LinearLayout params into RelativeLayout ones, which is why the
            // casts and rules come after each addView. Own messages put the duration on the left
            // with the icon pinned right; peer messages reverse this order.
            if (mMessage.isSelf()) {
                soundIco.addView(tv_sound);
                imv.setMargins(10, 0, 0, 0);
                v_sound.setLayoutParams(imv);
                soundIco.addView(v_sound);
                ((RelativeLayout.LayoutParams) v_sound.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ((RelativeLayout.LayoutParams) v_sound.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                v_sound.setLayoutParams(imv);
                soundIco.addView(v_sound);
                d.setMargins(10, 0, 0, 0);
                tv_sound.setLayoutParams(d);
                soundIco.addView(tv_sound);
                ((RelativeLayout.LayoutParams) tv_sound.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ((RelativeLayout.LayoutParams) v_sound.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            }

            contentFrame.addView(soundIco);

            // Tapping anywhere on the bubble toggles playback, using this AnimationDrawable in the
            // player callbacks.
            contentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(ad);
                }
            });
        } else if (mMessage instanceof ImageMessage) {
            // Only successfully sent images are drawn, and other statuses leave the frame empty.
            // Thumbnails are skipped, and each Original entry is added through showOriginal.
            TIMMessage timMessage = mMessage.getMessage();
            TIMImageElem imageElem = (TIMImageElem) mMessage.getMessage().getElement(0);

            switch (timMessage.status()) {
                case SendSucc:
                    for (final TIMImage image : imageElem.getImageList()) {
                        if (image.getType() == TIMImageType.Thumb) {

                        } else if (image.getType() == TIMImageType.Original) {
                            showOriginal((int) image.getWidth(), (int) image.getHeight(), image.getUrl(), contentFrame);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Opens ImageViewActivity with the image URL under the "url" extra.
     */
    private void navToImageview(TIMImage image, Context context) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("url", image.getUrl());
        context.startActivity(intent);
    }

    /**
     * Caps the width at a third of the screen and scales the height by the same ratio. On a 1080px
     * screen a 720x480 image becomes 360x240; smaller images keep their reported size. A
     * placeholder shows until ImageLoader finishes, with 5dp rounded corners on every corner
     * except the top one on the sender's side. The bubble background is cleared so only the image
     * shows.
     */
    private void showOriginal(int width, int height, final String imageUrl, FrameLayout contentFrame) {
        ImageView imageView = new ImageView(ContextHolder.getContext());
        int maxWidth= ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels/3;
        if (width>maxWidth){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(maxWidth,(int)(height*((float)maxWidth/width)));
            imageView.setLayoutParams(layoutParams);

        }else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            imageView.setLayoutParams(layoutParams);
        }
        imageView.setImageResource(R.drawable.ic_boxing_default_image);
        if (mMessage.isSelf()) {
            ImageLoader.getInstance().load(imageUrl, imageView, DisplayUtils.dpToPx(5.0F), RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT);
        } else {
            ImageLoader.getInstance().load(imageUrl, imageView, DisplayUtils.dpToPx(5.0F), RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping opens ImageListActivity with just this URL.
                ImageListActivity.show(contentFrame.getContext(), imageUrl);
            }
        });
        contentFrame.setBackground(null);
        contentFrame.addView(imageView);
    }

    /**
     * A tap while playing stops the player and resets the animation to frame 0. Otherwise the
     * sound bytes are fetched asynchronously, written to a new audio file and played back from
     * that file. The flag and animation change only once playback has started, and fetch errors
     * leave the bubble idle.
     */
    private void playAudio(final AnimationDrawable frameAnimation) {
        final TIMSoundElem sound = (TIMSoundElem) mMessage.getMessage().getElement(0);
        if (isPlaying) {
            AudioPlayer.getInstance().stop();
            frameAnimation.stop();
            frameAnimation.selectDrawable(0);
            isPlaying = false;
            return;
        }
        sound.getSound(new TIMValueCallBack<byte[]>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(byte[] data) {
                try {
                    File file = FileUtil.createFile(FileUtil.FileType.AUDIO);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        fileOutputStream.write(data);
                    } finally {
                        fileOutputStream.close();
                    }

                    FileInputStream inputStream = new FileInputStream(file);
                    AudioPlayer.getInstance().play(inputStream);
                    frameAnimation.start();
                    isPlaying = true;
                    // Registered on the shared AudioPlayer after play starts; it resets this
                    // bubble's flag and animation when playback ends.
                    AudioPlayer.getInstance().setOnStopListener(new AudioPlayer.OnStopListener() {
                        @Override
                        public void onStop() {
                            isPlaying = false;
                            frameAnimation.stop();
                            frameAnimation.selectDrawable(0);
                        }
                    });
                } catch (IOException e) {
                    // A file-creation or playback failure is logged here, and isPlaying stays
                    // false.
                    Log.e("ChatMessage", "voice playback failed", e);
                }
            }
        });
    }

    private void setAvatar(HeadImageView head) {
        if (mMessage.isSelf()) {
            head.setHeadImageUrl(UserManager.getUserInfo().getAvatar_url());
        } else {
            // Admin detection uses the sender of the underlying TIMMessage.
            if(ChatConversationManager.isAdminPeer(mMessage.message.getSender())){
                head.setImageResource(R.drawable.img_message_systemmessages);
            }else{
                head.setHeadImageUrl(mUserAvatar);
            }
        }
    }


}
