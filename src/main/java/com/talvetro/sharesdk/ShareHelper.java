/*
 * Static entry points that build a fresh ShareDispatcher for each call and attach the caller's
 * listener. They then either share straight to one platform or open a ShareDialog driven by that
 * dispatcher. The three direct methods share silently with no edit page, and the two menu methods
 * differ only in whether the dialog's extra buttons are shown.
 */
package com.talvetro.sharesdk;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareHelper {
    /**
     * Mutable flag that ShareDispatcher.share reads to log the whole content before sharing; it
     * stays true unless changed at run time.
     */
    public static boolean DEBUG = true;

    /**
     * Passes false for isShowShareContentEdit, so the share goes out without the edit page.
     */
    public static void shareToWechatMoments(Context context, ShareContent shareContent, ShareDispatcher.ShareListener shareListener) {
        ShareDispatcher shareDispatcher = new ShareDispatcher(shareContent);
        shareDispatcher.setListener(shareListener);
        shareDispatcher.share(context, WechatMoments.NAME, false);
    }

    //微信好友
    public static void shareToWechat(Context context, ShareContent shareContent, ShareDispatcher.ShareListener shareListener) {
        ShareDispatcher shareDispatcher = new ShareDispatcher(shareContent);
        shareDispatcher.setListener(shareListener);
        shareDispatcher.share(context, Wechat.NAME, false);
    }

    //QQ好友
    public static void shareToQq(Context context, ShareContent shareContent, ShareDispatcher.ShareListener shareListener) {
        ShareDispatcher shareDispatcher = new ShareDispatcher(shareContent);
        shareDispatcher.setListener(shareListener);
        // This platform is named by a literal string rather than by a platform class constant.
        shareDispatcher.share(context, "QQ", false);
    }


    public static ShareDialog openShareMenu(Context context, ShareContent shareContent, ShareDialog.ShareDialogCallback shareDialogCallback, ShareDispatcher.ShareListener shareListener) {
        // Returns null instead of a dialog when there is nothing to share, so callers must check
        // the result.
        if (null == shareContent) {
            return null;
        }
        ShareDispatcher shareDispatcher = new ShareDispatcher(shareContent);
        if (null != shareListener) {
            shareDispatcher.setListener(shareListener);
        }

        ShareDialog shareDialog = new ShareDialog(context);

        shareDialog.setExtraButtonsVisible(true);

        // The dialog gets the dispatcher, not the caller's listener, so results reach the listener
        // through the dispatcher.
        shareDialog.setShareListener(shareDispatcher);

        shareDialog.show();
        // The callback is attached only after show() has been called.
        shareDialog.setCallback(shareDialogCallback);

        return shareDialog;

    }

    public static ShareDialog openShareMenuLight(Context context, ShareContent shareContent, ShareDialog.ShareDialogCallback shareDialogCallback, ShareDispatcher.ShareListener shareListener) {
        if (null == shareContent) {
            return null;
        }
        ShareDispatcher shareDispatcher = new ShareDispatcher(shareContent);
        if (null != shareListener) {
            shareDispatcher.setListener(shareListener);
        }

        ShareDialog shareDialog = new ShareDialog(context);

        // The only difference from openShareMenu is that the extra buttons are hidden.
        shareDialog.setExtraButtonsVisible(false);

        shareDialog.setShareListener(shareDispatcher);

        shareDialog.show();
        shareDialog.setCallback(shareDialogCallback);

        return shareDialog;

    }
}
