/*
 * Logs a user into the IM SDK using a string map that holds accountType, appidAt3rd, identifier,
 * sdkAppId and userSig, and reports the outcome to an ImManager.LoginCallback. callback may be
 * null; each report checks it first.
 */
package com.sydanex.weplay.store.im;

import android.content.Context;

import com.norbenor.talvetro.weplay.utils.Logger;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import java.util.Map;

public class ImLogin {
    private static final String TAG = "IM____" + ImLogin.class.getSimpleName();
    private Context context;

    /**
     * With null identifiers nothing happens and callback is never called. A missing or non-numeric
     * sdkAppId throws inside parseInt and the catch reports it to callback through onError3.
     */
    public void login2(Context context, Map<String, String> identifiers, final ImManager.LoginCallback callback) {
        this.context = context;
        final TIMUser user = new TIMUser();
        if (identifiers != null) {
            user.setAccountType(identifiers.get("accountType"));
            user.setAppIdAt3rd(identifiers.get("appidAt3rd"));
            user.setIdentifier(identifiers.get("identifier"));
            try {
                // sdkAppId is parsed as text. A value above Integer.MAX_VALUE also throws here and
                // is reported as -1 by the catch.
                TIMManager.getInstance().login(Integer.parseInt(identifiers.get("sdkAppId")), user, identifiers.get("userSig"), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.log("chat", "登录失败, s=" + s + ", i=" + i);
                        if (callback != null) {
                            // SDK failures pass the SDK's own code, unlike the -1 used when the
                            // call itself throws.
                            callback.onError3(i);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Logger.log("chat", "登录成功");
                        // getInstance forces ImMessageHandler's static instance into existence;
                        // its constructor registers it with ImObservable before onSuccess2 runs.
                        ImMessageHandler.getInstance();
                        if (callback != null) {
                            callback.onSuccess2();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError3(-1);
                }
            }
        }
    }
}
