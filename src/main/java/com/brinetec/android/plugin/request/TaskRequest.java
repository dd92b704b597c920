package com.brinetec.android.plugin.request;

import com.brinetec.android.plugin.location.LocationTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A JSON request to the payment server: posts its body to its address and gives back the answer.
 * It carries the location cookie when there is one.
 */
public class TaskRequest {
	private final String url;
	private final String body;

	public TaskRequest(String url, String body) {
		this.url = url;
		this.body = body;
	}

	public String execute() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			if (LocationTracker.getLocationCookie() != null) {
				connection.setRequestProperty("Cookie", "location=" + LocationTracker.getLocationCookie());
			}
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("payment server answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				answer.write(buf, 0, n);
			}
			return answer.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
