/*
 * Sends app usage events to a stats server through one eager singleton that every static entry
 * point uses. Each event first calls fetchHardwareInfo with a Task2. The task runs on the main
 * thread once the server's hardware values are loaded, either from SharedPreferences or from an
 * "s/ua_e" request. It then merges parameters in buildParams, validates them with DefBeanValidator
 * and sends a GET. Session state is shared by all methods: pid, sessionTime (the int11 id),
 * sessionStartTime and the record persisted in BriskInfoRecorder. initApi must run first; every
 * public event except onResume, onPause and onExitEvent returns early without it.
 */
package com.calbedex.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calbedex.track.config.SdkSettings;
import com.calbedex.utils.HttpClientHelper;
import com.calbedex.utils.HttpClientHelper.HttpResponseData;
import com.calbedex.utils.HttpClientHelper.RequestCallback2;
import com.calbedex.utils.SystemUtils;
import com.calbedex.utils.TrackLogger;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * All mutable state lives on the single instance, so the public static methods all read and write
 * the same fields.
 */
public final class CalbeDexAPI {

	/**
	 * Keys read by applyIdOverrides. app_version, cid and gpak are used only as non-empty Strings,
	 * and worldid and gid only as Integers; any other value is ignored.
	 */
	public static final String OP_MAP_KEY_APP_VERSION = "app_version";

	public static final String OP_MAP_KEY_CHANNEL_ID = "cid";

	public static final String OP_MAP_KEY_GPAK = "gpak";

	public static final String OP_MAP_KEY_WORLDID = "worldid";

	public static final String OP_MAP_KEY_GID = "gid";

	private static final String TAG = "CalbeDexAPI";

	private static final String hardwarePrefName = "hardware_info_key";

	/**
	 * Parameter name under which a session id is sent: the fresh sessionTime on session_start, or
	 * the persisted id on session_end.
	 */
	private static final String sessionIdKey = "int11";

	/**
	 * Compared with the lowercased callback url in ResponseHandler2, so both paths must stay
	 * lowercase for the success handling to match.
	 */
	private static final String sessionEndPath = "stat/session_end";

	private static String sessionStartPath = "stat/session_start";

	private static CalbeDexAPI instance = new CalbeDexAPI();

	private HardwareBean hardware;

	private IDAndVersionBean idAndVersion;

	private Context appContext;

	private String pid;

	private ResponseHandler2 reportListener;

	/**
	 * Becomes true only at the end of an initApi that completed every step; an early return or
	 * exception leaves it false, so a later initApi tries again.
	 */
	private Boolean initialized = false;

	/**
	 * Tasks from fetchHardwareInfo are posted here, so request building and sending for most
	 * events run on the main thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	// 用于保存每次session_start获取到的时间戳
	private String sessionTime;

	/**
	 * Wall-clock milliseconds of the current session start; null means no open session, and the
	 * session-end paths then send nothing.
	 */
	private Long sessionStartTime = null;

	/**
	 * Registered as a JVM shutdown hook by initApi, so that a session end is reported when the
	 * process exits normally.
	 */
	private static Thread exitThread = new Thread() {
		public void run() {
			TrackLogger.debug("DsTrackstat", "onExitThread");
			onExitEvent(instance.appContext);
		}
	};

	private CalbeDexAPI() {
	}

	/**
	 * Runs the three-argument init, then replaces sdk_version only when the given value is
	 * non-empty.
	 */
	public static void initApi(final Context context, final String appId, final String cid, String sdk_version) {
		initApi(context, appId, cid);

		if (!TextUtils.isEmpty(sdk_version)) {
			instance.idAndVersion.sdk_version = sdk_version;
		}

		SdkSettings.init(context);
	}

	/**
	 * An empty or null cid keeps the value IDAndVersionBean already holds.
	 */
	public static void initApi(final Context context, final String appId, final String cid) {
		initApi(context, appId);

		if (!TextUtils.isEmpty(cid)) {
			instance.idAndVersion.cid = cid;
		}

		SdkSettings.init(context);
	}

