/*
 * Static helpers for starting games. launchIfLoggedIn reads the cached user from UserManager and
 * then calls onGuestUser or onLoginRequired, depending on its flag. launchGame starts an installed
 * package's launch intent, or otherwise shows a download toast through promptDownload. warmUp only
 * forwards to prefetch.
 */
package com.zalderix.ipgclub.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.model.account.UserInfoWrapper;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

public class AppLauncher {
    public static void warmUp(Context context) {
        prefetch(context);
    }

    public static void launchIfLoggedIn(Activity activity, boolean prefetch) {
        UserInfoWrapper userInfoWrapper = UserManager.getInstance().getUserInfoWrapper();
        // A missing wrapper and a wrapper without userInfo both show the same toast and stop, so
        // neither hook runs without user data.
        if (userInfoWrapper == null) {
            ToastUtils.showShort("获取用户信息失败！");
            return;
        }

        if (userInfoWrapper.userInfo == null) {
            ToastUtils.showShort("获取用户信息失败！");
            return;
        }

        if (prefetch) onGuestUser(activity);
        else onLoginRequired(activity);
    }

    public static void launchGame(Context context, String packageName) {
        boolean installed = isPackageInstalled(context, packageName);
        if (installed) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            promptDownload(context, packageName);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; the call is made only for its
            // NameNotFoundException, which means the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void promptDownload(Context context, String packageName) {
        ToastUtils.showShort("请先下载该游戏");
    }

    public static void onLoginRequired(Activity activity) {
    }

    public static void onGuestUser(Context context) {
    }

    public static void prefetch(Context context) {
    }
}
