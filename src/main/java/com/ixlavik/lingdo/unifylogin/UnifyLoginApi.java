/*
 * Serves as the static entry point of a unified login SDK. The host calls init with an Activity
 * and registers a UnifyLoginListener, then calls login with a numeric type. Once a device id fetch
 * succeeds, login routes to a token check, guest, quick, QQ/WeChat, phone or username flow. A
 * stored token is verified first through getAccountInfo; if verification fails, the cache is
 * cleared and the last login type picks the flow to retry. Static fields (the init Activity, the
 * login listener, flags) are shared by all these flows. Account, phone, real-name, agreement and
 * password helpers report back through UnifyListener via notifyUnifylistenerResult.
 */
package com.ixlavik.lingdo.unifylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.e.a.a.UuidCallback;
import com.e.a.a.UuidGetManager;
import com.ixlavik.lingdo.unifylogin.Debug.UnifyDebug;
import com.ixlavik.lingdo.unifylogin.Utils.ULog;
import com.ixlavik.lingdo.unifylogin.action.UnifyLoginHelper;
import com.ixlavik.lingdo.unifylogin.action.UnifyLoginRequest;
import com.ixlavik.lingdo.unifylogin.action.UserHelper;
import com.ixlavik.lingdo.unifylogin.action.WechatAndQQHelper;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.RequestCallback;
import com.ixlavik.lingdo.unifylogin.action.callbackinterface.WechatAndQQstatusCallback;
import com.ixlavik.lingdo.unifylogin.bean.CodeType;
import com.ixlavik.lingdo.unifylogin.bean.LoginType;
import com.ixlavik.lingdo.unifylogin.bean.Player;
import com.ixlavik.lingdo.unifylogin.bean.Tasktype;
import com.ixlavik.lingdo.unifylogin.bean.UnifyLoginResult;
import com.ixlavik.lingdo.unifylogin.bean.UserInfo;
import com.ixlavik.lingdo.unifylogin.callback.InternalUnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.callback.ModifyUserInfoListener;
import com.ixlavik.lingdo.unifylogin.callback.SettingCallback;
import com.ixlavik.lingdo.unifylogin.callback.UnifyListener;
import com.ixlavik.lingdo.unifylogin.callback.UnifyLoginListener;
import com.ixlavik.lingdo.unifylogin.callback.UserTaskCallback;
import com.ixlavik.lingdo.unifylogin.dialog.AccountsDialog;
import com.ixlavik.lingdo.unifylogin.dialog.ChangePhoneDialog;
import com.ixlavik.lingdo.unifylogin.dialog.PhoneLoginDialog;
import com.ixlavik.lingdo.unifylogin.dialog.SafeNotifyDialog;
import com.ixlavik.lingdo.unifylogin.dialog.UnifyLoginDialog;
import com.ixlavik.lingdo.unifylogin.dialog.UserAgreementDialog;
import com.ixlavik.lingdo.unifylogin.dialog.UserCenterDialog;
import com.ixlavik.lingdo.unifylogin.dialog.VerifyIDDialog;
import com.ixlavik.lingdo.unifylogin.tools.AgreementCache;
import com.ixlavik.lingdo.unifylogin.tools.ApplicationProvider;
import com.ixlavik.lingdo.lib.utils.BasicConfig;
import com.ixlavik.lingdo.unifylogin.tools.DlogHelper;
import com.ixlavik.lingdo.unifylogin.tools.InitHelper;
import com.ixlavik.lingdo.unifylogin.tools.LoadingDialogUtil;
import com.ixlavik.lingdo.unifylogin.tools.LocalAccounts;
import com.ixlavik.lingdo.unifylogin.tools.ResourceTools;
import com.ixlavik.lingdo.unifylogin.tools.SelectBindAccountHelper;
import com.ixlavik.lingdo.unifylogin.tools.ThirdSDKReflex.QQReflex;
import com.ixlavik.lingdo.unifylogin.tools.UnifyErrorCode;
import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;
import com.ixlavik.lingdo.unifylogin.tools.manger.CallBackManager;
import com.ixlavik.lingdo.unifylogin.tools.manger.UserTaskManger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnifyLoginApi {
	/**
	 * Created lazily by getInstance; the static methods only touch it through init,
	 * setUserdataType and setGuestLoginShowPhoneLogs.
	 */
	private static UnifyLoginApi instance;
	/**
	 * Set by init and later used by setUserdataType to reach the cache, so init has to run first.
	 */
	private static Activity mActivity;
	/**
	 * Receives the results of the login flows and is also handed to CallBackManager. Most flows
	 * call it without a null check (logout and switchAccount do check), so setLoginListener is
	 * expected before any login call.
	 */
	private static UnifyLoginListener mLoginListener;
	public static ModifyUserInfoListener modifyUserInfoListener;
	private static String tag = "UnifyLoginApi";
	/**
	 * 是否关闭登录面板
	 * 
	 */
	public static boolean isCloseLoginPanel = false;
	
	/**
	 * Rewritten on every non-debug guestLogin from the map key guestLoginShowPhoneLogs, and reset
	 * to false when that key is absent.
	 */
	public static boolean guestLoginShowPhoneLogs = false;

	/**
	 * The first call creates the single instance; every later call returns that same object.
	 */
	public static UnifyLoginApi getInstance() {
		if (instance == null) {
			instance = new UnifyLoginApi();
		}
		return instance;
	}

	private UnifyLoginApi() {

	}

	/**
	 * Once UnifyDebug reports debug mode, init stops early and several login entry points hand off
	 * to UnifyDebug.login.
	 */
	public void openDebugMode(int runType){
		UnifyDebug.getInstance().setDebugModel(runType);
	}
	
	/**
	 * Initialize the SDK
	 * 
	 * @param activity
	 */
	public static void init(Activity activity) {
		ULog.i("sdk version =====> 1.2.36");
		getInstance();
		mActivity = activity;
		// These two steps run before the debug check, so the application context is injected and
		// the cache is obtained with this activity even in debug mode.
		ApplicationProvider.inject(mActivity.getApplicationContext());
		UnifyLoginCache.get(mActivity);
		// In debug mode the token, SDK version check, QQ init and udid steps are all skipped.
		if(UnifyDebug.isDebug()) {
			return;
		}
		InitHelper.initToken(mActivity);
		WechatAndQQHelper.checkoutSdkSupportVersion();
		QQReflex.getInstance().qqInit(mActivity,null);
		InitHelper.initUdid(mActivity,true);
	}

	/**
	 * The app key is read from paramsMap before the shared init runs; in debug mode paramsMap is
	 * ignored.
	 */
	public static void init(Activity activity, HashMap<String,Object> paramsMap) {
		if(UnifyDebug.isDebug()){
			init(activity);
			return;
		}
		InitHelper.initAppKey(activity, paramsMap);
		init(activity);
	}

	/**
	 * 监听回调函数
	 *
	 * @param loginListener
	 */
	public static void setLoginListener(final UnifyLoginListener loginListener) {
		// Kept both in the static field used by this class and in CallBackManager, so both see the
		// same listener.
		mLoginListener = loginListener;
		CallBackManager.getInstance().setLoginListener(mLoginListener);
	}

	public static void setmUserTaskCallback(final UserTaskCallback userTaskCallback){

		UserTaskManger.getInstance().userTaskCallback = userTaskCallback;
	}

	//接入方式 设置
	public static void setUserdataType(int userdataType) {
		Log.i(tag, "setUserdataType = " + userdataType);
		// Reads the cache through mActivity, which only init sets.
		getInstance();
		UnifyLoginCache.get(mActivity).setUserdataType(userdataType);
	}

	public static void setModifyUserInfoListener(ModifyUserInfoListener modifyUserInfoListener){
		UnifyLoginApi.modifyUserInfoListener=modifyUserInfoListener;
	}

	public static void setThirdLoginButtonHide(int type) {
		PropertyManager.getInstance().hideType = type;
	}

	/**
	 * login gateway:游客登录，手机登录 ，第三方登录（QQ,微信）  Login execution logic
	 * 
	 * @param activity  
	 * 		Activity
	 */
	public static void login(final Activity activity, final int type,final HashMap<String,Object> map) {
		// UuidGetManager is configured with the game id and access token from the cache, and the
		// dispatch below runs only from its onSuccess. Types map as follows: 0 token-or-default
		// login, 1 guest, 2 quick, 3 login UI, 4 phone dialog, 5 phone plus code, 6 QQ/WeChat, 7
		// username/password. Any other type does nothing. The map is passed through unchanged,
		// e.g. type 5 with {mobile, code} reaches loginWithPhone.
		Log.i("UnifyAccount","login_type: "+ type);
		UuidGetManager.getInstance()
				.createParams()
				.setAppKey(UnifyLoginCache.get().getGameId())
				.setSecretKey(UnifyLoginCache.get().getAccessToken())
				.setFirstTrans(true)
				.setCallback(new UuidCallback() {
					@Override
					public void onSuccess(String result) {
						Log.i("","uuid_onSuccess = " + result);
						if (type == 0) {
							login(activity,map);
						} else if (type == 1) {
							guestLogin(activity,map);
						} else if (type == 2) {
							quickLogin(activity,map);
						} else if (type == 3) {
							loginUI(activity);
						} else if (type == 4) {
							showPhoneLoginDialog(activity);
						} else if(type == 5){
							loginWithPhone(activity, map);
						} else if(type == 6){
							loginWithThirdParty(activity,map);
						} else if (type == 7) {
							loginWithUsernamePassword(activity, map);
						}
					}

					@Override
					public void onFailed(String msg) {
						// On failure only a log line is written; the login listener is not
						// notified.
						Log.i("","uudid_onFailed");
					}
				})
				.start(activity);
	}

    /**
     * True only when the last saved login type is QQ or WeChat.
     */
    private static boolean isThirdLogin(Activity activity) {
        UserHelper userHelper = new UserHelper(activity);
        return userHelper.getLastLoginType() == LoginType.Hqq.getValue() || userHelper.getLastLoginType() == LoginType.Hwx.getValue();
    }

	/**
	 * Picks a path on the UI thread. A stored token that did not come from QQ/WeChat is verified;
	 * otherwise gametype 1 shows the login dialog and any other gametype logs in as guest.
	 */
	public static void login(final Activity activity,final HashMap map) {
		if (UnifyDebug.isDebug()) {
			UnifyDebug.getInstance().login(activity, null);
			return;
		}
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A stored token left by a QQ or WeChat login is not verified here; those users
				// fall through to the dialog or guest branch.
				if(!UnifyLoginCache.get(activity).isTokenEmpty() && !isThirdLogin(activity)) {
					getAccountInfo(activity, null);
				} else {
					if(UnifyLoginCache.get().getGametype() == 1) {
						showUnifyLoginDialog(activity);
					} else {
						guestLogin(activity,map);
					}
				}
			}
		});

	}

	/**
	 * An accessToken supplied in the map replaces the cached token before the empty-token check.
	 * After that the last login type decides: QQ or WeChat replays the saved auth params, and
	 * anything else verifies the token.
	 */
	private static void quickLogin(final Activity activity,final HashMap map) {
		if(UnifyDebug.isDebug()){
			UnifyDebug.getInstance().login(activity,null);
			return;
		}

		if(map != null && map.containsKey("accessToken")) {
			// The value must be a String, or the cast throws ClassCastException.
			UnifyLoginCache.get(activity).setAccessToken((String) map.get("accessToken"));
		}

		if(UnifyLoginCache.get(activity).isTokenEmpty()){
			mLoginListener.loginFail(UnifyErrorCode.errCode_Login_tokenNotExist, "TOKEN不存在");
		}else{
			UserHelper userHelper = new UserHelper(activity);
			if (userHelper.getLastLoginType() == LoginType.Hqq.getValue()) {// QQ登录
				if (!UnifyLoginHelper.getInstance().getQQLoginParams(activity).isEmpty()) {
					HashMap<String, Object> map1 = UnifyLoginHelper.getInstance()
							.getQQLoginParams(activity);
					UnifyLoginHelper.getInstance().qqLogin(activity, map1,
							mLoginListener);
				} else {
					mLoginListener.loginFail(UnifyErrorCode.errCode_Login_tokenNotExist, "TOKEN不存在");
				}
			} else if (userHelper.getLastLoginType() == LoginType.Hwx.getValue()) { // 微信登录
				if (!UnifyLoginHelper.getInstance().getWechatLoginParams(activity).isEmpty()) {
					HashMap<String, Object> map2 = UnifyLoginHelper.getInstance()
							.getWechatLoginParams(activity);
					UnifyLoginHelper.getInstance().wechatLogin(activity, map2,
							mLoginListener);
				} else {
					mLoginListener.loginFail(UnifyErrorCode.errCode_Login_tokenNotExist, "TOKEN不存在");
				}
			} else {
				// Passing a non-null listener makes getAccountInfo skip its clear-and-retry path
				// on failure, so a failed check ends as errCode_Login_tokenOverdue.
				getAccountInfo(activity, new UnifyListener() {
					@Override
					public void onResult(int code, Object obj) {
						mLoginListener.loginFail(UnifyErrorCode.errCode_Login_tokenOverdue, null);
					}
				});
			}
		}
	}

	/**
	 * Uses the same token test as the untyped login; without a usable token it asks
	 * UnifyLoginHelper for a fresh guest login.
	 */
	public static void guestLogin(Activity activity,HashMap map) {
		if (UnifyDebug.isDebug()) {
			UnifyDebug.getInstance().login(activity, null);
			return;
		}

		getInstance().setGuestLoginShowPhoneLogs(map);

		// 如果游客登录信息不为空时，则直接自动登录
		if (!UnifyLoginCache.get(activity).isTokenEmpty()
                && !isThirdLogin(activity)) {
			getAccountInfo(activity, null);
		} else {
			UnifyLoginHelper.getInstance().guestLogin(activity,false,
					mLoginListener);
		}
	}
	private void setGuestLoginShowPhoneLogs(HashMap map) {
		if(map != null && map.get("guestLoginShowPhoneLogs") != null){
			// equals compares objects, so only the String "1" turns the flag on; an Integer 1 or
			// the String "0" leaves it false.
			guestLoginShowPhoneLogs = map.get("guestLoginShowPhoneLogs").equals("1")? true : false;
		} else {
			guestLoginShowPhoneLogs = false;
		}
	}

	/**
	 * Unlike the untyped login, any stored token is sent for verification here, including one left
	 * by a QQ or WeChat login.
	 */
	public static void loginUI(final Activity finalActivity) {
		if(UnifyDebug.isDebug()){
			UnifyDebug.getInstance().login(finalActivity,null);
			return;
		}
		finalActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (UnifyLoginCache.get(finalActivity).isTokenEmpty()) {
					showUnifyLoginDialog(finalActivity);
				} else { // token 存在
					getAccountInfo(finalActivity,null);
				}
			}
		});
	}

	private static void showUnifyLoginDialog(final Activity finalActivity) {
		if(UnifyDebug.isDebug()){
			UnifyDebug.getInstance().login(finalActivity,null);
			return;
		}
		finalActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// After the dialog opens, a login result that is already held has its player id
				// passed to DlogHelper, and the casualGuestLogin event is recorded.
				new UnifyLoginDialog(finalActivity, mLoginListener)
						.show();
				if(AccountManager.getInstance().getUnifyLoginResult() != null) {
					DlogHelper.setGameUid(AccountManager.getInstance().getUnifyLoginResult().player.player_id);
                    DlogHelper.CustomEvent("casualGuestLogin", "", "");
                }
			}
		});
	}

	/**
	 * The map must hold a String under "type". The match is by substring and QQ is tested first,
	 * so "qq_login" goes to qqAuth and "wechat" to wechatAuth; anything else reports -1.
	 */
	public static void loginWithThirdParty(final Activity activity, Map<String, Object> map) {
		if (UnifyDebug.isDebug()) {
			UnifyDebug.getInstance().login(activity, null);
			return;
		}
		String thirdPartyLoginType = (String)map.get("type");
		if(thirdPartyLoginType.contains("qq")) {
			UnifyLoginHelper.getInstance().qqAuth(activity, mLoginListener);
		}else if(thirdPartyLoginType.contains("wechat")) {
			UnifyLoginHelper.getInstance().wechatAuth(activity, mLoginListener);
		} else {
			mLoginListener.loginFail(-1,"login type error");
		}
	}

	public static void showPhoneLoginDialog(final Activity activity) {
		if (UnifyDebug.isDebug()) {
			UnifyDebug.getInstance().login(activity, null);
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// CodeType.login sets this phone dialog up for login rather than binding.
				PhoneLoginDialog dialog = new PhoneLoginDialog(activity, CodeType.login,mLoginListener);
				dialog.showDialog(activity);
			}
		});
	}

	/**
	 * This method has no debug-mode diversion and runs on the caller's thread.
	 */
	public static void loginWithPhone(Activity activity, Map<String, Object> map){
		String code = (String)map.get("code");
		String phone = (String)map.get("mobile");
		String isRetrieve = (String) map.get("isRetrieve");
		// Only an isRetrieve of exactly "1" sets unBind; "0", "" or a missing key leave it false.
		boolean unBind = isRetrieve!=null && !TextUtils.isEmpty(isRetrieve)  && isRetrieve.equals("1");

        UnifyLoginHelper.getInstance().phoneLogin(activity, phone, code,unBind,
                mLoginListener);
	}

	private static void loginWithUsernamePassword(Activity activity, HashMap map) {
		String username = (String) map.get("username");
		String password = (String) map.get("password");

		// The result goes to this inner listener, whose super bodies pass it on to mLoginListener.
		UnifyLoginHelper.getInstance().loginByUserName(activity, username, password, new InternalUnifyLoginListener() {
			@Override
			public void loginSuccess(UserInfo userInfo) {
				super.loginSuccess(userInfo);
			}

			@Override
			public void loginFail(int code, String msg) {
				super.loginFail(code, msg.toString());
			}
		});
	}

	/**
	 * Central token check. It shows a loading bar on the UI thread and calls verifyCredentials. On
	 * success it builds UserInfo, reports loginSuccess and then calls showSafeDilaogByWorth. On
	 * failure with a caller listener, that listener alone gets onResult(-1, ""). Without one, an
	 * online game reports loginFail and reopens the login dialog. An offline game either reports
	 * the failure or clears the token and retries by last login type.
	 */
	private static void getAccountInfo(final Activity activity,final UnifyListener quickLoginListener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingDialogUtil.getInstance().showLoadingBar(activity);
				UnifyLoginRequest.getInstance().verifyCredentials(null,new RequestCallback() {
					@Override
					public void onSuccess(int code, Object msg) {
						LoadingDialogUtil.getInstance().closeLoadingBar();
						UserInfo userInfo = UserInfo.createUserInfo();
						mLoginListener.loginSuccess(userInfo);
						UnifyLoginHelper.getInstance().showSafeDilaogByWorth(activity);
					}
					@Override
					public void onFail(int code, Object msg) {
						LoadingDialogUtil.getInstance().closeLoadingBar();
						if(quickLoginListener != null) {
							quickLoginListener.onResult(-1, "");
						} else {
							if(UnifyLoginCache.get().isOnlineGame()){
								mLoginListener.loginFail(-1, msg.toString());
								showUnifyLoginDialog(activity);
							}else{
								if(!UnifyLoginCache.get(activity).isTokenEmpty()) {
									UserHelper userHelper = new UserHelper(activity);
									// Only this exact message keeps the stored token, so a later
									// attempt can still verify it once the network is back.
									if(msg.toString().equals("网络连接失败")){
										mLoginListener.loginFail(-1, msg.toString());
									}else{
										// The stored token and third-party params are emptied
										// before the retry, so the retried flow does not start
										// again from the credentials that just failed. For a
										// device login, this is what keeps guestLogin from landing
										// straight back in getAccountInfo.
										clearToken(activity);
										if(userHelper.getLastLoginType() == LoginType.Hdevice.getValue()){
											guestLogin(activity,null);
										}else if(userHelper.getLastLoginType() == LoginType.Hqq.getValue()){
											HashMap<String,Object> map = new HashMap<String, Object>();
											map.put("type","qq");
											loginWithThirdParty(activity,map);
										}else if(userHelper.getLastLoginType() == LoginType.Hwx.getValue()){
											HashMap<String,Object> map = new HashMap<String, Object>();
											map.put("type","wechat");
											loginWithThirdParty(activity,map);
										}else{
											// Any last login type other than device, QQ or WeChat
											// also falls back to guest login.
											guestLogin(activity, null);
										}
									}
								}else{
									mLoginListener.loginFail(-1, msg.toString());
								}
							}
						}
					}
				});
			}
		});
	}

	public static void onResume(Activity activity) {
		// While firstOnresume is set, the flag is only cleared. Each later resume asks
		// WechatAndQQHelper for a pending auth result and closes the loading bar whether it
		// succeeds or fails.
		if(!WechatAndQQHelper.firstOnresume){
			WechatAndQQHelper.getResultstatus(new WechatAndQQstatusCallback() {
				@Override
				public void onSuccess() {
					Looper.prepare();
					LoadingDialogUtil.getInstance().closeLoadingBar();
				}
				@Override
				public void onFail() {
					Looper.prepare();
					LoadingDialogUtil.getInstance().closeLoadingBar();
				}
			});
		}else{
			WechatAndQQHelper.firstOnresume = false;
		}

		// If UuidGetManager has flagged a retry, the udid fetch is run again with false instead of
		// true.
		if (UuidGetManager.getInstance().hasAgainFlag(activity)) {
			InitHelper.initUdid(activity,false);
		}
	}

	/**
	 * Reads "type" and "mobile" from the map. Success passes the server message on with code 0.
	 * Failures show feedback and, except for the NotUI 2006 case, end with code 1 and the message
	 * text.
	 */
	public static void getVerificationCode(Activity activity,
										   final Map<String, Object> map, final UnifyListener listener) {
		final String type = (String) map.get("type");
		final String phone = (String) map.get("mobile");
		final Activity activity1 = activity;
		UnifyLoginRequest.getInstance().accountGetcode(type,
				phone, new RequestCallback() {
			@Override
			public void onSuccess(int code, Object msg) {
				notifyUnifylistenerResult(listener, 0, msg);
			}

			@Override
			public void onFail(int code,
							   Object msg) {
				ResourceTools resourceTools = ResourceTools
						.getInstances(activity1);
				// For code 2006 with NotUI set, the listener gets only errCode_GetCode_HasBind.
				if (code == 2006) {
					if (UnifyLoginCache.get().getNotUI()) {
						if (listener != null) {
							listener.onResult(
									UnifyErrorCode.errCode_GetCode_HasBind,
									msg);
						}
						LoadingDialogUtil.getInstance().closeLoadingBar();
						return;
					} else {
						// With UI allowed, a select-account dialog appears only when
						// showSelectDialog is on and no phone is bound. Otherwise a toast shows
						// the change-phone error string, and the code then falls through to the
						// code 1 notification below.
						if (UnifyLoginCache.get().showSelectDialog() && !AccountManager.getInstance().isBindPhone()) {
							SelectBindAccountHelper.showSelectDialog(activity1, code, phone, msg.toString());
						} else if (AccountManager.getInstance().isBindPhone()) {
							Toast.makeText(activity1,resourceTools.getString("unifylogin_changephone_change_error"),Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity1,resourceTools.getString("unifylogin_changephone_change_error"),Toast.LENGTH_SHORT).show();
						}
					}
				} else if (code != -1) {
					// getResult parses the raw message text into a Response, and its desc field is
					// what the toast shows.
					UnifyLoginRequest.Response response = UnifyLoginRequest
							.getInstance().getResult(msg.toString());
					Toast.makeText(activity1, response.desc, Toast.LENGTH_SHORT)
							.show();
				} else {
					// For code -1 the raw message is shown as is, without being parsed.
					Toast.makeText(activity1, msg.toString(),
							Toast.LENGTH_SHORT).show();
				}
				LoadingDialogUtil.getInstance().closeLoadingBar();
				notifyUnifylistenerResult(listener, 1, msg.toString());
			}
		});
	}

	public static void closeLoginWithThirdParty(final Activity activity,
												final Map<String, Object> map) {
	}

	public static void logout(Activity activity) {
		Log.i(tag, "method ===>  logout");
		// The token is cleared before loginout runs, so the listener sees a state with no login.
		clearToken(activity);
		if (mLoginListener != null) {
			mLoginListener.loginout();
		}
	}

	/**
	 * Drops the in-memory login result. It then empties the token and secret in both UserHelper
	 * storage and the cache, and removes the QQ and WeChat cache entries and saved auth params.
	 * After this, quickLogin cannot replay a third-party login.
	 */
	private static void clearToken(Activity activity){
		AccountManager.getInstance().setUnifyLoginResult(null);
		new UserHelper(activity).saveTokenAndSecret("","");
		UnifyLoginCache.get().setAccessToken("");
		UnifyLoginCache.get().setTokenSecret("");

		BasicConfig.putString("KEY_TENCENT_CACHE","");
		UnifyLoginHelper.getInstance().removeQQAuthParams(activity);

		BasicConfig.putString("user_wx_wx_login_access_token","");
		UnifyLoginHelper.getInstance().removeWechatAuthParams(activity);
	}

	/**
	 * switch account
	 * 
	 * @param activity
	 */
	public static void switchAccount(final Activity activity) {
		// A current login result is required; without one a toast is shown on the UI thread and an
		// error is logged.
		if (AccountManager.getInstance().getUnifyLoginResult() == null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
				}
			});
			ULog.e("switchAccount.error: 请先登录");
			return;
		}
		// With no saved local accounts the listener gets -1; otherwise the accounts dialog opens
		// on the UI thread.
		if (LocalAccounts.getInstance().getUnifyLoginResultList().isEmpty()) {
			if (mLoginListener != null) {
				mLoginListener.loginFail(-1, "local accounts is empty");
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AccountsDialog(activity).show();
				}
			});
		}
	}

	/**
	 * show user center; before login, online games show the login dialog
	 * 
	 * @param activity
	 */
	public static void showUserCenter(final Activity activity,final UnifyListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Before login, an online game opens the login dialog and the listener is not
                // called; other games get code 1.
                if(AccountManager.getInstance().getUnifyLoginResult() == null){
                    if(UnifyLoginCache.get().isOnlineGame()){
                        showUnifyLoginDialog(activity);
                    }else{
                        notifyUnifylistenerResult(listener, 1, "can't show UserCenter before login");
                    }
                }else{
                    new UserCenterDialog(activity).show();
                    notifyUnifylistenerResult(listener, 0, "show UserCenter success");
                }
			}
		});
	}

	/**
	 * get user info
	 * 
	 * @param activity
	 */
	public static void getUserAccount(Activity activity,final UnifyListener listener) {
		// With no local accounts the method returns at once and the listener is not called at all.
		if (LocalAccounts.getInstance().getUnifyLoginResultList().isEmpty()) {
			return;
		}
		// A null UserInfo is reported as code 1; anything else is delivered with code 0.
		UserInfo user = UserInfo.createUserInfo();
		if(user == null) {
			notifyUnifylistenerResult(listener, 1, "empty userinfo");
		}else{
			notifyUnifylistenerResult(listener, 0, user);
		}
	}

	/**
	 * bind phoneNumber
	 * 
	 * @param activity
	 * @param map
	 * @param listener
	 */
	public static void bindPhone(Activity activity, Map<String, Object> map,
			final UnifyListener listener) {
		String phone = (String) map.get("mobile");
		// A final copy of the phone so the callback can write it into the local account after the
		// server accepts it.
		final String phone1 = phone;
		String code = (String) map.get("code");
		UnifyLoginHelper.getInstance().bindphone(phone, code,
				new RequestCallback() {
					@Override
					public void onSuccess(int code,
							Object msg) {
						AccountManager.getInstance().updateLocalphone(phone1);
                        UserTaskManger.getInstance().notifyUserTaskComplete(Tasktype.bindphone);
						notifyUnifylistenerResult(listener, 0, msg);
					}

					@Override
					public void onFail(int code,
							Object msg) {
						// The server's failure code is not passed on; the listener always gets 1
						// here.
						notifyUnifylistenerResult(listener, 1, msg);
					}
				});
	}

	/**
	 * Accepts host-supplied token and player data only when no login result is held yet. It needs
	 * a non-empty token, then opens the change-phone dialog for accounts that already have a phone
	 * and the bind dialog for the rest. Any exception thrown here, such as a null map reaching
	 * isEmpty, is reported as code 1.
	 */
	public static void showBindPhoneDialog(Activity activity,HashMap<String,Object> map, final UnifyListener unifyListener) {
		try {
			if(AccountManager.getInstance().getUnifyLoginResult() == null && !map.isEmpty()) {
				saveAuxiliaryInformation(activity, map);
			}
			if (UnifyLoginCache.get().isTokenEmpty()) {
				// This call has no null check on unifyListener, so a null listener throws and ends
				// in the catch below.
				unifyListener.onResult(1, "can't show bindPhoneView before login");
				Log.d("showBindPhoneDialog","SDK未登录");
			}else{
				UserInfo user = UserInfo.createUserInfo();
				// hasPhone is compared as the String "1"; any other value, including "0", goes to
				// the bind dialog.
				if (user.account_info.hasPhone.equals("1")) {
					final ChangePhoneDialog changePhoneDialog = new ChangePhoneDialog(activity, new InternalUnifyLoginListener() {
						@Override
						public void loginSuccess(UserInfo userInfo) {
							Log.d("showChangePhoneDialog","绑定成功");
							// The listener receives the JSON text {"code":0,"desc":"success"}.
							JSONObject result = new JSONObject();
							try {
								result.put("code", 0);
								result.put("desc", "success");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(unifyListener != null){
								unifyListener.onResult(0, result.toString());
							}
						}
						@Override
						public void loginFail(int errCode, String msg) {
							Log.d("showChangePhoneDialog","绑定失败");
							notifyUnifylistenerResult(unifyListener, errCode, msg);
						}
					});
					changePhoneDialog.show();
				}else{
					DlogHelper.CustomEventPoint("IDSTLG02000102", "API", null, null);
					final PhoneLoginDialog mobile = new PhoneLoginDialog(activity,new InternalUnifyLoginListener() {
						@Override
						public void loginSuccess(UserInfo userInfo) {
							Log.d("showBindPhoneDialog","绑定成功");
							JSONObject result = new JSONObject();
							try {
								result.put("code", 0);
								result.put("desc", "success");
							} catch (Exception e) {
								e.printStackTrace();
							}
							notifyUnifylistenerResult(unifyListener, 0, result.toString());
							UserTaskManger.getInstance().notifyUserTaskComplete(Tasktype.bindphone);
						}
						@Override
						public void loginFail(int errCode, String msg) {
							Log.d("showBindPhoneDialog","失败");
							notifyUnifylistenerResult(unifyListener, errCode, msg);
						}

						@Override
						public void onCancel() {
                            // Closing the bind dialog without finishing is reported as
                            // errCode_BindCancel_Close.
                            notifyUnifylistenerResult(unifyListener, UnifyErrorCode.errCode_BindCancel_Close,"取消操作");
						}
					});
					mobile.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyUnifylistenerResult(unifyListener, 1, "show bindPhoneView fail");
		}
	}

	public static void verifyID(Activity activity, Map<String, Object> map,
			final UnifyListener listener) {
		// Reads the ID number from "card" and the name from "name"; on success the name is saved
		// locally and the readName task is marked complete.
		String id = (String) map.get("card");
		final String name = (String) map.get("name");
		DlogHelper.CustomEventPoint("IDSTLG02000104",null,null,null);
		UnifyLoginHelper.getInstance().readName(name, id, new RequestCallback() {
			@Override
			public void onSuccess(int code, Object msg) {
				AccountManager.getInstance().updateLocalRealName(name);
                UserTaskManger.getInstance().notifyUserTaskComplete(Tasktype.readName);
				notifyUnifylistenerResult(listener, 0, msg);
			}
			@Override
			public void onFail(int code, Object msg) {
				doVeirfyIDFail(listener, code, msg);
			}
		});
	}
	
	/**
	 * Requires a login result. The dialog is created on the caller's thread but shown on the UI
	 * thread.
	 */
	public static void verifyIDView(final Activity activity, final UnifyListener listener) {
		if(AccountManager.getInstance().getUnifyLoginResult() == null){
			notifyUnifylistenerResult(listener, 1, "can't show verifyIDView before login");
		}else{
			final VerifyIDDialog finalVerifyIDDialog = new VerifyIDDialog(activity, new SettingCallback() {
				@Override
				public void onSuccess(Object result) {
					AccountManager.getInstance().updateLocalRealName(result.toString());
                    UserTaskManger.getInstance().notifyUserTaskComplete(Tasktype.readName);
					notifyUnifylistenerResult(listener, 0, result);
				}

				@Override
				public void onFail(Object result) {
					notifyUnifylistenerResult(listener, 1, result);
				}

                @Override
                public void onCancel(Object result) {
                    try {
                        // A cancel cause given as an Integer goes through doVeirfyIDFail; for
                        // example 2019 becomes errCode_VerifyID_Fail with the desc 取消认证, since
                        // that text is not JSON. A non-Integer result fails the cast and is
                        // reported with code 2.
                        int causeCode = (Integer) result ;
                        doVeirfyIDFail(listener,causeCode,"取消认证");
                    }catch (Exception e){
                        notifyUnifylistenerResult(listener, 2, result);
                    }
                }
            });
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finalVerifyIDDialog.show();
                }
            });
		}
	}

	/**
	 * Maps server codes 2017 to 2020 to SDK error codes and passes any other code through
	 * unchanged. The message is reduced to its desc text, and any exception sends code 1 with the
	 * raw message.
	 */
	private static void doVeirfyIDFail(UnifyListener listener, int code, Object msg) {
        try {
            String desc = getdesc(msg);
            if (code == 2017) { // 姓名不一致
                code = UnifyErrorCode.errCode_VerifyID_DontMatch;
            } else if (code == 2018) { // 身份证已被实名制认证
                code = UnifyErrorCode.errCode_VerifyID_HasBEEN;
            } else if (code == 2019) { // 实名制认证失败
                code = UnifyErrorCode.errCode_VerifyID_Fail;
            } else if (code == 2020) { // 当前账号暂未绑定手机
                code = UnifyErrorCode.errCode_VerifyID_NotBindPhone;
            }
            notifyUnifylistenerResult(listener, code, desc);
        }catch (Exception e){
            notifyUnifylistenerResult(listener, 1, msg);
        }
	}

	/**
	 * For JSON text it returns the desc field, e.g. {"desc":"x"} gives "x", or "" when desc is
	 * absent. Text that is not JSON is logged and returned unchanged.
	 */
	private static String getdesc(Object msg){
		try {
			JSONObject obj = new JSONObject(msg.toString());
			return obj.optString("desc");
		} catch (Exception e) {
			Log.e("UnifyAccount", "解析数据失败: " + msg);
		}
		return msg.toString();
	}

	public static void showUserAgreementView(final Activity activity, final UnifyListener listener) {
		// An agreement already accepted is reported as 0 at once. A pending agreement opens the
		// dialog, which gets the listener and reports itself. If there is no agreement, the result
		// is 1.
		if (AgreementCache.isAgreementAgree()) {
			notifyUnifylistenerResult(listener, 0, "Agreed to the latest user agreement.");
		} else if (AgreementCache.isHasAgreement()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new UserAgreementDialog(activity,listener).show();
				}
			});
		} else {
			notifyUnifylistenerResult(listener, 1, "get UserAgreement View fail");
		}
	}

    public static void showAlertPopUp(final Activity activity,final UnifyListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No login: an online game opens the login dialog, other games get 1. With a bound
                // phone the result is 1 and no dialog is shown; otherwise the safety dialog opens
                // and the result is 0.
                if(AccountManager.getInstance().getUnifyLoginResult() == null) {
                    if(UnifyLoginCache.get().isOnlineGame()) {
                        showUnifyLoginDialog(activity);
                    } else {
                        notifyUnifylistenerResult(listener, 1, "can't showSafe before login");
                    }
                } else if(!TextUtils.isEmpty(AccountManager.getInstance().getUnifyLoginResult().account.phone)) {
                    notifyUnifylistenerResult(listener, 1, "has phone bind");
                } else{
					new SafeNotifyDialog(activity).show();
					notifyUnifylistenerResult(listener, 0, "show safeDialog success");
                }
            }
        });
    }

	/**
	 * Every helper result goes through here, so a null listener is logged instead of throwing.
	 */
	private static void notifyUnifylistenerResult(UnifyListener list, int code, Object result) {
		if (list != null) {
			list.onResult(code, result);
		} else {
			Log.i(tag, "UnifyListener is null");
		}
	}

	/**
	 * A token and secret are stored only when both are non-empty. A non-empty player id replaces
	 * the player on the current login result, or on a new one if none exists. For example, a map
	 * holding only UnifyKey_playerId "p1" leaves the token alone and sets player_id to "p1".
	 */
	private static void saveAuxiliaryInformation(Activity activity, HashMap<String,Object> map) {
		// getObjectWithMap returns "" when the map is null, the key is empty or the key has no
		// value. Otherwise it returns whatever value the map holds for it.
		String accessToken = getObjectWithMap(map,"UnifyKey_AccessToken").toString();
		String tokenSecret = getObjectWithMap(map,"UnifyKey_TokenSecret").toString();
		String player_id = getObjectWithMap(map,"UnifyKey_playerId").toString();
		if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenSecret)){
			UnifyLoginCache.get().setAccessToken(accessToken);
			UnifyLoginCache.get().setTokenSecret(tokenSecret);
		}
		if(!TextUtils.isEmpty(player_id)){
			Player player = new Player();
			player.player_id = player_id;
			UnifyLoginResult unifyLoginResult = AccountManager.getInstance().getUnifyLoginResult();
			if(unifyLoginResult == null) {
				unifyLoginResult = new UnifyLoginResult();
			}
			unifyLoginResult.player = player;
			AccountManager.getInstance().setUnifyLoginResult(unifyLoginResult);
		}
	}

	private static Object getObjectWithMap(HashMap map,String key){
		try {
			if(!TextUtils.isEmpty(key) && map != null && map.get(key) != null) {
				return map.get(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * An instance method, so hosts reach it through getInstance; the permission result goes to
	 * UuidGetManager for the udid fetch.
	 */
	public  void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
		UuidGetManager.getInstance().onPermissionsResult(context,requestCode,permissions,grantResults);
	}

	/**
	 * 0：游戏内帐号修改
	 * 1：忘记密码找回*/
	public static void updatePassword(Activity activity, int type, HashMap map, final UnifyListener listener) {
		// Any type other than 0 or 1 does nothing, and the listener is not called.
		if (type == 0) {
			accountUpdatePasswd(map,listener);
		}else if(type == 1){
			resetPasswdRequest(map, listener);
		}

	}

	/**
	 * The server's failure code is passed on unchanged, while success is always reported as 0.
	 */
	private static void accountUpdatePasswd(HashMap<String,String> map, final UnifyListener listener) {
		UnifyLoginRequest.getInstance().accountUpdataPasswd(map, new RequestCallback() {
			@Override
			public void onSuccess(int code, Object msg) {
				notifyUnifylistenerResult(listener, 0, msg);
			}
			@Override
			public void onFail(int code, Object msg) {
				notifyUnifylistenerResult(listener, code, msg);
			}
		});
	}
	/**
	 * Same contract as accountUpdatePasswd, with the null check on the listener done inline rather
	 * than in notifyUnifylistenerResult.
	 */
	private static void resetPasswdRequest(HashMap map, final UnifyListener listener) {

		UnifyLoginRequest.getInstance().accountresetPassword(map, new RequestCallback() {
			@Override
			public void onSuccess(int code, Object msg) {
				if(listener != null) {
					listener.onResult(0, msg);
				}
			}

			@Override
			public void onFail(int code, Object msg) {
				if(listener != null) {
					listener.onResult(code,msg);
				}
			}
		});
	}

}
