/*
 * Public entry point that forwards each SDK call by reflection to the static method of the same
 * name on com.miriren.android.MiriRenImpl. Before forwarding, initialize asks HotfixLoader to load
 * with the activity and broadcasts a hotfix INIT intent. Every forwarder looks up the class and
 * method and invokes it with the caller's arguments packed into an Object array. Lookup and
 * invocation errors are swallowed, and a stack trace is printed only in HotfixLog debug mode, so a
 * caller gets no signal when a call does not reach the implementation.
 */
package com.miriren.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dskywz.hotfix.loader.HotfixLoader;
import com.dskywz.hotfix.loader.PatchLoader;
import com.dskywz.hotfix.utils.HotfixLog;

import java.lang.reflect.Method;

public abstract class MiriRenLauncher
{
    private static final String LOG_TAG = "MiriRen";

    public static final String APK_FILE_NAME = "MiriRen.apk";

    public static final String IMPL_CLASS_NAME = "com.miriren.android.MiriRenImpl";

    /**
     * TYPE_CHARGE_PAGE matches the 1 that ChargePageListener passes to showChargeDialog, and
     * TYPE_PURCHASE_BY_METHOD matches the 2 that PurchaseByMethodListener passes. The values 1 and
     * 2 each appear twice across groups, so a code means something only within its own group.
     */
    public static final int TYPE_CHARGE_PAGE = 1;

    public static final int TYPE_PAYMENT_RESULT = 3;

    public static final int TYPE_PURCHASE_BY_METHOD = 2;

    public static final int TYPE_SDK_INIT = 2;

    public static final int TYPE_WX_CALLBACK = 1;

    /**
     * Filled by loadImplClass on the first successful lookup and reused by every later forward.
     */
    static Class<?> implClass;

    static PatchLoader implLoader;

    public MiriRenLauncher()
    {
    }

    public static void initialize(Activity paramActivity, DskySettings paramDskySettings, SdkInitListener paramSdkInitListener)
    {
        try
        {
            // A failed hotfix load is only logged in debug mode, and initialization still goes on
            // to the forward below.
            HotfixLoader.getInstance().load(paramActivity);
        }
        catch(Exception exception)
        {
            if(HotfixLog.isDebug())
                exception.printStackTrace();
        }
        // The INIT broadcast is sent whether or not the load succeeded.
        paramActivity.sendBroadcast(new Intent("com.dskywz.hotfix.INIT"));
        try
        {
            HotfixLog.debug("hotfix", "initialize");
            // The parameter types must exactly match the static signature of the implementation,
            // or getMethod throws and the call is silently dropped.
            Method method = loadImplClass(HotfixLoader.getInstance().getContext()).getMethod("initialize", new Class[] {
                Activity.class, DskySettings.class, SdkInitListener.class
            });
            Object args[] = new Object[3];
            args[0] = paramActivity;
            args[1] = paramDskySettings;
            args[2] = paramSdkInitListener;
            // The receiver is null because the target method is static.
            method.invoke(null, args);
        }
        catch(Exception exception)
        {
            if(HotfixLog.isDebug())
                exception.printStackTrace();
        }
    }

    // The implementation class is resolved lazily; the context is not used for the lookup.
    private static Class<?> loadImplClass(Context context)
        throws ClassNotFoundException
    {
        if(implClass == null)
            implClass = Class.forName("com.miriren.android.MiriRenImpl");
        return implClass;
    }

    /**
     * The int is boxed into the argument array. getMethod uses Integer.TYPE, so the primitive
     * signature is matched and reflection unboxes the argument.
     */
    public static void startPayByMethodId(int i, MiriRenBean bean, ChargeCodes listener)
    {
        try
        {
            HotfixLog.debug("hotfix", "startPayByMethodId");
            Method method = loadImplClass(HotfixLoader.getInstance().getContext()).getMethod("startPayByMethodId", new Class[] {
                Integer.TYPE, MiriRenBean.class, ChargeCodes.class
            });
            Object args[] = new Object[3];
            args[0] = Integer.valueOf(i);
            args[1] = bean;
            args[2] = listener;
            method.invoke(null, args);
        }
        catch(Exception exception)
        {
            if(HotfixLog.isDebug())
                exception.printStackTrace();
        }
    }

    /**
     * Forwards a charge-page request. As with the other forwarders, nothing tells the caller if
     * the lookup or the call fails.
     */
    public static void showChargePage(MiriRenBean bean, ChargeCodes listener)
    {
        try
        {
            HotfixLog.debug("hotfix", "showChargePage");
            Method method = loadImplClass(HotfixLoader.getInstance().getContext()).getMethod("showChargePage", new Class[] {
                MiriRenBean.class, ChargeCodes.class
            });
            Object args[] = new Object[2];
            args[0] = bean;
            args[1] = listener;
            method.invoke(null, args);
        }
        catch(Exception exception)
        {
            if(HotfixLog.isDebug())
                exception.printStackTrace();
        }
    }

    /**
     * Passes the activity and intent unchanged. The onNewIntent forwarder below differs only in
     * the name of the target method.
     */
    public static void wxPayCallBackOnCreate(Activity activity, Intent intent)
    {
        try
        {
            HotfixLog.debug("hotfix", "wxPayCallBackOnCreate");
            Method method = loadImplClass(HotfixLoader.getInstance().getContext()).getMethod("wxPayCallBackOnCreate", new Class[] {
                Activity.class, Intent.class
            });
            Object args[] = new Object[2];
            args[0] = activity;
            args[1] = intent;
            method.invoke(null, args);
        }
        catch(Exception exception)
        {
            if(HotfixLog.isDebug())
                exception.printStackTrace();
        }
    }

    public static void wxPayCallBackOnNewIntent(Activity activity, Intent intent)
    {
        try
        {
            HotfixLog.debug("hotfix", "wxPayCallBackOnNewIntent");
            Method method = loadImplClass(HotfixLoader.getInstance().getContext()).getMethod("wxPayCallBackOnNewIntent", new Class[] {
                Activity.class, Intent.class
            });
            Object args[] = new Object[2];
            args[0] = activity;
            args[1] = intent;
            method.invoke(null, args);
        }
        catch(Exception exception)
        {
            if(HotfixLog.isDebug())
                exception.printStackTrace();
        }
    }

}
