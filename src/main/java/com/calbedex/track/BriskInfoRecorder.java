/*
 * Persists the last session's pid, session id, start time and last submit time in a private
 * SharedPreferences file so they survive a process restart. One shared instance serves all
 * callers: saveSession writes a new record, updateSubmitTime refreshes the submit time,
 * loadSession reads the record back and clearSession erases it. Each method is synchronized and
 * writes with commit, so a change is on disk before the call returns.
 */
package com.calbedex.track;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedex.utils.TrackLogger;

/*
 * 记录最近一次session的pid、sessionId、开始时间和最近提交时间
 * */
class BriskInfoRecorder {
	private static BriskInfoRecorder instance;

	private static final String PREF_NAME = "LastBriskInfoRecorder";
	private static final String LOG_TAG = PREF_NAME;

	private static final String KEY_PID = "key_pid";
	private static final String KEY_SESSION_ID = "key_session_id";
	private static final String KEY_START_TIME = "key_start_time";
	private static final String KEY_SUBMIT_TIME = "key_submit_time";

	private Context context;
	private SharedPreferences prefs;

	/**
	 * The first call fixes the context used for the preferences file; later calls return that same
	 * instance whatever context they pass.
	 */
	public static synchronized BriskInfoRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new BriskInfoRecorder(context);
		}
		return instance;
	}

	/**
	 * Meant for use after the context overload has created the instance, since it passes a null
	 * context on.
	 */
	public static synchronized BriskInfoRecorder getInstance() {
		return getInstance(null);
	}

	private BriskInfoRecorder(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// 提交时间预设为开始时间之后30秒
	synchronized void saveSession(String pid, String sessionId) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_PID, pid);
		editor.putString(KEY_SESSION_ID, sessionId);

		long currentTime = System.currentTimeMillis();
		editor.putLong(KEY_START_TIME, currentTime);
		// Submit time starts 30 000 ms after the start time, e.g. a start of 1000 gives a submit
		// time of 31000.
		editor.putLong(KEY_SUBMIT_TIME, currentTime + 30 * 1000);

		editor.commit();
	}

	synchronized void updateSubmitTime() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(KEY_SUBMIT_TIME, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * Returns null if any of the four keys is missing or the pid text is not an integer, so
	 * callers get either a complete Session or nothing.
	 */
	synchronized Session loadSession() {
		String pidStr = prefs.getString(KEY_PID, null);
		if (pidStr == null) {
			return null;
		}

		String sessionId = prefs.getString(KEY_SESSION_ID, null);
		if (sessionId == null) {
			TrackLogger.debug(LOG_TAG, "sessionId 不存在");
			return null;
		}

		long startTime = prefs.getLong(KEY_START_TIME, -1);
		if (startTime == -1) {
			TrackLogger.error(LOG_TAG, "startTime 不存在");
			return null;
		}

		long submitTime = prefs.getLong(KEY_SUBMIT_TIME, -1);
		if (submitTime == -1) {
			TrackLogger.error(LOG_TAG, "submitTime 不存在");
			return null;
		}

		Session session = new Session();
		try {
			session.pid = Integer.valueOf(pidStr);
		} catch (Exception e) {
			TrackLogger.errorWithThrowable(LOG_TAG, "pid 格式错误", e);
			return null;
		}

		session.sessionId = sessionId;
		session.submitTime = submitTime;
		session.startTime = startTime;

		return session;
	}

	/**
	 * Clears the whole preferences file, not only the four session keys.
	 */
	synchronized void clearSession() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Inner non-static holder, so it can only be built through a recorder instance, as loadSession
	 * does.
	 */
	class Session {
		public int pid;
		public String sessionId;
		public long submitTime;
		public long startTime;
	}

}
