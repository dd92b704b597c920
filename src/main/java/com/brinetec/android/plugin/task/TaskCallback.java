package com.brinetec.android.plugin.task;

/**
 * The answer of a request task, on the main thread.
 */
public interface TaskCallback {
	void onSuccess(String result);

	void onError(Exception error);
}
