/*
 * Handles the close button of the plugin's pay dialog by dismissing that dialog and then reporting
 * the payment as cancelled.
 */
package com.zalrivio.android.alipay.nopwd;

import android.view.View;

import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;

final class PayDialogCloseClickListener implements View.OnClickListener {
	final AlipayNoPwdPlugin alipayNoPwdPlugin;
	PayDialogCloseClickListener(AlipayNoPwdPlugin alipayNoPwdPlugin){
		this.alipayNoPwdPlugin = alipayNoPwdPlugin;
	}

	@Override
	public final void onClick(View view) {
		DebugLog.debug("AlipayNoPwdPlugin", "showPayDialog close button onClick");
		alipayNoPwdPlugin.payDialog.dismiss();
		// Cancelling is reported with an error status and a "cancel pay" message, so the caller
		// sees it as a failed payment.
		alipayNoPwdPlugin.notifyResult(PluginResult.Status.ERROR, "cancel pay");
	}

}
