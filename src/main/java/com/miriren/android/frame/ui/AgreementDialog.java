/*
 * Handles the result of loading charge methods for a payment at the stored price. On success it
 * keeps only the methods in the shared ChargeWrapper.instance.result list whose flag matches the
 * configured mask, adds server discounts, writes the filtered list back, has the host show it and
 * may schedule a notice. On failure it shows a network-error toast and sends an ERROR result to
 * the host.
 */
package com.miriren.android.frame.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.Md5Utils;
import com.zalrivio.lib.utils.PayPreferences;
import com.miriren.android.frame.bean.ChargeMethod;
import com.miriren.android.frame.bean.ChargeWrapper;

import java.util.ArrayList;

final class AgreementDialog implements ChargeWrapper.ChargeLoadCallback {

    final MiriRenFragment host;
    final float price;

    AgreementDialog(MiriRenFragment instance, float f) {
        host = instance;
        price = f;
    }

    @Override
    public final void onSuccess(ChargeWrapper w) {
        host.closeLoadingDialog();
        ArrayList<ChargeMethod> filtered = new ArrayList<ChargeMethod>();
        // The config value is unboxed from a Long. A method is kept when its flag shares a bit
        // with this mask: flag 4 with mask 6 gives 4 and is kept, while flag 1 gives 0 and is
        // dropped.
        long availables = (Long) ConfigStore.getInstance().get("supported_p_list");
        for (int i = 0; i < ChargeWrapper.instance.result.size(); i++) {
            ChargeMethod channel = ChargeWrapper.instance.result.get(i);
            // Method 132 also turns on the host's balance option, and it never receives a
            // discount.
            if (channel.identifier == 132 && (channel.getFlag() & availables) != 0L) {
                host.balanceEnabled = true;
            }
            if ((channel.getFlag() & availables) != 0L) {
                // Discounts are keyed by the identifier as a string; an absent or empty entry
                // leaves the method's discount as it was.
                String disc = w.discount.get("" + channel.identifier);
                if (!TextUtils.isEmpty(disc) && channel.identifier != 132) {
                    channel.discount = disc;
                }
                filtered.add(channel);
            }
        }
        ChargeWrapper.instance.result = filtered;
        host.displayPaymentList(price);
        if (!TextUtils.isEmpty(w.noticeTitle) && !TextUtils.isEmpty(w.noticeContent)) {
            int id = PayPreferences.getInt("payment.notice.flag");
            String cached = PayPreferences.getString("payment.notice.content");
            String digest = Md5Utils.md5(w.noticeTitle + w.noticeContent);
            // Show the notice only when it has never been shown or its text changed
            if (id == -1 || !digest.equals(cached)) {
                host.scheduleNotice(2000L);
                PayPreferences.putInt2("payment.notice.flag", 1);
                PayPreferences.putString2("payment.notice.content", Md5Utils.md5(w.noticeTitle + w.noticeContent));
                return;
            }
        }
    }

    @Override
    public final void onFailure() {
        Toast.makeText(host.getActivity(), host.resourceProvider.getString("NETWORK_ERROR"), 0).show();
        PluginResult r = new PluginResult(PluginResult.Status.ERROR, host.resourceProvider.getString("NETWORK_ERROR"));
        host.notifyTransaction(r);
    }
}
