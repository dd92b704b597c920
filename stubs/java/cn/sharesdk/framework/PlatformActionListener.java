// Stand-in for MobTech's MobSDK / ShareSDK, which no registry serves: own code written from the app's
// calls, not the real SDK. It signs in nowhere and shares only by handing the content to the
// platform's installed app.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Outcome of a platform action (share, user info). */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
