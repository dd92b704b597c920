/*
 * Builds a GET request by appending the map from getParams(), URL-encoded as UTF-8, to the base
 * URL from getUrl(). createRequest stores the full URL, so getRequestUrl returns null until
 * createRequest has run.
 */
package com.zalrivio.lib.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class GetRequest extends BaseRequest {
    public GetRequest() {
        super();
    }
    
    private String url;
    
    protected final HttpUriRequest createRequest() {
        StringBuilder sb = new StringBuilder(getUrl());
        appendParams(sb, getParams());
        url = sb.toString();
        return new HttpGet(url);
    }
    
    private void appendParams(StringBuilder sb, HashMap<String,?> params) {
        if(params == null || params.size() == 0){
            return;
        }
        // A base URL that already holds "?" gets the parameters after "&": "a?x=1" with {y=2}
        // gives "a?x=1&y=2".
        if (sb.indexOf("?") == -1) {
            sb.append("?");
        }else{
            sb.append("&");
        }
        Set<String> s = params.keySet();
        
        String enccode = "utf-8";
        
        try {
        	boolean isFirst = true;
            for (String key : s) {
            	// Separators go only between pairs, and pair order follows HashMap key iteration,
            	// so it is not fixed.
            	if (!isFirst) sb.append("&");
            	isFirst = false;
                Object val = params.get(key);
                sb.append(URLEncoder.encode(key, enccode));
                sb.append("=");
                // A null value gives "key=" with an empty value.
                String param = val == null ? "" : URLEncoder.encode(val.toString(), enccode);
                sb.append(param);
            }
        } catch (UnsupportedEncodingException ex) {
        }
    }
    
    public final String getRequestUrl() {
        return url;
    }
    
    protected final String getMethod() {
        return "GET";
    }
}
