package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norbenor.utils.R;

import java.nio.charset.Charset;

/**
 * <pre>
 *     desc   : 字符串工具类，把一些字符串判断空逻辑放到这里，统一简化使用
 *     desc   : StringUtils
 * </pre>
 */
public class StringUtils {

    /**
     * 忽略 null 字符串返回 "" 空字符串
     */
    public static String orEmpty(String string) {
        // TextUtils.isEmpty treats both null and "" as empty, so the result is never null.
        return TextUtils.isEmpty(string) ? "" : string;
    }

    /**
     * 忽略 null 字符串返回 "0"
     */
    public static String orZero(String string) {
        return TextUtils.isEmpty(string) ? "0" : string;
    }

    /**
     * 忽略 null 字符串返回 未知
     */
    public static String orUnknown(Context context, String string) {
        return TextUtils.isEmpty(string) ? context.getString(R.string.utils_unknown) : string;
    }

    /**
     * 忽略 null 或 "0" 字符串返回 未选择
     */
    public static String orUnselected(Context context, String string) {
        // A literal "0" counts as no selection, the same as null or "".
        return TextUtils.isEmpty(string) || TextUtils.equals("0", string) ? context.getString(R.string.un_selected) : string;
    }

    /**
     * 忽略 null 字符串返回 未填写
     */
    public static String orUnsigned(Context context, String string) {
        return TextUtils.isEmpty(string) ? context.getString(R.string.utils_unsign) : string;
    }

    /**
     * 判断按utf-8编码格式的字节长度是否超过最大长度
     *
     * @param maxLength 最大字节长度
     */
    public static boolean exceedsUtf8Length(String content, int maxLength) {
        // Counts encoded bytes, not characters: "中a" is 2 chars but 4 UTF-8 bytes. A null content
        // throws NullPointerException.
        return content.getBytes(Charset.forName("utf-8")).length > maxLength;
    }
}