	public static void initApi(final Context context, final String appId) {
		synchronized (instance.initialized) {
			if (instance.initialized) {
				return;
			}

			try {
				if (context == null) {
					Log.e("DsTrackstat", " init CalbeDexAPI error !!!  context is null");
					return;
				}

				// Only the application context is kept, so the singleton does not hold on to an
				// activity.
				instance.appContext = context.getApplicationContext();

				// Creates the recorder with a context before this class makes its no-argument
				// getInstance() calls.
				BriskInfoRecorder.getInstance(instance.appContext);

				if (TextUtils.isEmpty(appId)) {
					Log.e("DsTrackstat", " init CalbeDexAPI error !!!  appId is null");
					return;
				}

				SdkSettings.init(instance.appContext);

				// The listener handles session bookkeeping for every build, alongside the
				// callback that onResume passes.
				if (instance.reportListener == null) {
					instance.reportListener = new ResponseHandler2();
				}

				// Both beans are built once; a repeated or retried init reuses them.
				if (instance.hardware == null) {
					instance.initHardware();
				}

				if (instance.idAndVersion == null) {
					instance.initIdAndVersion(appId);
				}

				if (SdkSettings.debugEnabled) {
					TrackLogger.info("DsTrackstat", " Invoke CalbeDexAPI initApi success ");
				}

				// prepare hardware info before report session start
				instance.fetchHardwareInfo(null);

				// Registering the hook is not guarded, so it must stay before the initialized flag
				// is set, which blocks a second registration.
				Runtime.getRuntime().addShutdownHook(exitThread);

				// reports uncaught exceptions (error_log 9010) and watches the foreground for session ends
				CrashReporter.install(instance.appContext);
				new ForegroundMonitor(instance.appContext).start();

				// if all done,set CalbeDexAPI been initialized!
				instance.initialized = true;
			} catch (Exception e) {
				if (null != e) {
					e.printStackTrace();
				}
				Log.e("DsTrackstat", " init CalbeDexAPI error !!! ");
			}
		}

	}

	/**
	 * A persisted session means an earlier session_end was never confirmed, because a successful
	 * session_end clears the record. The end is sent here with an online time derived from the
	 * stored timestamps.
	 */
	private void repairSessionEnd() {

		final BriskInfoRecorder.Session session = BriskInfoRecorder.getInstance().loadSession();
		if (session != null) {
			TrackLogger.error("CalbeDexAPI", "need repair SESSION_END!");

			// prepare hardware info before report session end
			fetchHardwareInfo(new Task2() {
				@Override
				public void execute() {
					HashMap<String, Object> map = new HashMap<String, Object>();

					// The millisecond difference is cast first, then divided: 90500 ms gives 90
					// seconds.
					map.put("onlinetime", (int) (session.submitTime - session.startTime) / 1000);

					Map<String, Object> params = instance.buildParams(map);

					DefBeanValidator.ValidationResult result = DefBeanValidator.validateQuit(params);

					// Runs after validation and overrides int11 and pid with the stored session's
					// values, so the end matches the old session rather than the current user.
					attachSavedSession(params);

					sendRequest(instance.appContext, result, sessionEndPath, params);
				}
			});
		} else {
			TrackLogger.error("CalbeDexAPI", "not need repair SESSION_END");
		}
	}

	private static boolean isInitialized() {
		synchronized (instance.initialized) {
			if (!instance.initialized) {
				Log.e("DsTrackstat", " init CalbeDexAPI error,forget to invoke initApi first??? ");
			}
			return instance.initialized;
		}
	}

	/**
	 * 初始化后用op中的参数覆盖应用标识和版本信息
	 */
	public static void initApi(Context context, String appId, String cid, Map<String, Object> op) {
		initApi(context, appId, cid);

		if (op != null) {
			instance.applyIdOverrides(op);
		}
	}

