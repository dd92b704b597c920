package com.ixlavik.lingdo.unifylogin.tools;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlavik.lingdo.unifylogin.bean.UnifyLoginResult;

import java.util.List;

/**
 * The accounts that logged in on this device, newest first, with their tokens (for switching).
 */
public class LocalAccounts {
    private static final LocalAccounts INSTANCE = new LocalAccounts();

    public static LocalAccounts getInstance() {
        return INSTANCE;
    }

    public List<UnifyLoginResult> getUnifyLoginResultList() {
        return new Gson().fromJson(prefs().getString("accounts", "[]"), new TypeToken<List<UnifyLoginResult>>() {
        }.getType());
    }

    /** Puts the account first, in place of an older entry of the same player. */
    public void save(UnifyLoginResult account) {
        List<UnifyLoginResult> accounts = getUnifyLoginResultList();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).player.player_id.equals(account.player.player_id)) {
                accounts.remove(i);
            }
        }
        accounts.add(0, account);
        prefs().edit().putString("accounts", new Gson().toJson(accounts)).apply();
    }

    private static SharedPreferences prefs() {
        return ApplicationProvider.getContext().getSharedPreferences("unify_accounts", 0);
    }
}
