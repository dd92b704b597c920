package com.talvetro.wandao.widget.emojiKeyboard;

import android.widget.EditText;

import com.talvetro.wandao.widget.emojiKeyboard.bean.Emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum's emoji set: the chat's smileys (model.chat.DisplayRules), laid out for the forum
 * panel's pages of 21 (EmojiPagerAdapter): 20 emoji and a delete key each.
 */
public class DisplayRules {

    private static final int PAGE_SIZE = 21;
    private static final String DELETE = "\u232b";

    public static List<Emoji> getEmojiList() {
        List<Emoji> all = new ArrayList<>();
        for (com.zalderix.ipgclub.model.chat.Emojicon emojicon : com.zalderix.ipgclub.model.chat.DisplayRules.getAllByType()) {
            if (com.zalderix.ipgclub.model.chat.DisplayRules.isDeleteEmojicon(emojicon)) {
                continue;
            }
            all.add(new Emoji(emojicon.getValue(), false));
            if (all.size() % PAGE_SIZE == PAGE_SIZE - 1) {
                all.add(new Emoji(DELETE, true));
            }
        }
        if (all.size() % PAGE_SIZE != 0) {
            all.add(new Emoji(DELETE, true));
        }
        return all;
    }

    public static boolean isRemovable(Emoji emoji) {
        return emoji != null && emoji.isRemovable();
    }

    /** Deletes the emoji or character before the cursor of editText (nothing without one). */
    public static void deleteBeforeCursor(EditText editText) {
        if (editText != null) {
            com.zalderix.ipgclub.model.chat.DisplayRules.backspace(editText);
        }
    }
}
