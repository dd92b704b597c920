package com.zennenex.plugin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * PushNotifier's handler on the main thread; PushNotifier posts nothing to it yet.
 */
final class NotificationHandler extends Handler {

	NotificationHandler(PushNotifier notifier, Looper looper) {
		super(looper);
	}
}
