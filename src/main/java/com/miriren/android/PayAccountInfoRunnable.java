package com.miriren.android;

/** The user has logged in (account stored by setAccountInfo): the payment plugin starts its syncs. */
final class PayAccountInfoRunnable implements Runnable {

    final ChargeInfo chargeInfo;

    PayAccountInfoRunnable(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    @Override
    public void run() {
        ResultForwarder.gateway().reset();
    }
}
