/*
 * Emoji panel of the chat input: a paged emoji grid with a page indicator and a send button.
 * Choosing an emoji appends its text to the edit field given to setNeedShowEmojEdt, and the delete
 * entry backspaces in that field. The send button only notifies the EmojiSendListener, which does
 * the actual sending. The pager and indicator are built once in the constructor from the full
 * emoji list.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.chat.DisplayRules;
import com.zalderix.ipgclub.model.chat.Emojicon;
import com.zalderix.ipgclub.ui.chat.adapter.EmojiPagerAdapter;
import com.zalderix.ipgclub.view.PageIndicatorView;

public class ChatEmojiView extends FrameLayout {

    @BindView(R.id.chat_verpager_emoji)
    ViewPager mViewPager;

    @BindView(R.id.chat_indicator_emoji)
    PageIndicatorView mIndicatorView;

    private EditText editText;

    private EmojiSendListener sendListener;

    public ChatEmojiView(@NonNull Context context) {
        this(context, null);
    }

    public ChatEmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatEmojiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_chat_emoji, this);
        ButterKnife.bind(this);
        // initPager uses the bound pager and indicator, so it must run after ButterKnife.bind.
        initPager();
    }

    private void initPager() {
        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(getContext(), DisplayRules.getAllByType());
        mViewPager.setAdapter(emojiPagerAdapter);
        emojiPagerAdapter.setListener(new EmojiSelectListener() {
            @Override
            public void onEmojiSelected(Emojicon emojicon) {
                // Until an edit field is set, selections are ignored.
                if (editText != null) {
                    editText.append(emojicon.getValue());
                }
            }

            @Override
            public void onEmojiDelete(Emojicon emojicon) {
                DisplayRules.backspace(editText);
            }
        });
        emojiPagerAdapter.notifyDataSetChanged();
        // The indicator is sized from the adapter's page count, so 60 emojis give 3 pages, and it
        // starts on page 0 to match the pager.
        mIndicatorView.setTotalPage(emojiPagerAdapter.getCount());
        mIndicatorView.setCurrentPage(0);
        mIndicatorView.invalidate();
        // Only page selection is handled, so the indicator follows the pager as the user swipes.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mIndicatorView.setCurrentPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public void setNeedShowEmojEdt(EditText edit) {
        this.editText = edit;

    }

    public void setEmojiListener(EmojiSendListener listener){
        this.sendListener = listener;
    }

    /**
     * With no send listener set, a tap on the send button does nothing.
     */
    @OnClick(R.id.id_btn_end)
    public void send(){
        if(sendListener!=null){
            sendListener.onSend();
        }
    }

    public interface EmojiSendListener{
        void onSend();
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(Emojicon emojicon);

        void onEmojiDelete(Emojicon emojicon);
    }

}
