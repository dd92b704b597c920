/*
 * Click handler whose onClick does nothing; the builder reference it stores is never read here.
 */
package com.zalrivio.android.alipay.nopwd;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final PayDialogBuilder owner;

    NoopClickListener(PayDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
    }
}
