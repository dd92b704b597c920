package com.calbedex.v2.odr.impl;

import android.content.Context;
import android.util.Log;

import com.calbedex.v2.odr.bean.ReportTask;
import com.calbedex.v2.odr.db.ServiceDB;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The work of ODRService. A report is sent on one worker thread; when the server can't be reached
 * or doesn't answer 2xx, it waits in ServiceDB (encrypted) with its count of tries. The waiting
 * reports are sent, in batches of ten, when the service restarts (every initialize) and after any
 * report got through; the first one that fails again stops the round. A report made at process
 * exit (isExit) is stored at once and sent at the next start.
 */
public class IReportHandler {

	private static final String TAG = "ODR_ReportHandler";

	private ServiceDB serviceDB;

	private ExecutorService sender;

	public void initialize(Context context) {
		serviceDB = new ServiceDB();
		serviceDB.initialize(context);
		sender = Executors.newSingleThreadExecutor();
	}

	public void OnRestart() {
		sender.execute(new Runnable() {
			@Override
			public void run() {
				sendWaiting();
			}
		});
	}

	public void submitReportTask(Context context, String data, boolean isExit) {
		final ReportTask task = new ReportTask();
		try {
			JSONObject json = new JSONObject(data);
			task.setMethod(json.getString("method"));
			task.setUrl(json.getString("url"));
			task.setRequestParams(json.optString("http_request_params", null));
			JSONObject head = json.optJSONObject("http_request_head");
			task.setRequestHead(head == null ? null : head.toString());
		} catch (Exception e) {
			Log.e(TAG, "bad report data: " + data);
			return;
		}
		if (isExit) {
			serviceDB.insertSyn(task);
			return;
		}
		sender.execute(new Runnable() {
			@Override
			public void run() {
				if (send(task)) {
					sendWaiting();
				} else {
					serviceDB.asynInsert(task);
				}
			}
		});
	}

	public void stop(Context context) {
		final ServiceDB db = serviceDB;
		sender.execute(new Runnable() {
			@Override
			public void run() {
				db.stop();
			}
		});
		sender.shutdown();
	}

	private void sendWaiting() {
		final List<ReportTask> batch = new ArrayList<ReportTask>();
		final boolean[] lastBatch = {true};
		do {
			batch.clear();
			serviceDB.synQueryReportRecord(new ServiceDB.QueryResult() {
				@Override
				public void onQueryFinish(boolean isLastBatch, int num) {
					lastBatch[0] = isLastBatch;
				}

				@Override
				public void onQueryResult(ReportTask record) {
					batch.add(record);
				}
			});
			for (ReportTask task : batch) {
				if (!send(task)) {
					serviceDB.asynUpdateReportRecord(task, null);
					return;
				}
				serviceDB.SynDeleteReportRecord(task, null);
			}
		} while (!lastBatch[0] && !batch.isEmpty());
	}

	private boolean send(ReportTask task) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod(task.getMethod());
			if (task.getRequestHead() != null) {
				JSONObject head = new JSONObject(task.getRequestHead());
				for (Iterator<String> keys = head.keys(); keys.hasNext(); ) {
					String key = keys.next();
					connection.setRequestProperty(key, head.getString(key));
				}
			}
			if ("POST".equalsIgnoreCase(task.getMethod()) && task.getRequestParams() != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(task.getRequestParams().getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			return code >= 200 && code < 300;
		} catch (Exception e) {
			Log.w(TAG, "report not sent: " + e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
