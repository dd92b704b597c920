/*
 * Sends form-encoded POST or query-string GET requests through one shared, thread-safe Apache
 * HttpClient. Each outcome is wrapped in an HttpResponseData whose status separates success,
 * connect timeout, I/O error and other error. Async calls run executeRequest on a fixed pool of
 * five threads and may report to a RequestCallback2. A static consecutiveFailures counter is reset
 * by each 200 and raised by executeRequest on I/O errors and non-200 replies. Once it reaches
 * three, an async task calls the RecoveryListener before sending its own request.
 */
package com.calbedex.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.calbedex.track.config.SdkSettings;

/**
 * 
 * An high concurrency http client.
 * 
 */
public class HttpClientHelper {
	
	/**
	 * Five worker threads serve every async post, and further tasks wait in the executor's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Shared by all threads. Any 200 reply resets it to 0, and it is incremented only in
	 * executeRequest's IOException path.
	 */
	private static int consecutiveFailures = 0;
	private static RecoveryListener recoveryListener = null;
	/**
	 * Lets only one task run the recovery callback at a time. Tasks that cannot take the lock skip
	 * recovery instead of waiting.
	 */
	private static ReentrantLock lock = new ReentrantLock();
	private static HttpClient httpClient;
	
	static {
		// http client connection manager
		BasicHttpParams params = new BasicHttpParams();
		// Pool limits of 20 connections per route and 100 in total, shared by all requests.
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
		ConnManagerParams.setMaxTotalConnections(params, 100);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only plain http on port 80 is registered with the connection manager.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
	}

	private HttpClientHelper() {}

	public static void postAsync(String url, String httpMethod, Map<String, Object> parameters) {
		postAsyncWithCallback(url, httpMethod, parameters, null);
	}

