package com.zalrivio.lib.bean;

import java.io.Serializable;

/**
 * One way to pay (a channel plugin under an id): how the cashier offers it, which filters apply
 * to it, when its order is created, and its spending limits.
 */
public class PaymentMethod implements Serializable {

    public int methodId;
    public int priority;
    /** the method's bit in the supported-methods mask */
    public long flag;
    public String pluginName;
    public String description;
    public String methodLabelStringId;
    public String payConfigKey;
    public String relatedApkPackage;

    public boolean isThirdPartPay;
    public boolean isLeader;
    public boolean isEnabled = true;
    public boolean showIfPayListAllowed;
    public boolean addIfNoMethods;
    public boolean showPaidNotify;

    public boolean needSimFilter;
    public boolean needSmsFilter;
    public boolean needNetworkFilter;
    public boolean needProductTypeFilter;
    public boolean needPriceFilter;
    public boolean needProductStopFilter;
    public boolean needSelfFilter;
    public boolean needRelatedApk;

    public boolean needCreateOrderAfterPaid;
    public boolean needCreateOrderFromServer;
    public boolean needGenerateOrder;

    /** daily and monthly spending limits (null: none), and the ones that apply in debug */
    public Float limitDay;
    public Float limitMonth;
    public Float testLimitDay;
    public Float testLimitMonth;

    /** the SIM carriers (DensityUtils.getOperator) the method works with; null: any */
    public int[] simTypes;
    /** the product types the method may sell; null: any */
    public int[] productTypes;

    public int[] getSimTypes() {
        return simTypes;
    }

    public int[] getProductTypes() {
        return productTypes;
    }
}
