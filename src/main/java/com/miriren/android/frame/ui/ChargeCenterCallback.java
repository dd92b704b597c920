package com.miriren.android.frame.ui;

/** The choice made in the charge center: a method and an amount, or none. */
public interface ChargeCenterCallback {
    void onPaymentSelected(int methodId, float price);

    void onCancel();
}
