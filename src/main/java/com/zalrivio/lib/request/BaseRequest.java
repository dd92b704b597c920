/*
 * Runs one HTTP exchange per instance, with a timeout, optional retries and proxy setup, and packs
 * the outcome into a Response2. Subclasses supply the request through createRequest and
 * getRequestUrl. executeWith calls prepare, which schedules an AbortTask on a shared background
 * handler, then sendRequest, which cancels that task when the response arrives and records status,
 * stream and headers. The fields that sendRequest and AbortTask write are copied into a Response2
 * after each attempt.
 */
package com.zalrivio.lib.request;

import android.net.Proxy;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.Md5Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;

public abstract class BaseRequest {
    private static final long TIMEOUT_MS = 30000;
    private static final String TAG = "BaseRequest";
    private InputStream content;
    private int statusCode;
    private String contentType;
    private long contentLength;
    private boolean executed;
    
    protected static String getEncoding() {
    	return "UTF-8";
    }
    
    /**
     * Package-private so AbortTask can abort it and set timedOut; both are guarded by this
     * object's monitor.
     */
    HttpUriRequest innerRequest;
    boolean timedOut;
	private Runnable timeoutTask = new AbortTask(this);
	/**
	 * A single looper thread shared by every request, used here only to run the delayed
	 * AbortTasks.
	 */
	private static Handler handler;
	
	static {
		HandlerThread thread = new HandlerThread("request_thread");
		thread.start();
		handler = new Handler(thread.getLooper());
	}
    
    public final Response2 execute() {
        return executeWith(HttpRequester.getHttpClient());
    }
    
    public final Response2 executeWith(HttpClient httpClient) {
        // Instances are single-use; a second call throws even if the first attempt failed.
        if (executed) throw new IllegalStateException("Request can only be made once.");
        executed = true;
        
        Response2 resp;
        
        boolean failed;
        RetryPolicy rp = getRetryPolicy();
        int count = 0;
        
        // The loop makes retry count plus one attempts while shouldRetry keeps returning true, and
        // a negative count is treated as 0. Without a policy it runs once: count is 0, and --count
        // gives -1.
        if (rp != null) {
        	count = rp.getRetryCount();
        	if (count < 0) count = 0;
        }
        do
        {
	    	// Reset on each attempt so a retry never reports the previous attempt's status or
	    	// stream.
	    	timedOut = false;
	    	statusCode = 0;
	    	content = null;
	    	contentType = null;
	    	contentLength = 0;
	    	responseHeaders = null;
	    	
	        // createRequest is called again on every attempt, and a null result stops the loop
	        // with an exception.
	        innerRequest = createRequest();
	        HttpUriRequest req = innerRequest;
	        if (req == null) throw new IllegalArgumentException(
	                "getInnerRequest() returned null.");
	        Exception ex = null;
	        failed = false;
	        
	        try {
	            prepare(httpClient, req);
	            sendRequest(httpClient, req);
	        } catch (Exception e) {
	            ex = e;
	            failed = true;
	            // Cancels the pending timeout; the same Runnable would otherwise fire later and
	            // abort the next attempt's request.
	            handler.removeCallbacks(timeoutTask);
	            if (AddressParser.verbose) e.printStackTrace();
	        }
	        resp = new Response2();
	        resp.timedOut = timedOut;
	        resp.statusCode = statusCode;
	        resp.stream = content;
	        resp.failed = failed;
	        resp.contentLength = contentLength;
	        resp.contentType = contentType;
	        resp.exception = ex;
	        resp.url = getRequestUrl();
	        resp.headers = responseHeaders;
        } while ((rp == null || rp.shouldRetry()) && --count >= 0);
        return resp;
    }
    
