/*
 * Connects the UnifyLoginApi login SDK to the plugin framework. onInitialize reads the app key,
 * secret and parameters from IdsLingdoCache, starts the SDK, and registers one login listener and
 * one task callback. The public methods pass calls on to the SDK and turn its integer-code
 * callbacks into PluginResult OK or ERROR for the handler they were given. Login, logout and task
 * events arrive later through the registered listener, which reads the static handlers that login,
 * switchAccountUnify, logoutUnify and setmUserTaskCallback store. A successful login saves the
 * token, fills the shared cache, builds a UnifyUserInfo, notifies the handler and other
 * OnLoginListener plugins, and reports to AdsTrackManager.
 */
package com.ixlavik.lingdo.unify.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talvetro.adstrack.AdsTrackManager;
import com.ixlavik.lingdo.base.PluginInterface;
import com.ixlavik.lingdo.base.plugin.Plugin;
import com.ixlavik.lingdo.base.plugin.PluginManager;
import com.ixlavik.lingdo.base.plugin.PluginResult;
import com.ixlavik.lingdo.base.plugin.PluginResultHandler;
import com.ixlavik.lingdo.interfaces.UnifyLoginInterface;
import com.ixlavik.lingdo.interfaces.leisure.OnLoginListener;
import com.ixlavik.lingdo.lib.common.UnifyUserInfo;
import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.ixlavik.lingdo.lib.utils.LogUtil;
import com.ixlavik.lingdo.unify.dlog.DlogTrack;
import com.ixlavik.lingdo.unify.bean.TasktypeInfo;
import com.ixlavik.lingdo.unifylogin.UnifyLoginApi;
import com.ixlavik.lingdo.unifylogin.action.UserHelper;
import com.ixlavik.lingdo.unifylogin.bean.Tasktype;
import com.ixlavik.lingdo.unifylogin.bean.UserInfo;
import com.ixlavik.lingdo.unifylogin.callback.UnifyListener;
import com.ixlavik.lingdo.unifylogin.callback.UnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.callback.UserTaskCallback;
import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Unify登录插件
 */
public class UnifyLoginPlugin extends Plugin implements UnifyLoginInterface {

    /**
     * getClass() gives the runtime class, so a subclass logs under its own full name rather than
     * this one.
     */
    String TAG = getClass().getName();
    /**
     * Created in onInitialize and used by saveToken, so onInitialize must run before any login
     * success reaches saveToken.
     */
    private UserHelper mUserHelper;
    /**
     * Static, so it is shared by every instance. It is set by setmUserTaskCallback and read by the
     * task callback registered in onInitialize; while it is null, task results are only logged.
     */
    static PluginResultHandler taskHandlerUnity;
    //注销监听
    static PluginResultHandler logoutHandlerUnity;
    //登录监听
    static PluginResultHandler loginHandlerUnity;
    //保存用户信息
    UnifyUserInfo userInfo1;

    /**
     * Runs once per plugin setup. The SDK is initialized only when both credentials are present,
     * but the listener and task callback below are registered in either case.
     */
    @Override
    protected void onInitialize(Context context) {
        Log.d(TAG, "onInitialize");
        // Must exist before any login success, because saveToken writes the token through this
        // helper.
        mUserHelper = new UserHelper(context);
        String key = IdsLingdoCache.get().getConsumerKey();
        String secret = IdsLingdoCache.get().getConsumerSecret();
        // The cache returns Object, so GAME_ID and HAS_UI must be stored as Strings; a value of
        // another type fails on this cast.
        String gameId = (String) IdsLingdoCache.get().getParamsValue("GAME_ID");
        String isHasUi = (String) IdsLingdoCache.get().getParamsValue("HAS_UI");
        // If the key or the secret is empty, the SDK init call is skipped and only a log line
        // marks it; the later calls in this method still run.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)) {
            Log.d(TAG, "key--->" + key + " gameid--->" + gameId + " hasUi?--->" + isHasUi);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("UnifyKey_AppKey", key);
            params.put("UnifyKey_AppSecret", secret);
            // NotUI is the opposite of HAS_UI: "1" unless the channel says it has a UI.
            params.put("UnifyKey_NotUI", "1".equals(isHasUi) ? "0" : "1");
            params.put("UnifyKey_Game_id", gameId);
            // The SDK is started with the activity currently held in the cache, not with the
            // Context passed to this method.
            UnifyLoginApi.getInstance().init(IdsLingdoCache.get().getCurrentActivity(), params);
            Log.d(TAG, "onInitialize---->");
        } else
            Log.d(TAG, " Unify int key :" + key + "/secret" + (TextUtils.isEmpty(secret) ? "" : "***"));

