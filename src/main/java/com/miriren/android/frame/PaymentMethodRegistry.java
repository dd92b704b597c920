package com.miriren.android.frame;

import android.content.Context;

import com.zalrivio.lib.bean.PaymentMethod;

import java.util.ArrayList;

/**
 * The payment methods the cashier knows, by id: those the game registers (initPaymentWithMethod)
 * and those of the plugin APKs that are loaded.
 */
final class PaymentMethodRegistry {

    private final ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();

    PaymentMethodRegistry(Context context) {
    }

    synchronized ArrayList<PaymentMethod> getAll() {
        return new ArrayList<PaymentMethod>(methods);
    }

    synchronized PaymentMethod get(int methodId) {
        for (PaymentMethod m : methods) {
            if (m.methodId == methodId) return m;
        }
        return null;
    }

    synchronized void register(PaymentMethod method) {
        if (get(method.methodId) == null) methods.add(method);
    }

    /** Adds the method, or puts it in the place of the one with its id. */
    synchronized void addPaymentMethod(PaymentMethod method) {
        PaymentMethod old = get(method.methodId);
        if (old == null) methods.add(method);
        else methods.set(methods.indexOf(old), method);
    }
}
