/*
 * Attaches EmojiSpan image spans to a Spannable wherever its characters map to a drawable resource
 * id. addEmojis walks the chosen range one code point at a time. Chars in one range are first
 * checked against a per-char table. Other code points above 255 are checked against a code point
 * table that is filled from named drawables on first use. A code point may also be joined with the
 * one after it into a single span when a drawable named after both exists, and those hits are kept
 * in a static name-to-id cache. All state is static and shared by every caller.
 */
package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

public final class EmojiHelper {
    /**
     * Code point to drawable id, filled once by loadEmojiResources; SparseIntArray.get returns 0
     * for any code point not put here, which callers treat as no emoji.
     */
    private static final SparseIntArray emojiResources = new SparseIntArray(1024 + 5);
    /**
     * Keyed by a single char in the range isEmojiChar accepts; a lookup that finds nothing gives
     * 0, so addEmojis falls back to code point handling.
     */
    private static final SparseIntArray symbolResources = new SparseIntArray(471);
    // The cache which saves emoji drawable resource id
    private static Map<String, Integer> resourceCache = new HashMap<>();
    /**
     * Set only after loadEmojiResources returns, so the table is filled with the Context of the
     * first call that needs it.
     */
    private static boolean initialized;

    private EmojiHelper() {
    }

    /**
     * Returns the drawable id for a code point, or 0 if the table has no entry; the first call
     * loads the table.
     */
    private static int getEmojiResource(Context context, int codePoint) {
        if (!initialized) {
            loadEmojiResources(context);
            initialized = true;
        }
        final int res = emojiResources.get(codePoint);
        return res;
    }

