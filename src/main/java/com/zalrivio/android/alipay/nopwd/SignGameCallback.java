/*
 * Handles a signed reply for AlipayFastPlugin, where data is Base64 JSON and sign is its
 * signature. After decoding, parsing into SignGame and checking the signature over the Base64
 * text, it stores alipay_user_id and apply_id in the plugin's params. Every failure except missing
 * fields shows a message through AgreementSignDialog. No plugin result is sent.
 */
package com.zalrivio.android.alipay.nopwd;

import android.app.Activity;
import android.text.TextUtils;

import com.zalrivio.android.alipay.nopwd.bean.SignGame;
import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;

class SignGameCallback
implements RequestCallback2 {
    final Activity activity;
    final AlipayFastPlugin manager;

    SignGameCallback(AlipayFastPlugin plugin, Activity activity) {
        this.manager = plugin;
        this.activity = activity;
    }

    @Override
    public void onError(ServerError serverError) {
        // Shows the server's err_detail text.
        AgreementSignDialog.getInstance().showMessage(this.activity, serverError.err_detail);
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null) {
            MiriRenPayment miriRenPayment = (MiriRenPayment)object;
            String sign = miriRenPayment.sign;
            String data = miriRenPayment.data;
            // The decoded bytes become a String in the platform's default charset.
            String json = data == null ? null : new String(Base64Utils.decode(data));
            // A missing or empty sign, data or decoded JSON ends here with no message and no
            // stored values.
            if (sign == null || TextUtils.isEmpty(sign) || data == null || TextUtils.isEmpty(data) || json == null || TextUtils.isEmpty(json)) {
                return;
            }
            DebugLog.debug("AlipayFastPlugin", "createOrder response dataBase64:" + data + "\n dataJson:" + json + "\n sign:" + sign);
            SignGame signGame;
            try {
                Gson gson = new Gson();
                signGame = gson.fromJson(json, SignGame.class);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                AgreementSignDialog.getInstance().showMessage(this.activity, this.manager.getString("send_phone_code_fail"));
                return;
            }
            if (signGame == null) {
                AgreementSignDialog.getInstance().showMessage(this.activity, this.manager.getString("send_phone_code_fail"));
                return;
            } else if (!this.manager.verifySign(data, sign)) {
                AgreementSignDialog.getInstance().showMessage(this.activity, this.manager.getString("send_phone_code_fail"));
                return;
            } else {
                // Reached only when both the parse and the signature check pass.
                this.manager.params.put("alipay_user_id", signGame.alipay_user_id);
                this.manager.params.put("apply_id", signGame.apply_id);
                return;
            }
        }
        // Reached only for a null reply.
        AgreementSignDialog.getInstance().showMessage(this.activity, this.manager.getString("send_phone_code_fail"));
    }
}
