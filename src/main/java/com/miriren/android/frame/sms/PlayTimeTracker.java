/*
 * Keeps a running play-time counter in seconds as a lazily created singleton. The counter is read
 * from the "played_time" preference when the instance is built, and start launches a background
 * HandlerThread whose TickHandler adds 4 every 4000 ms. Every second tick it posts a save message
 * to the same looper, so the counter is written back to preferences every 8 seconds of play since
 * startup. getPlayedTime returns the in-memory value, which can be ahead of the saved one by up to
 * one save interval.
 */
package com.miriren.android.frame.sms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.miriren.android.frame.PaymentPlugin;

public final class PlayTimeTracker {
	private static final int MSG_TICK = 0x01;
	private static final int MSG_SAVE = 0x02;

	private static PlayTimeTracker instance;
	public static PlayTimeTracker getInstance() {
		if (instance == null) {
			instance = new PlayTimeTracker();
		}
		
		return instance;
	}
	
	/**
	 * Field initializers run in textual order, so context must be set here before loadPlayedTime
	 * runs for playedTime below.
	 */
	Context context = PaymentPlugin.getInstance().getContext();
	
	final long startPlayedTime;
	long playedTime = loadPlayedTime();
	
	private PlayTimeTracker() {
		// Remembers the loaded value so save timing is measured from this run's start rather than
		// from the stored total.
		startPlayedTime = playedTime;
	}
	
	private boolean started = false;
	
	public final void start() {
		// Guards against a second clock thread, which would make the counter advance twice as
		// fast.
		if (started) return;
		started = true;
		
        HandlerThread clockThread = new HandlerThread("clock_thread");
        clockThread.start();
        new TickHandler(this, clockThread.getLooper()).sendEmptyMessageDelayed(MSG_TICK, 4000);
	}
	
	static final class TickHandler extends Handler {
		final PlayTimeTracker owner;
		
		TickHandler(PlayTimeTracker owner, Looper looper) {
			super(looper);
			this.owner = owner;
		}

		@Override
		public final void handleMessage(Message msg) {
			int what = msg.what;
			if (what == MSG_TICK) {
				owner.playedTime += 4;
				// Example: starting at 100, ticks give 104 (difference 4, no save) and 108
				// (difference 8, save), so every other tick saves.
				if ((owner.playedTime - owner.startPlayedTime) % 8 == 0) {
					// Sent without delay to the same looper, so the save runs right after this
					// tick finishes handling and before the next tick.
					this.sendEmptyMessage(MSG_SAVE);
				}
				this.sendEmptyMessageDelayed(MSG_TICK, 4000);
			} else if (what == MSG_SAVE) {
				owner.save();
			}
		}
	}
	
	private void save() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("played_time", playedTime);
		editor.commit();
	}
	
	final long getPlayedTime() {
		return playedTime;
	}
	
	private long loadPlayedTime() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		long time = sp.getLong("played_time", 0);
		return time;
	}

}
