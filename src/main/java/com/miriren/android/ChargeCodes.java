/*
 * Listener contract for a charge page, with callbacks for order creation, success, cancel and
 * failure, plus negative error codes passed to onChargePageFailed.
 */
package com.miriren.android;

public interface ChargeCodes {
    
    static final int ERROR_CANCEL = -1;
    
    static final int ERROR_NETWORK = -2;
    
    static final int ERROR_PARAM = -3;
    
    static final int ERROR_SERVER = -4;
    
    static final int ERROR_LOCAL = -5;
    
    void onOrderCreated(String orderNo);
    
    void onChargePageSuccess(String orderNo);
    
    void onChargePageCancel();
    
    void onChargePageFailed(int errorCode, String errorMsg);

}
