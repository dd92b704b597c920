/*
 * Callbacks for emoji keyboard events; the pager adapter calls only onEmojiSelected and
 * onEmojiRemoved.
 */
package com.talvetro.wandao.widget.emojiKeyboard;

import com.talvetro.wandao.widget.emojiKeyboard.bean.Emoji;
import com.talvetro.wandao.widget.emojiKeyboard.bean.Faceicon;

public interface EmojiClickListener {
	void onEmojiSelected(Emoji emoji);
	void onEmojiRemoved(Emoji emoji);
	void onFaceiconSelected(Faceicon face);
	void onTextSelected(String text);
	void onPageSelected(int page);
}
