package com.ixlavik.lingdo.unifylogin.action;

import android.app.Activity;
import android.os.Bundle;

import com.ixlavik.lingdo.lib.internal.IdsLingdoCache;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's way back into the app (the manifest names it &lt;package&gt;.wxapi.WXEntryActivity, where
 * the WeChat SDK looks for it): hands WeChat's answer to WechatAndQQHelper.
 */
public class WechatEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = IdsLingdoCache.get() == null ? null : (String) IdsLingdoCache.get().getParamsValue("WECHAT_APP_ID");
        WXAPIFactory.createWXAPI(this, appId, false).handleIntent(getIntent(), WechatAndQQHelper.WECHAT);
        finish();
    }
}
