package com.zalrivio.android.alipay.nopwd;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Countdown timer that delivers its ticks through a {@link Handler}.
 */
public abstract class TickTimer {
    /**
     * The interval in millis that the user receives callbacks
     */
    final long countDownInterval;

    /**
     * boolean representing if the timer was cancelled
     */
    boolean cancelled = false;

    /**
     * The total number of millis to count down
     */
    private final long millisInFuture;

    /**
     * The time in millis when the timer will be finished
     */
    long endTime;

    /**
     * Must match the what value 1 that TickHandler posts, or cancel() leaves pending ticks queued.
     */
    private static final int MSG_TICK = 1;

    /**
     * Binds to the Looper of the constructing thread, so build on a Looper thread; callbacks run
     * there.
     */
    private Handler handler = new TickHandler(this);

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public TickTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Start the countdown.
     */
    public synchronized final TickTimer start() {
        // Clears an earlier cancel so the timer can be restarted.
        cancelled = false;
        if (millisInFuture <= 0) {
            // A non-positive duration finishes at once, with no tick.
            onFinish();
            return this;
        }
        // Elapsed realtime ignores wall-clock changes.
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}