	// ------------------------------------register event
	// ------------------------------------
	public static void onRegisterEvent(final Map<String, Object> op) {

		if (!isInitialized()) {
			return;
		}

		// prepare hardware info before report register
		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				Map<String, Object> params = instance.buildParams(op);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateLoginV2(params);

				sendRequest(instance.appContext, result, "stat/register", params);

				onSessionStartEvent(op);
			}
		});
	}

	/**
	 * 账号注册逻辑
	 */
	public static void onRegisterEvent(final String pid) {
		if (!isInitialized()) {
			return;
		}

		// prepare hardware info before report register
		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("pid", pid);

				Map<String, Object> params = instance.buildParams(map);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateLoginV2(params);

				sendRequest(instance.appContext, result, "stat/register", params);

				onSessionStartEvent(pid);
			}
		});
	}

	// ------------------------------------login/register event
	// ------------------------------------
	public static void onSessionStartEvent(final Map<String, Object> op) {

		if (!isInitialized()) {
			return;
		}

		// 如果有未上报的,上报
		instance.repairSessionEnd();

		// prepare hardware info before report session start
		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				Map<String, Object> params = instance.buildParams(op);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateLogin(params);

				// 更新pid参数
				Object o = params.get("pid");
				if (o != null) {
					instance.setPid((String) o);
				}

				// The yyMMddHHmmss stamp serves as the session id; on success, reportListener
				// persists it with the pid.
				instance.sessionTime = currentTimestamp();

				// int11为获取的session_id
				params.put(sessionIdKey, instance.sessionTime);
				sendRequest(instance.appContext, result, sessionStartPath, params);

			}
		});
	}

	public static void onSessionStartEvent(String pid) {

		if (!isInitialized()) {
			return;
		}

		// Stored before the task runs, so buildParams and the later session-end calls carry this
		// pid.
		instance.setPid(pid);

		// 如果有未上报的,上报
		instance.repairSessionEnd();

		// prepare hardware info before report session start
		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("pid", pid);

				Map<String, Object> params = instance.buildParams(map);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateLogin(params);

				instance.sessionTime = currentTimestamp();

				params.put(sessionIdKey, instance.sessionTime);

				sendRequest(instance.appContext, result, sessionStartPath, params);
			}
		});
	}

	// ------------------------------------lifecycle event
	// ------------------------------------
	public static void onResume() {
		// prepare hardware info before report session start
		new Thread(new Runnable() {
			@Override
			public void run() {

				// 注册回调监听
				reportSessionStart(new RequestCallback2() {
					@Override
					public void onResult(String url, boolean isSuccess, HttpResponseData responseData) {
						if (isSuccess && responseData != null && responseData.errCode == 0) {
							// 如果返回正确，开始records createtime
							recordSessionStart();

							// 如果返回正确，在这里保存session
							persistSession();

						}
					}
				});
			}
		}).start();
	}

	public static void onPause() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				reportSessionEnd();
			}
		}).start();

	}

	// 生成session记录本地，始终保存一条记录
	protected static void reportSessionStart(final RequestCallback2 callback) {

		if (!isInitialized()) {
			return;
		}

		if (instance.pid == null) {
			return;
		}

		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("pid", instance.pid);

				// Set before the request is sent, so an end computed before the reply arrives
				// still has a start; a successful reply resets it to the reply time.
				instance.sessionStartTime = System.currentTimeMillis();

				Map<String, Object> params = instance.buildParams(map);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateLogin(params);

				instance.sessionTime = currentTimestamp();

				params.put(sessionIdKey, instance.sessionTime);

				sendRequestWithCallback(instance.appContext, result, sessionStartPath, params, callback);

			}
		});

	}

	/**
	 * A new formatter per call avoids sharing SimpleDateFormat across threads. Resolution is one
	 * second, so two starts within the same second get the same 12-digit id.
	 */
	private static String currentTimestamp() {
		return new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date());
	}

	/**
	 * Clears first so only one session record is kept. String.valueOf turns a null pid into
	 * "null".
	 */
	static void persistSession() {
		BriskInfoRecorder.getInstance().clearSession();
		BriskInfoRecorder.getInstance().saveSession(String.valueOf(instance.pid), instance.sessionTime);
	}

	/**
	 * Without a stored session, int11 is absent and pid stays as buildParams set it.
	 */
	private static void attachSavedSession(Map<String, Object> params) {
		BriskInfoRecorder.Session session = BriskInfoRecorder.getInstance().loadSession();
		if (session != null) {
			params.put(sessionIdKey, session.sessionId);
			params.put("pid", session.pid);
		}
	}

	public static void onConsumeEvent(final Map<String, Object> op) {

		if (!isInitialized()) {
			return;
		}

		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				Map<String, Object> params = instance.buildParams(op);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateConsume(params);

				sendRequest(instance.appContext, result, "stat/consume", params);
			}
		});
	}

	public static void onRechargeEvent(final Map<String, Object> op) {

		if (!isInitialized()) {
			return;
		}

		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				Map<String, Object> params = instance.buildParams(op);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateRecharge(params);

				sendRequest(instance.appContext, result, "stat/recharge", params);
			}
		});
	}

	/**
	 * Needs a pid now and an open session when the task runs; otherwise nothing is sent.
	 * sessionStartTime is cleared only by reportListener on success.
	 */
	public static void onSessionEndEvent(final Map<String, Object> op) {

		if (!isInitialized()) {
			return;
		}

		if (instance.pid == null) {
			TrackLogger.error(TAG, "pid is null,return ");
			return;
		}

		// prepare hardware info before report session end
		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				if (instance.sessionStartTime != null) {

					Map<String, Object> params = instance.buildParams(op);

					DefBeanValidator.ValidationResult result = DefBeanValidator.validateQuit(params);

					attachSavedSession(params);

					sendRequest(instance.appContext, result, sessionEndPath, params);

				}
			}
		});

	}

	/**
	 * Sends the caller's onlineTime as is, instead of computing it from sessionStartTime.
	 */
	public static void onSessionEndEvent(final Integer onlineTime) {

		if (!isInitialized()) {
			return;
		}

		if (instance.pid == null) {
			TrackLogger.error(TAG, "pid is null,return ");
			return;
		}

		// prepare hardware info before report session end
		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				if (instance.sessionStartTime != null) {

					HashMap<String, Object> map = new HashMap<String, Object>();

					map.put("onlinetime", onlineTime);

					Map<String, Object> params = instance.buildParams(map);

					DefBeanValidator.ValidationResult result = DefBeanValidator.validateQuit(params);

					attachSavedSession(params);

					sendRequest(instance.appContext, result, sessionEndPath, params);

				}
			}
		});

	}

	/**
	 * Runs its own thread instead of a Task2 so it can block. It waits for a pending hardware
	 * fetch and then for the request, which matters when called from the shutdown hook. Any
	 * exception is dropped silently.
	 */
	static void reportSessionEnd() {

		if (!isInitialized()) {
			return;
		}

		if (instance.pid == null) {
			TrackLogger.error(TAG, "pid is null,return ");
			return;
		}

		final Future f = instance.fetchHardwareInfo(null);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					if (f != null) {
						// The future is non-null only when fetchHardwareInfo went to the network;
						// the cached path returns null.
						f.get();
					}

					if (instance.sessionStartTime != null) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						// For example, 125400 ms since the start gives an onlinetime of 125
						// seconds.
						map.put("onlinetime", (int) (System.currentTimeMillis() - instance.sessionStartTime) / 1000);

						Map<String, Object> params = instance.buildParams(map);

						DefBeanValidator.ValidationResult result = DefBeanValidator.validateQuit(params);

						attachSavedSession(params);

						Future f = sendRequest(instance.appContext, result, sessionEndPath, params);
						// Cleared right after sending, so a later reportSessionEnd that finds it
						// null sends nothing.
						instance.sessionStartTime = null;

						if (f != null) {
							f.get();
						}
					}
				} catch (Exception e) {

				}
			}
		}).start();

	}

	// ------------------------------------report event
	// ------------------------------------
	public static void onReportEvent(final Map<String, Object> op) {

		if (!isInitialized()) {
			return;
		}

		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				Map<String, Object> params = instance.buildParams(op);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateReport(params);

				sendRequest(instance.appContext, result, "stat/report", params);
			}
		});

	}

	/**
	 * 用于点击事件的简化版上报
	 * 
	 * @param actionId 事件编号
	 */
	public static void onActionReportEvent(final Integer actionId) {
		onActionReportEvent(actionId, null);
	}

	/**
	 * 用于点击事件上报
	 * 
	 * @param actionId 事件编号
	 * @param op 其他事件参数
	 */
	public static void onActionReportEvent(final Integer actionId, final Map<String, Object> op) {

		if (!isInitialized()) {
			return;
		}

		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("action_id", actionId);

				if (op != null) {
					map.putAll(op);
				}

				Map<String, Object> params = instance.buildParams(map);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateReport(params);

				sendRequest(instance.appContext, result, "stat/report", params);
			}
		});

	}

	/**
	 * 用于错误事件上报
	 * 
	 * @param errorId 错误编号
	 * @param op 其他事件参数
	 */
	public static void onErrorReportEvent(final Integer errorId, final Map<String, Object> op) {

		if (!isInitialized()) {
			return;
		}

		// prepare hardware info before report error event
		instance.fetchHardwareInfo(null);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("action_id", errorId);

		if (op != null) {
			map.putAll(op);
		}

		Map<String, Object> params = instance.buildParams(map);

		DefBeanValidator.validateReport(params);

		HttpClientHelper.executeRequest("stat/error_log", false, "GET", params);
	}

	/**
	 * 上报路径事件
	 * 
	 * @param context 上下文
	 * @param path 路径
	 */
	public static void onPathReportEvent(final Context context, final String path) {

		if (!isInitialized()) {
			return;
		}

		instance.fetchHardwareInfo(new Task2() {
			@Override
			public void execute() {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("event_path", path);

				Map<String, Object> params = instance.buildParams(map);

				DefBeanValidator.ValidationResult result = DefBeanValidator.validateReport(params);

				sendRequest(context, result, "stat/report", params);

			}
		});

	}

	// ------------------------------------exit event
	// ------------------------------------
	public static void onExitEvent(Context context) {

		// 保险起见再上报一次，session_end会有callback清掉saveSessionInfo
		if (instance.pid != null) {
			reportSessionEnd();
		}

	}

	// 带有HTTP回调的
	private static Future sendRequestWithCallback(Context context, DefBeanValidator.ValidationResult result, String path, Map<String, Object> params, final RequestCallback2 callback) {

		if (!SystemUtils.isNetworkAvailable(context)) {
			TrackLogger.error("DsTrackstat", " check your network !!! ");
			return null;
		}

		Future f = null;
		if (result.valid) {
			f = HttpClientHelper.postAsyncWithCallback(path, "GET", params, new RequestCallback2() {
				@Override
				public void onResult(String url, boolean isSuccess, HttpResponseData responseData) {
					if (instance.reportListener != null) {
						instance.reportListener.onResult(url, isSuccess, responseData);
					}

					// 给其他回调地址
					if (callback != null) {
						callback.onResult(url, isSuccess, responseData);
					}
				}
			});
		} else {

			// In debug builds the validation failure is shown as a Toast. The Task2 path calls
			// this on the main thread.
			if (SdkSettings.debugEnabled) {
				Toast.makeText(context, "local check fail : " + result.message, Toast.LENGTH_SHORT).show();
			}
		}
		return f;

	}

	/**
	 * Returns null when offline or when validation fails; otherwise replies go only to
	 * reportListener.
	 */
	private static Future sendRequest(Context context, DefBeanValidator.ValidationResult result, String path, Map<String, Object> params) {

		if (!SystemUtils.isNetworkAvailable(context)) {
			TrackLogger.debug("DsTrackstat", " check your network !!! ");
			return null;
		}

		Future f = null;
		if (result.valid) {
			f = HttpClientHelper.postAsyncWithCallback(path, "GET", params, instance.reportListener);
		} else {
			TrackLogger.debug("DsTrackstat", "local check fail : " + result.message);
		}
		return f;
	}

	private void applyIdOverrides(Map<String, Object> map) {

		Object o_app_version = map.get(OP_MAP_KEY_APP_VERSION);
		if (o_app_version != null && o_app_version instanceof String) {
			String app_version = (String) o_app_version;
			if (!TextUtils.isEmpty(app_version)) {
				idAndVersion.app_version = app_version;
			}
		}

		Object o_cid = map.get(OP_MAP_KEY_CHANNEL_ID);
		if (o_cid != null && o_cid instanceof String) {
			String cid = (String) o_cid;
			if (!TextUtils.isEmpty(cid)) {
				idAndVersion.cid = cid;
			}
		}

		Object o_gpak = map.get(OP_MAP_KEY_GPAK);
		if (o_gpak != null && o_gpak instanceof String) {
			String gpak = (String) o_gpak;
			if (!TextUtils.isEmpty(gpak)) {
				idAndVersion.gpak = gpak;
			}
		}

		Object o_worldid = map.get(OP_MAP_KEY_WORLDID);
		if (o_worldid != null && o_worldid instanceof Integer) {
			idAndVersion.worldid = (Integer) o_worldid;
		}

		Object o_gid = map.get(OP_MAP_KEY_GID);
		if (o_gid != null && o_gid instanceof Integer) {
			idAndVersion.gid = (Integer) o_gid;
		}
	}

	private void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * When all six server values are cached, they are copied into hardware, the task is posted and
	 * null is returned. Otherwise the local values are posted to "s/ua_e", and the returned future
	 * completes after the reply is handled. If that request or the decoding fails, the task never
	 * runs, so that event is not sent.
	 */
	private Future fetchHardwareInfo(final Task2 task) {

		/*
		 * 服务器返回6段数据，依次为：机型,型号,分辨率,系统,系统版本,运营商
		 */
		final SharedPreferences sp = instance.appContext.getSharedPreferences(hardwarePrefName, Context.MODE_PRIVATE);
		String sp_device_brand_server = sp.getString("device_brand", null);
		String sp_device_model_server = sp.getString("device_model", null);
		String sp_resolution_server = sp.getString("resolution", null);
		String sp_os_server = sp.getString("os", null);
		String sp_os_version_server = sp.getString("os_version", null);
		String sp_operators_server = sp.getString("operators", null);

		// One missing or empty value causes all six to be fetched again.
		if (!TextUtils.isEmpty(sp_device_brand_server) && !TextUtils.isEmpty(sp_device_model_server) && !TextUtils.isEmpty(sp_resolution_server) && !TextUtils.isEmpty(sp_os_server)
				&& !TextUtils.isEmpty(sp_os_version_server) && !TextUtils.isEmpty(sp_operators_server)) {
			instance.hardware.device_brand_server = sp_device_brand_server;
			instance.hardware.device_model_server = sp_device_model_server;
			instance.hardware.resolution_server = sp_resolution_server;
			instance.hardware.os_server = sp_os_server;
			instance.hardware.os_version_server = sp_os_version_server;
			instance.hardware.operators_server = sp_operators_server;

			if (task != null) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						task.execute();
					}
				});
			}
		} else {

			TrackLogger.debug("DsTrackstat", " local hardware data not exist! fetch data from network! ");
			HashMap<String, Object> map = new HashMap<String, Object>();

			// Joined in the same order as the six-part reply, e.g.
			// brand,model,resolution,android,version,operator.
			StringBuilder data = new StringBuilder();
			data.append(instance.hardware.device_brand);
			data.append(",");
			data.append(instance.hardware.device_model);
			data.append(",");
			data.append(instance.hardware.resolution);
			data.append(",");
			data.append(instance.hardware.os);
			data.append(",");
			data.append(instance.hardware.os_version);
			data.append(",");
			data.append(instance.hardware.operators);

			TrackLogger.debug("DsTrackstat", " post data :" + data.toString());
			map.put("p", data.toString());

			return HttpClientHelper.postAsyncWithCallback("s/ua_e", "POST", map, new RequestCallback2() {
				@Override
				public void onResult(String url, boolean isSuccess, HttpResponseData responseData) {
					if (isSuccess && responseData.errCode == 0) {
						TrackLogger.debug("DsTrackstat", " fetch hardware data success " + responseData.body);

						try {
							// The reply is URL-decoded as UTF-8 and split on commas. Fewer than
							// six parts throws and is caught below, leaving nothing saved.
							String result = URLDecoder.decode(responseData.result, "utf-8");
							String[] data = result.split(",");
							instance.hardware.device_brand_server = data[0];
							instance.hardware.device_model_server = data[1];
							instance.hardware.resolution_server = data[2];
							instance.hardware.os_server = data[3];
							instance.hardware.os_version_server = data[4];
							instance.hardware.operators_server = data[5];

							// 如果返回数据正确
							// 保存在SharePreference中
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("device_brand", instance.hardware.device_brand_server);
							editor.putString("device_model", instance.hardware.device_model_server);
							editor.putString("resolution", instance.hardware.resolution_server);
							editor.putString("os", instance.hardware.os_server);
							editor.putString("os_version", instance.hardware.os_version_server);
							editor.putString("operators", instance.hardware.operators_server);
							// commit writes synchronously, so the values are saved before the task
							// is posted.
							editor.commit();

							if (task != null) {
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										task.execute();
									}
								});
							}
						} catch (Exception e) {
							if (SdkSettings.debugEnabled) {
								TrackLogger.error("DsTrackstat", "decode data error happen " + e.getMessage());
								e.printStackTrace();
							}
						}
					} else {
						TrackLogger.error("DsTrackstat", " fetch hardware data fail !!! " + responseData.body);
					}
				}
			});

		}

		return null;
	}

	private void initHardware() {
		hardware = new HardwareBean(instance.appContext);
	}

	private void initIdAndVersion(String consumerkey) {
		idAndVersion = new IDAndVersionBean(instance.appContext);
		// The appId passed to initApi becomes the consumerkey.
		idAndVersion.consumerkey = consumerkey;
	}

	/**
	 * Each later putAll overrides earlier keys: hardware, then network, then id/version, then
	 * caller op, then pid. So with a stored pid "b", an op pid "a" is sent as "b".
	 */
	private Map<String, Object> buildParams(Map<String, Object> op) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		// 硬件信息
		params.putAll(hardware.toMap());
		// 网络状态
		params.putAll(new NetworkStateBean(instance.appContext).toMap());
		// 应用标识和版本ID
		params.putAll(idAndVersion.toMap());

		// 将玩家传进来的参数封入
		if (op != null && op.size() > 0) {
			params.putAll(op);
		}

		// 登录成功获取到的用户id，请求中都需要附带
		if (pid != null) {
			params.put("pid", pid);
		}

		return params;
	}

	// client回调解析
	static class ResponseHandler2 implements RequestCallback2 {

		@Override
		public void onResult(String url, boolean isSuccess, HttpResponseData responseData) {
			// Installed by initApi.
			TrackLogger.debug(TAG, "result=== " + responseData.url + " " + responseData.body);

			if (isSuccess && responseData != null && responseData.errCode == 0) {

				// The url matches only when, lowercased, it equals the path constant exactly.
				if (sessionStartPath.equals(url.toLowerCase())) {
					TrackLogger.info(TAG, "report session_start success ");

					// 如果返回正确，开始records createtime
					recordSessionStart();

					// 如果返回正确，在这里保存session
					persistSession();

				} else if (sessionEndPath.equals(url.toLowerCase())) {
					TrackLogger.info(TAG, "report session_end success ");
					TrackLogger.debug(TAG, "report SESSION_END success,clear saveSessionInfo ");
					// Closing the session here, with clearing the record, stops repairSessionEnd
					// from sending this end again.
					instance.sessionStartTime = null;

					// 删除保存的记录
					BriskInfoRecorder.getInstance().clearSession();
				}

			}

		}
	}

	static void recordSessionStart() {
		instance.sessionStartTime = System.currentTimeMillis();
	}

	/**
	 * Deferred request work, posted to the main thread once hardware values are ready.
	 */
	private interface Task2 {
		void execute();
	}

}
