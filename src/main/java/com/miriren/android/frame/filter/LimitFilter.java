/*
 * Filters out a payment method when paying the item's price would reach or pass the method's daily
 * or monthly limit, then defers to the wrapped filter. Limits come from the method, using its test
 * limits when AppConfig.debugEnabled is set. Amounts already paid are summed from the
 * p_paid_records table in the plugin database, matched by method id and by a date prefix for today
 * or the current month.
 */
package com.miriren.android.frame.filter;

import android.database.Cursor;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.config.AppConfig;
import com.miriren.android.frame.PaymentPlugin;
import com.miriren.android.frame.bean.Item;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 限额过滤器
 *
 */
public final class LimitFilter extends PaymentFilter {

    private PaymentFilter wrapped;

    /**
     * Gives the year-month-day prefix that LIKE matches against _date for a whole day; the month
     * format below gives the shorter year-month prefix for a whole month.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

    /**
     * Margin used in the limit comparisons; a remaining allowance below it counts as used up.
     */
    private static final double TOLERANCE = 0.001;

    public LimitFilter(PaymentFilter next) {
        super(next.getPaymentMethod(), next.getItem());

        this.wrapped = next;
    }

    @Override
    public final boolean isFiltered() {

        PaymentMethod method = getPaymentMethod();

        Item item = getItem();

        Float daily = null;
        Float monthly = null;

        if (AppConfig.debugEnabled) {
            daily = method.testLimitDay;
            monthly = method.testLimitMonth;
        } else {
            daily = method.limitDay;
            monthly = method.limitMonth;
        }

        // 是否超过日限额
        boolean isDailyExceeded = daily != null && daily > 0
                && isDailyLimitExceeded(method, daily);

        // A null or non-positive limit disables that check. The daily check runs first, and when
        // it trips the method returns at once, skipping the monthly query and the wrapped filter.
        if (isDailyExceeded) {
            return true;
        }

        // 是否超过月限额
        boolean isMonthlyExceeded = monthly != null && monthly > 0
                && isMonthlyLimitExceeded(method, monthly);

        // The wrapped filter is asked only when neither limit is exceeded.
        return isMonthlyExceeded || wrapped.isFiltered();
    }

    /**
     * Repeats the limit checks of isFiltered but returns only this filter's verdict.
     */
    private boolean hasExceededLimit() {

        PaymentMethod method = getPaymentMethod();

        Item item = getItem();

        Float daily = null;
        Float monthly = null;

        if (AppConfig.debugEnabled) {
            daily = method.testLimitDay;
            monthly = method.testLimitMonth;
        } else {
            daily = method.limitDay;
            monthly = method.limitMonth;
        }

        // 是否超过日限额
        boolean isDailyExceeded = daily != null && daily > 0
                && isDailyLimitExceeded(method, daily);

        if (isDailyExceeded) {
            return true;
        }

        // 是否超过月限额
        boolean isMonthlyExceeded = monthly != null && monthly > 0
                && isMonthlyLimitExceeded(method, monthly);

        return isMonthlyExceeded;
    }

    /**
     * 判断是否超出日限额
     *
     * @param method     支付方式
     * @param dailyLimit 日限额
     */
    private boolean isDailyLimitExceeded(PaymentMethod method, double dailyLimit) {
        // Exceeded when the allowance left after this purchase is under TOLERANCE: limit 50, paid
        // 40, price 10 leaves 0 and is exceeded, while price 9 leaves 1 and passes, so exactly
        // reaching the limit counts as exceeded.
        return dailyLimit - getDailyPaid(method) - getItem().product.price < TOLERANCE;
    }

    /**
     * 判断是否超过月限额
     *
     * @param method       支付方式
     * @param monthlyLimit 月限额
     */
    private boolean isMonthlyLimitExceeded(PaymentMethod method, double monthlyLimit) {
        return monthlyLimit - getMonthlyPaid(method) - getItem().product.price < TOLERANCE;
    }

    /**
     * 获取当天的总已支付额
     */
    private static double getDailyPaid(PaymentMethod method) {
        String date = dayFormat.format(new Date());
        // Sums _amount_paid over rows whose _date starts with today's prefix and whose _method
        // equals the method id.
        Cursor cursor = PaymentPlugin.getInstance().getDatabase().rawQuery(
                "SELECT SUM(_amount_paid) FROM p_paid_records WHERE _date LIKE ? "
                        + "AND _method = " + method.methodId, new String[]{date + "%"});
        double totalPaid = 0;

        if (cursor != null) {
            if (cursor.moveToNext()) {
                // If reading the sum throws, the exception is swallowed and the total stays 0, as
                // it also does when no row comes back.
                try {
                    totalPaid = cursor.getDouble(0);
                } catch (Exception e) {

                }
            }
            cursor.close();
        }

        return totalPaid;
    }

    /**
     * 获取当月的总已支付额
     */
    private static double getMonthlyPaid(PaymentMethod method) {
        // Same query as getDailyPaid, but the year-month prefix widens the match to the whole
        // month.
        String date = monthFormat.format(new Date());
        Cursor cursor = PaymentPlugin.getInstance().getDatabase().rawQuery(
                "SELECT SUM(_amount_paid) FROM p_paid_records WHERE _date LIKE ? "
                        + "AND _method = " + method.methodId, new String[]{date + "%"});
        double totalPaid = 0;

        if (cursor != null) {
            if (cursor.moveToNext()) {
                try {
                    totalPaid = cursor.getDouble(0);
                } catch (Exception e) {

                }
            }
            cursor.close();
        }

        return totalPaid;
    }

}
