// Stand-in for MobTech's MobSDK / ShareSDK, which no registry serves: own code written from the app's
// calls, not the real SDK. It signs in nowhere and shares only by handing the content to the
// platform's installed app.
package cn.sharesdk.wechat.friends;

/** WeChat chats. */
public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
