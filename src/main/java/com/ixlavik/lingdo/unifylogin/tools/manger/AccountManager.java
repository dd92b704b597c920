package com.ixlavik.lingdo.unifylogin.tools.manger;

import android.text.TextUtils;

import com.ixlavik.lingdo.unifylogin.action.UserHelper;
import com.ixlavik.lingdo.unifylogin.bean.LoginType;
import com.ixlavik.lingdo.unifylogin.bean.UnifyLoginResult;
import com.ixlavik.lingdo.unifylogin.tools.ApplicationProvider;
import com.ixlavik.lingdo.unifylogin.tools.LocalAccounts;
import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;

/**
 * The logged-in account (null when nobody is logged in).
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private UnifyLoginResult unifyLoginResult;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public UnifyLoginResult getUnifyLoginResult() {
        return unifyLoginResult;
    }

    public void setUnifyLoginResult(UnifyLoginResult unifyLoginResult) {
        this.unifyLoginResult = unifyLoginResult;
    }

    /**
     * Takes a login that the account server answered: the account, its token (in the cache and on
     * disk), how it logged in (type, or null to leave the last type) and the saved account list.
     */
    public void login(UnifyLoginResult result, LoginType type) {
        setUnifyLoginResult(result);
        UnifyLoginCache.get().setAccessToken(result.access_token);
        UnifyLoginCache.get().setTokenSecret(result.token_secret);
        UserHelper userHelper = new UserHelper(ApplicationProvider.getContext());
        userHelper.saveTokenAndSecret(result.access_token, result.token_secret);
        if (type != null) {
            userHelper.setLastLoginType(type.getValue());
        }
        LocalAccounts.getInstance().save(result);
    }

    public boolean isBindPhone() {
        return unifyLoginResult != null && !TextUtils.isEmpty(unifyLoginResult.account.phone);
    }

    public void updateLocalphone(String phone) {
        if (unifyLoginResult != null) {
            unifyLoginResult.account.phone = phone;
            LocalAccounts.getInstance().save(unifyLoginResult);
        }
    }

    public void updateLocalRealName(String realName) {
        if (unifyLoginResult != null) {
            unifyLoginResult.account.real_name = realName;
            LocalAccounts.getInstance().save(unifyLoginResult);
        }
    }

    /** The open id and session id that the game gets for the logged-in account. */
    public UnifyLoginResult getSocialLoginId() {
        return unifyLoginResult;
    }
}
