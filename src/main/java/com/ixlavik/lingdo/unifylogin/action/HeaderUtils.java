package com.ixlavik.lingdo.unifylogin.action;

import com.ixlavik.lingdo.unifylogin.tools.UnifyLoginCache;

/**
 * The Authorization header of the account server's requests.
 */
public class HeaderUtils {

    /** An OAuth header that carries the app key and the account's token only, without a signature. */
    public static String addHeaderTokenOnly(String url, String method) {
        UnifyLoginCache cache = UnifyLoginCache.get();
        return "OAuth oauth_consumer_key=\"" + cache.getConsumerKey() + "\", oauth_token=\""
                + (cache.isTokenEmpty() ? "" : cache.getAccessToken()) + "\"";
    }
}
