package com.zalrivio.android.alipay.nopwd;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class TickHandler extends Handler {
    final TickTimer timer;
    
    TickHandler(TickTimer _timer) {
        timer = _timer;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Same lock as start() and cancel(), so a cancel cannot interleave with a tick.
        synchronized (timer) {
            if (timer.cancelled) {
                return;
            }

            final long millisLeft = timer.endTime - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.countDownInterval) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(1), millisLeft);
            } else {
                // E.g. interval 1000 and onTick taking 2300 ms gives delay -1300, raised to 700 to
                // land on the next boundary.
                final long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += timer.countDownInterval;

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
