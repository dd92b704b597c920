/*
 * Static nickname checks. validateNickname shows a toast and returns true when the name is empty
 * or its UTF-8 form reaches 25 bytes, and returns false otherwise. The other helpers test GBK byte
 * length or the NICKNAME_REGEX pattern; the length helpers return false if encoding throws.
 */
package com.zalderix.ipgclub.util;

import android.content.Context;
import android.text.TextUtils;

import com.norbenor.talvetro.weplay.utils.ToastUtils;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class NicknameValidator {

    /**
     * Allows 2 to 20 letters, digits, underscores or CJK ideographs from U+4E00 to U+9FA5; the
     * lookaheads reject a leading or trailing underscore or hyphen, a leading digit and an
     * all-digit name.
     */
    private static final String NICKNAME_REGEX = "^(?![_\\-])(?!.*?[_\\-]$)(?!^[0-9])(?![0-9]+$)[a-zA-Z0-9_\\x{4e00}-\\x{9fa5}]{2,20}$";

    /**
     * 验证昵称不为空且长度不超限，不合法时提示并返回 true
     */
    public static boolean validateNickname(Context context, String nickname) {
        if (TextUtils.isEmpty(nickname)){
            ToastUtils.showShort("昵称不能为空！");
            return true;
        }
        if (!hasMaxUtf8Length(nickname)){
            ToastUtils.showShort("昵称过长!汉字最多8个,英文最多24个");
            return true;
        }
        return false;
    }

    public static boolean hasMinGbkLength(String user) {
        try {
            int length = user.getBytes(Charset.forName("gbk")).length;
            if (length < 4) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasMaxUtf8Length(String user){
        try {
            // UTF-8 uses 3 bytes for each of these CJK characters and 1 for each ASCII letter, so
            // 24 bytes allows 8 ideographs or 24 letters.
            int length = user.getBytes(Charset.forName("utf-8")).length;
            if (length < 25) {
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean matchesNicknamePattern(String user) {
        if (TextUtils.isEmpty(user)){
            return false;
        }
        final String pattern = NICKNAME_REGEX;
        return Pattern.compile(pattern).matcher(user).matches();
    }

    public static boolean isGbkLengthInRange(String user) {
        if (TextUtils.isEmpty(user)) {
            return false;
        } else {
            try {
                byte[] bytes = user.getBytes(Charset.forName("gbk"));
                // GBK uses 2 bytes per CJK character, so 4 to 20 bytes means 2 to 10 ideographs or
                // 4 to 20 ASCII characters.
                if (bytes.length >= 4 && bytes.length <= 20) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }
}
