/*
 * Cancels signing for the current user: unsign builds a signed parameter map from values in
 * ConfigStore and posts it to alipay/unsign. buildSignedParams Base64-encodes a JSON object of
 * appId and uid, signs it with an upper-case MD5 of that Base64 text joined to appKey, and
 * URL-encodes both data and sign. An encoding failure or an empty value makes it return null
 * instead of a map.
 */
package com.zalrivio.android.alipay.nopwd.request;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.Md5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 取消签约的请求
 *
 */
public final class UnsignRequest {

    public static UnsignRequest getInstance(){
    	if (sInstance == null){
    		sInstance = new UnsignRequest();
    	}
    	return sInstance;
    }

	private static UnsignRequest sInstance;

	private UnsignRequest(){

	}

    /**
     * 取消签约
     * @param callback
     * 				请求回调 {@link RequestCallback2}
     */
    public final void unsign(RequestCallback2 callback) {
    	HashMap<String, Object> tempParams = buildSignedParams();
		HttpRequester.request("POST", "alipay/unsign", 
				tempParams, 1118464, MiriRenPayment.class, callback);
    }

    private static HashMap<String, Object> buildSignedParams() {
        String appId = (String) ConfigStore.getInstance().get("appId");
        String uid = (String) ConfigStore.getInstance().get("uid");
        String appKey = null;
        String data = null;

        try {
            JsonObject object = new JsonObject();
            object.addProperty("appId", appId);
            object.addProperty("uid", uid);
            data = Base64Utils.encode(object.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        if (data == null || TextUtils.isEmpty(data)) {
            return null;
        }

        appKey = ConfigStore.getInstance().getString("appKey");
        if (appKey == null || TextUtils.isEmpty(appKey)) {
            return null;
        }

        // The signature input is the Base64 text followed directly by appKey with no separator, so
        // data X and key K give XK.
        String sign = data + appKey;

        try {
            sign = Md5Utils.md5(sign.toString().getBytes("UTF-8"));
            // The digest is upper-cased and only then URL-encoded, so the sign field carries that
            // final form.
            sign = sign.toUpperCase();
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (sign == null || TextUtils.isEmpty(sign)) {
            return null;
        }

        HashMap<String, Object> tempParams = new HashMap<String, Object>();
        try {
            // data is URL-encoded only when placed in the map; the sign was computed over the
            // unencoded Base64 text.
            tempParams.put("data", URLEncoder.encode(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        tempParams.put("sign", sign);
        tempParams.put("signType", "MD5");
        return tempParams;
    }
}
