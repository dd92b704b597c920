/*
 * Background thread that runs ItemsSyncer.loadCompatApk, which may block through several timed
 * retries, then marks the item for each returned identifier as owned, skipping unknown ones.
 */
package com.miriren.android.frame;

import com.miriren.android.frame.bean.Item;

import java.util.ArrayList;

/**
 * Loads owned items through the compat apk
 * 
 */
final class OwnedItemsLoader extends Thread {
	final ItemsSyncer syncer;

	OwnedItemsLoader(ItemsSyncer syncer) {
		this.syncer = syncer;
	}

	@Override
	public final void run() {
		final ArrayList<String> ownedList = syncer.loadCompatApk();
		for (String identifier : ownedList) {
			Item item = syncer.findItemByIdentifier(identifier);
			if (item != null) {
				item.isOwned = true;
			}
		}
	}
}