        // Called whether or not init ran above.
        UnifyLoginApi.getInstance().setThirdLoginButtonHide(1000);
        // The listener reads the static handler fields only when a callback fires. Each event
        // therefore goes to whichever handler the latest login, logout or switch call stored.
        UnifyLoginApi.getInstance().setLoginListener(new UnifyLoginListener() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                LogUtil.d(TAG, "loginSuccess");
                // A success callback is ignored without any log unless AccountManager already
                // holds a login result.
                if (AccountManager.getInstance().getUnifyLoginResult() != null) {
                    // With no login handler, nothing is saved, cached, reported or tracked for
                    // this success, and only a log line records it.
                    if (loginHandlerUnity != null) {
                        LogUtil.d(TAG, "loginSuccess  loginHandlerUnity userInfo :" + userInfo.getAccountInfo().player_id);
                        // The access token comes from the callback's UserInfo, while the secret is
                        // read from UnifyLoginCache.
                        saveToken(userInfo.accessToken, UnifyLoginCache.get().getTokenSecret());

                        // Both "userid" and "GameUid" get the same player_id, so code that reads
                        // either key sees one value.
                        IdsLingdoCache.get().put("userid", userInfo.account_info.player_id);
                        IdsLingdoCache.get().put("GameUid", userInfo.account_info.player_id);
                        IdsLingdoCache.get().put("Gameid", userInfo.game_info.game_id);
                        IdsLingdoCache.get().put("Username", userInfo.account_info.nick_name);
                        IdsLingdoCache.get().put("open_id", userInfo.openId);

                        // Replaces the field on each success. loginout later reads this object to
                        // build its tracking call.
                        userInfo1 = new UnifyUserInfo();
                        userInfo1.setOpenId(userInfo.openId);
                        userInfo1.setSessionId(userInfo.sessionId);

                        UnifyUserInfo.AccountInfo accountInfo = new UnifyUserInfo.AccountInfo();

                        accountInfo.setPlayer_id(userInfo.account_info.player_id);
                        accountInfo.setNick_name(userInfo.account_info.nick_name);
                        accountInfo.setGender(userInfo.account_info.gender);
                        accountInfo.setAvatar_url(userInfo.account_info.avatar_url);
                        // The mobile field takes the hasPhone value from the SDK account info.
                        accountInfo.setMobile(userInfo.account_info.hasPhone);
                        accountInfo.setRead_name(userInfo.account_info.read_name);
                        accountInfo.setBind(userInfo.account_info.bind);
                        accountInfo.setUid(userInfo.account_info.uid);
                        userInfo1.setAccount_info(accountInfo);

                        UnifyUserInfo.GameInfo gameInfo = new UnifyUserInfo.GameInfo();

                        gameInfo.setGame_id(userInfo.game_info.game_id);
                        gameInfo.setGame_name(userInfo.game_info.game_name);

                        userInfo1.setGame_info(gameInfo);

                        LogUtil.d(TAG, "getUserAccount userInfo :" + accountInfo.getBind());
                        // The OK result carries the UnifyUserInfo object itself, unlike the task
                        // and dialog results, which carry strings.
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, userInfo1);
                        loginHandlerUnity.onHandlePluginResult(pluginResult);

                        // Runs after the login handler has been notified. Listener plugins are
                        // posted to the main thread, and the registration report is sent next.
                        invokeOnLoginListener(IdsLingdoCache.get().getCurrentActivity(),userInfo1);

                        DlogTrack.dlogLoginTrack(userInfo.account_info.player_id, userInfo.openId, userInfo.game_info.game_id);
                    } else {
                        LogUtil.d(TAG, "loginSuccess  loginHandlerUnity is null");
                    }
                }
            }

            @Override
            public void loginFail(int code, String msg) {
                // A failure only reaches the handler stored by the latest login call. If none is
                // stored, the failure is logged and dropped.
                LogUtil.d(TAG, "loginFail code :" + code + "/error:" + msg);
                if (loginHandlerUnity != null) {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, msg);
                    loginHandlerUnity.onHandlePluginResult(pluginResult);
                }
            }

            @Override
            public void loginout() {
                LogUtil.d(TAG, "loginout ");
                if (logoutHandlerUnity != null) {
                    // A logout is reported as WAIT with no payload, both for logoutUnify and for
                    // switchAccountUnify.
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.WAIT);
                    logoutHandlerUnity.onHandlePluginResult(pluginResult);

                    // userInfo1 is null until a login success has run in this instance, and then
                    // the logout tracking is skipped.
                    if (userInfo1 != null) {
                        DlogTrack.dlogLogoutTrack(userInfo1.account_info.getPlayer_id(), userInfo1.getOpenId(), userInfo1.game_info.getGame_id());
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancel sends nothing to the login handler, so a caller waiting on login gets
                // no result for it.
                LogUtil.d(TAG, "onCancel ");

            }
        });

        UnifyLoginApi.getInstance().setmUserTaskCallback(new UserTaskCallback() {
            @Override
            public void taskTransfer(Tasktype.TaskTransferType taskTransferType, Object value, UnifyListener unifyListener) {
            }

            @Override
            public void taskComplete(UserInfo userInfo, Tasktype tasktype, double progress, double percent) {
                // Calls name() on tasktype, so a null tasktype from the SDK would throw here.
                Log.e(TAG, "showUserCenter setmUserTaskCallback tasktype = " + tasktype.name() + "   progress = " + progress + "   proportion = " + percent);
                TasktypeInfo task = new TasktypeInfo();
                task.tasktypeName = tasktype.name();
                task.progress = progress;
                task.proportion = percent;
                if (taskHandlerUnity != null) {
                    // The three values are sent as JSON text under the keys tasktypeName, progress
                    // and proportion; the handler receives the string, not the object.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("tasktypeName", tasktype.name());
                        object.put("progress", progress);
                        object.put("proportion", percent);

                        LogUtil.d(TAG, "showUserCenter setmUserTaskCallback taskHandlerUnity  " + object.toString());
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, object.toString());
                        taskHandlerUnity.onHandlePluginResult(pluginResult);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "showUserCenter setmUserTaskCallback JSONException ");
                    }
                } else {
                    LogUtil.d(TAG, "showUserCenter setmUserTaskCallback taskHandlerUnity is null ");
                }
            }
        });

    }

    /**
     * onCreate, onRestart, onActivityResult, onNewIntent, onPause, onStop and onDestroy only log;
     * onResume alone forwards to the SDK.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onRestart(Context context) {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        // The resume event is passed on with the activity being resumed.
        UnifyLoginApi.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /**
     * acType chooses the login mode; only 0 to 7 are accepted. Modes 1, 5, 6 and 7 read params, so
     * params must not be null for them.
     */
    @Override
    public void login(Activity activity, HashMap<String, Object> params, int acType, PluginResultHandler handler) {
        Log.e(TAG, "login start:");

        // Stored before the switch so the listener's later success or fail reaches this handler.
        // It replaces any handler from an earlier login call.
        loginHandlerUnity = handler;
        switch (acType) {
            // Modes 0, 2, 3 and 4 ignore params and pass null to the SDK.
            case 0: {
                Log.e(TAG, " current login start:" + acType);
                UnifyLoginApi.getInstance().login(activity, acType, null);
            }
            break;
            case 1: {
                Log.e(TAG, " guset login start:" + acType);
                // The flag only changes logging; params go to the SDK unchanged either way.
                if (params.containsKey("guestLoginShowPhoneLogs")) {
                    // equals compares with the String "1", so an Integer 1 under this key does not
                    // match.
                    if (params.get("guestLoginShowPhoneLogs").equals("1")) {

                        Log.e(TAG, "guestLoginShowPhoneLogs = 1");
                    }
                }
                UnifyLoginApi.getInstance().login(activity, acType, params);
            }
            break;
            case 2: {
                Log.e(TAG, " token login start:" + acType);
                UnifyLoginApi.getInstance().login(activity, acType, null);
            }
            break;
            case 3: {
                Log.e(TAG, "panel login start:" + acType);
                UnifyLoginApi.getInstance().login(activity, acType, null);
            }
            break;
            case 4: {
                Log.e(TAG, " phone login dialog start:" + acType);
                UnifyLoginApi.getInstance().login(activity, acType, null);
            }
            break;
            case 5: {
                Log.e(TAG, " phone code login start:" + acType);
                // Only the presence of the keys is checked, so empty or null values still go to
                // the SDK.
                if (params.containsKey("mobile") && params.containsKey("code")) {
                    if (params.containsKey("isRetrieve")) {
                        // isRetrieve "1" only adds a log line; the same params are sent either
                        // way.
                        if (params.get("isRetrieve").equals("1")) {
                            LogUtil.d(TAG, "手机号验证码反绑登录");
                        }
                    }
                    UnifyLoginApi.getInstance().login(activity, acType, params);
                } else {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, "手机号或验证码为空");
                    handler.onHandlePluginResult(pluginResult);
                }
            }
            break;
            case 6: {
                Log.e(TAG, " thirdparty login start:" + acType);
                // Without a "type" key the handler gets an error and the method returns before the
                // SDK is called.
                if (!params.containsKey("type")) {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, "QQ或微信登录类型为空");
                    handler.onHandlePluginResult(pluginResult);
                    return;
                }
                UnifyLoginApi.getInstance().login(activity, acType, params);
            }
            break;
            case 7: {
                Log.e(TAG, " account password login start:" + acType);
                // Both keys must be present; otherwise the error goes straight to this handler and
                // the SDK is not called.
                if (params.containsKey("username") && params.containsKey("password")) {
                    UnifyLoginApi.getInstance().login(activity, acType, params);
                } else {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, "用户名或密码为空");
                    handler.onHandlePluginResult(pluginResult);
                }
            }
            break;
            // Any other acType, for example 8 or -1, is rejected with an error through this
            // handler.
            default: {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, "请选择正确的登录方式");
                handler.onHandlePluginResult(pluginResult);
                break;
            }
        }
    }

    /**
     * Opens the SDK's bind-phone dialog with an empty parameter map. Code 0 becomes OK and any
     * other code becomes ERROR, both carrying msg.toString().
     */
    @Override
    public void showBindPhoneDialog(Activity activity, final PluginResultHandler handler) {
        LogUtil.d(TAG, "showBindPhoneDialog start");
        UnifyLoginApi.getInstance().showBindPhoneDialog(activity, new HashMap<String, Object>(), new UnifyListener() {
            @Override
            public void onResult(int code, Object msg) {
                LogUtil.d(TAG, "showBindPhoneDialog code:" + code + "/msg:" + msg);
                if (code == 0) {
                    LogUtil.d(TAG, "showBindPhoneDialog ->bindPhone success");
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg.toString());
                    handler.onHandlePluginResult(pluginResult);
                } else {
                    LogUtil.d(TAG, "showBindPhoneDialog ->bindPhone error:code=" + code + " msg =" + msg.toString());
                    handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                }

            }
        });

    }

    @Override
    public void bindPhone(Activity activity, HashMap<String, Object> params, final PluginResultHandler handler) {
        LogUtil.d(TAG, "bindPhone start");

        // mobile and code must both be present as keys before the SDK is called; otherwise the
        // handler gets an immediate error.
        if (params.containsKey("mobile") && params.containsKey("code")) {
            UnifyLoginApi.getInstance().bindPhone(activity, params, new UnifyListener() {
                @Override
                public void onResult(int code, Object msg) {
                    LogUtil.d(TAG, "bindPhone code:" + code + " /msg:" + msg);
                    if (code == 0) {
                        LogUtil.d(TAG, "bindPhone ->bindPhone success");
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg.toString());
                        handler.onHandlePluginResult(pluginResult);
                    } else {
                        LogUtil.d(TAG, "bindPhone ->bindPhone error:code=" + code + " msg =" + msg.toString());
                        handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                    }
                }
            });

        } else {
            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "参数为空"));
        }
    }

    /**
     * Code 0 from the SDK's ID view maps to OK and any other code to ERROR, and either way the
     * message text is passed on.
     */
    @Override
    public void verifyIDViewUnify(Activity activity, final PluginResultHandler handler) {
        LogUtil.d(TAG, "verifyIDViewUnify start");
        UnifyLoginApi.getInstance().verifyIDView(activity, new UnifyListener() {
            @Override
            public void onResult(int code, Object msg) {
                LogUtil.d(TAG, "verifyIDViewUnify code:" + code + "/msg:" + msg);
                if (code == 0) {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg.toString());
                    handler.onHandlePluginResult(pluginResult);
                } else {
                    handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                }

            }
        });
    }

    @Override
    public void verifyID(Activity activity, HashMap<String, Object> params, final PluginResultHandler handler) {
        LogUtil.d(TAG, "verifyID start");
        // card, name and card_type must all be present as keys; if any one is missing, the SDK is
        // not called.
        if (params.containsKey("card") && params.containsKey("name") && params.containsKey("card_type")) {
            UnifyLoginApi.getInstance().verifyID(activity, params, new UnifyListener() {
                @Override
                public void onResult(int code, Object msg) {
                    LogUtil.d(TAG, "verifyID code:" + code + "/msg:" + msg);
                    if (code == 0) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg.toString());
                        handler.onHandlePluginResult(pluginResult);
                    } else {
                        handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                    }

                }
            });
        } else {
            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "参数为空"));
        }
    }

    /**
     * Shows the SDK user center and forwards only its immediate result. Task progress from it
     * arrives separately through taskHandlerUnity.
     */
    @Override
    public void showUserCenterUnify(Activity activity, final PluginResultHandler handler) {

        LogUtil.d(TAG, "showUserCenter start");
        UnifyLoginApi.getInstance().showUserCenter(activity, new UnifyListener() {
            @Override
            public void onResult(int code, Object msg) {
                LogUtil.d(TAG, "showUserCenter code:" + code + "/msg:" + msg);
                if (code == 0) {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg.toString());
                    handler.onHandlePluginResult(pluginResult);
                } else {
                    handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                }

            }
        });

    }

    /**
     * Only stores the handler. The SDK task callback itself was registered in onInitialize and
     * reads this field on each event.
     */
    @Override
    public void setmUserTaskCallback(Activity activity, PluginResultHandler handler) {
        LogUtil.d(TAG, "setmUserTaskCallback");
        taskHandlerUnity = handler;
    }

    /**
     * The handler is stored first, so the loginout event that follows the switch reaches it as a
     * WAIT result.
     */
    @Override
    public void switchAccountUnify(Activity activity, PluginResultHandler handler) {
        LogUtil.d(TAG, "switchAccountUnify start");
        logoutHandlerUnity = handler;
        UnifyLoginApi.getInstance().switchAccount(activity);
    }

    /**
     * Like switchAccountUnify, the result comes back later through the listener's loginout, not
     * from the SDK call itself.
     */
    @Override
    public void logoutUnify(Activity activity, PluginResultHandler handler) {
        LogUtil.d(TAG, "logoutUnify start");
        logoutHandlerUnity = handler;
        UnifyLoginApi.getInstance().logout(activity);
    }

    /**
     * Code 0 maps to OK and any other code maps to ERROR, with the message text passed on in both
     * cases.
     */
    @Override
    public void showAlertPopUpUnify(Activity activity, final PluginResultHandler handler) {
        LogUtil.d(TAG, "showAlertPopUpUnify start");
        UnifyLoginApi.getInstance().showAlertPopUp(activity, new UnifyListener() {

            @Override
            public void onResult(int code, Object msg) {
                LogUtil.d(TAG, "showAlertPopUp code:" + code + "/msg:" + msg);
                if (code == 0) {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg.toString());
                    handler.onHandlePluginResult(pluginResult);
                } else {
                    handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                }

            }
        });
    }

    /**
     * Builds a fresh UnifyUserInfo from the SDK's current account. It leaves the userInfo1 field,
     * the cache and the token unchanged.
     */
    @Override
    public void getUserAccountUnify(Activity activity, final PluginResultHandler handler) {
        LogUtil.d(TAG, "getUserAccountUnify start ");
        UnifyLoginApi.getInstance().getUserAccount(activity, new UnifyListener() {

            @Override
            public void onResult(int code, Object msg) {
                LogUtil.d(TAG, "getUserAccount code:" + code + "/msg:" + msg);
                if (code == 0) {
                    // Code 0 with a payload that is not a UserInfo is still treated as an error,
                    // and its text is passed on.
                    if (msg instanceof UserInfo) {
                        UserInfo userInfo = (UserInfo) msg;
                        // This local shadows the field of the same name, so the logout tracking
                        // does not see this copy.
                        UnifyUserInfo userInfo1 = new UnifyUserInfo();
                        userInfo1.setOpenId(userInfo.openId);
                        userInfo1.setSessionId(userInfo.sessionId);

                        UnifyUserInfo.AccountInfo accountInfo = new UnifyUserInfo.AccountInfo();

                        accountInfo.setPlayer_id(userInfo.account_info.player_id);
                        accountInfo.setNick_name(userInfo.account_info.nick_name);
                        accountInfo.setGender(userInfo.account_info.gender);
                        accountInfo.setAvatar_url(userInfo.account_info.avatar_url);
                        accountInfo.setMobile(userInfo.account_info.hasPhone);
                        accountInfo.setRead_name(userInfo.account_info.read_name);
                        accountInfo.setBind(userInfo.account_info.bind);
                        accountInfo.setUid(userInfo.account_info.uid);
                        userInfo1.setAccount_info(accountInfo);

                        UnifyUserInfo.GameInfo gameInfo = new UnifyUserInfo.GameInfo();

                        gameInfo.setGame_id(userInfo.game_info.game_id);
                        gameInfo.setGame_name(userInfo.game_info.game_name);

                        userInfo1.setGame_info(gameInfo);

                        LogUtil.d(TAG, "getUserAccount userInfo :" + userInfo1.toString());
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, userInfo1);
                        handler.onHandlePluginResult(pluginResult);
                    } else {
                        handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                    }
                } else {
                    handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                }
            }
        });
    }

    /**
     * Code 0 from the agreement view maps to OK and any other code to ERROR, with the message text
     * in both cases.
     */
    @Override
    public void showUserAgreementViewUnify(Activity activity, final PluginResultHandler handler) {
        LogUtil.d(TAG, "showUserAgreementViewUnify");
        UnifyLoginApi.getInstance().showUserAgreementView(activity, new UnifyListener() {
            @Override
            public void onResult(int code, Object msg) {
                LogUtil.d(TAG, "showUserAgreementView code:" + code + "/msg:" + msg);
                if (code == 0) {
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg.toString());
                    handler.onHandlePluginResult(pluginResult);
                } else {
                    handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg.toString()));
                }

            }
        });

    }

    /**
     * phone and type are copied into a new map under the keys mobile and type. Both must be
     * non-empty; otherwise the SDK is not called.
     */
    @Override
    public void getVerificationCodeUnify(Activity activity, String phone, String type, final PluginResultHandler handler) {
        LogUtil.e(TAG, "getVerificationCodeUnify");
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(phone)) {
            hashMap.put("mobile", phone);
            hashMap.put("type", type);
            UnifyLoginApi.getInstance().getVerificationCode(activity, hashMap, new UnifyListener() {
                @Override
                public void onResult(int i, Object o) {
                    switch (i) {
                        case 0:
                            LogUtil.e(TAG, "getVerificationCodeUnify  success");
                            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, o.toString()));
                            break;

                        // Code 100502 gives the same ERROR result as the default branch.
                        case 100502:
                            LogUtil.e(TAG, "getVerificationCodeUnify  fail--->" + o.toString());
                            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, o.toString()));
                            break;
                        default:
                            LogUtil.e(TAG, "getVerificationCodeUnify  fail--->" + o.toString());
                            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, o.toString()));
                            break;
                    }
                }
            });
            // Returns so that the empty-parameter error below runs only when the check above
            // fails.
            return;
        }

        handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "参数为空"));
    }

    /**
     * Checks for "type" first and then for "password"; either missing key gives an error without
     * calling the SDK.
     */
    @Override
    public void setPassword(Activity activity, HashMap<String, Object> params, final PluginResultHandler handler) {
        LogUtil.d(TAG, "setPassWord start");
        if (params.containsKey("type")
                ) {
            // The value must be an Integer. A String such as "1" would throw ClassCastException
            // here, and a null value would throw when unboxed.
            int type = (Integer) params.get("type");
            if (params.containsKey("password")
                    ) {
                UnifyLoginApi.getInstance().updatePassword(activity, type, params, new UnifyListener() {
                    @Override
                    public void onResult(int code, Object ok) {
                        if (code == 0) {
                            LogUtil.d(TAG, "setPassWord  success:code =" + code + " error = " + ok);
                            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, ok.toString()));
                        } else {
                            LogUtil.d(TAG, "setPassWord  fail:code =" + code + " error = " + ok);
                            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, ok.toString()));
                        }
                    }
                });

            } else {
                LogUtil.d(TAG, "password is null ");
                handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "密码为空"));
            }
        } else {
            LogUtil.d(TAG, "setPassWord error: type is null");
            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "参数为空"));
        }
    }

    @Override
    public void setUserdataTypeUnify(int type) {
        LogUtil.d(TAG, "setUserdataTypeUnify start: type = " + type);
        // Passes the value straight to the SDK without checking it.
        UnifyLoginApi.getInstance().setUserdataType(type);
    }

    /**
     * Stores the token through UserHelper and in the shared cache. The cache puts are persisted
     * together by commit, so readers see is_token_ready true with the token and secret.
     */
    public void saveToken(String token, String tokenSecret) {
        mUserHelper.saveTokenAndSecret(token, tokenSecret);
        IdsLingdoCache cache = IdsLingdoCache.get();
        cache.put("access_token", token);
        cache.put("token_secret", tokenSecret);
        cache.put("is_token_ready", true);
        cache.commit();
    }

    /**
     * Notifies every plugin that implements OnLoginListener and then reports the login to
     * AdsTrackManager, reading ids from info and app data from the cache.
     */
    final void invokeOnLoginListener(final Activity activity , UnifyUserInfo info) {
        PluginManager mPluginManager = PluginManager.getDefault(null);
        // findAllPlugins selects by interface, and the instanceof check guards the cast made later
        // inside the posted Runnable.
        for (final PluginInterface pi : mPluginManager.findAllPlugins(OnLoginListener.class)) {
            if (pi instanceof OnLoginListener) {
                // Each listener runs on the main thread after this method returns, so the
                // registration report below is sent before any of them runs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, pi.getClass().getSimpleName());
                        ((OnLoginListener) pi).onUserLoggedIn(activity);
                    }
                });
            }
        }
        // The report uses the activity held in the cache, not the activity parameter that the
        // listeners receive.
        Activity currentActivity = IdsLingdoCache.get().getCurrentActivity();
        String gid = info.getGame_info().getGame_id();
        String consumerkey = IdsLingdoCache.get().getConsumerKey();
        String pid = info.getAccount_info().getPlayer_id();
        // Stays null if the package lookup fails, and null is then reported as the version.
        String versionCode = null;
        try {
            // versionCode is the int version code of the running package, turned into its decimal
            // text.
            versionCode = String.valueOf(currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channel = IdsLingdoCache.get().getChannelId();
        LogUtil.d(TAG,"AdsTrackManagerInland :gid:" + gid + "\npid:" + pid + "\nchannel:" + channel+"\nconsumerskey:"+consumerkey);
        // Sends the consumer key, game id, player id, version and channel collected above.
        AdsTrackManager.getInstance().reportRegist(currentActivity, consumerkey, gid, pid, versionCode, channel);
    }
}
