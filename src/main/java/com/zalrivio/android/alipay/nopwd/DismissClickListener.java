/*
 * Closes the owning fail dialog when clicked, reading its dialog field at click time rather than
 * at construction.
 */
package com.zalrivio.android.alipay.nopwd;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PayFailDialog owner;

    DismissClickListener(PayFailDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
