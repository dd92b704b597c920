/*
 * Confirm handler on the agreement dialog that starts an unsign through the UnsignRequest
 * singleton and passes itself inside an UnsignCallback.
 */
package com.zalrivio.android.alipay.nopwd;

import android.content.Context;
import android.view.View;

import com.zalrivio.android.alipay.nopwd.request.UnsignRequest;

final class UnsignConfirmClickListener implements android.view.View.OnClickListener {

	final AgreementDialog dialog;
	final Context context;

	UnsignConfirmClickListener(AgreementDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// With no plugin callback set, the click sends no request.
		if (AlipayFastPlugin.callback != null) {
			UnsignRequest.getInstance().unsign(new UnsignCallback(this));
		}
	}
}
