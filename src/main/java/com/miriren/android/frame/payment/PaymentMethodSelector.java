/*
 * Picks one payment method id from a list, either from the local group or the third-party group,
 * split on the isThirdPartPay flag. Each public method filters into a fresh list, keeps the first
 * entry as the starting candidate and replaces it only on a strictly greater priority, so ties go
 * to whichever came first in the input. The third-party path also checks each entry against
 * isRestrictedMethod, which asks ThirdPartManager.isWechatInstalled at call time. Both return -1
 * when their group is empty and log the chosen plugin name and id.
 */
package com.miriren.android.frame.payment;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.utils.DebugLog;

import java.util.ArrayList;

public final class PaymentMethodSelector {
    private static String logTag = "TwicePayControl";

    /**
     * 选择优先级最高的本地方式
     * @param methods - 支持的支付方式列表
     * @return 最高的支付方式ID，没有本地方式时返回 -1
     */
    public static int getHighestPriorityLocalMethodId(ArrayList<PaymentMethod> methods) {
        // 1. 过滤本地支付方式
        ArrayList<PaymentMethod> localMethods = filterLocalMethods(methods);
        // An empty or all-third-party input ends here with -1, before get(0) could throw.
        if (localMethods.size() == 0) {
            return -1;
        }

        // 2. 选出优先级最高的方式
        PaymentMethod maxPriorityMethod = localMethods.get(0);
        for (PaymentMethod pm : localMethods) {
            // Strict comparison keeps the earliest of equal priorities: for priorities 5, 7, 7 the
            // first 7 wins.
            if (pm.priority > maxPriorityMethod.priority) {
                maxPriorityMethod = pm;
            }
        }
        DebugLog.info(logTag, "method = " + maxPriorityMethod.pluginName
                + " methodId = " + maxPriorityMethod.methodId);
        return maxPriorityMethod.methodId;
    }

    /**
     * 选择优先级最高的第三方方式
     * @param methods - 支持的支付方式列表
     * @return 最高优先级的第三方支付方式ID，没有第三方方式时返回 -1
     */
    public static int getHighestPriorityThirdPartyMethodId(ArrayList<PaymentMethod> methods) {
        // 1. 过滤第三方支付方式
        ArrayList<PaymentMethod> thirdPartyMethods = filterThirdPartyMethods(methods);
        if (thirdPartyMethods.size() == 0) {
            return -1;
        }

        // 2. 选出优先级最高的方式，受限的方式不能替换当前结果
        PaymentMethod maxPriorityThirdPartMethod = thirdPartyMethods.get(0);
        for (PaymentMethod pm : thirdPartyMethods) {
            boolean restricted = isRestrictedMethod(pm);
            if (!restricted && pm.priority > maxPriorityThirdPartMethod.priority) {
                maxPriorityThirdPartMethod = pm;
            }
        }
        DebugLog.info(logTag, "method = " + maxPriorityThirdPartMethod.pluginName
                + " methodId = " + maxPriorityThirdPartMethod.methodId);
        return maxPriorityThirdPartMethod.methodId;
    }

    // 检查是否是限制的支付方式
    private static boolean isRestrictedMethod(PaymentMethod pm) {
        boolean restricted = false;

        // 79、216、161 在 isWechatInstalled() 为 false 时受限
        if (pm.methodId == 79 || pm.methodId == 216 || pm.methodId == 161) {
            // Evaluated afresh on every call, so installing or removing WeChat changes the result
            // without any cached state.
            restricted = !ThirdPartManager.isWechatInstalled();
        }

        return restricted;
    }

    // 过滤第三方支付方式列表
    private static ArrayList<PaymentMethod> filterThirdPartyMethods(ArrayList<PaymentMethod> methods) {
        ArrayList<PaymentMethod> thirdPartyMethods = new ArrayList<>();

        // Insertion order is kept, which the tie rule in the callers depends on.
        for (PaymentMethod pm : methods) {
            if (pm.isThirdPartPay) {
                thirdPartyMethods.add(pm);
            }
        }

        return thirdPartyMethods;
    }

    // 过滤本地支付方式列表
    private static ArrayList<PaymentMethod> filterLocalMethods(ArrayList<PaymentMethod> methods) {
        ArrayList<PaymentMethod> localMethods = new ArrayList<>();
        for (PaymentMethod pm : methods) {
            if (!pm.isThirdPartPay) {
                localMethods.add(pm);
            }
        }

        return localMethods;
    }

}