	/**
	 * Blocks the calling thread and discards the response. Exceptions are printed only when debug
	 * is on.
	 */
	public static void postSync(String url, String httpMethod, Map<String, Object> parameters) {
		try {
			executeRequest(url, false, httpMethod, parameters);
		} catch (Exception e) {
			if (SdkSettings.debugEnabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The returned Future completes with null because the task is a Runnable. It can still be used
	 * to wait for or cancel the request.
	 */
	public static Future postAsyncWithCallback(final String url, final String urlMethod,
			final Map<String, Object> parameters, final RequestCallback2 callback) {

		return executor.submit(new Runnable() {
			public void run() {
				try {
					// after repeated failures, let the listener react once at a time
					if (consecutiveFailures >= 3 && recoveryListener != null && lock.tryLock()) {
						try {
							recoveryListener.onRecover();
						} finally {
							lock.unlock();
						}
					}
					HttpResponseData responseResult = executeRequest(url, false, urlMethod, parameters);
					// Success for the callback means status OK only, that is, an HTTP 200 whose
					// body was read without error.
					boolean judge = (responseResult.status == ResponseWrapper.OK) ? true : false;
					if (null != callback) {
						callback.onResult(url, judge, responseResult);
					}
				} catch (Exception e) {
					if (SdkSettings.debugEnabled) {
						e.printStackTrace();
					}
				}
			}

		});
	}

	private static String KV_SEPARATOR = "=";
	private static String PARAM_SEPARATOR = "&";

	/**
	 * When isCompleteUrl is false, SdkSettings.statUrl is prefixed to url. The method name is
	 * compared case-insensitively, and anything other than POST becomes a GET. Errors during
	 * execution are mapped to a status rather than thrown.
	 */
	public static HttpResponseData executeRequest(String url, boolean isCompleteUrl, String urlMethod,
			Map<String, Object> parameters) {
		HttpUriRequest httpRequest;

		if ("POST".equals(urlMethod.toUpperCase())) {
			if (!isCompleteUrl) {
				TrackLogger.info("DsTrackstat", "POST URL===> " + SdkSettings.statUrl + url);
				httpRequest = new HttpPost(SdkSettings.server(SdkSettings.statUrl + url));
			} else {
				TrackLogger.info("DsTrackstat", "POST URL===> " + SdkSettings.statUrl + url);
				httpRequest = new HttpPost(SdkSettings.server(url));
			}
			if (parameters != null && parameters.size() > 0) {
				List<NameValuePair> postValuePairs = new ArrayList<NameValuePair>();
				for (String key : parameters.keySet()) {
					// Each value becomes text through String.valueOf, so a null value is sent as
					// the text "null".
					postValuePairs.add(new BasicNameValuePair(key, String.valueOf(parameters.get(key))));
				}
				try {
					UrlEncodedFormEntity form = new UrlEncodedFormEntity(postValuePairs, "UTF-8");
					((HttpPost) httpRequest).setEntity(form);
				} catch (UnsupportedEncodingException e) {

				}
			}
		} else {
			StringBuilder getUrl = new StringBuilder();
			// construct URL
			if (!isCompleteUrl) {
				getUrl.append(SdkSettings.statUrl);
			}
			getUrl.append(url);
			// construct parameters
			if (parameters != null && parameters.size() > 0) {
				getUrl.append("?");
				int size = parameters.size();
				int index = 0;
				// Keys go in unencoded and values are URL-encoded, with & after all but the last
				// pair. For example, {a=1, b="x y"} gives ?a=1&b=x+y, in the map's iteration
				// order.
				for (String key : parameters.keySet()) {
					getUrl.append(key);
					getUrl.append(KV_SEPARATOR);
					try {
						getUrl.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
					}
					if (index < size - 1) {
						getUrl.append(PARAM_SEPARATOR);
					}
					index++;
				}
			}
			// compose URL
			TrackLogger.info("DsTrackstat", "GET URL===> " + getUrl);
			TrackLogger.noOp("GET URL===> " + getUrl.toString());
			httpRequest = new HttpGet(SdkSettings.server(getUrl.toString()));
		}
		HttpResponseData hrResult = new HttpResponseData();
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int status = httpResponse.getStatusLine().getStatusCode();
			String entity = "";
			// url is the caller's argument, not the composed address, and it stays null when
			// execute throws.
			hrResult.url = url;
			if (status == 200) {
				consecutiveFailures = 0;
				hrResult.status = ResponseWrapper.OK;
				entity = EntityUtils.toString(httpResponse.getEntity());
				hrResult.body = entity;
				hrResult.status = ResponseWrapper.OK;

				try {
					// Fields are filled in order. A body that is not JSON keeps errCode at -1 and
					// errMsg and result empty, and a missing key leaves that field and every later
					// one at their defaults.
					JSONObject jobj = new JSONObject(entity);
					hrResult.errCode = jobj.getInt("err_code");
					hrResult.errMsg = jobj.getString("err_msg");
					hrResult.result = jobj.getString("result");
				} catch (Exception e) {
				}

				TrackLogger.info("DsTrackstat", " request success " + entity);
			} else {
				TrackLogger.error("DsTrackstat", "request error !!!" + status);
				if (httpResponse.getEntity() != null) {
					// Draining the body frees the connection for reuse. The IOException thrown
					// next sends the non-200 reply into the failure counter and IO_ERROR.
					httpResponse.getEntity().consumeContent();
				}
				throw new IOException(String.valueOf(status));
			}

		} catch (IOException ex) {
			consecutiveFailures++;
			// TIMEOUT_ERROR covers only failing to connect in time. Other timeouts and non-200
			// replies become IO_ERROR.
			if (ex instanceof ConnectTimeoutException) {
				hrResult.status = ResponseWrapper.TIMEOUT_ERROR;
			} else {
				hrResult.status = ResponseWrapper.IO_ERROR;
			}
			if (SdkSettings.debugEnabled) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			// Non-I/O failures are recorded without raising the failure counter.
			hrResult.status = ResponseWrapper.OTHER_ERROR;
			if (SdkSettings.debugEnabled) {
				ex.printStackTrace();
			}
		}
		return hrResult;
	}

	/**
	 * urlMethod is not used, and url must already be complete because no statUrl prefix is added.
	 * A non-200 reply is set to IO_ERROR directly, and failures here never raise
	 * consecutiveFailures, though a 200 still resets it.
	 */
	public static HttpResponseData getSync(String url, String urlMethod, Map<String, Object> parameters) {
		StringBuilder getUrl = new StringBuilder();
		// construct URL
		getUrl.append(url);
		// construct parameters
		if (parameters != null && parameters.size() > 0) {
			getUrl.append("?");
			int size = parameters.size();
			int index = 0;
			for (String key : parameters.keySet()) {
				getUrl.append(key);
				getUrl.append(KV_SEPARATOR);
				try {
					getUrl.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
				if (index < size - 1) {
					getUrl.append(PARAM_SEPARATOR);
				}
				index++;
			}
		}
		// compose URL
		TrackLogger.info("DsTrackstat", "GET URL===> " + getUrl);
		TrackLogger.noOp("GET URL===> " + getUrl.toString());

		HttpUriRequest httpRequest = new HttpGet(SdkSettings.server(getUrl.toString()));
		HttpResponseData hrResult = new HttpResponseData();
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int status = httpResponse.getStatusLine().getStatusCode();
			String entity = "";
			hrResult.url = url;
			if (status == 200) {
				consecutiveFailures = 0;
				hrResult.status = ResponseWrapper.OK;
				entity = EntityUtils.toString(httpResponse.getEntity());
				hrResult.body = entity;
				hrResult.status = ResponseWrapper.OK;
				TrackLogger.info("DsTrackstat", " request success " + entity);
			} else {
				TrackLogger.error("DsTrackstat", "request error !!!" + status);
				hrResult.status = ResponseWrapper.IO_ERROR;
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
			}

		} catch (IOException ex) {
			if (ex instanceof ConnectTimeoutException) {
				hrResult.status = ResponseWrapper.TIMEOUT_ERROR;
			} else {
				hrResult.status = ResponseWrapper.IO_ERROR;
			}
			if (SdkSettings.debugEnabled) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			hrResult.status = ResponseWrapper.OTHER_ERROR;
			if (SdkSettings.debugEnabled) {
				ex.printStackTrace();
			}
		}
		return hrResult;
	}

	/**
	 * Passing null turns recovery off. A listener takes effect from the next async task that sees
	 * three or more failures.
	 */
	public static void setRecoveryListener(RecoveryListener recoveryListener) {
		HttpClientHelper.recoveryListener = recoveryListener;
	}

	public interface RequestCallback2 {
		public void onResult(String url, boolean isSuccess, HttpResponseData body);
	}

	public interface RecoveryListener {
		public void onRecover();
	}

	/**
	 * OK is set only for an HTTP 200 whose body was read.
	 */
	public static enum ResponseWrapper {
		OK, TIMEOUT_ERROR, IO_ERROR, OTHER_ERROR;
	}

	/**
	 * errCode, errMsg and result are filled only by executeRequest, from a JSON body with
	 * err_code, err_msg and result keys. body holds the raw text of a 200 reply.
	 */
	public static class HttpResponseData {
		public ResponseWrapper status;
		public String body;
		public String result = "";
		public String url;

		public int errCode = -1;
		public String errMsg = "";
	}
}
