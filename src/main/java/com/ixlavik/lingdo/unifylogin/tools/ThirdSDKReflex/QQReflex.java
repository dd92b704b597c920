package com.ixlavik.lingdo.unifylogin.tools.ThirdSDKReflex;

import android.app.Activity;
import android.content.Context;

import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The QQ SDK (com.tencent.tauth), reached by reflection so that a game without it still runs.
 */
public class QQReflex {
    private static final QQReflex INSTANCE = new QQReflex();
    private Object tencent;

    public static QQReflex getInstance() {
        return INSTANCE;
    }

    /** Creates the SDK's Tencent for appId (null: the channel's QQ_APP_ID); false without the SDK or id. */
    public boolean qqInit(Activity activity, String appId) {
        if (appId == null && IdsLingdoCache.get() != null) {
            appId = (String) IdsLingdoCache.get().getParamsValue("QQ_APP_ID");
        }
        try {
            tencent = Class.forName("com.tencent.tauth.Tencent").getMethod("createInstance", String.class, Context.class)
                    .invoke(null, appId, activity.getApplicationContext());
        } catch (Throwable e) {
            tencent = null;
        }
        return tencent != null;
    }

    /** Asks QQ to authorise: cb gets the JSONObject of QQ's answer, or -2 for a cancel, -1 for an error. */
    public void login(Activity activity, final RequestCallback cb) {
        if (tencent == null && !qqInit(activity, null)) {
            cb.onFail(-1, "QQ SDK is not available");
            return;
        }
        try {
            Class<?> listenerType = Class.forName("com.tencent.tauth.IUiListener");
            Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getDeclaringClass() == Object.class) {
                                return method.invoke(this, args);
                            } else if (method.getName().equals("onComplete")) {
                                cb.onSuccess(0, args[0]);
                            } else if (method.getName().equals("onError")) {
                                cb.onFail(-1, args[0].getClass().getField("errorMessage").get(args[0]));
                            } else if (method.getName().equals("onCancel")) {
                                cb.onFail(-2, "cancel");
                            }
                            return null;
                        }
                    });
            tencent.getClass().getMethod("login", Activity.class, String.class, listenerType)
                    .invoke(tencent, activity, "all", listener);
        } catch (Throwable e) {
            cb.onFail(-1, String.valueOf(e));
        }
    }
}
