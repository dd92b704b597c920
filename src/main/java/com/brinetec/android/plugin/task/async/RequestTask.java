/*
 * Runs one TaskRequest off the UI thread with AsyncTask and reports the outcome to a TaskCallback.
 * start stores the source and callback, then executes. doInBackground asks the source for its
 * request and runs it, keeping any exception in error. onPostExecute runs on the UI thread and
 * picks onError or onSuccess. AsyncTask allows one execute per instance, so each RequestTask
 * serves a single start call.
 */
package com.brinetec.android.plugin.task.async;

import android.os.AsyncTask;

import com.brinetec.android.plugin.request.TaskRequest;
import com.brinetec.android.plugin.task.TaskCallback;
import com.brinetec.android.plugin.task.TaskListener;
import com.brinetec.android.plugin.task.TaskSource;

/**
 * 请求任务
 *
 */
public class RequestTask extends AsyncTask<Void, Void, String> implements TaskListener {
	
	/**
	 * 任务源
	 */
	private TaskSource source;
	
	/**
	 * 任务返回
	 */
	private TaskCallback callback;
	
	/**
	 * 异常
	 */
	private Exception error;
	
	/**
	 * 执行请求
	 * @return
	 */
	private String doRequest() {
		TaskRequest request = source.getRequest();
		try {
			return request.execute();
		} catch (Exception e) {
			// The exception is kept for onPostExecute; a request that returns null without
			// throwing also ends in onError, with error still null.
			error = e;
		}
		
		return null;
	}
	
	@Override
	public final void start(TaskSource source, TaskCallback callback) {
		this.source = source;
		this.callback = callback;
		
		// source and callback must be set before execute, since doInBackground and onPostExecute
		// read them.
		this.execute();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return this.doRequest();
	}

	@Override
	protected void onPostExecute(String result) {
		// Null alone selects the error path, so an empty string counts as success.
		if(result == null) {
			callback.onError(error);
		} else {
			callback.onSuccess(result);
		}
	}
}
