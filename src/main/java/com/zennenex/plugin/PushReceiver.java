package com.zennenex.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennenex.plugin.model.PushSettings;
import com.zennenex.plugin.util.PushNotifier;

/**
 * Receives push messages (PushHelper.PUSH_ACTION) and hands each to PushNotifier to be shown.
 */
public final class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushHelper.PUSH_ACTION.equals(intent.getAction())) {
			PushNotifier.getInstance(context.getApplicationContext()).postNotification(new PushSettings(intent));
		}
	}
}
