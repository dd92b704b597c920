/*
 * Static entry point for a game SDK. initialize stores the key, secret and channel parameters in
 * IdsLingdoCache, loads plugins through PluginManager and finishes plugin setup on one background
 * HandlerThread reached through sApiHandler. Most public calls find a plugin by name and call it
 * through a typed interface or PluginInterface.invoke, usually posted to sApiHandler so they run
 * in call order off the caller's thread. Unified-login methods turn each PluginResult status into
 * calls on the shared static listeners or the passed callback. initialize must come first:
 * checkInit throws until sApiHandler exists, and sHasInitializingDone turns true only when the
 * background setup ends.
 */
package com.ixlavik.lingdo.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.track.CalbeDexAPI;
import com.talvetro.adstrack.AdsTrackManager;
import com.ixlavik.lingdo.base.PluginInterface;
import com.ixlavik.lingdo.base.plugin.PluginManager;
import com.ixlavik.lingdo.base.plugin.PluginResult;
import com.ixlavik.lingdo.base.plugin.PluginResultHandler;
import com.ixlavik.lingdo.interfaces.UnifyLoginInterface;
import com.ixlavik.lingdo.interfaces.UserLoginInterface;
import com.ixlavik.lingdo.interfaces.leisure.OnLifeCycleListener;
import com.ixlavik.lingdo.interfaces.leisure.QQInterface;
import com.ixlavik.lingdo.interfaces.leisure.WeixinInterface;
import com.ixlavik.lingdo.lib.common.UnifyUserInfo;
import com.ixlavik.lingdo.lib.common.UserInfo;
import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.lib.utils.BasicConfig;
import com.ixlavik.lingdo.lib.utils.LogUtil;
import com.pubsky.android.PubSky;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类提供接口的所有定义及接口逻辑处理。
 * 主要包含渠道信息初始化、各平台授权、支付、分享、用户认证等方法接口。
 */
public class IdsLingdo {

    /*
     * 支付结果回调定义
     */
    public static final int PAY_FINISH = 0;
    /** 凭证过期 */
    public static final int PAY_TOKEN_EXPIRED = -10;

    /**
     * 关闭所有平台
     */
    public static final int CLAOSE_ALL = 0;
    
    /**
     * 关闭微信
     */
    public static final int CLAOSE_WX = 1;
    
    /**
     * 关闭QQ
     */
    public static final int CLAOSE_QQ = 2;

    /*
     * 平台分享类型
     */
    
    /**
     * 分享到朋友圈
     */
    public static final int TYPE_SHARE_TIMELINE = 1;

    /**
     * 分享到会话
     */
    public static final int TYPE_SHARE_SESSION = 2;

    /**
     * 登录状态监听
     */
    static LoginListener mLoginListener;

    /**
     * 初始化结果监听
     */
    static InitListener mInitListener;

    /**
     * 统一登录插件
     */
    private static UnifyLoginInterface unifyLoginInterface;

    /**
     * 初始化时传入的Activity
     */
    private static Activity mActivity;

    /**
     * api接口调用线程的Handler
     */
    public static Handler sApiHandler;
    /**
     * 初始化是否完成标记
     */
    static volatile boolean sHasInitializingDone = false;
    /**
     * 退出游戏回调
     */
    private static OnGameExitCallBack mOnGameExitCallBack;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, unlike
     * sApiHandler, whose tasks run one at a time on the background thread named api_call_thread.
     */
    static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * sdk log tag
     */
    static final String TAG = IdsLingdo.class.getSimpleName();

    public static void setExtraObject(Object object) {
    }

