package com.zalderix.ipgclub.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.lib.common.UserInfo;
import com.zalderix.ipgclub.net.api.AccountApi;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.AccountService;

/** What the start tests share: waiting for the stand-in servers' answers, and a signed-in player. */
public final class Screens {

    private static long phones = 13700000000L + System.nanoTime() % 90000 * 1000;

    /** A phone number that no account has yet. */
    public static synchronized String newPhone() {
        return String.valueOf(++phones);
    }

    /**
     * Runs the main looper (its clock 100 ms a step) until what gives non-null, not false; at most
     * 5 s. It runs at least once, so that what a click posted (ButterKnife's re-enabling of clicks,
     * kept in a static) doesn't outlive the test.
     */
    public static <T> T await(Callable<T> what) throws Exception {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = what.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The screen that activity started next (waited for). */
    public static String next(final Activity activity) throws Exception {
        Intent intent = await(() -> Shadows.shadowOf(activity).getNextStartedActivity());
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Signs phone in with an SMS code through AccountApi and keeps the token as the login screens do:
     * the player id. A null phone signs in the login SDK's guest of the device (an account without a
     * phone), whose token the start then finds.
     */
    public static String signIn(Activity activity, final String phone) throws Exception {
        final String[] player = new String[1];
        AccountApi.initSdk(activity, new IdsLingdo.InitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String s) {
            }
        });
        IdsLingdo.LoginListener listener = new IdsLingdo.LoginListener() {
            @Override
            public void onSuccess(UserInfo info) {
                player[0] = info.playerId;
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onLogout() {
            }
        };
        if (phone == null) {
            AccountApi.LOGOUT(activity);
            IdsLingdo.setLoginListener(listener);
            IdsLingdo.loginUnify(activity, 1, new HashMap<String, Object>());
        } else {
            AccountApi.sendLoginCode(activity, phone, new IdsLingdo.IdsLingdoCallBack() {
                @Override
                public void onSucceeded(String s) {
                }

                @Override
                public void onFailed(String s) {
                }
            });
            String code = await(() -> AccountService.codeSentTo(phone));
            AccountApi.loginWithSms(activity, phone, code, listener);
        }
        await(() -> player[0]);
        AccountApi.saveUnifyToken();
        return player[0];
    }
}
