package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;

import static com.zalderix.ipgclub.net.api.AccountApi.url;

/** The app's settings from its server: {"upgrade": VersionInfo}. */
public class CommonSettingApi {

    public static void loadCommonSetting(String tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/common/setting"), null, callback);
    }
}