    /**
     * Maps each listed code point to the drawable named emoji_ plus its lowercase hex, e.g.
     * 0x1f604 to "emoji_1f604", with the id taken from ResourceUtils.getDrawableId for the given
     * Context.
     */
    private static void loadEmojiResources(Context context) {
        emojiResources.put(0x1f604, ResourceUtils.getDrawableId(context, "emoji_1f604"));
        emojiResources.put(0x1f603, ResourceUtils.getDrawableId(context, "emoji_1f603"));
        emojiResources.put(0x1f600, ResourceUtils.getDrawableId(context, "emoji_1f600"));
        emojiResources.put(0x1f60a, ResourceUtils.getDrawableId(context, "emoji_1f60a"));
        emojiResources.put(0x1f609, ResourceUtils.getDrawableId(context, "emoji_1f609"));
        emojiResources.put(0x1f60d, ResourceUtils.getDrawableId(context, "emoji_1f60d"));
        emojiResources.put(0x1f618, ResourceUtils.getDrawableId(context, "emoji_1f618"));
        emojiResources.put(0x1f61a, ResourceUtils.getDrawableId(context, "emoji_1f61a"));
        emojiResources.put(0x1f617, ResourceUtils.getDrawableId(context, "emoji_1f617"));
        emojiResources.put(0x1f619, ResourceUtils.getDrawableId(context, "emoji_1f619"));
        emojiResources.put(0x1f61c, ResourceUtils.getDrawableId(context, "emoji_1f61c"));
        emojiResources.put(0x1f61d, ResourceUtils.getDrawableId(context, "emoji_1f61d"));
        emojiResources.put(0x1f61b, ResourceUtils.getDrawableId(context, "emoji_1f61b"));
        emojiResources.put(0x1f633, ResourceUtils.getDrawableId(context, "emoji_1f633"));
        emojiResources.put(0x1f601, ResourceUtils.getDrawableId(context, "emoji_1f601"));
        emojiResources.put(0x1f614, ResourceUtils.getDrawableId(context, "emoji_1f614"));
        emojiResources.put(0x1f60c, ResourceUtils.getDrawableId(context, "emoji_1f60c"));
        emojiResources.put(0x1f612, ResourceUtils.getDrawableId(context, "emoji_1f612"));
        emojiResources.put(0x1f61e, ResourceUtils.getDrawableId(context, "emoji_1f61e"));
        emojiResources.put(0x1f623, ResourceUtils.getDrawableId(context, "emoji_1f623"));
        emojiResources.put(0x1f622, ResourceUtils.getDrawableId(context, "emoji_1f622"));
        emojiResources.put(0x1f602, ResourceUtils.getDrawableId(context, "emoji_1f602"));
        emojiResources.put(0x1f62d, ResourceUtils.getDrawableId(context, "emoji_1f62d"));
        emojiResources.put(0x1f62a, ResourceUtils.getDrawableId(context, "emoji_1f62a"));
        emojiResources.put(0x1f625, ResourceUtils.getDrawableId(context, "emoji_1f625"));
        emojiResources.put(0x1f630, ResourceUtils.getDrawableId(context, "emoji_1f630"));
        emojiResources.put(0x1f605, ResourceUtils.getDrawableId(context, "emoji_1f605"));
        emojiResources.put(0x1f613, ResourceUtils.getDrawableId(context, "emoji_1f613"));
        emojiResources.put(0x1f629, ResourceUtils.getDrawableId(context, "emoji_1f629"));
        emojiResources.put(0x1f62b, ResourceUtils.getDrawableId(context, "emoji_1f62b"));
        emojiResources.put(0x1f628, ResourceUtils.getDrawableId(context, "emoji_1f628"));
        emojiResources.put(0x1f631, ResourceUtils.getDrawableId(context, "emoji_1f631"));
        emojiResources.put(0x1f620, ResourceUtils.getDrawableId(context, "emoji_1f620"));
        emojiResources.put(0x1f621, ResourceUtils.getDrawableId(context, "emoji_1f621"));
        emojiResources.put(0x1f624, ResourceUtils.getDrawableId(context, "emoji_1f624"));
        emojiResources.put(0x1f616, ResourceUtils.getDrawableId(context, "emoji_1f616"));
        emojiResources.put(0x1f606, ResourceUtils.getDrawableId(context, "emoji_1f606"));
        emojiResources.put(0x1f60b, ResourceUtils.getDrawableId(context, "emoji_1f60b"));
        emojiResources.put(0x1f637, ResourceUtils.getDrawableId(context, "emoji_1f637"));
        emojiResources.put(0x1f60e, ResourceUtils.getDrawableId(context, "emoji_1f60e"));
        emojiResources.put(0x1f634, ResourceUtils.getDrawableId(context, "emoji_1f634"));
        emojiResources.put(0x1f635, ResourceUtils.getDrawableId(context, "emoji_1f635"));
        emojiResources.put(0x1f632, ResourceUtils.getDrawableId(context, "emoji_1f632"));
        emojiResources.put(0x1f61f, ResourceUtils.getDrawableId(context, "emoji_1f61f"));
        emojiResources.put(0x1f626, ResourceUtils.getDrawableId(context, "emoji_1f626"));
        emojiResources.put(0x1f627, ResourceUtils.getDrawableId(context, "emoji_1f627"));
        emojiResources.put(0x1f62e, ResourceUtils.getDrawableId(context, "emoji_1f62e"));
        emojiResources.put(0x1f62c, ResourceUtils.getDrawableId(context, "emoji_1f62c"));
        emojiResources.put(0x1f610, ResourceUtils.getDrawableId(context, "emoji_1f610"));
        emojiResources.put(0x1f615, ResourceUtils.getDrawableId(context, "emoji_1f615"));
        emojiResources.put(0x1f62f, ResourceUtils.getDrawableId(context, "emoji_1f62f"));
        emojiResources.put(0x1f636, ResourceUtils.getDrawableId(context, "emoji_1f636"));
        emojiResources.put(0x1f607, ResourceUtils.getDrawableId(context, "emoji_1f607"));
        emojiResources.put(0x1f60f, ResourceUtils.getDrawableId(context, "emoji_1f60f"));
        emojiResources.put(0x1f611, ResourceUtils.getDrawableId(context, "emoji_1f611"));
        emojiResources.put(0x1f63a, ResourceUtils.getDrawableId(context, "emoji_1f63a"));
        emojiResources.put(0x1f638, ResourceUtils.getDrawableId(context, "emoji_1f638"));
        emojiResources.put(0x1f63b, ResourceUtils.getDrawableId(context, "emoji_1f63b"));
        emojiResources.put(0x1f63d, ResourceUtils.getDrawableId(context, "emoji_1f63d"));
        emojiResources.put(0x1f63c, ResourceUtils.getDrawableId(context, "emoji_1f63c"));
        emojiResources.put(0x1f640, ResourceUtils.getDrawableId(context, "emoji_1f640"));
        emojiResources.put(0x1f63f, ResourceUtils.getDrawableId(context, "emoji_1f63f"));
        emojiResources.put(0x1f639, ResourceUtils.getDrawableId(context, "emoji_1f639"));
        emojiResources.put(0x1f63e, ResourceUtils.getDrawableId(context, "emoji_1f63e"));
    }

    /**
     * String 同样是 char 数组实现的
     */
    private static int getSymbolResource(char ch) {
        // The char widens to an int key; no entry yields 0, which addEmojis reads as not a symbol.
        return symbolResources.get(ch);
    }


    /**
     * Add the emojis.
     *
     * @param span The {@link Spannable} object which we will add emojis in it.
     */
    public static void addEmojis(Context context, Spannable span, int height, int verticalAlignment,
                                 int internalMaxHeight) {
        // A length of -1 means to the end of the text, so the whole span is processed.
        addEmojis(context, span, height, verticalAlignment, internalMaxHeight, 0, -1, false);
    }

    public static void addEmojis(Context context, Spannable span, int height, int verticalAlignment,
                                 int internalMaxHeight, int start, int length) {
        addEmojis(context, span, height, verticalAlignment, internalMaxHeight, start, length, false);
    }

    public static void addEmojis(Context context, Spannable span, int height, int verticalAlignment,
                                 int internalMaxHeight, boolean emojiIgnore) {
        // Same whole-text range, but emojiIgnore true turns the call into a no-op.
        addEmojis(context, span, height, verticalAlignment, internalMaxHeight, 0, -1, emojiIgnore);
    }

