/*
 * Grid adapter that shows each Emoji of one list as text in an EmojiconTextView cell. A null list
 * counts as empty, and the item id is simply the position. getView reuses a recycled cell when one
 * is offered and looks up the text view by its resource name on every call.
 */
package com.talvetro.wandao.widget.emojiKeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.talvetro.wandao.widget.emojiKeyboard.bean.Emoji;
import com.zalderix.ipgclub.ui.chat.view.EmojiconTextView;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
	private List<Emoji> emojis;
	private Context context;

	public EmojiAdapter(Context context, List<Emoji> emojis) {
		this.emojis = emojis;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (emojis == null) {
			return 0;
		}
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		if (emojis == null) {
			return null;
		}
		// List.get throws for a position outside the list.
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a new cell only when no recycled view is passed in.
			convertView = LayoutInflater.from(context).inflate(R.layout.wpk_emoji_list_item, null);
		}

		EmojiconTextView itemEmoji = (EmojiconTextView) ResourceUtils.findView(context, convertView, "itemEmoji");

		Emoji emoji = (Emoji) getItem(position);
		if (emoji != null) {
			// Debug log of each emoji text as its cell is bound.
			Logger.d("emoj", "emojicon" + emoji.getText());
			itemEmoji.setText(emoji.getText());
		}

		return convertView;
	}

}
