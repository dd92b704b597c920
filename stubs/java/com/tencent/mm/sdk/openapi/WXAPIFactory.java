// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi, libammsdk), which no registry serves:
// own code written from the app's calls, not the real library. The WeChat app is not on this
// device, so the API reports it missing and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Makes the API; without the WeChat app it is one that has nothing to talk to. */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                return false;
            }
        };
    }
}
