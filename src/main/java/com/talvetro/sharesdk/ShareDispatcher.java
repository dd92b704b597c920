/*
 * Turns one ShareContent into a OnekeyShare request, shows it, and passes the SDK's result
 * callbacks on to an optional ShareListener. The content is fixed at construction. The listener
 * can be set with setListener before or after share, because the callback reads the field only
 * when a result arrives. share copies each non-empty field of the content onto the OnekeyShare
 * builder, with shareLink filling three URL slots, and then calls show.
 */
package com.talvetro.sharesdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class ShareDispatcher {
    /**
     * Read in share; when it is null, share logs an error and returns without reaching the
     * listener.
     */
    private ShareContent content;
    /**
     * May stay null, in which case every result reported by the SDK is dropped.
     */
    private ShareListener listener;

    private static final String TAG = "ShareManager";

    public ShareDispatcher(ShareContent content) {
        this.content = content;
    }

    /**
     * Receives results as the SDK reports them, cut down to the platform and, on error, the
     * throwable's message, which is null when the throwable carries none.
     */
    public interface ShareListener {


         void onComplete2(Platform platform);


         void onError2(Platform platform, String errMsg);


        void onCancel2(Platform platform);
    }

    /**
     * A non-null appName fixes the platform on the builder, while null leaves it unset; passing
     * false for isShowShareContentEdit makes the share silent, with no edit page.
     */
    public void share(Context context, String appName, boolean isShowShareContentEdit) {
        if (content == null) {
            Log.e(TAG, " share object is null!");
            return;
        }
        if (ShareHelper.DEBUG) {
            Log.d(TAG, "shareContent : " + content.toString());
        }

        OnekeyShare oks = new OnekeyShare();
        // 不显示编辑页面时直接分享
        oks.setSilent(!isShowShareContentEdit);

        if (appName != null) {
            oks.setPlatform(appName);
        }
        oks.disableSSOWhenAuthorize();
        if (!TextUtils.isEmpty(content.shareTitle)) {
            oks.setTitle(content.shareTitle);
        }

        // shareLink fills the title URL, the url and the site URL, each only when it is non-empty.
        if (!TextUtils.isEmpty(content.shareLink)) {
            oks.setTitleUrl(content.shareLink);
        }
        if (!TextUtils.isEmpty(content.shareContent)) {
            oks.setText(content.shareContent);
        }

        if (!TextUtils.isEmpty(content.shareLink)) {
            oks.setUrl(content.shareLink);
        }

        if (!TextUtils.isEmpty(content.imagePath)) {
            oks.setImagePath(content.imagePath);
        }

        if (!TextUtils.isEmpty(content.shareLink)) {
            oks.setSiteUrl(content.shareLink);
        }

        if (!TextUtils.isEmpty(content.imageUrl)) {
            oks.setImageUrl(content.imageUrl);
        }

        // thumbnail is checked only for null because it is image data, not text.
        if (content.thumbnail != null) {
            oks.setImageData(content.thumbnail);
        }


        // 分享结果通过回调通知监听器
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (listener != null) {
                    listener.onComplete2(platform);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (listener != null) {
                    listener.onError2(platform, throwable.getMessage());
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (listener != null) {
                    listener.onCancel2(platform);
                }
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }
}