    /**
     * SDK初始化接口
     * 
     * @param activity
     *            设置第一个游戏可见的activity
     * @param settings
     *            初始化设置，支持设置sdk key/secret 以及渠道参数
     */
    public static void initialize(final Activity activity, Settings settings) {
        // The HandlerThread is created only on the first call; a later initialize reuses the same
        // thread and Handler. Every task posted by this class therefore shares one FIFO queue and
        // runs in posting order, one at a time, at background priority.
        if (sApiHandler == null) {
            HandlerThread ht = new HandlerThread("api_call_thread", Process.THREAD_PRIORITY_BACKGROUND);
            ht.start();
            sApiHandler = new Handler(ht.getLooper());
        }

        mActivity = activity;

        // Wall-clock timestamps bracket each stage; the differences printed to System.err are the
        // milliseconds spent in the config check, the cache setup and the plugin loading.
        long currentTimeMillis = System.currentTimeMillis();
        System.err.println("time start:" + currentTimeMillis);

        IdsLingdoConfig.checkConfig(activity);

        long currentTimeMillis2 = System.currentTimeMillis();
        System.err.println("time checkconfig:" + (currentTimeMillis2 - currentTimeMillis));

        // The cache is first obtained with the Activity as Context, before any of the no-argument
        // IdsLingdoCache.get() calls that this method and the rest of the class use afterwards.
        IdsLingdoCache idsLingdoCache = IdsLingdoCache.get(activity);
        String configLeyKey = IdsLingdoCache.get().getConfig("ledou_key");
        String configSecretKey = IdsLingdoCache.get().getConfig("ledou_secret");
        // Configured values win only when both ledou_key and ledou_secret are non-empty. Example:
        // key present but secret empty, so the settings passed in keep their own key and secret;
        // both present, so they overwrite the caller's values or build new Settings.
        if (!TextUtils.isEmpty(configLeyKey) && !TextUtils.isEmpty(configSecretKey)) {
            // 如果配置中有key/secret则优先使用配置中的
            if (settings == null) {// 如果没有设置则new
                settings = new Settings(configLeyKey, configSecretKey);
            } else {
                settings.key = configLeyKey;
                settings.secret = configSecretKey;
            }
        }

        // From here settings is dereferenced, so it must be non-null: either the caller supplied
        // it or it was built above because both configured values were present.
        idsLingdoCache.put("consumer_key", settings.key);
        idsLingdoCache.put("consumer_secret", settings.secret);
        // getParams creates an empty map when none was set, so channel_params always gets a map,
        // never null.
        idsLingdoCache.put("channel_params", settings.getParams());
        // The three entries are committed before plugin loading and before the getConsumerKey and
        // getConsumerSecret reads that the later steps and the background task perform.
        idsLingdoCache.commit();

        // The cache's current Activity starts as the one given here; setCurrentActivity later
        // replaces it from api_call_thread.
        idsLingdoCache.setCurrentActivity(activity);

        long currentTimeMillis3 = System.currentTimeMillis();
        System.err.println("time IdsLingdocache:" + (currentTimeMillis3 - currentTimeMillis2));

        // Plugins load synchronously on the caller's thread. A false result aborts initialize with
        // a RuntimeException before any plugin method runs; sApiHandler already exists then, so
        // checkInit passes afterwards, but sHasInitializingDone stays false and the InitListener
        // is not called.
        if (!PluginManager.getDefault(activity).loadAllPlugins()) {
            throw new RuntimeException("See logs above");
        }

        long currentTimeMillis4 = System.currentTimeMillis();
        System.err.println("time plugin:" + (currentTimeMillis4 - currentTimeMillis3));
        // This channel id is used only for the dlog call below; the background task reads it again
        // from the cache.
        String channelID = IdsLingdoCache.get().getChannelId();

        // 初始化日志统计SDK
        try {
            // Starts the "dlog" plugin synchronously through invokePluginMethod. The six declared
            // types must line up with the six arguments: Context, the game id from BasicConfig,
            // the consumer key, channel id, UDID and SDK version, all as Strings after the
            // Context.
            invokePluginMethod(
                    "dlog",
                    "initDlogSdk",
                    new Class[] { Context.class, String.class, String.class, String.class, String.class,
                            String.class },
                    new Object[] {
                            activity.getApplicationContext(),
                            BasicConfig.getString("sdk_manager_talvetro_joint_game_id"),
                            settings.key, channelID,
                            IdsLingdoCache.get().getNewUDID(),
                            IdsLingdoCache.get().getSdkVersion() });

        } catch (Exception e) {
            // A dlog failure is only logged, so initialization continues without it.
            LogUtil.d(TAG, "IdsLingdo initialize  dlog->initDlogSdk fail Exception");
        }

        try {
            // The ad-tracking open report runs synchronously with the committed consumer key, two
            // empty strings, the SDK version and the channel id; any exception is logged and the
            // method carries on.
            LogUtil.d(TAG, "AdsTrackManagerInland getConsumerKey:" + IdsLingdoCache.get().getConsumerKey());
            // 广告追踪初始化
            AdsTrackManager.getInstance().reportOpen(activity, IdsLingdoCache.get().getConsumerKey(),
                    "", "", IdsLingdoCache.get().getSdkVersion(), IdsLingdoCache.get().getChannelId());
        } catch (Exception e) {
            LogUtil.d(TAG, "IdsLingdo AdsTrackManagerInlandUserLoginInterface fail Exception");
        }

        // 在api线程中完成插件初始化
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Everything in this task runs on api_call_thread after initialize has returned,
                // so initialization is asynchronous and completion is visible only through
                // sHasInitializingDone and the InitListener.
                if (IdsLingdoConfig.DEBUG_VERSION) {
                    Log.i(TAG, "SDK_VERSION=" + IdsLingdoCache.get().getSdkVersion());
                }
                String channelID = IdsLingdoCache.get().getChannelId();
                // CalbeDexAPI is initialized first in the background task, with the application
                // context and the same key, channel id and SDK version the cache holds, and
                // outside any try block.
                CalbeDexAPI.initApi(activity.getApplicationContext(), IdsLingdoCache.get().getConsumerKey(),
                        channelID, IdsLingdoCache.get().getSdkVersion());
                try {
                    // The core "IdsLingdo" plugin gets the Activity, the consumer key and secret,
                    // a null PluginResultHandler and false; with a null handler this class never
                    // sees the plugin's result, and a thrown exception is only logged.
                    invokePluginMethod(
                            "IdsLingdo",
                            "initialize",
                            new Class[] { Activity.class, String.class, String.class, PluginResultHandler.class,
                                    boolean.class },
                            new Object[] { activity,
                                    IdsLingdoCache.get().getConsumerKey(),
                                    IdsLingdoCache.get().getConsumerSecret(), null, false });
                } catch (Exception e) {
                    LogUtil.d(TAG, "IdsLingdo initialize fail Exception");
                }
                
                try {
                    // The "noUi" plugin receives the cached channel parameters through socialInit.
                    // A missing plugin or one that is not a UserLoginInterface ends in an
                    // exception that is caught and logged like any other failure.
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.socialInit(activity, IdsLingdoCache.get().getParams());
                } catch (Exception e) {
                    LogUtil.d(TAG, "IdsLingdo initialize  noUi UserLoginInterface fail Exception");
                }
                // The flag is set even when the plugin calls above failed, because their
                // exceptions are caught. isAuthorized, isWXAppInstalled and
                // isWeixinTimelineSupported return false until this line has run.
                sHasInitializingDone = true;
                // onSuccess runs on api_call_thread, not the main thread, and only if a listener
                // was registered before this task reached here; a listener set later is not called
                // for this initialization. This class never calls onError.
                if (mInitListener != null) {
                    mInitListener.onSuccess();
                }
            }
        });

    }

    public static void attachBaseContext(Context applicationBase) {
        return;
    }

    public static void onApplicationCreate(Context context) {
        return;
    }

    public static boolean isNeedChangeAccountButton() {
        // Fixed answer; no plugin, cache or configuration value is consulted.
        return true;
    }

    public static boolean isNeedEnterGameCenterButton() {
        // Fixed answer, as for isNeedChangeAccountButton.
        return true;
    }

    /**
     * 检查是否初始化
     */
    public static void checkInit() {
        // Only sApiHandler is checked, and it is set at the very start of initialize, so passing
        // this check does not mean the background setup has finished; sHasInitializingDone and the
        // InitListener report that.
        if (sApiHandler == null) throw new IllegalStateException("please invoke IdsLingdo.initialize() first");
    }

    /**
     * 调用插件方法
     * 
     * @param pluginName
     *            插件名字
     * @param funName
     *            方法名称
     * @param parms
     *            参数类型
     * @param args
     *            参数值
     */
    static Object invokePluginMethod(String pluginName, final String funName, final Class<?>[] parms, final Object[] args) {
        // Both parms and args are passed through as given; releaseSdkResource passes null for both
        // when calling the no-argument onExit. Any exception from the lookup or from invoke
        // reaches the caller, and every caller in this class wraps the call in try/catch.
        return PluginManager.getDefault(null).findPlugin(pluginName).invoke(funName, parms, args);
    }

    /**
     * 设置SDK初始化结果监听
     * 
     * @param initListener
     *            初始化结果返回监听
     */
    public static void setInitListener(InitListener initListener) {
        // Static field: a second registration replaces the first. It must be set before the
        // background task of initialize finishes for onSuccess to be delivered.
        IdsLingdo.mInitListener = initListener;
    }

    /**
     * 设置登录状态监听
     * 
     * @param loginIListener
     */
    public static void setLoginListener(LoginListener loginIListener) {
        // loginUnify, showUserCenterUnify, switchAccountUnify and logoutUnify report only through
        // this field, and their result handlers drop every result while it is null.
        mLoginListener = loginIListener;
    }

    /**
     * 展示悬浮球入口，并刷新小红点。
     * 
     * @param activity
     *            调用的activity上下文
     */
    public static void showFloatView(Activity activity) {
    	// The public form always asks the plugin to refresh the red-dot tips; the two-argument
    	// form is private.
    	showFloatView(activity, true);
    }

    /**
     * 展示悬浮球入口。
     * 
     * @param activity
     *            调用的activity上下文
     * @param refreshUserTips
     *            是否刷新小红点
     */
    private static void showFloatView(final Activity activity, final boolean refreshUserTips) {
        checkInit();
        // The plugin call is posted, so it runs after every earlier queued SDK task, including the
        // setup task of initialize when this is called right after initialize returns.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.showFloatView(activity, refreshUserTips);
            }
        });
    }

    /**
     * 隐藏悬浮窗口
     * 
     * @param activity
     *            调用的activity上下文
     */
    public static void dismissFloatView(Activity activity) {
        checkInit();
        // Posted on the same queue as showFloatView, so a show followed by a dismiss reaches the
        // plugin in that order.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.dismissFloatView();

            }
        });
    }

    /**
     * 释放SDK资源，上报退出事件
     * 
     * @param activity
     *            上下文
     */
    public static void releaseSdkResource(Context activity) {
    	// Neither step calls checkInit or uses sApiHandler; both run synchronously on the caller's
    	// thread, the exit event first and the dlog onExit second.
    	CalbeDexAPI.onExitEvent(activity);

        try {
            // onExit takes no arguments, so null is passed for both the type and value arrays; a
            // failure is logged and not rethrown.
            invokePluginMethod("dlog", "onExit", null, null);
        } catch (Exception e) {
            LogUtil.d(TAG, "IdsLingdo  onExit(activity ,cb) method  dlog->onExit fail Exception");
        }
    }

    /**
     * 设置游戏退出的回调
     * 
     * @param cb
     *            退出游戏的回调函数
     */
    public static void setExitNotify(OnGameExitCallBack cb) {
        // Only one exit callback is kept; a later call replaces it.
        IdsLingdo.mOnGameExitCallBack = cb;
    }

    /**
     * 退出游戏，触发{@link OnGameExitCallBack#onNoConfirmDialogExit()}
     * 
     * @param activity
     *            上下文对象
     */
    public static void exit(Activity activity) {
        // Calls onNoConfirmDialogExit directly on the caller's thread and does nothing when no
        // callback is set; onGameExit is not called from this class.
        if (mOnGameExitCallBack != null) {
            mOnGameExitCallBack.onNoConfirmDialogExit();
        }
    }

    /**
     * 设置当前显示的Activity
     * 
     * @param activity
     *            当前显示的Activity上下文
     */
    public static void setCurrentActivity(final Activity activity) {
        // Logged before checkInit, so the log line appears even when the call then throws
        // IllegalStateException.
        LogUtil.d("IdsLingdo", "setCurrentActivity invoke");
        checkInit();
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                    // The cache update is posted, so tasks queued before it still see the previous
                    // Activity and tasks queued after it see this one.
                    IdsLingdoCache.get().setCurrentActivity(activity);
            }
        });
    }

    /**
     * 发起支付，参数统一使用params的map的形式进行传递
     * 
     * @param activity
     *            上下文对象
     * @param payInfo
     *            支付参数，使用map的形式进行传递
     * @param listener
     *            支付状态的监听
     */
    public static void charge(final Activity activity, Map<Object, Object> payInfo,
            final ChargeListener listener) {
        // payInfo is captured by reference, not copied, and handed to the "noUi" plugin when the
        // task runs on api_call_thread.
        checkInit();
    	sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
					final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null).findPlugin("noUi");
					userLoginInterface.charge(activity, payInfo, listener);
                } catch (Exception e) {
                    // A failure is only logged; this path makes no call on the ChargeListener.
                    LogUtil.d(TAG, "IdsLingdo charge fail Exception");
                }
            }
        });

    }

    /**
     * Same flow as charge, but the "noUi" plugin's startPayByMethodId receives paramMap and
     * listenerPay; paramMap is captured by reference and any failure is only logged.
     */
    public static void startPayByMethodId(final Activity activity, Map<Object, Object> paramMap, final ChargeListener listenerPay) {
     	checkInit();
     	sApiHandler.post(new Runnable() {
            @Override
            public void run() {
            	try {
            		final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null).findPlugin("noUi");
            		userLoginInterface.startPayByMethodId(activity, paramMap, listenerPay);
				} catch (Exception e) {
					LogUtil.d(TAG, "IdsLingdo startPayByMethodId fail Exception");
				}
            }
        });
    }

    /**
     * 设置是否只支付一次
     * 
     * @param hide
     *            开关标记
     */
    public static void setCharegeOnce(final boolean hide) {
        checkInit();
        // The flag reaches the plugin when this task runs, so a charge queued before this call is
        // handed to the plugin before the new value is set.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                        final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                                .findPlugin("noUi");
                        userLoginInterface.setCharegeOnce(hide);
            }
        });
    }

    /**
     * 获取渠道ID
     * 
     * @return 渠道ID
     */
    public static String getChannelId() {
        checkInit();
        // Read synchronously from the cache on the caller's thread, without waiting for the
        // background setup.
        return IdsLingdoCache.get().getChannelId();
    }

    /**
     * 判断当前是否已授权
     * 
     * @return 已授权则为{@code true}
     */
    public static boolean isAuthorized() {
        checkInit();
        // Returns false until the background setup sets sHasInitializingDone, whatever the cache
        // already holds.
        if (!sHasInitializingDone)
            return false;
        // The IsAuthorized cache entry is read twice and cast to Boolean. Example: Boolean.TRUE
        // gives true, no entry gives false, and an entry of another type throws
        // ClassCastException.
        return IdsLingdoCache.get().get("IsAuthorized") != null ? (Boolean) IdsLingdoCache.get()
                .get("IsAuthorized") : false;
    }

    /**
     * 在Activity的{@link android.app.Activity#onSaveInstanceState(Bundle)}中调用。
     * 
     * @param activity
     *            当前显示的Activity上下文
     * @param outState
     *            Bundle数据
     * 
     * @see {@link Activity#onSaveInstanceState(Bundle)}
     */
    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        // Only OnLifeCycleListener plugins are notified; unlike most lifecycle hooks, no "noUi"
        // task is posted here.
        findPlugin("onSaveInstanceState", new Class[] { Activity.class, Bundle.class }, new Object[] { activity, outState });
    }

    /**
     * 在Activity的{@link Activity#onNewIntent}中调用。
     * 
     * @param intent
     *            新的Intent
     * 
     * @see {@link Activity#onNewIntent(Intent)}
     */
    public static void onNewIntent(Intent intent) {
        // Lifecycle plugin tasks are posted first and the "noUi" task after them; the single queue
        // keeps that order, so every OnLifeCycleListener plugin gets the Intent before the "noUi"
        // plugin does.
        findPlugin("onNewIntent", new Class[] { Intent.class }, new Object[] { intent });
        // sApiHandler is used without checkInit, so initialize must already have run before this
        // or any other lifecycle hook is called. Exceptions from the "noUi" call are swallowed
        // without logging.
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.onNewIntent(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 在Activity的{@link android.app.Activity#onCreate(Bundle)}中调用。
     * 
     * @param activity
     *            当前显示的Activity上下文
     * @param savedInstanceState
     *            Bundle数据
     * 
     * @see {@link Activity#onCreate(Bundle)}
     */
    public static void onCreate(final Activity activity, Bundle savedInstanceState) {
        // Lifecycle plugins get both the Activity and the Bundle, while the "noUi" plugin's
        // onCreate gets only the Activity.
        findPlugin("onCreate", new Class[] { Activity.class, Bundle.class }, new Object[] { activity, savedInstanceState });
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.onCreate(activity);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 在Activity的{@link android.app.Activity#onStart()}中调用。
     * 
     * @param activity
     *            当前的Activity上下文
     * 
     * @see {@link android.app.Activity#onStart()}
     */
    public static void onStart(Activity activity) {
        // onStart reaches the lifecycle plugins only; no "noUi" task is posted.
        findPlugin("onStart", new Class[] { Activity.class }, new Object[] { activity });
    }

    /**
     * 在Activity的{@link android.app.Activity#onRestart()}中调用。
     * 
     * @param activity
     *            当前的Activity上下文
     * 
     * @see {@link android.app.Activity#onRestart()}
     */
    public static void onRestart(final Activity activity) {
        // Same two-step order as onNewIntent: lifecycle plugin tasks first, then the "noUi"
        // onRestart task.
        findPlugin("onRestart", new Class[] { Activity.class }, new Object[] { activity });
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.onRestart(activity);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 在Activity的{@link android.app.Activity#onResume()}中调用。
     * 
     * @param activity
     *            当前的Activity上下文
     * 
     * @see {@link Activity#onResume()}
     */
    public static void onResume(final Activity activity) {
        // The lifecycle plugin tasks are posted before the dlog call, but the dlog onResume itself
        // runs synchronously on the caller's thread and so finishes before those tasks may have
        // started.
        findPlugin("onResume", new Class[] { Activity.class }, new Object[] { activity });

        try {
            invokePluginMethod("dlog", "onResume", new Class[] { Context.class },
                    new Object[] { activity });
        } catch (Exception e) {
            LogUtil.d(TAG, "IdsLingdo  onResume(activity) method  dlog->onResume fail Exception");
        }

        sApiHandler.post(new Runnable() {

            @Override
            public void run() {

                try {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.onResume(activity);
                } catch (Exception e) {
                }
                // Separate try blocks let the unified-login plugin get onResume even when the
                // "noUi" call throws; getUnifyLoginInterface finds and caches that plugin on first
                // use.
                try {
                    getUnifyLoginInterface().onResume(activity);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 在Activity的{@link android.app.Activity#onPause()}中调用。
     * 
     * @param activity
     *            当前的Activity上下文
     * @see {@link android.app.Activity#onPause()}
     */
    public static void onPause(final Activity activity) {
        findPlugin("onPause", new Class[] { Activity.class }, new Object[] { activity });

        // As in onResume, dlog runs synchronously with a Context argument and a failure is logged;
        // only the "noUi" plugin gets a posted onPause, with no unified-login step.
        try {
            invokePluginMethod("dlog", "onPause", new Class[] { Context.class },
                    new Object[] { activity });
        } catch (Exception e) {
            LogUtil.d(TAG, "IdsLingdo  onPause(activity) method  dlog->onPause fail Exception");
        }
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.onPause(activity);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 在Activity的{@link android.app.Activity#onStop()}中调用。
     * 
     * @param activity
     *            当前的Activity上下文
     * @see {@link android.app.Activity#onStop()}
     */
    public static void onStop(final Activity activity) {
        findPlugin("onStop", new Class[] { Activity.class }, new Object[] { activity });
        // Posted after the lifecycle plugin tasks; failures of the "noUi" onStop are swallowed.
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.onStop(activity);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 在Activity的{@link android.app.Activity#onDestroy()}中调用。
     * 
     * @param activity
     *            当前的Activity上下文
     * @see {@link android.app.Activity#onDestroy()}
     */
    public static void onDestroy(final Activity activity) {
        findPlugin("onDestroy", new Class[] { Activity.class }, new Object[] { activity });
        // The "noUi" plugin receives onDestroy after every OnLifeCycleListener plugin, and the
        // queued tasks keep the Activity reference until they have run.
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.onDestroy(activity);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 在Activity的onActivityResult中调用。
     * 
     * @param activity
     *            当前的Activity上下文
     * @see {@link android.app.Activity#onActivityResult(int, int, Intent)}
     */
    public static void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // Lifecycle plugins receive only the request code, result code and Intent, with the int
        // codes boxed into the Object array; the Activity argument goes to neither them nor the
        // "noUi" plugin.
        findPlugin(
                "onActivityResult",
                new Class[] { int.class, int.class, Intent.class },
                new Object[] { requestCode, resultCode, data });
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final UserLoginInterface userLoginInterface = (UserLoginInterface) PluginManager.getDefault(null)
                            .findPlugin("noUi");
                    userLoginInterface.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 查询注册过OnLifeCycleListener这个接口的插件，并在api线程中调用对应的方法。
     * 
     * @param function
     *            方法名
     * @param expectedArgs
     *            方法参数类型
     * @param args
     *            方法参数
     */
    private static void findPlugin(final String function, final Class<?>[] expectedArgs, final Object[] args) {

        // findAllPlugins is queried on the caller's thread on every call, and each matching plugin
        // gets its own posted task; with no matching plugin nothing is posted and sApiHandler is
        // not touched here.
        for (final PluginInterface pi : PluginManager.getDefault(null).findAllPlugins(OnLifeCycleListener.class)) {
            // Re-checks the type, so only returned plugins that really implement
            // OnLifeCycleListener are invoked.
            if (pi instanceof OnLifeCycleListener) {
                sApiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Dispatch is by method name through PluginInterface.invoke, so function
                        // and expectedArgs must match the plugin's method; an exception thrown
                        // here is not caught inside the task.
                        pi.invoke(function, expectedArgs, args);
                    }
                });

            }
        }
    }

    /**
     * 调用微信分享接口
     * 
     * @param wxMsg
     *            分享消息对象
     * @param listener
     *            分享结果的回调
     */
    public static void sendWeixinMessage(final WeixinMessage wxMsg, final CallBack listener) {
        checkInit();
        // The null check runs on the caller's thread, so a null message fails at once instead of
        // inside the posted runnable, where exceptions are caught.
        if (wxMsg == null) {
            throw new NullPointerException("WeixinMessage should not be null");
        }
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    WeixinInterface weixinInterface = (WeixinInterface) PluginManager.getDefault(null).findPlugin(
                            "weixin");
                    weixinInterface.sendWeixinMessage(wxMsg, listener);
                } catch (Exception e) {
                    // Lookup, cast and send failures all become onFailed with the exception's
                    // toString; a null listener is passed to the plugin unchanged and gets no
                    // failure report.
                    if (listener != null) listener.onFailed(e.toString());
                }
            }
        });

    }

    /**
     * 分享到QQ，不带回调
     */
    public static void sendQQShareMessage(final Activity activity, final QQShareMessage shareMsg) {

        checkInit();
        // Overload without a callback: the plugin gets null as callback and any failure is dropped
        // without logging.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    QQInterface qqInterface = (QQInterface) PluginManager.getDefault(null).findPlugin("qq");
                    qqInterface.sendQQShareMessage(activity, shareMsg, null);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 分享到QQ 此类方法主要根据{@link QQShareMessage}，进行调用QQ分享
     * 
     * @param activity
     *            上下文对象
     * @param shareObject
     *            消息对象
     * @param cb
     *            返回的回调方法
     */
    public static void sendQQShareMessage(final Activity activity, final QQShareMessage shareObject, final CallBack cb) {
        checkInit();
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    QQInterface qqInterface = (QQInterface) PluginManager.getDefault(null).findPlugin("qq");
                    qqInterface.sendQQShareMessage(activity, shareObject, cb);
                } catch (Exception e) {
                    // With a callback, a failure in the lookup, the cast or the plugin call
                    // becomes onFailed(e.toString()).
                    if (cb != null) cb.onFailed(e.toString());
                }
            }
        });
    }

    /**
     * 检查更新
     */
    public static void checkUpdate(final Map<String, Object> map, final IdsLingdoCallBack callback) {
        // Uses sApiHandler directly without checkInit, so initialize must have run. The
        // "IdsLingdo" plugin's checkUpdate is invoked by name with declared types Map and
        // IdsLingdoCallBack, whatever the runtime classes of the arguments.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    invokePluginMethod("IdsLingdo", "checkUpdate",
                            new Class[] { Map.class, IdsLingdoCallBack.class }, new Object[] { map, callback });
                } catch (Exception e) {
                    if (callback != null) callback.onFailed(e.toString());
                }
            }
        });
    }

    /**
     * 获取游戏配置
     */
    public static void getGameConfig(final int type, final Map<String, String> map, final IdsLingdoCallBack callback) {
        // The declared type list uses int.class while type travels boxed as an Integer in the
        // argument array; failures reach callback.onFailed when a callback is given.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    invokePluginMethod("IdsLingdo", "getGameConfig",
                            new Class[] { int.class, Map.class, IdsLingdoCallBack.class },
                            new Object[] { type, map, callback });
                } catch (Exception e) {
                    if (callback != null) callback.onFailed(e.toString());
                }
            }
        });
    }

    /**
     * 获取多计费点配置
     */
    public static void getMultiChargePointConfig(final Map<String, Object> map, final IdsLingdoCallBack callback) {
        // Unlike checkUpdate and the version-update calls, this one calls checkInit, so before
        // initialize it throws IllegalStateException on the caller's thread instead of posting.
        checkInit();
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    invokePluginMethod("IdsLingdo", "getMultiChargePointConfig",
                            new Class[] { Map.class, IdsLingdoCallBack.class }, new Object[] { map, callback });
                } catch (Exception e) {
                    if (callback != null) callback.onFailed(e.toString());
                }
            }
        });
    }

    /**
     * 检查版本更新
     */
    public static void versionUpdateCheck(final Map<String, Object> map, final IdsLingdoCallBack callback) {
        // Same shape as checkUpdate, invoking the plugin's versionUpdateCheck by name; no
        // checkInit is done.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    invokePluginMethod("IdsLingdo", "versionUpdateCheck",
                            new Class[] { Map.class, IdsLingdoCallBack.class }, new Object[] { map, callback });
                } catch (Exception e) {
                    if (callback != null) callback.onFailed(e.toString());
                }
            }
        });
    }

    /**
     * 更新版本
     */
    public static void updateVersion(final Map<String, Object> map, final IdsLingdoCallBack callback) {
        // Same shape again for updateVersion; a null callback means failures are dropped silently.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    invokePluginMethod("IdsLingdo", "updateVersion",
                            new Class[] { Map.class, IdsLingdoCallBack.class }, new Object[] { map, callback });
                } catch (Exception e) {
                    if (callback != null) callback.onFailed(e.toString());
                }
            }
        });
    }

    /**
     * 发送微信分享
     * 
     * @param shareType
     *            分享的类型{@link WeixinMessage#SHARE_TYPE_FRIENDS}
     *            、{@link WeixinMessage#SHARE_TYPE_TIMELINE}
     * @param title
     *            分享标题
     * @param content
     *            分享内容参数
     * @param cb
     *            分享的回调
     * @deprecated
     */
    @Deprecated
    public static void sendWeixinMessage(final int shareType, final String title, final Map<String, Object> content,
            final CallBack cb) {
        checkInit();
        // Forwards the share type, title and content map to the plugin's four-argument
        // sendWeixinMessage on api_call_thread; failures reach cb.onFailed when cb is non-null.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WeixinInterface weixinInterface = (WeixinInterface) PluginManager.getDefault(null).findPlugin(
                            "weixin");
                    weixinInterface.sendWeixinMessage(shareType, title, content, cb);
                } catch (Exception e) {
                    if (cb != null) cb.onFailed(e.toString());
                }
            }

        });
    }

    /**
     * 判断用户是否安装了微信客户端
     * 
     * @return boolean
     */
    public static boolean isWXAppInstalled() {
        checkInit();
        // Answers synchronously on the caller's thread: false before the background setup ends,
        // otherwise whatever the "weixin" plugin reports.
        if (!sHasInitializingDone) return false;
        WeixinInterface weixinInterface = (WeixinInterface) PluginManager.getDefault(null).findPlugin(
                "weixin");
        return weixinInterface.isWXAppInstalled();
    }

    /**
     * 判断用户是否安装了QQ客户端
     * 
     * @return boolean
     */
    public static boolean isQQAppInstalled(Activity activity) {
        // Neither checkInit nor the setup flag is consulted, unlike isWXAppInstalled; the "qq"
        // plugin is found and asked synchronously with the given Activity.
        QQInterface qqInterface = (QQInterface) PluginManager.getDefault(null).findPlugin("qq");
        return qqInterface.isQQAppInstall(activity);
    }

    /**
     * 判断是否支持微信朋友圈发布
     * 
     * @return 支持微信朋友圈发布则为true 反之则为false
     */
    public static boolean isWeixinTimelineSupported() {
        checkInit();
        // Same guard as isWXAppInstalled: false until sHasInitializingDone is set, then the
        // "weixin" plugin answers on the caller's thread.
        if (!sHasInitializingDone) return false;
        WeixinInterface weixinInterface = (WeixinInterface) PluginManager.getDefault(null).findPlugin(
                "weixin");
        return weixinInterface.isWeixinTimelineSupported();
    }

    /**
     * 发送微信红包分享
     * 
     * @param alertGid
     *            红包配置id
     * @param shareCount
     *            分享数量
     * @param cb
     *            分享结果回调
     */
    public static void sendWXRedPackageMessage(final int alertGid, final int shareCount, final CallBack cb) {
        checkInit();
        // alertGid, shareCount and cb reach the "weixin" plugin unchanged when the task runs on
        // api_call_thread.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                        WeixinInterface weixinInterface = (WeixinInterface) PluginManager.getDefault(null).findPlugin(
                                "weixin");
                        weixinInterface.sendWXRedPackageMessage(alertGid, shareCount, cb);
            }
        });
    }

    /**
     * 获取微信红包分享次数
     * 
     * @param callback
     *            结果回调
     */
    public static void getWXRedPackageShareCount(IdsLingdoCallBack callback) {
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 发送微信分享
     * 
     * @param weixinMessage
     *            分享消息对象
     * @deprecated 使用{@link #sendWeixinMessage(WeixinMessage, CallBack)}
     */
    @Deprecated
    public static void sendWeixinMessage(final WeixinMessage weixinMessage) {
        checkInit();
        // Null is rejected before posting, so it throws on the caller's thread; once posted,
        // plugin failures are swallowed because this overload has no callback.
        if (weixinMessage == null) {
            throw new NullPointerException("WeixinMessage should not be null");
        }
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    WeixinInterface weixinPlugin = (WeixinInterface) PluginManager.getDefault(null).findPlugin(
                            "weixin");
                    weixinPlugin.sendWeixinMessage(weixinMessage);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * @deprecated 使用{@link #sendWeixinMessage(WeixinMessage, CallBack)}
     */
    @Deprecated
    public static void sendWeixinMessage(final int shareType) {
        checkInit();
        // shareType is forwarded unchanged to the plugin's one-argument sendWeixinMessage.
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                        WeixinInterface weixinInterface = (WeixinInterface) PluginManager.getDefault(null).findPlugin(
                                "weixin");
                        weixinInterface.sendWeixinMessage(shareType);
            }
        });
    }

    /**
     * 获取验证码
     * 
     * @param callback
     *            回调函数
     */
    public static void getVerifyCode(final VerifyCodeCallback callback) {
        checkInit();
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
            }
        });

    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void getQQWXUserInfo(final PubSky.IxlavikCallback callback) {
        
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    /**
     * 分享消息，先上报开始分享的统计事件，再在主线程中处理分享
     * 
     * @param activity
     *            context
     * @param info
     *            分享信息
     * @param callback
     *            分享结果回调
     */
    public static void shareMessage(final Activity activity, final ShareMessage info, final CallBack callback) {

        // The share-start event goes to the "dlog" plugin synchronously, through
        // findPlugin(...).invoke directly instead of invokePluginMethod and without a try block,
        // so an exception from it reaches the caller of shareMessage.
        PluginManager.getDefault(null).findPlugin("dlog").invoke("CustomEvent",
				new Class[] { String.class, String.class, String.class },
                new Object[] { "LDSDK_StartShareLog", "", "" });

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
 
    /**
     * 通过反射打开问卷界面
     */
    public static void showQuestionnaireView(final Activity activity, final String cbturl,
            final CallBack callback) {
        // Maps an OK status to callback.onSucceed() and every other status to onFailed with the
        // result message; the view object receives this handler, so the calls happen whenever it
        // reports.
        final PluginResultHandler psh = new PluginResultHandler() {

            @Override
            public void onHandlePluginResult(PluginResult pr) {
                if (pr.getStatus() == PluginResult.Status.OK) {
                    callback.onSucceed();
                } else {
                    callback.onFailed(pr.getMessage());
                }
            }
        };

        Class<?> cls;
        try {
            // The questionnaire plugin is found by class name at runtime. If it is not packaged,
            // the ClassNotFoundException is printed and passed to the callback's onFailed. The
            // class needs a public no-argument constructor for newInstance.
            cls = Class.forName("com.ixlavik.lingdo.plugin.question.QuestionnaireView");
            Object object = cls.newInstance();
            Method method = cls.getMethod("showQuestionnaireView", Activity.class, String.class,
                    PluginResultHandler.class);
            // An exception thrown by showQuestionnaireView itself arrives wrapped in
            // InvocationTargetException and is printed and passed to onFailed.
            method.invoke(object, activity, cbturl, psh);
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException
                | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
            callback.onFailed(e.toString());
        }
    }

    /**
     * 通过反射查询是否显示问卷界面
     */
    public static void isShowQuestionnaireView(final Activity activity, final CallBack callback) {
        // Any status, OK or not, reaches callback.onSucceed(String) with the PluginResult's
        // toString text, so the caller learns the answer only from that string; onFailed is
        // reached only from the catch below.
        final PluginResultHandler psh = new PluginResultHandler() {

            @Override
            public void onHandlePluginResult(PluginResult result) {
                callback.onSucceed(result.toString());
            }
        };
        Class<?> cls;
        try {
            // Any failure, from a missing class to an exception in the target, is printed and
            // passed to the callback's onFailed.
            cls = Class.forName("com.ixlavik.lingdo.plugin.question.QuestionnaireView");
            Object object = cls.newInstance();
            // Resolved with the exact parameter types Activity and PluginResultHandler, so a
            // target method declared with other types gives NoSuchMethodException.
            Method method = cls.getMethod("isShowQuestionnaireView", Activity.class, PluginResultHandler.class);
            method.invoke(object, activity, psh);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed(e.toString());
        }
    }

    /**
     * 通过反射打开激活码界面
     */
    private static void showActivationView(final Activity activity, final ActivationListener listener) {
        // OK passes the result message to listener.onSucceed, and every other status passes it to
        // onFail.
        final PluginResultHandler psh = new PluginResultHandler() {

            @Override
            public void onHandlePluginResult(PluginResult pr) {
                if (pr.getStatus() == PluginResult.Status.OK) {
                    listener.onSucceed(pr.getMessage());
                } else {
                    listener.onFail(pr.getMessage());
                }
            }
        };

        Class<?> cls;
        try {
            // Found by class name at runtime and built through its no-argument constructor; a
            // missing class, constructor or method ends in listener.onFail with the exception
            // text.
            cls = Class.forName("com.ixlavik.lingdo.plugin.activationcode.ActivationManager");
            Object object = cls.newInstance();
            // The method is resolved with a Context parameter, and the Activity is passed as that
            // Context.
            Method method = cls.getMethod("showActivationView", Context.class, PluginResultHandler.class);
            method.invoke(object, activity, psh);
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException
                | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
            listener.onFail(e.toString());
        }
    }


    /**
     * 用户信息
     */
    public class User {
        /**
         * User is an inner, non-static class, so an instance can only be created through an
         * enclosing IdsLingdo instance.
         */
        public String username;
        public String userID;
        public String avatarUrl;
    }

    /**
     * 让第三方定制不同类型的分享信息
     */
    public static class ShareMessage {

        /**
         * 分享内容的类型
         */
        public static final int MESSAGE_TYPE_TXT = 1;

        /**
         * 分享内容的类型
         */
        public static final int MESSAGE_TYPE_IMAGE = 2;

        /**
         * 分享内容的类型
         */
        public static final int MESSAGE_TYPE_URL = 3;

        /**
         * 分享内容标题
         */
        public String title;

        /**
         * 分享内容链接
         */
        public String url;

        /**
         * 分享文本内容
         */
        public String text;

        /**
         * 分享图片
         */
        public byte[] image;

        /**
         * message type
         */
        public int messageType;

    }

    /**
     * 订单信息
     */
    public static class OrderInfo {
        public String orderId;

        public enum OrderStatus {
            /**
             * The constructor arguments are 0, 1 and 3, while ordinal() gives 0, 1 and 2 for OK,
             * FAILED and WAITING.
             */
            OK(0), FAILED(1), WAITING(3);

            OrderStatus(int value) {
            }
        }

        public OrderStatus status;
    }

    /**
     * 分享到QQ的信息
     */
    public static class QQShareMessage {

        /**
         * 默认分享类型
         */
        public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
        /**
         * 纯图片分享
         */
        public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
        /**
         * 模板分享
         */
        public static final int SHARE_TO_QQ_TYPE_TEMPLET = 6;
        /**
         * 默认分享标志
         */
        public static final int SHARE_TO_QQ_FLAG_DEFAULT = 0;
        /**
         * 自动打开QQ空间的分享标志
         */
        public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;

        /** 需要分享的消息类型 */
        public int msgType = -1;

        /** 应用名称 */
        public String msgAppName;

        /** 分享的标题 */
        public String msgTitle;

        /** 分享的消息摘要 */
        public String msgSummary;

        /** 点击分享后进入的内容页面地址 */
        public String msgTargetUrl;

        /** 分享图片的数据 */
        public byte[] msgImage;

        /** 分享图片的地址 */
        public String msgImgUrl;

        /** 图片的本地路径 */
        public String msgImgLocalPath;

        /**
         * 使用图片模板分享需要的id
         **/
        public String templetIdentifier;

        /**
         * 游戏玩家id
         */
        public String gamePlayerId;

        /**
         * 分享到QQ的模式 参考 SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN等字段
         */
        public int shareTo = 0;

    }

    /**
     * 微信分享消息的实体
     */
    public static class WeixinMessage {
        /**
         * SHARE_TYPE_FRIENDS and SHARE_TYPE_TIMELINE carry the same values, 2 and 1, as the outer
         * TYPE_SHARE_SESSION and TYPE_SHARE_TIMELINE.
         */
        public static final int SHARE_TYPE_FRIENDS = 2;
        public static final int SHARE_TYPE_TIMELINE = 1;
        /**
         * Content type codes run 1 to 3; the default msgType of -1 matches none of them until the
         * caller sets one.
         */
        public static final int TYPE_IMAGE = 2;
        public static final int TYPE_TEXT = 1;
        public static final int TYPE_URL = 3;
        public Map<String, Object> extras;
        public String fieldText;
        public byte[] image;
        public boolean isAuthorize;
        public String msgDescription;
        public String msgTitle;
        public String thumbImage;
        public String thumbImageUrl;
        public String webUrl;
        public boolean isUserDefaultModule = false;
        public int msgType = -1;
        /**
         * Starts at -1, outside both SHARE_TYPE values, until the caller sets it.
         */
        public int msgShareType = -1;
    }
    
    /**
     * 设置初始化配置信息
     */
    public static class Settings {
        /**
         * Public and mutable: initialize overwrites key and secret when the config holds both
         * ledou_key and ledou_secret.
         */
        public String key;
        public String secret;
        /**
         * Created lazily by getParams; initialize stores this map in the cache under
         * channel_params.
         */
        private HashMap<String, Object> params;//渠道参数
        
        /**
         * 含参构造
         * 
         * @param key
         *            接入 key
         * @param secret
         *            接入密钥
         */
        public Settings(String key, String secret) {
            this.key = key;
            this.secret = secret;
        }

        /**
         * 空构造
         * 
         * @deprecated
         */
        @Deprecated
        public Settings() {
        }

        /**
         * 设置sdk的 key
         * 
         * @param key
         *            key
         * @deprecated
         */
        @Deprecated
        public void setLedou_consumer_key(String key) {
            // Sets the same field the two-argument constructor sets.
            this.key = key;
        }

        /**
         * 设置sdk的 secret
         * 
         * @param secret
         *            secret
         * @deprecated
         */
        @Deprecated
        public void setLedou_consumer_secret(String secret) {
            this.secret = secret;
        }

        public HashMap<String, Object> getParams() {
            // Creates an empty map with initial capacity 0 on first call and returns the field
            // itself, so entries a caller adds to the returned map are what initialize stores.
            if(params == null){
                params = new HashMap<String, Object>(0);
            }
            return params;
        }
    }

    /**
     * 分享结果的回调
     */
    public static abstract class CallBack {
        /**
         * 带返回信息的分享成功回调
         * 
         * @param message
         *            返回信息
         */
        public void onSucceed(String message) {
        };

        /**
         * 分享成功
         */
        public abstract void onSucceed();

        /**
         * 分享失败时的回调
         */
        public abstract void onFailed(String errorMessage);

        /**
         * 取消分享时的回调
         */
        public abstract void onCancle(String message);
    }

    /**
     * 验证码结果回调
     */
    public interface VerifyCodeCallback {

        /**
         * 表示操作成功
         */
        public static final int RESULT_SUCCESS = 0;
        /**
         * 表示操作失败
         */
        public static final int RESULT_ERROR = 1;

        /**
         * 返回结果
         * 
         * @param status
         *            结果状态
         * @param data
         *            结果数据
         */
        public void onReslut(int status, Object data);
    }

    /**
     * 支付结果监听
     */
    public static abstract class ChargeListener {

        /**
         * 支付成功
         * 
         * @param payid
         *            订单ID
         * @param message
         *            支付结果消息
         */
        public abstract void onSuccess(String payid, String message);

        /**
         * 支付失败
         * 
         * @param errorCode
         *            错误码
         * @param message
         *            错误信息
         */
        public abstract void onFailed(int errorCode, String message);

        /**
         * 支付被取消
         */
        public abstract void onCancel();

    }

    /**
     * 统一登录用户信息监听
     */
    public static abstract class UnifyLoginInfoListener {

        public abstract void onFailed(String message);

        public abstract void onSuccess(UnifyUserInfo info);
    }

    /**
     * 登录状态监听
     */
    public static abstract class LoginListener {

        public static final int USER_LOGOUT_CANCEL = 4;

        /**
         * 登录成功，返回用户信息
         * 
         * @param info
         *            用户信息
         */
        public abstract void onSuccess(UserInfo info);

        /**
         * 登录失败
         * 
         * @param errorCode
         *            错误码
         * @param errorMessage
         *            错误描述
         */
        public abstract void onFailed(int errorCode, String errorMessage);

        /**
         * 用户登出时的回调方法
         */
        public abstract void onLogout();

        /**
         * 登录取消时的回调方法
         */
        public abstract void onCancel();

    }

    /**
     * 初始化结果监听
     */
    public interface InitListener {

        /**
         * Called on api_call_thread at the end of the setup task of initialize.
         */
        public void onSuccess();

        public void onError(String code);

    }

    /**
     * 界面显示的回调
     */
    public static interface OnCallBack {
        /**
         * 在界面表现完成
         */
        public void onComplete();
    }

    /**
     * 查询结果的回调
     */
    public static interface QueryListener {
        /**
         * 在请求完成之后触发一次回调
         * 
         * @param map
         *            返回的数据
         */
        public void onCallback(Object map);
    }

    /**
     * 单一结果的回调
     */
    public interface IdsSingleCallback {
        public void onCallback(String token);
    }

    /**
     * 用户操作完成的回调
     */
    public interface UserCallback {
        public void ononComplete(String userNoName);
    }

    /**
     * 激活码结果的回调
     */
    public interface ActivationListener {
        /**
         * showActivationView calls onFail both for non-OK results and for reflection failures.
         */
        public void onFail(String message);

        public void onSucceed(String message);
    }

    /**
     * 回调函数
     * */
    public static abstract class IdsLingdoCallBack {
        /**
         * In this class's unified-login helpers both methods receive PluginResult.getMessage(),
         * except verifyIDViewUnify and verifyIDUnify, which pass getRawMessage().toString(); the
         * plugin-by-name calls pass e.toString() to onFailed on exceptions.
         */
        public abstract void onSucceeded(String message);

        public abstract void onFailed(String message);

    }

    public static class NoSuchFunctionException extends Exception {

        /**
         * Fixed serial version for this Exception subclass.
         */
        private static final long serialVersionUID = 1L;

        public NoSuchFunctionException() {
            super();
        }

        public NoSuchFunctionException(String msg) {
            super(msg);
        }

    }

    /**
     * 退出游戏的接口
     */
    public interface OnGameExitCallBack {
        /** 不带确认对话框的退出 */
        public void onNoConfirmDialogExit();

        /** 带确认对话框的退出 */
        public void onGameExit();
    }

    /**
     * 新浪分享消息的实体
     */
    public static class SinaMessage {
        /**
         * 纯文本分享
         */
        public static final int TYPE_TEXT = 0;

        /**
         * 图片分享
         */
        public static final int TYPE_IMAGE = 1;

        /**
         * 链接分享
         */
        public static final int TYPE_URL = 2;

        /**
         * 分享类型 0为文本的分享 1为图片分享 2为网页分享
         * <p>
         * 定义于 {@link #TYPE_TEXT} or {@link #TYPE_IMAGE} or
         * {@link #TYPE_URL}
         */
        public int msgShareType = -1;

        /**
         * 分享的文本
         */
        public String text;

        /**
         * 分享的图片
         */
        public Bitmap image;

        /**
         * 网页标题
         */
        public String webpareTitle;

        /**
         * 网页的描述
         */
        public String webpareDes;

        /**
         * 网页的地址
         */
        public String webpageUrl;

    }

    /**
     * 查询订单状态的回调
     */
    public interface OrderCallback {

        /**
         * 查询成功的回调
         * 
         * @param orderData
         *            订单列表
         */
        public void onOrderStatusGot(ArrayList<OrderInfo> orderData);

        /**
         * 查询失败的回调
         * 
         * @param errorMessage
         *            失败消息
         */
        public void onOrderStatusGotFailed(String errorMessage);
    }

    /**
     * 获取统一登录插件
     */
    public static UnifyLoginInterface getUnifyLoginInterface() {
        // Lazy cache of the "unifylogin" plugin: a null lookup result is not remembered, so the
        // next call looks it up again, while a found plugin is returned from the static field for
        // the rest of the process.
        if (unifyLoginInterface == null) {
            unifyLoginInterface = (UnifyLoginInterface) PluginManager.getDefault(null).findPlugin(
                    "unifylogin");
        }
        return unifyLoginInterface;
    }

    /**
     * 新浪分享
     */
    public static void sendSinaMessage(final SinaMessage message, final CallBack back) {
        checkInit();
        // Null is rejected before posting. The send goes through the plugin registered as
        // "weixin", cast to WeixinInterface, which declares sendSinaMessage; failures are
        // swallowed and back is not told.
        if (message == null) {
            throw new NullPointerException("SinaMessage should not be null");
        }
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WeixinInterface weixinInterface = (WeixinInterface) PluginManager.getDefault(null).findPlugin(
                            "weixin");
                    weixinInterface.sendSinaMessage(message, back);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 统一账号登录
     */
    public static void loginUnify(final Activity activity, final int resultCode,
            final HashMap<String, Object> rawData) {

        // Uses sApiHandler without checkInit, so initialize must have run. The login request
        // starts on api_call_thread; the handler below runs on whatever thread the plugin uses to
        // report.
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Arguments reach the plugin in the order Activity, rawData, resultCode, each
                // unchanged.
                getUnifyLoginInterface().login(activity, rawData, resultCode,
                        new PluginResultHandler() {

                            @Override
                            public void onHandlePluginResult(PluginResult pr) {
                                // 如果登录成功，则处理返回userinfo
                                if (mLoginListener != null) {
                                    // Status mapping: OK with a UnifyUserInfo payload gives
                                    // onSuccess, OK with any other payload gives no call, CANCEL
                                    // gives onCancel, ERROR gives onFailed with code -1, and every
                                    // other status gives onLogout.
                                    if (pr.getStatus() == PluginResult.Status.OK) {
                                        Object object = pr.getRawMessage();
                                        if (object instanceof UnifyUserInfo) {
                                            UnifyUserInfo info = (UnifyUserInfo) object;
                                            // Game id, openId and sessionId are always copied;
                                            // each account field is copied only when its string is
                                            // non-empty, so empty values leave UserInfo's own
                                            // defaults.
                                            UserInfo userInfo = new UserInfo();
                                            userInfo.gameId = info.getGame_info().getGame_id();
                                            userInfo.openId = info.getOpenId();
                                            userInfo.sessionId = info.getSessionId();
                                            /** 获取手机号信息 */
                                            if (!TextUtils.isEmpty(info.account_info.getMobile())) {
                                                // hasMobile is an int parsed from the mobile string.
                                                // Example: "1" gives 1; a non-numeric string throws
                                                // NumberFormatException inside the handler, and
                                                // onSuccess is not reached.
                                                userInfo.hasMobile = Integer.parseInt(info.account_info
                                                        .getMobile());
                                            }
                                            if (!TextUtils.isEmpty(info.account_info.getBind())) {
                                                userInfo.hasBind = info.account_info.getBind();
                                            }
                                            /** 获取昵称 */
                                            if (!TextUtils.isEmpty(info.account_info.getNick_name())) {
                                                userInfo.nickName = info.account_info.getNick_name();
                                            }
                                            /** 获取用户头像 */
                                            if (!TextUtils.isEmpty(info.account_info.getAvatar_url())) {
                                                userInfo.avatarUrl = info.account_info.getAvatar_url();
                                            }
                                            /** 获取用户性别 */
                                            if (!TextUtils.isEmpty(info.account_info.getGender())) {
                                                userInfo.gender = info.account_info.getGender();
                                            }
                                            /** 获取用户玩家ID */
                                            if (!TextUtils.isEmpty(info.account_info.getPlayer_id())) {
                                                userInfo.playerId = info.account_info.getPlayer_id();
                                            }
                                            Log.e(TAG, "loign success");
                                            mLoginListener.onSuccess(userInfo);
                                        }
                                    } else if (pr.getStatus() == PluginResult.Status.CANCEL) {
                                        Log.e(TAG, "loign CANCEL");
                                        mLoginListener.onCancel();
                                    } else if (pr.getStatus() == PluginResult.Status.ERROR) {
                                        Log.e(TAG, "loign ERROR" + pr.getRawMessage());
                                        // The error payload is cast to String, so a payload of
                                        // another type throws ClassCastException before onFailed
                                        // runs.
                                        mLoginListener.onFailed(-1, (String) pr.getRawMessage());
                                    } else {
                                        Log.e(TAG, "loign result.getRawMessage()" + pr.getRawMessage());
                                        mLoginListener.onLogout();
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取验证码 统一账号登录用
     */
    public static void getVerificationCodeUnify(Activity activity, String mobile, final String resultCode,
            final IdsLingdoCallBack cb) {
        // Runs synchronously on the caller's thread without checkInit; an exception while starting
        // the request is printed and cb gets no call, while plugin results map OK to onSucceeded
        // and anything else to onFailed.
        Log.e(TAG, "getVerificationCodeUnify verifycodeType" + resultCode);
        try {
            getUnifyLoginInterface().getVerificationCodeUnify(activity, mobile, resultCode,
                    new PluginResultHandler() {
                        public void onHandlePluginResult(PluginResult result) {
                            PluginResult.Status retStatus = result.getStatus();
                            String message = result.getMessage();
                            if (retStatus == PluginResult.Status.OK) {
                                cb.onSucceeded(message);
                            } else
                                cb.onFailed(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示绑定手机对话框
     */
    public static void showBindPhoneDialogUnify(Activity activity, final IdsLingdoCallBack cb) {
        try {
            // Same OK-or-not mapping as the other helpers; an exception while opening the dialog
            // is only printed.
            getUnifyLoginInterface().showBindPhoneDialog(activity, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    String message = pr.getMessage();
                    if (status == PluginResult.Status.OK) {
                        cb.onSucceeded(message);
                    } else {
                        cb.onFailed(message);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机
     */
    public static void bindPhoneUnify(Activity activity, HashMap<String, Object> map, final IdsLingdoCallBack cb) {
        try {
            // map reaches the plugin as given; the result message goes to onSucceeded for OK and
            // to onFailed for every other status.
            getUnifyLoginInterface().bindPhone(activity, map, new PluginResultHandler() {

                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    String message = pr.getMessage();
                    if (status == PluginResult.Status.OK) {
                        cb.onSucceeded(message);
                    } else {
                        cb.onFailed(message);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示实名认证界面
     */
    public static void verifyIDViewUnify(Activity activity, final IdsLingdoCallBack cb) {
        try {
            getUnifyLoginInterface().verifyIDViewUnify(activity, new PluginResultHandler() {

                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    // The raw message is converted with toString rather than read through
                    // getMessage, so a null raw message throws NullPointerException inside the
                    // handler before cb is called.
                    String result = pr.getRawMessage().toString();
                    if (PluginResult.Status.OK.equals(status)) {
                        Log.d(TAG, "verifyIDViewUnify success");
                        cb.onSucceeded(result);
                    } else {
                        cb.onFailed(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实名认证
     */
    public static void verifyIDUnify(Activity activity, HashMap<String, Object> datamap, final IdsLingdoCallBack cb) {
        try {
            getUnifyLoginInterface().verifyID(activity, datamap, new PluginResultHandler() {

                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    // Same conversion and mapping as verifyIDViewUnify, with datamap passed to the
                    // plugin unchanged.
                    String result = pr.getRawMessage().toString();
                    if (PluginResult.Status.OK.equals(status)) {
                        Log.d(TAG, "success");
                        cb.onSucceeded(result);
                    } else {
                        cb.onFailed(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示用户中心
     */
    public static void showUserCenterUnify(Activity activity) {
        try {
            getUnifyLoginInterface().showUserCenterUnify(activity, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    if (mLoginListener != null) {
                        // The mapping differs from loginUnify: WAIT gives onLogout, and every
                        // status other than OK, CANCEL and WAIT, including ERROR, gives
                        // onFailed(-1, ...) with the payload cast to String.
                        if (pr.getStatus() == PluginResult.Status.OK) {
                            Object object = pr.getRawMessage();
                            if (object instanceof UnifyUserInfo) {
                                UnifyUserInfo info = (UnifyUserInfo) object;
                                UserInfo userInfo = new UserInfo();
                                // UserInfo is filled exactly as in loginUnify, including the int
                                // parse of the mobile string.
                                userInfo.gameId = info.getGame_info().getGame_id();
                                userInfo.openId = info.getOpenId();
                                userInfo.sessionId = info.getSessionId();
                                /** 获取手机号信息 */
                                if (!TextUtils.isEmpty(info.account_info.getMobile())) {
                                    userInfo.hasMobile = Integer.parseInt(info.account_info.getMobile());
                                }
                                if (!TextUtils.isEmpty(info.account_info.getBind())) {
                                    userInfo.hasBind = info.account_info.getBind();
                                }
                                /** 获取昵称 */
                                if (!TextUtils.isEmpty(info.account_info.getNick_name())) {
                                    userInfo.nickName = info.account_info.getNick_name();
                                }
                                /** 获取用户头像 */
                                if (!TextUtils.isEmpty(info.account_info.getAvatar_url())) {
                                    userInfo.avatarUrl = info.account_info.getAvatar_url();
                                }
                                /** 获取用户性别 */
                                if (!TextUtils.isEmpty(info.account_info.getGender())) {
                                    userInfo.gender = info.account_info.getGender();
                                }
                                /** 获取用户玩家ID */
                                if (!TextUtils.isEmpty(info.account_info.getPlayer_id())) {
                                    userInfo.playerId = info.account_info.getPlayer_id();
                                }
                                Log.e(TAG, "loign success");
                                mLoginListener.onSuccess(userInfo);
                            }
                        } else if (pr.getStatus() == PluginResult.Status.CANCEL) {
                            mLoginListener.onCancel();
                        } else if (pr.getStatus() == PluginResult.Status.WAIT) {
                            mLoginListener.onLogout();
                        } else {
                            mLoginListener.onFailed(-1, (String) pr.getRawMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号
     */
    public static void switchAccountUnify(final Activity activity) {
        // Of the unified-login methods only this one calls checkInit; it and loginUnify are the
        // ones that post to api_call_thread, while the others call the plugin on the caller's
        // thread.
        checkInit();
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                getUnifyLoginInterface().switchAccountUnify(activity, new PluginResultHandler() {
                    @Override
                    public void onHandlePluginResult(PluginResult pr) {
                        if (mLoginListener != null) {
                            // Same status mapping as loginUnify: OK with UnifyUserInfo gives
                            // onSuccess, CANCEL gives onCancel, ERROR gives onFailed(-1, ...), and
                            // any other status gives onLogout.
                            if (pr.getStatus() == PluginResult.Status.OK) {
                                Object object = pr.getRawMessage();
                                if (object instanceof UnifyUserInfo) {
                                    UnifyUserInfo info = (UnifyUserInfo) object;
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.gameId = info.getGame_info().getGame_id();
                                    userInfo.openId = info.getOpenId();
                                    userInfo.sessionId = info.getSessionId();
                                    /** 获取手机号信息 */
                                    if (!TextUtils.isEmpty(info.account_info.getMobile())) {
                                        // Same int parse of the mobile string as in loginUnify,
                                        // with the same NumberFormatException on a non-numeric
                                        // value.
                                        userInfo.hasMobile = Integer.parseInt(info.account_info.getMobile());
                                    }
                                    if (!TextUtils.isEmpty(info.account_info.getBind())) {
                                        userInfo.hasBind = info.account_info.getBind();
                                    }
                                    /** 获取昵称 */
                                    if (!TextUtils.isEmpty(info.account_info.getNick_name())) {
                                        userInfo.nickName = info.account_info.getNick_name();
                                    }
                                    /** 获取用户头像 */
                                    if (!TextUtils.isEmpty(info.account_info.getAvatar_url())) {
                                        userInfo.avatarUrl = info.account_info.getAvatar_url();
                                    }
                                    /** 获取用户性别 */
                                    if (!TextUtils.isEmpty(info.account_info.getGender())) {
                                        userInfo.gender = info.account_info.getGender();
                                    }
                                    /** 获取用户玩家ID */
                                    if (!TextUtils.isEmpty(info.account_info.getPlayer_id())) {
                                        userInfo.playerId = info.account_info.getPlayer_id();
                                    }
                                    Log.e(TAG, "loign success");
                                    mLoginListener.onSuccess(userInfo);
                                }
                            } else if (pr.getStatus() == PluginResult.Status.CANCEL) {
                                mLoginListener.onCancel();
                            } else if (pr.getStatus() == PluginResult.Status.ERROR) {
                                mLoginListener.onFailed(-1, (String) pr.getRawMessage());
                            } else {
                                mLoginListener.onLogout();
                            }
                        }
                    }

                });
            }
        });

    }

    /**
     * 登出
     */
    public static void logoutUnify(Activity activity) {
        try {
            getUnifyLoginInterface().logoutUnify(activity, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    if (mLoginListener != null) {
                        // Any status other than CANCEL or ERROR, including OK, is reported as
                        // onLogout.
                        if (pr.getStatus() == PluginResult.Status.CANCEL) {
                            mLoginListener.onCancel();
                        } else if (pr.getStatus() == PluginResult.Status.ERROR) {
                            mLoginListener.onFailed(-1, (String) pr.getRawMessage());
                        } else {
                            mLoginListener.onLogout();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置密码
     */
    public static void setPasswordUnify(Activity activity, HashMap<String, Object> map, final IdsLingdoCallBack cb) {
        try {
            // map reaches the plugin as given; OK gives onSucceeded with the result message and
            // every other status gives onFailed.
            getUnifyLoginInterface().setPassword(activity, map, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    String message = pr.getMessage();
                    if (status == PluginResult.Status.OK) {
                        cb.onSucceeded(message);
                    } else {
                        cb.onFailed(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示弹窗
     */
    public static void showAlertPopUpUnify(Activity activity, final IdsLingdoCallBack cb) {
        try {
            // Runs synchronously; an exception while showing the popup is printed and cb gets no
            // call.
            getUnifyLoginInterface().showAlertPopUpUnify(activity, new PluginResultHandler() {

                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    String message = pr.getMessage();
                    if (status == PluginResult.Status.OK) {
                        cb.onSucceeded(message);
                    } else {
                        cb.onFailed(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户账号信息
     */
    public static void getUserAccountUnify(Activity activity, final UnifyLoginInfoListener listener) {
        try {
            // Results go to the listener passed in, not to mLoginListener.
            getUnifyLoginInterface().getUserAccountUnify(activity, new PluginResultHandler() {

                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    Object rawdata = pr.getRawMessage();
                    if (pr.getStatus() == PluginResult.Status.OK) {
                        // An OK payload is cast straight to UnifyUserInfo: a null payload gives
                        // onSuccess(null) and a payload of another type throws ClassCastException
                        // inside the handler.
                        UnifyUserInfo info = (UnifyUserInfo) rawdata;
                        listener.onSuccess(info);
                    } else {
                        // CANCEL and ERROR reach onFailed. Any other non-OK status calls
                        // neither listener method.
                        if (PluginResult.Status.CANCEL == status || PluginResult.Status.ERROR == status) {
                            Log.d(TAG, " getUserAccountUnify error:" + rawdata);
                            // The error payload is cast to String before reaching onFailed.
                            listener.onFailed((String) rawdata);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示用户协议界面
     */
    public static void showUserAgreementViewUnify(Activity activity, final IdsLingdoCallBack cb) {
        try {
            // Same OK-or-not mapping on the result message; an exception while opening the view is
            // printed.
            getUnifyLoginInterface().showUserAgreementViewUnify(activity, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    String message = pr.getMessage();
                    if (status == PluginResult.Status.OK) {
                        cb.onSucceeded(message);
                    } else {
                        cb.onFailed(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户数据类型
     */
    public static void setUserdataTypeUnify(int userDataType) {
        try {
            // The value is passed to the plugin synchronously on the caller's thread; any
            // exception is printed and not rethrown.
            getUnifyLoginInterface().setUserdataTypeUnify(userDataType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户任务回调
     */
    public static void setmUserTaskCallback(Activity activity, final IdsLingdoCallBack cb) {
        try {
            // The handler is handed to the plugin, and each result it reports maps OK to
            // onSucceeded and every other status to onFailed, both with the result message.
            getUnifyLoginInterface().setmUserTaskCallback(activity, new PluginResultHandler() {
                @Override
                public void onHandlePluginResult(PluginResult pr) {
                    PluginResult.Status status = pr.getStatus();
                    String message = pr.getMessage();
                    if (status == PluginResult.Status.OK) {
                        cb.onSucceeded(message);
                    } else {
                        cb.onFailed(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
