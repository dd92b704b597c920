package com.ixlavik.lingdo.unifylogin.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;

/**
 * The unified login's session in memory: app key and secret, game, device id, the token of the
 * logged-in account and the activity that the SDK last worked with. The token is kept on disk by
 * UserHelper.
 */
public class UnifyLoginCache {
    private static UnifyLoginCache instance;

    private Activity mActivity;
    private String accessToken;
    private String tokenSecret;
    private String gameId;
    private String nudid;
    private String consumerKey;
    private String consumerSecret;
    private boolean notUI;
    /** 1: online game (login panel), 2: casual game (guest login); set by the game as its userdata type. */
    private int gametype = IdsLingdoConfig.isOnlineGame() ? 1 : 2;

    /** Creates the cache on the first call; an activity passed in becomes the current one. */
    public static UnifyLoginCache get(Context context) {
        if (instance == null) {
            instance = new UnifyLoginCache();
        }
        if (context instanceof Activity) {
            instance.mActivity = (Activity) context;
        }
        return instance;
    }

    /** The cache made by get(Context), or null before it. */
    public static UnifyLoginCache get() {
        return instance;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public boolean isTokenEmpty() {
        return TextUtils.isEmpty(accessToken);
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getNudid() {
        return nudid;
    }

    public void setNudid(String nudid) {
        this.nudid = nudid;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public boolean getNotUI() {
        return notUI;
    }

    public void setNotUI(boolean notUI) {
        this.notUI = notUI;
    }

    /** The SDK shows its own select dialog only when the game uses the SDK's screens. */
    public boolean showSelectDialog() {
        return !notUI;
    }

    public String getChannel() {
        return IdsLingdoCache.get() == null ? "" : IdsLingdoCache.get().getChannelId();
    }

    public String getSdkVersion() {
        return "1.2.36";
    }

    public int getGametype() {
        return gametype;
    }

    public boolean isOnlineGame() {
        return gametype == 1;
    }

    public void setUserdataType(int userdataType) {
        gametype = userdataType;
    }
}
