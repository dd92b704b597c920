package com.miriren.android.frame.sms;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.db.DatabaseHelper;
import com.miriren.android.frame.PaymentPlugin;
import com.miriren.android.frame.filter.PaymentFilter;

/**
 * sms filter
 */
public final class SmsFilter extends PaymentFilter {

    /**
     * Rows with _code = -1 are counted by the "sms_ok" rule and all others by the "sms_not_ok"
     * rule. Rows with _ign = 1 are left out of every count.
     */
    private static final String TAG = "SmsFilter";

    private PaymentFilter wrapped;
    private Context context;

    /**
     * Takes the payment method and item from the wrapped filter, so both filters judge the same
     * payment. The context comes from the PaymentPlugin singleton.
     */
    public SmsFilter(PaymentFilter wrapped) {
        super(wrapped.getPaymentMethod(), wrapped.getItem());
        this.wrapped = wrapped;
        context = PaymentPlugin.getInstance().getContext();
    }

    /**
     * Returns true when either SMS rule is in force. Otherwise the result comes from the wrapped
     * filter. The not-ok rule runs first: if it filters, the ok rule is never checked and its rows
     * are not marked ignored.
     */
    @Override
    public final boolean isFiltered() {
        // get latest tracking config
        TrackingState cfg = SmsConfig.getConfig(context);
        // filter out special sms messages first
        boolean _passed = false;
        if (cfg.syncRecord.valid) {
            int methodId = getPaymentMethod().methodId;
            // load latest sms messages
            DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();
            // The newest row by _id gives the time used for the whole summary. With no row, or a
            // stored time of 0, there is no summary and this rule cannot filter.
            Cursor cursor = db.rawQuery("SELECT _t FROM p_messages WHERE _code != -1 AND _ign = 0 ORDER BY _id DESC LIMIT 1",
                    null);
            long lastTime = 0L;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    lastTime = cursor.getLong(0);
                }
                cursor.close();
            }
            SmsData.SmsSummary smsMessageSummary = null;
            if (lastTime != 0L) {
                Cursor idCursor = db.rawQuery("SELECT _id FROM p_messages WHERE _code != -1 AND _ign = 0", null);
                if (idCursor != null) {
                    while (idCursor.moveToNext()) {
                        if (smsMessageSummary == null) {
                            smsMessageSummary = new SmsData.SmsSummary();
                        }
                        smsMessageSummary.count++;
                        smsMessageSummary.lastTime = lastTime;
                        // lastId ends up as whichever _id the cursor returns last. The ignore
                        // update below uses it as its upper bound.
                        smsMessageSummary.lastId = idCursor.getLong(0);
                    }
                    idCursor.close();
                }
            }
            if (smsMessageSummary != null) {
                // Inclusive limit: with retryCount 3, three unignored rows already count as
                // exceeded.
                boolean maxTransactionsExceeded = smsMessageSummary.count >= cfg.syncRecord.retryCount;
                if (maxTransactionsExceeded && AppConfig.debug) {
                    Log.w(TAG, "sms_not_ok, exceeds max transactions, count=" + smsMessageSummary.count + ", max=" +
                            cfg.syncRecord.retryCount);
                }
                // Elapsed seconds since the newest row, against the configured window. With
                // timestamp 3600 and the newest row at 1000: at 4000, 3000 <= 3600 and the payment
                // is filtered; at 5000 the rows are marked ignored instead.
                boolean isStillEffective = (PlayTimeTracker.getInstance().getPlayedTime() - smsMessageSummary.lastTime)
                        <= cfg.syncRecord.timestamp;
                if (isStillEffective && maxTransactionsExceeded && AppConfig.debug) {
                    Log.w(TAG, "sms_not_ok, is still effective, passed seconds=" + (PlayTimeTracker.getInstance()
                            .getPlayedTime() - smsMessageSummary.lastTime) + ", effective seconds=" +
                            cfg.syncRecord.timestamp);
                }
                // Once the window has passed, marking the counted rows ignored restarts the count
                // from zero. Without this, the limit would stay exceeded for good. Below the limit
                // nothing changes either way.
                if (maxTransactionsExceeded && !isStillEffective) {
                    long lastId = smsMessageSummary.lastId;
                    String sql = "UPDATE p_messages SET _ign = 1 WHERE _code != -1 AND _ign = 0 AND _id <= " + lastId;
                    PaymentPlugin.getInstance().getDatabase().execSQL(sql, null);
                } else if (maxTransactionsExceeded && isStillEffective) {
                    _passed = true;
                }
            }
        } else if (AppConfig.debug) {
            Log.i(TAG, getPaymentMethod() + " sms non ok not effective");
        }
        boolean shouldSkip = _passed;
        boolean shouldSkip2 = shouldSkip;
        // filter out successful sms messages
        if (!shouldSkip) {
            // This rule uses the ok rows (_code = -1) that SmsData.loadSmsBatch gathers for the
            // startTime window.
            if (cfg.playRecord.enabled) {
                int methodId = getPaymentMethod().methodId;
                // load latest successful sms messages
                SmsData.SmsBatch batch = SmsData.loadSmsBatch(cfg.playRecord.startTime);
                if (batch != null) {
                    // The tolerance treats a float total just under the limit as reaching it. With
                    // ratio 10.0, a total of 9.9995 counts as exceeded.
                    boolean isExceeded = (batch.totalAmount >= cfg.playRecord.ratio) ||
                            (Math.abs(batch.totalAmount - cfg.playRecord.ratio) < 0.001f);
                    boolean maxTransactionsExceeded = batch.count >= cfg.playRecord.level;
                    boolean isStillEffective = (PlayTimeTracker.getInstance().getPlayedTime() - batch.lastTimeSecs)
                            <= cfg.playRecord.endTime;
                    if (isExceeded && AppConfig.debug) {
                        Log.w(TAG, "sms_ok, exceeds amount, amount=" + batch.totalAmount + ", max=" +
                                cfg.playRecord.ratio);
                    }
                    if (maxTransactionsExceeded && AppConfig.debug) {
                        Log.w(TAG, "sms_ok, exceeds max transactions, count=" + batch.count + ", max=" +
                                cfg.playRecord.level);
                    }
                    if (isStillEffective && (isExceeded || maxTransactionsExceeded) && AppConfig.debug) {
                        Log.w(TAG, "sms_ok, is still effective, passed seconds=" + (PlayTimeTracker.getInstance()
                                .getPlayedTime() - batch.lastTimeSecs) +
                                ", effective seconds=" + cfg.playRecord.endTime);
                    }
                    // Either the amount limit or the count limit is enough to trigger this rule.
                    // Both use the same window, endTime.
                    if ((isExceeded || maxTransactionsExceeded) && !isStillEffective) {
                        long lastId = batch.id;
                        // Marks every unignored ok row up to batch.id, including rows older than
                        // the collected window.
                        String sql = "UPDATE p_messages SET _ign = 1 WHERE _code = -1 AND _ign = 0 AND _id <= " + lastId;
                        PaymentPlugin.getInstance().getDatabase().execSQL(sql, null);
                    } else if ((isExceeded || maxTransactionsExceeded) && isStillEffective) {
                        shouldSkip2 = true;
                    }
                }
            } else if (AppConfig.debug) {
                Log.i(TAG, getPaymentMethod() + " sms ok not effective");
            }
        }
        // if no skip, continue to check wrapped filter
        if (!shouldSkip2) {
            return wrapped.isFiltered();
        }
        return shouldSkip2;
    }

    /**
     * Applies the same two rules as isFiltered but never consults the wrapped filter. It returns
     * true as soon as the not-ok rule filters.
     */
    private boolean isIntercepted() {
        // get latest tracking config
        TrackingState cfg = SmsConfig.getConfig(context);
        // filter out special sms messages first
        boolean _passed = false;
        if (cfg.syncRecord.valid) {
            int methodId = getPaymentMethod().methodId;
            // load latest sms messages
            DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();
            Cursor cursor = db.rawQuery("SELECT _t FROM p_messages WHERE _code != -1 AND _ign = 0 ORDER BY _id DESC LIMIT 1",
                    null);
            long lastTime = 0L;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    lastTime = cursor.getLong(0);
                }
                cursor.close();
            }
            SmsData.SmsSummary smsMessageSummary = null;
            if (lastTime != 0L) {
                Cursor idCursor = db.rawQuery("SELECT _id FROM p_messages WHERE _code != -1 AND _ign = 0", null);
                if (idCursor != null) {
                    while (idCursor.moveToNext()) {
                        if (smsMessageSummary == null) {
                            smsMessageSummary = new SmsData.SmsSummary();
                        }
                        smsMessageSummary.count++;
                        smsMessageSummary.lastTime = lastTime;
                        smsMessageSummary.lastId = idCursor.getLong(0);
                    }
                    idCursor.close();
                }
            }
            if (smsMessageSummary != null) {
                boolean maxTransactionsExceeded = smsMessageSummary.count >= cfg.syncRecord.retryCount;
                if (maxTransactionsExceeded && AppConfig.debug) {
                    Log.w(TAG, "sms_not_ok, exceeds max transactions, count=" + smsMessageSummary.count + ", max=" +
                            cfg.syncRecord.retryCount);
                }
                boolean isStillEffective = (PlayTimeTracker.getInstance().getPlayedTime() - smsMessageSummary.lastTime)
                        <= cfg.syncRecord.timestamp;
                if (isStillEffective && maxTransactionsExceeded && AppConfig.debug) {
                    Log.w(TAG, "sms_not_ok, is still effective, passed seconds=" + (PlayTimeTracker.getInstance()
                            .getPlayedTime() - smsMessageSummary.lastTime) + ", effective seconds=" +
                            cfg.syncRecord.timestamp);
                }
                if (maxTransactionsExceeded && !isStillEffective) {
                    long lastId = smsMessageSummary.lastId;
                    String sql = "UPDATE p_messages SET _ign = 1 WHERE _code != -1 AND _ign = 0 AND _id <= " + lastId;
                    PaymentPlugin.getInstance().getDatabase().execSQL(sql, null);
                } else if (maxTransactionsExceeded && isStillEffective) {
                    _passed = true;
                }
            }
        } else if (AppConfig.debug) {
            Log.i(TAG, getPaymentMethod() + " sms non ok not effective");
        }
        if (_passed) {
            return true;
        }
        boolean shouldSkip = false;
        // filter out successful sms messages
        if (cfg.playRecord.enabled) {
            int methodId = getPaymentMethod().methodId;
            // load latest successful sms messages
            SmsData.SmsBatch batch = SmsData.loadSmsBatch(cfg.playRecord.startTime);
            if (batch != null) {
                boolean isExceeded = (batch.totalAmount >= cfg.playRecord.ratio) ||
                        (Math.abs(batch.totalAmount - cfg.playRecord.ratio) < 0.001f);
                boolean maxTransactionsExceeded = batch.count >= cfg.playRecord.level;
                boolean isStillEffective = (PlayTimeTracker.getInstance().getPlayedTime() - batch.lastTimeSecs)
                        <= cfg.playRecord.endTime;
                if (isExceeded && AppConfig.debug) {
                    Log.w(TAG, "sms_ok, exceeds amount, amount=" + batch.totalAmount + ", max=" +
                            cfg.playRecord.ratio);
                }
                if (maxTransactionsExceeded && AppConfig.debug) {
                    Log.w(TAG, "sms_ok, exceeds max transactions, count=" + batch.count + ", max=" +
                            cfg.playRecord.level);
                }
                if (isStillEffective && (isExceeded || maxTransactionsExceeded) && AppConfig.debug) {
                    Log.w(TAG, "sms_ok, is still effective, passed seconds=" + (PlayTimeTracker.getInstance()
                            .getPlayedTime() - batch.lastTimeSecs) +
                            ", effective seconds=" + cfg.playRecord.endTime);
                }
                if ((isExceeded || maxTransactionsExceeded) && !isStillEffective) {
                    long lastId = batch.id;
                    String sql = "UPDATE p_messages SET _ign = 1 WHERE _code = -1 AND _ign = 0 AND _id <= " + lastId;
                    PaymentPlugin.getInstance().getDatabase().execSQL(sql, null);
                } else if ((isExceeded || maxTransactionsExceeded) && isStillEffective) {
                    shouldSkip = true;
                }
            }
        } else if (AppConfig.debug) {
            Log.i(TAG, getPaymentMethod() + " sms ok not effective");
        }
        if (shouldSkip) {
            return true;
        }
        return false;
    }

    /**
     * The not-ok rule on its own, with limits passed in rather than read from config. True means
     * the payment is filtered. Rows are marked ignored when the limit is exceeded but its window
     * has passed.
     */
    private boolean checkNotOkRule(TrackingState.SyncRecord rec) {
        int methodId = getPaymentMethod().methodId;
        // load latest sms
        DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();
        Cursor cursor = db.rawQuery("SELECT _t FROM p_messages WHERE _code != -1 AND _ign = 0 ORDER BY _id DESC LIMIT 1",
                null);
        long lastTime = 0L;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                lastTime = cursor.getLong(0);
            }
            cursor.close();
        }
        SmsData.SmsSummary smsMessageSummary = null;
        if (lastTime != 0L) {
            Cursor idCursor = db.rawQuery("SELECT _id FROM p_messages WHERE _code != -1 AND _ign = 0", null);
            if (idCursor != null) {
                while (idCursor.moveToNext()) {
                    if (smsMessageSummary == null) {
                        smsMessageSummary = new SmsData.SmsSummary();
                    }
                    smsMessageSummary.count++;
                    smsMessageSummary.lastTime = lastTime;
                    smsMessageSummary.lastId = idCursor.getLong(0);
                }
                idCursor.close();
            }
        }
        if (smsMessageSummary != null) {
            boolean maxTransactionsExceeded = smsMessageSummary.count >= rec.retryCount;
            if (maxTransactionsExceeded && AppConfig.debug) {
                Log.w(TAG, "sms_not_ok, exceeds max transactions, count=" + smsMessageSummary.count + ", max=" +
                        rec.retryCount);
            }
            boolean isStillEffective = (PlayTimeTracker.getInstance().getPlayedTime() - smsMessageSummary.lastTime)
                    <= rec.timestamp;
            if (isStillEffective && maxTransactionsExceeded && AppConfig.debug) {
                Log.w(TAG, "sms_not_ok, is still effective, passed seconds=" + (PlayTimeTracker.getInstance()
                        .getPlayedTime() - smsMessageSummary.lastTime) + ", effective seconds=" + rec.timestamp);
            }
            if (maxTransactionsExceeded && !isStillEffective) {
                long lastId = smsMessageSummary.lastId;
                String sql = "UPDATE p_messages SET _ign = 1 WHERE _code != -1 AND _ign = 0 AND _id <= " + lastId;
                PaymentPlugin.getInstance().getDatabase().execSQL(sql, null);
            } else if (maxTransactionsExceeded && isStillEffective) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ok rule with its own batch query, in place of SmsData.loadSmsBatch.
     */
    private boolean checkOkRule(TrackingState.PlayRecord rec) {
        int methodId = getPaymentMethod().methodId;
        long beforeSecs = rec.startTime;
        // load latest successful sms batch
        DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();
        // The window is anchored at the newest unignored ok row, not at the current time.
        Cursor cursor = db.rawQuery("SELECT _t FROM p_messages WHERE _code = -1 AND _ign = 0 ORDER BY _id DESC LIMIT 1",
                null);
        long lastTime = 0L;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                lastTime = cursor.getLong(0);
            }
            cursor.close();
        }
        SmsData.SmsBatch batch = null;
        if (lastTime != 0L) {
            // Both ends are inclusive. With startTime 600 and the newest row at 10000, rows with
            // _t from 9400 to 10000 are summed.
            Cursor amountCursor = db.rawQuery(
                    "SELECT _id, _amount FROM p_messages WHERE _code = -1 AND _ign = 0 AND _t >= ? AND _t <= ?",
                    new String[]{String.valueOf(lastTime - beforeSecs), String.valueOf(lastTime)});
            if (amountCursor != null) {
                while (amountCursor.moveToNext()) {
                    if (batch == null) {
                        batch = new SmsData.SmsBatch();
                    }
                    // batch.id is the _id from the last row the cursor returns, and bounds the
                    // ignore update below.
                    batch.lastTimeSecs = lastTime;
                    batch.totalAmount += amountCursor.getFloat(1);
                    batch.count++;
                    batch.id = amountCursor.getLong(0);
                }
                if (batch != null && AppConfig.debug) {
                    Log.d("SmsData", "lastTimeSecs=" + batch.lastTimeSecs + ", totalAmount=" + batch.totalAmount +
                            ", count=" + batch.count + ", id=" + batch.id);
                }
                amountCursor.close();
            }
        }
        if (batch != null) {
            boolean isExceeded = (batch.totalAmount >= rec.ratio) ||
                    (Math.abs(batch.totalAmount - rec.ratio) < 0.001f);
            boolean maxTransactionsExceeded = batch.count >= rec.level;
            boolean isStillEffective = (PlayTimeTracker.getInstance().getPlayedTime() - batch.lastTimeSecs) <= rec.endTime;
            if (isExceeded && AppConfig.debug) {
                Log.w(TAG, "sms_ok, exceeds amount, amount=" + batch.totalAmount + ", max=" + rec.ratio);
            }
            if (maxTransactionsExceeded && AppConfig.debug) {
                Log.w(TAG, "sms_ok, exceeds max transactions, count=" + batch.count + ", max=" + rec.level);
            }
            if (isStillEffective && (isExceeded || maxTransactionsExceeded) && AppConfig.debug) {
                Log.w(TAG, "sms_ok, is still effective, passed seconds=" + (PlayTimeTracker.getInstance()
                        .getPlayedTime() - batch.lastTimeSecs) +
                        ", effective seconds=" + rec.endTime);
            }
            // Same reset as the not-ok rule, limited to ok rows.
            if ((isExceeded || maxTransactionsExceeded) && !isStillEffective) {
                long lastId = batch.id;
                String sql = "UPDATE p_messages SET _ign = 1 WHERE _code = -1 AND _ign = 0 AND _id <= " + lastId;
                PaymentPlugin.getInstance().getDatabase().execSQL(sql, null);
            } else if ((isExceeded || maxTransactionsExceeded) && isStillEffective) {
                return true;
            }
        }
        return false;
    }

}
