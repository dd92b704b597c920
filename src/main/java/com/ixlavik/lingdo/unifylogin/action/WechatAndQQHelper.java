package com.ixlavik.lingdo.unifylogin.action;

import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.WechatAndQQstatusCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The authorisation handed to the QQ or WeChat app: which of their SDKs are packaged, the one
 * answer that is awaited, and WeChat's answers (handed in by the app's wxapi.WXEntryActivity).
 */
public class WechatAndQQHelper {
    /** The first onResume (the game's own start) checks no authorisation. */
    public static boolean firstOnresume = true;
    public static boolean qqSupported;
    public static boolean wechatSupported;
    private static RequestCallback pending;

    public static void checkoutSdkSupportVersion() {
        qqSupported = packaged("com.tencent.tauth.Tencent");
        wechatSupported = packaged("com.tencent.mm.opensdk.openapi.WXAPIFactory");
    }

    /** Awaits the answer of an authorisation: cb hears it once (code -2: the user cancelled). */
    static RequestCallback await(final RequestCallback cb) {
        pending = new RequestCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (pending == this) {
                    pending = null;
                    cb.onSuccess(code, msg);
                }
            }

            @Override
            public void onFail(int code, Object msg) {
                if (pending == this) {
                    pending = null;
                    cb.onFail(code, msg);
                }
            }
        };
        return pending;
    }

    /** On a thread of its own: onSuccess when no answer is outstanding, onFail while one is. */
    public static void getResultstatus(final WechatAndQQstatusCallback callback) {
        new Thread("unify_auth_status") {
            @Override
            public void run() {
                if (pending == null) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        }.start();
    }

    /** WeChat's answer to an authorisation: its code, or the cancel or error. */
    public static final IWXAPIEventHandler WECHAT = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            RequestCallback cb = pending;
            if (cb == null || !(resp instanceof SendAuth.Resp)) {
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                cb.onSuccess(0, ((SendAuth.Resp) resp).code);
            } else {
                cb.onFail(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? -2 : resp.errCode, resp.errStr);
            }
        }
    };

    private static boolean packaged(String className) {
        try {
            Class.forName(className, false, WechatAndQQHelper.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
