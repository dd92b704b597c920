package com.miriren.android.frame;

import android.content.SharedPreferences;

/**
 * The daily gift list check. The request for a new list is not part of this program, so the
 * cached list stays; the check time is recorded and the calls waiting for the sync are answered.
 */
final class GivensCheckTask implements Runnable {

	final GivensSyncer syncer;
	final SharedPreferences pref;

	GivensCheckTask(GivensSyncer syncer, SharedPreferences pref) {
		this.syncer = syncer;
		this.pref = pref;
	}

	@Override
	public void run() {
		pref.edit().putLong("last_givens_check_t", System.currentTimeMillis()).commit();
		syncer.finishSync();
	}
}
