package com.ixlavik.lingdo.utilities.basic.net.okhttp;

import com.ixlavik.lingdo.utilities.basic.net.okhttp.callback.StringCallBack;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.request.GetRequest;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.zhy.request.RequestCall;

/**
 * Sends an HttpRequest; the text of the answer reaches the callback on the main thread.
 */
public class HttpManager {

    public static void loadHttpRequest(HttpRequest request, StringCallBack callBack) {
        new RequestCall(new GetRequest(request.url, request.tag, request.params, null, 0)).execute(callBack);
    }
}
