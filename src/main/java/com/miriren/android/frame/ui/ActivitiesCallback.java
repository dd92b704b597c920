package com.miriren.android.frame.ui;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.frame.bean.Activities;

/**
 * With a callback, this only stores the activity list and signals onCallback. Without one, it also
 * shows the notice records.
 */
class ActivitiesCallback implements RequestCallback2 {

	final MiriRenFragment owner;
	final MiriRenFragment.FragmentCallback callback;
	
	ActivitiesCallback(MiriRenFragment owner,MiriRenFragment.FragmentCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object response) {
		// A null response leaves activities unchanged.
		if (response != null) {
			// Loading is hidden only when a callback was given.
			if (callback != null) {
		    	owner.closeLoadingDialog();
			}
			MiriRenPayment dataBean = (MiriRenPayment) response;
			String sign = dataBean.sign;
			String dataBase64 = dataBean.data;
			String dataJsonStr = new String(Base64Utils.decode(dataBase64));
			Log.e("dataJsonStr", dataJsonStr);
			// Empty sign or data returns silently: no error is reported and onCallback is never
			// called.
			if (sign == null || TextUtils.isEmpty(sign) || dataBase64 == null || TextUtils.isEmpty(dataBase64) || dataJsonStr == null || TextUtils.isEmpty(dataJsonStr)) {
				return;
			}
			DebugLog.debug("IxlavikActivity", "createOrder response dataBase64:" + dataBase64 + "\n dataJson:" + dataJsonStr + "\n sign:" + sign);
			Activities activities = null;
			try {
				Gson gson = new Gson();
				activities = gson.fromJson(dataJsonStr, Activities.class);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure also returns without notifying the callback.
				return;
			}
			owner.activities = activities.getActivities();
            if (callback != null) {
            	callback.onCallback();
            	return;
            }
            owner.showNoticeDialog(activities.noticeRecordData);
		}
	}

	@Override
	public void onError(ServerError error) {
        if (callback != null) {
        	owner.closeLoadingDialog();
        	return;
        }
	}
}
