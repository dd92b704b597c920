/*
 * Confirms an agreement sign for AlipayFastPlugin and, on success, goes on to create the order.
 * The reply's data is Base64 JSON parsed as SignAckVerify, and the signature is checked over the
 * Base64 text. Only sign_status "S" with a valid signature counts; that path stores the fast-user
 * flag, marks the plugin's params and signSuccess, then calls createOrder. Every failure shows the
 * "alipay_sign_fail" text in a PayFailDialog, except server errors, which show their err_detail.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Activity;
import android.text.TextUtils;

import com.zalrivio.android.alipay.nopwd.bean.SignAckVerify;
import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;

class SignVerifyCallback
implements RequestCallback2 {
    final Activity activity;
    final AlipayFastPlugin manager;

    SignVerifyCallback(AlipayFastPlugin plugin, Activity activity) {
        this.manager = plugin;
        this.activity = activity;
    }

    @Override
    public void onError(ServerError serverError) {
        // A server error is reported as a verify failure, and its detail is shown in the fail
        // dialog.
        ActionReporter.reportAction(ActionReporter.SIGN_ACK_VERIFY_FAIL);
        AgreementSignDialog.getInstance();
        Activity activity = this.activity;
        String errDetail = serverError.err_detail;
        PayFailDialog.getInstance().createDialog(activity, errDetail).show();
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null) {
            MiriRenPayment miriRenPayment = (MiriRenPayment)object;
            String sign = miriRenPayment.sign;
            String data = miriRenPayment.data;
            String json = data == null ? null : new String(Base64Utils.decode(data));
            // Sign, data and the decoded JSON must all be non-empty; otherwise the fail dialog
            // below is shown.
            if (sign != null && !TextUtils.isEmpty(sign) && data != null && !TextUtils.isEmpty(data) && json != null && !TextUtils.isEmpty(json)) {
                DebugLog.debug("AlipayFastPlugin", "createOrder response dataBase64:" + data + "\n dataJson:" + json + "\n sign:" + sign);
                SignAckVerify signAckVerify;
                try {
                    Gson gson = new Gson();
                    signAckVerify = gson.fromJson(json, SignAckVerify.class);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    AgreementSignDialog.getInstance();
                    Activity activity = this.activity;
                    String message = this.manager.getString("alipay_sign_fail");
                    PayFailDialog.getInstance().createDialog(activity, message).show();
                    return;
                }
                if (signAckVerify == null) {
                    AgreementSignDialog.getInstance();
                    Activity activity = this.activity;
                    String message = this.manager.getString("alipay_sign_fail");
                    PayFailDialog.getInstance().createDialog(activity, message).show();
                    return;
                }
                // The signature is checked after parsing, against the Base64 data.
                if (this.manager.verifySign(data, sign)) {
                    // Example: a verified reply with sign_status "S" creates the order, while "F"
                    // or a missing status shows the fail dialog.
                    if ("S".equals(signAckVerify.sign_status)) {
                        ActionReporter.reportAction(ActionReporter.SIGN_ACK_VERIFY_SUCCESS);
                        // Mode 0 is private, and commit writes synchronously, so the flag is
                        // stored before createOrder runs.
                        ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).edit().putBoolean("isAlipayFastUser", true).commit();
                        // Both markers are set before createOrder is called.
                        this.manager.params.put("wallet_sign_status", "success");
                        this.manager.signSuccess = true;
                        this.manager.createOrder();
                        return;
                    }
                    PayFailDialog.getInstance().createDialog(this.activity, this.manager.getString("alipay_sign_fail")).show();
                } else {
                    AgreementSignDialog.getInstance();
                    Activity activity = this.activity;
                    String message = this.manager.getString("alipay_sign_fail");
                    PayFailDialog.getInstance().createDialog(activity, message).show();
                }
                return;
            }
            PayFailDialog.getInstance().createDialog(this.activity, this.manager.getString("alipay_sign_fail")).show();
            return;
        }
        AgreementSignDialog.getInstance();
        Activity activity = this.activity;
        String message = this.manager.getString("alipay_sign_fail");
        PayFailDialog.getInstance().createDialog(activity, message).show();
    }
}
