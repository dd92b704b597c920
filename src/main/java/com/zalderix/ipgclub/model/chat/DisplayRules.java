package com.zalderix.ipgclub.model.chat;

import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's emoji set (the smileys U+1F600..U+1F63F that EmojiHelper draws), laid out for the
 * panel's pages of 28: 27 emoji and a delete key each.
 */
public class DisplayRules {

    static final int PAGE_SIZE = 28;
    private static final int FIRST = 0x1f600;
    private static final int LAST = 0x1f63f;
    private static final String DELETE = "\u232b";

    public static List<Emojicon> getAllByType() {
        List<Emojicon> all = new ArrayList<>();
        for (int codePoint = FIRST; codePoint <= LAST; codePoint++) {
            all.add(new Emojicon(new String(Character.toChars(codePoint))));
            if (all.size() % PAGE_SIZE == PAGE_SIZE - 1) {
                all.add(new Emojicon(DELETE, true));
            }
        }
        if (all.size() % PAGE_SIZE != 0) {
            all.add(new Emojicon(DELETE, true));
        }
        return all;
    }

    public static boolean isDeleteEmojicon(Emojicon emojicon) {
        return emojicon != null && emojicon.isDelete();
    }

    /** Deletes the character (a whole emoji) before the cursor, or the selection. */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
