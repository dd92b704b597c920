// Stand-in for MobTech's MobSDK / ShareSDK, which no registry serves: own code written from the app's
// calls, not the real SDK. It signs in nowhere and shares only by handing the content to the
// platform's installed app.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A sharing platform, served by its app (client package). Signing in through a platform is a
 * service that this build does not have: showUser always reports an error.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    /** Package of the platform's app. */
    public String getClientPackage() {
        return clientPackage;
    }

    /** Whether the platform's app is installed. */
    public boolean isClientValid(Context context) {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** {@code disable}: authorize in a web page rather than through the platform's app. */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and fetches the user's profile: not available in this build, reported as an error. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new UnsupportedOperationException(
                    "signing in with " + name + (ssoDisabled ? " (web)" : "") + " is not available in this build"));
        }
    }

    public PlatformDb getDb() {
        return db;
    }
}
