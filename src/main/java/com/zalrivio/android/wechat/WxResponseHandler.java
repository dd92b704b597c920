/*
 * Turns WeChat's responses into plugin results: type 5 responses map errCode 0 to OK with the
 * plugin's orderNo, -2 to CANCEL and -1 to a toast with no callback result, and any other type
 * becomes ERROR.
 */
package com.zalrivio.android.wechat;

import android.widget.Toast;

import com.zalrivio.lib.plugin.PluginResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

 final class WxResponseHandler implements IWXAPIEventHandler {
    final WechatPayPlugin plugin;

    WxResponseHandler(WechatPayPlugin weChatPayPlugin) {
        this.plugin = weChatPayPlugin;
    }

    @Override
    public final void onReq(BaseReq paramBaseReq) {
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 5) {
            if (baseResp.errCode == 0) {
                if (this.plugin.callback != null) {
                    this.plugin.callback.onResult(new PluginResult(PluginResult.Status.OK, this.plugin.orderNo));
                }
            } else if (baseResp.errCode == -1) {
                Toast.makeText(this.plugin.activity, "支付失败code=-1,str=" + baseResp.errStr, 0).show();
            } else if (baseResp.errCode == -2 && this.plugin.callback != null) {
                this.plugin.callback.onResult(new PluginResult(PluginResult.Status.CANCEL));
            }
        } else if (this.plugin.callback != null) {
            this.plugin.callback.onResult(new PluginResult(PluginResult.Status.ERROR));
        }
        // Runs after every response, so payActivity must have been set by handleResponseIntent or
        // handleNewIntent.
        this.plugin.payActivity.finish();
    }
}