    private void sendRequest(HttpClient httpClient, HttpUriRequest httpRequest) throws IOException {
        if(AddressParser.verbose){
            //打印详细的http请求参数
        	{
        		StringBuilder sb=new StringBuilder();
                Header[] headers=httpRequest.getAllHeaders();
                if(headers!=null){
                    for(Header h:headers){
                        if(h!=null){
                            sb.append(h.getName()+":"+h.getValue()+"\n");
                        }
                    }
                }
                // For POST bodies of up to 2048 bytes, the entity content is read and URL-decoded
                // into the log; larger bodies log only their length. An unknown length of -1 falls
                // into the reading branch.
                if(httpRequest instanceof HttpPost){
                	HttpPost post=(HttpPost)httpRequest;
                    HttpEntity entity = post.getEntity();
                    if (entity.getContentLength()>2048) {
                    	//post内容太大，直接打印长度就可以了
                        sb.append("post params length:"+entity.getContentLength());
                    }else{
                    	String str=null;
                    	try {
							 str = new String(Md5Utils.readBytes(entity.getContent()));
						} catch (Exception e) {
							e.printStackTrace();
						}
                        if(!TextUtils.isEmpty(str)){
                            sb.append("params:"+URLDecoder.decode(str)+"\n");
                        }
                    }
                }
                DebugLog.debug(TAG, getRequestUrl());
                DebugLog.debug(TAG, sb.toString());
        	}
        }
        HttpResponse response = httpClient.execute(httpRequest);
        // Shares the lock with AbortTask. If the timeout already fired, its callback has already
        // run, so removal is skipped. The status code is stored before the entity checks, so a
        // null entity still reports it alongside the IOException.
        synchronized (BaseRequest.this) {
			if (!timedOut) {
				handler.removeCallbacks(timeoutTask);
			}
            StatusLine statusLine = response.getStatusLine();
            if (statusLine != null) statusCode = statusLine.getStatusCode();
            HttpEntity entity = response.getEntity();
            if (entity == null) throw new IOException(
                    "Entity null, no response got from server.");
            content = entity.getContent();
            if (content == null) throw new IOException(
                    "InputStream null, no response got from server.");
            responseHeaders = response.getAllHeaders();
            Header ct = entity.getContentType();
            if (ct != null) contentType = ct.getValue();
            contentLength = entity.getContentLength();
        }
    }
    
    private void abortRequest() {
        if (innerRequest != null) {
            try {
                innerRequest.abort();
            } catch (UnsupportedOperationException e) {
                // ignore
            }
        }
    }
    
    private Header[] responseHeaders;

    /**
     * Posts the timeout before the call starts; a timeout of 0 or less disables it. The proxy
     * setting is written into the passed client's params, so it stays on that client for later
     * requests until prepare runs again.
     */
    protected void prepare(HttpClient httpClient, HttpUriRequest uriRequest) {
        long timeout = getTimeout();
    	if (timeout > 0) handler.postDelayed(timeoutTask, timeout);
        String proxyHost = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        HttpHost proxy = null;
        if (proxyHost != null) proxy = new HttpHost(proxyHost, port);
        if (proxy != null) httpClient.getParams().setParameter(
                ConnRoutePNames.DEFAULT_PROXY, proxy);
        else httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        
        // Meta headers go only to URLs under the current payBaseUrl, which depends on the mode
        // AppConfig has applied at the time of the call.
        if (getRequestUrl().startsWith(AppConfig.payBaseUrl)) {
            uriRequest.setHeader("a_meta", loadMeta("a_meta"));
            uriRequest.setHeader("p_meta", loadMeta("p_meta"));
        }
    }
    
    /**
     * Subclasses override this to enable retries; null means a single attempt.
     */
    protected RetryPolicy getRetryPolicy() {
    	return null;
    }
    
    /**
     * Flattens the ConfigStore map into k=v pairs joined by ';' in map iteration order, e.g. {a=1,
     * b=2} gives a=1;b=2. An absent map yields an empty header value.
     */
    private String loadMeta(String key) {
        @SuppressWarnings("unchecked")
        Map<String, String> m = ((Map<String,String>)ConfigStore.getInstance().get(key));
        if (m == null) return "";
        StringBuffer sb = new StringBuffer();
        for (Iterator<String> ii = m.keySet().iterator(); ii.hasNext(); ) {
            String k = ii.next();
            String v = m.get(k);
            sb.append(k + "=" + v);
            if (ii.hasNext()) sb.append(';');
        }
        return sb.toString();
    }
    
    private static String joinParams(Map<String,String> m) {
        StringBuffer sb = new StringBuffer();
        for (Iterator<String> ii = m.keySet().iterator(); ii.hasNext(); ) {
            String k = ii.next();
            String v = m.get(k);
            sb.append(k + "=" + v);
            if (ii.hasNext()) sb.append(';');
        }
        return sb.toString();
    }
    
    protected abstract HttpUriRequest createRequest();

    protected long getTimeout() {
        return TIMEOUT_MS;
    }
    
    protected abstract String getUrl();
    protected abstract HashMap<String,?> getParams();
    protected abstract String getMethod();
    protected abstract int getMaxRetries();

	public abstract String getRequestUrl();
}
