/*
 * Builds an emoji keyboard in code: a ViewPager of emoji pages from DisplayRules.getEmojiList(),
 * with a page indicator laid over its bottom edge. Tapping an emoji inserts its text at the cursor
 * of the EditText bound through setNeedShowEmojEdt, limited by an optional maximum length, and the
 * remove action deletes before the cursor. Page changes in the pager keep the indicator's current
 * page in step, and the views are built before the adapter because the adapter setup uses both.
 */
package com.talvetro.wandao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.widget.pager.PageChangeListener;
import com.talvetro.wandao.widget.banner.PageIndicatorView;
import com.talvetro.wandao.widget.emojiKeyboard.DisplayRules;
import com.talvetro.wandao.widget.emojiKeyboard.EmojiClickListener;
import com.talvetro.wandao.widget.emojiKeyboard.EmojiPagerAdapter;
import com.talvetro.wandao.widget.emojiKeyboard.bean.Emoji;
import com.talvetro.wandao.widget.emojiKeyboard.bean.Faceicon;

public class EmojiSelectView extends RelativeLayout {

	private Context context;
	private ViewPager viewPager;
	private EmojiPagerAdapter emojiAdapter;
	private PageIndicatorView pageIndicator;
	/**
	 * Maximum text length allowed after an insert; -1, the default, means no limit.
	 */
	private int maxLength = -1;
	/**
	 * Target for inserted emoji; null until setNeedShowEmojEdt is called, and while it is null
	 * taps insert nothing.
	 */
	private EditText editText;

	public EmojiSelectView(Context context) {
		this(context, null);
	}

	public EmojiSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmojiSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// Views come first, since initAdapter sets the adapter on viewPager and sizes
		// pageIndicator.
		initViews();
		initAdapter();
	}

	private void initViews() {
		viewPager = new ViewPager(context);
		// Added before its layout params are read: addView gives the child RelativeLayout params,
		// which makes the cast below valid.
		addView(viewPager);
		LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		params.topMargin = DisplayUtils.dpToPx(12.0F);

		viewPager.setLayoutParams(params);

		// Added after the pager, so it is drawn over the pager's lower part, 8 dp high and 8 dp
		// above the bottom edge.
		pageIndicator = new PageIndicatorView(context);
		addView(pageIndicator);
		params = (LayoutParams) pageIndicator.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = DisplayUtils.dpToPx(8.0F);
		params.bottomMargin = DisplayUtils.dpToPx(8.0F);
		params.addRule(ALIGN_PARENT_BOTTOM, TRUE);

		pageIndicator.setLayoutParams(params);

	}

	private void initAdapter() {
		emojiAdapter = new EmojiPagerAdapter(context, DisplayRules.getEmojiList());
		viewPager.setAdapter(emojiAdapter);

		emojiAdapter.setOnEmojiClickListener(new EmojiClickListener() {
			@Override
			public void onFaceiconSelected(Faceicon faceicon) {

			}

			@Override
			public void onTextSelected(String text) {

			}

			@Override
			public void onEmojiSelected(Emoji emoji) {
				if (editText != null) {
					int startPosition = editText.getSelectionStart();
					// getSelectionStart returns -1 when the EditText has no selection; clamping to
					// 0 then inserts at the start.
					startPosition = Math.max(startPosition, 0);
					String emojiText = emoji.getValue();
					// This counts the current text length plus the emoji length. For example,
					// max 10, 8 chars and a 2-char emoji gives 10, which fits. -1 turns the check off.
					if ((editText.getText().length() + emojiText.length()) > maxLength && maxLength != -1)
						return;

					editText.getText().insert(startPosition, emojiText);
				}

			}

			@Override
			public void onEmojiRemoved(Emoji emoji) {
				DisplayRules.deleteBeforeCursor(editText);
			}

			@Override
			public void onPageSelected(int page) {
			}
		});

		emojiAdapter.notifyDataSetChanged();

		// One indicator page per adapter page, starting on the first.
		pageIndicator.setTotalPage(emojiAdapter.getCount());
		pageIndicator.setCurrentPage(0);
		pageIndicator.invalidate();

		// Moves the indicator each time the pager selects a new page.
		viewPager.addOnPageChangeListener(new PageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				pageIndicator.setCurrentPage(position);
			}
		});
	}

	/**
	 * 设置最大长度，为-1时无限制长度
	 */
	public void setEditMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setNeedShowEmojEdt(EditText editText) {
		this.editText = editText;
	}
}
