/*
 * Only reports whether an unsign request succeeded or failed, as an analytics action; it sends no
 * plugin result and ignores the reply.
 */
package com.zalrivio.android.alipay.nopwd;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.statistics.ActionReporter;

final class StatisticsCallback
implements RequestCallback2 {
    final AgreementDialog.Callback2 owner;

    StatisticsCallback(AgreementDialog.Callback2 dialogCallback) {
        this.owner = dialogCallback;
    }

    @Override
    public final void onError(ServerError serverError) {
        ActionReporter.reportAction(ActionReporter.AGREEMENT_UNSIGN_FAIL);
    }

    @Override
    public final void onSuccess(Object object) {
        ActionReporter.reportAction(ActionReporter.AGREEMENT_UNSIGN_SUCCESS);
    }
}
