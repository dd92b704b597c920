package com.zennenex.plugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zennenex.plugin.model.PushSettings;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a push message's big picture (if it names one), then posts the notification. Runs on the
 * background executor; a picture that can't be loaded leaves the notification without one.
 */
final class ImageLoadTask implements Runnable {
	private final PushNotifier notifier;
	private final PushSettings settings;

	ImageLoadTask(PushNotifier notifier, PushSettings settings) {
		this.notifier = notifier;
		this.settings = settings;
	}

	@Override
	public void run() {
		Bitmap picture = null;
		if (settings.getCode() != null) {
			try {
				InputStream in = new URL(settings.getCode()).openStream();
				try {
					picture = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				DebugLog.error("PushNotifier", "big picture not loaded", e);
			}
		}
		try {
			notifier.notifyWithReflection(settings, notifier.context, picture);
		} catch (Exception e) {
			DebugLog.error("PushNotifier", "notification not posted", e);
		}
	}
}
