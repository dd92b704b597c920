package com.miriren.android.frame.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageRemovedReceiver extends BroadcastReceiver {
	
	final MiriRenFragment owner;
	final String packageName;

	PackageRemovedReceiver(MiriRenFragment owner,String packageName) {
		this.owner = owner;
		this.packageName = packageName;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The data string has the form package:<name>. Only the watched package closes the install
		// dialog and ends the watch.
		if (intent.getDataString().replace("package:", "").equals(packageName)) {
			owner.dismissInstallDialog();
			owner.unregisterPackageReceiver();
		}
	}
	
}
