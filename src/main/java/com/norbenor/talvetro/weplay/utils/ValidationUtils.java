/*
 * Static checks built in layers: a shared click debounce, digit tests that isDigits,
 * isDigitsInRange and the mobile-number checks build on in turn, null-safe collection emptiness,
 * and an Activity liveness test.
 */
package com.norbenor.talvetro.weplay.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.util.Collection;
import java.util.List;

/**
 * <pre>
 *     desc   : Java 常用验证类
 * </pre>
 */
public class ValidationUtils {

  // 上次点击时间
  private static long lastClickTime = 0L;
  // 点击时间间隔
  private static final int clickIntervalMs = 500;

  /**
   * 快速点击，间隔时间：{@value #clickIntervalMs}
   */
  public static boolean isRapidClick() {
    long currentClickTime = System.currentTimeMillis();
    // For example, clicks at 1000 ms and 1400 ms differ by 400, which is at most 500, so the
    // second is rapid. The time is stored even for rapid clicks, so taps every 400 ms stay rapid.
    // The first call compares against 0 and returns false. One static time is shared by every
    // caller.
    boolean isInATime = currentClickTime - lastClickTime <= clickIntervalMs;
    lastClickTime = currentClickTime;
    return isInATime;
  }

  /**
   * 忽略 null 字符串返回 "" 空字符串
   */
  public static String orEmpty(String string) {
    return TextUtils.isEmpty(string) ? "" : string;
  }

  /**
   * 验证字符是否是数字
   */
  public static boolean isDigitChar(char chr) {
    // Character.isDigit also accepts non-ASCII digits such as full-width ones, so the checks built
    // on it are not limited to 0 through 9.
    return Character.isDigit(chr);
  }

  /**
   * 验证是否全部由数字组成，空字符串返回 false
   */
  public static boolean isDigits(CharSequence string) {

    if (TextUtils.isEmpty(string)) {
      return false;
    }
    int length = string.length();
    for (int i = 0; i < length; i++) {
      if (!isDigitChar(string.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * 验证是否是长度在range之间的数字
   */
  public static boolean isDigitsInRange(String string, int startLength, int endLength) {

    if (TextUtils.isEmpty(string)) {
      return false;
    }
    if (!isDigits(string)) {
      return false;
    }
    int length = string.length();
    // Both bounds are inclusive; a range of 11 to 11 requires exactly 11 digits.
    if (length < startLength || length > endLength) {
      return false;
    }
    return true;
  }

  /**
   * 验证是否是手机号 "以逗号分隔的任一前缀开头, 连续的11个数字"
   */
  public static boolean isMobileWithPrefix(String mobileNum, String prefix) {

    if (!isDigitsInRange(mobileNum, 11, 11)) {
      return false;
    }
    // For example, "13,15" splits into "13" and "15"; an empty prefix string yields one empty
    // piece, which any 11-digit number starts with.
    String[] splits = prefix.split(",");
    // 遍历所有的"电话开头"，一一匹配
    for (int i = 0; i < splits.length; i++) {
      if (mobileNum.startsWith(splits[i])) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * 验证是中国大陆手机号<br/>
   * <p/>
   * 以1开头, 连续的11个数字.
   */
  public static boolean isMobile(String mobileNum) {
    // "13800000000" passes; "23800000000" fails on the prefix, and 10 or 12 digits fail on length.
    return isMobileWithPrefix(mobileNum, "1");
  }
  
  public static boolean isListEmpty(List list) {
    return isEmpty(list);
  }

  public static boolean isEmpty(Collection collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isActivityAlive(Activity activity) {
    if (activity == null) {
      return false;

    } else if (activity.isFinishing()) {
      return false;

    } else if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
      return false;
    }
    return true;
  }
}
