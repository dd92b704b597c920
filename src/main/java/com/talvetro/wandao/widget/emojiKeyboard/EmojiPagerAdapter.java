/*
 * Splits the emoji list into pages of 21, one 7-column GridView per page, each backed by an
 * EmojiAdapter over a subList view of its slice. Tapping a cell sends the emoji to the listener:
 * removable items go to onEmojiRemoved and the rest to onEmojiSelected. The listener is read at
 * click time, so setting it after pages exist still takes effect. Each page view is also the key
 * object the pager tracks.
 */
package com.talvetro.wandao.widget.emojiKeyboard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.talvetro.wandao.widget.emojiKeyboard.bean.Emoji;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter
{
	/**
	 * 每页表情的个数
	 */
	private static final int PAGE_SIZE = 21;

	/** 存放数据 */
	private List<Emoji> emojis;
	
	private Context context;
	
	private EmojiClickListener listener;
	
	public EmojiPagerAdapter(Context context, List<Emoji> emojis)
	{
		this.emojis = emojis;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// Ceiling division: 45 emojis give 2 + 1 = 3 pages, and 42 give exactly 2.
		return null != emojis ? (emojis.size() / PAGE_SIZE + (emojis.size() % PAGE_SIZE == 0 ? 0 : 1)) : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// The page view returned by instantiateItem serves as its own key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	/**
	 * 生成页面内容
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// 通过inflater获得每一页的GridView，再配置Adapter，就成了ViewPager中的一页
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(ResourceUtils.getLayoutId(context, "wpk_emoji_pager_item"), container, false);

		int total = emojis.size();
		int fromIndex = position * PAGE_SIZE;
		int toIndex = fromIndex + PAGE_SIZE;
		// The last page may be short; e.g. page 2 of 45 emojis runs from 42 to 63, clamped to 45,
		// so it holds 3 emojis.
		if (toIndex > total)
		{
			toIndex = total;
		}
		// subList is backed by emojis, so changing the list's structure afterwards leaves this
		// page's view undefined.
		final List<Emoji> pageEmojis = emojis.subList(fromIndex, toIndex);
		GridView gridView = (GridView) ResourceUtils.findView(context, layout, "emoji_gridview");
		EmojiAdapter emojiAdapter = new EmojiAdapter(context, pageEmojis);
		// 7 columns × 3 rows fill the 21-item page.
		gridView.setNumColumns(7);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(DisplayUtils.dpToPx(8.0F));
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setCacheColorHint(0);
		gridView.setPadding(2, 0, 2, 0);
		gridView.setBackgroundResource(android.R.color.transparent);
		gridView.setSelector(android.R.color.transparent);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(emojiAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (listener != null) {
					// arg2 is the position within this page, so it indexes pageEmojis, not the
					// full list.
					Emoji emoji = pageEmojis.get(arg2);
					if (DisplayRules.isRemovable(emoji)) {
						listener.onEmojiRemoved(emoji);
					} else {
						listener.onEmojiSelected(emoji);
					}
				}
			}});
		
		// The page must be added to the container and the same object returned, so that
		// destroyItem and isViewFromObject find it.
		container.addView(layout);
		return layout;
	}
	
	public void setOnEmojiClickListener(EmojiClickListener listener)
	{
		this.listener = listener;
	}
}
