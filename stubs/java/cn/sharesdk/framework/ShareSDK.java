// Stand-in for MobTech's MobSDK / ShareSDK, which no registry serves: own code written from the app's
// calls, not the real SDK. It signs in nowhere and shares only by handing the content to the
// platform's installed app.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** The platforms by name: Wechat and WechatMoments (the WeChat app), QQ and QZone (the QQ app). */
public final class ShareSDK {

    private ShareSDK() {
    }

    /** The named platform, or null for a name that is none of them. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            return new Platform(name, "com.tencent.mm");
        }
        if ("QQ".equals(name) || "QZone".equals(name)) {
            return new Platform(name, "com.tencent.mobileqq");
        }
        return null;
    }
}
