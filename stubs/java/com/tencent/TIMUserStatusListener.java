// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

public interface TIMUserStatusListener {
    /** Another device logged in with the same identifier; this one is logged out. */
    void onForceOffline();

    /** The signature of the logged-in user has expired; this device is logged out. */
    void onUserSigExpired();
}
