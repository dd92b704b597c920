/*
 * Handles the reply to an unsign request started from UnsignConfirmClickListener. A verified reply
 * whose decoded JSON has success "true" closes the plugin's dialog and the agreement dialog, sends
 * CANCEL with "Unsign success", clears the fast-user flag in "ixlavik_p" and shows a success
 * toast; every other reply shows the terminate-fail toast. Server errors always toast their
 * detail. Error code 4000706 first clears the flag, closes both dialogs and sends CANCEL with
 * "Unsign fail".
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalrivio.android.alipay.nopwd.bean.UnSign;
import com.google.gson.Gson;
import com.zalrivio.lib.bean.MiriRenPayment;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Base64Utils;

class UnsignCallback
implements RequestCallback2 {
    /**
     * Gives access to the listener's context and to the dialog whose verifyOrderSign checks
     * replies.
     */
    final UnsignConfirmClickListener signContext;

    UnsignCallback(UnsignConfirmClickListener listener) {
        this.signContext = listener;
    }

    @Override
    public void onError(ServerError serverError) {
        Context context = ConfigStore.getInstance().getContext();
        // The agreement no longer exists on the server side, so drop the local state as well
        if (serverError.err_code == 4000706) {
            context.getSharedPreferences("ixlavik_p", 0).edit().putBoolean("isAlipayFastUser", false).commit();
            AlipayFastPlugin.dismissAlipayDialog();
            this.signContext.dialog.dialog.dismiss();
            PluginResult pluginResult = new PluginResult(PluginResult.Status.CANCEL, "Unsign fail");
            if (AlipayFastPlugin.callback != null) {
                AlipayFastPlugin.callback.onResult(pluginResult);
            }
        }
        String errDetail = serverError.err_detail;
        // Duration 0 is Toast.LENGTH_SHORT; this toast shows for every server error, including
        // code 4000706.
        Toast.makeText(context, errDetail, 0).show();
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null) {
            MiriRenPayment miriRenPayment = (MiriRenPayment)object;
            String sign = miriRenPayment.sign;
            String data = miriRenPayment.data;
            String json = data == null ? null : new String(Base64Utils.decode(data));
            // A missing sign, data or decoded JSON counts as a failed unsign.
            if (sign == null || TextUtils.isEmpty(sign) || data == null || TextUtils.isEmpty(data) || json == null || TextUtils.isEmpty(json)) {
                Toast.makeText(this.signContext.context, AgreementDialog.resourceLoader.getString("alipay_agreenment_terminate_fail"), 0).show();
                return;
            }
            UnSign unSign;
            try {
                Gson gson = new Gson();
                unSign = gson.fromJson(json, UnSign.class);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                Toast.makeText(this.signContext.context, AgreementDialog.resourceLoader.getString("alipay_agreenment_terminate_fail"), 0).show();
                return;
            }
            // The check uses the Base64 data, after the JSON has been parsed.
            if (!this.signContext.dialog.verifyOrderSign(data, sign)) {
                Toast.makeText(this.signContext.context, AgreementDialog.resourceLoader.getString("alipay_agreenment_terminate_fail"), 0).show();
                return;
            }
            // success is compared as the string "true", so any other value, such as "false", is a
            // failed unsign.
            if (unSign.success.equals("true")) {
                AlipayFastPlugin.dismissAlipayDialog();
                this.signContext.dialog.dialog.dismiss();
                // Both unsign outcomes send CANCEL to the plugin's static callback, so callers can
                // tell them apart only by the message text.
                PluginResult pluginResult = new PluginResult(PluginResult.Status.CANCEL, "Unsign success");
                AlipayFastPlugin.callback.onResult(pluginResult);
                Context context = ConfigStore.getInstance().getContext();
                context.getSharedPreferences("ixlavik_p", 0).edit().putBoolean("isAlipayFastUser", false).commit();
                String message = AgreementDialog.resourceLoader.getString("alipay_agreenment_terminate_success");
                Toast.makeText(context, message, 0).show();
            } else {
                Toast.makeText(this.signContext.context, AgreementDialog.resourceLoader.getString("alipay_agreenment_terminate_fail"), 0).show();
            }
        } else {
            Toast.makeText(this.signContext.context, AgreementDialog.resourceLoader.getString("alipay_agreenment_terminate_fail"), 0).show();
        }
    }
}