    /**
     * Core pass: picks the range, clears old EmojiSpans in it, then advances i by off, the number
     * of chars each matched or unmatched unit takes, attaching one span per match.
     */
    public static void addEmojis(Context context, Spannable span, int height, int verticalAlignment,
                                 int internalMaxHeight, int start, int length, boolean emojiIgnore) {
        if (emojiIgnore) {
            return;
        }
        int textLength = span.length();
        int end = textLength;
        // A negative length, or one reaching past the text, keeps end at the text length; e.g.
        // with text length 10 and start 2, length 3 gives end 5 while length 20 keeps end 10.
        if (length >= 0 && length < end - start) {
            end = start + length;
        }
        // Existing emoji spans are removed only from the processed range
        EmojiSpan[] spans = span.getSpans(start, end, EmojiSpan.class);
        // Removing first keeps repeated calls on the same text from stacking a second span over
        // each emoji.
        for (int i = 0; i < spans.length; ++i) {
            span.removeSpan(spans[i]);
        }
        int i = start;
        while (i < end) {
            char ch = span.charAt(i);
            int res = 0;
            int codePoint = 0;
            boolean isSymbol = false;
            // Only chars 0xE000 to 0xEFFF try the per-char table; a hit consumes exactly that one
            // char.
            if (isEmojiChar(ch)) {
                res = getSymbolResource(ch);
                isSymbol = res != 0;
            }

            int off;
            if (isSymbol) {
                off = 1;
            } else {
                // codePointAt joins a surrogate pair, so off is 2 for a code point above 0xFFFF
                // such as 0x1f604 and 1 otherwise.
                codePoint = Character.codePointAt(span, i);
                off = Character.charCount(codePoint);
                // Code points up to 255 never reach the table, so plain Latin text does not
                // trigger loadEmojiResources.
                if (codePoint > 255) {
                    res = getEmojiResource(context, codePoint);
                }

                // The next code point is read only when it starts inside the range, so a pair
                // split by end is not joined.
                if (i + off < end) {
                    int followingCodePoint = Character.codePointAt(span, i + off);
                    // The 65039 case joins three code points into one span only when
                    // getEmojiSpanOffset gives a nonzero id for the first.
                    if (followingCodePoint == 65039) {
                        int delta = Character.charCount(followingCodePoint);
                        if (i + off + delta < end) {
                            int thirdCodePoint = Character.codePointAt(span, i + off + delta);
                            if (thirdCodePoint == 8419) {
                                int deltaThird = Character.charCount(thirdCodePoint);
                                int thirdRes = getEmojiSpanOffset(codePoint);
                                if (thirdRes != 0) {
                                    off += delta;
                                    off += deltaThird;
                                    res = thirdRes;
                                }
                            }
                        }
                    } else if (followingCodePoint == 8419) {
                        int delta = Character.charCount(followingCodePoint);
                        int secondRes = getEmojiSpanOffset(codePoint);
                        if (secondRes != 0) {
                            off += delta;
                            res = secondRes;
                        }
                    } else {
                        // Any other follower is tried as a pair drawable: e.g. 0x1f1e8 then
                        // 0x1f1f3 build the name "emoji_1f1e8_1f1f3"; if it resolves, off grows by
                        // the follower's char count and the pair gets one span.
                        int delta = Character.charCount(followingCodePoint);
                        int tmpRes = 0;
                        String name = "emoji_" + Integer.toHexString(codePoint) + "_" + Integer.toHexString(followingCodePoint);
                        if (resourceCache.containsKey(name)) {
                            tmpRes = resourceCache.get(name);
                        } else {
                            // getIdentifier returns 0 when no drawable has that name; only nonzero
                            // ids are cached, so a miss is looked up again on the next pass.
                            tmpRes = context.getResources().getIdentifier(name, "drawable", context.getApplicationContext().getPackageName());
                            if (tmpRes != 0)
                                resourceCache.put(name, tmpRes);
                        }
                        if (tmpRes != 0) {
                            off += delta;
                            res = tmpRes;
                        }
                    }
                }
            }

            // res 0 means no match, and the chars are skipped without a span.
            if (res > 0) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
                span.setSpan(
                        new EmojiSpan(context, res, height, verticalAlignment,
                                internalMaxHeight),
                        i, i + off, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Trace for "a" followed by 0x1f604: i=0 gives off 1 and no span; i=1 gives off 2 and
            // a span over [1,3) if the table holds an id above 0; then i=3 ends the loop for a
            // length-3 text.
            i += off;
        }
    }

    private static int getEmojiSpanOffset(int codePoint) {
        return 0;
    }

    /**
     * Shifting out the low 12 bits leaves 0xE only for 0xE000 to 0xEFFF; e.g. 0xE415 >> 12 is 0xE,
     * while a high surrogate like 0xD83D gives 0xD.
     */
    private static boolean isEmojiChar(char ch) {
        return ch >> 12 == 0xE;
    }
}
