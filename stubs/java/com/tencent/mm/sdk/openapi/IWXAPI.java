// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi, libammsdk), which no registry serves:
// own code written from the app's calls, not the real library. The WeChat app is not on this
// device, so the API reports it missing and sends nothing.
package com.tencent.mm.sdk.openapi;

/** The WeChat app's API for one app id. */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
