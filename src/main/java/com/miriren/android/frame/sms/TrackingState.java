/*
 * Plain data holder pairing a PlayRecord of play settings and timing with a SyncRecord of
 * validity, retry count and timestamp, with no behavior of its own.
 */
package com.miriren.android.frame.sms;

public final class TrackingState {
	public PlayRecord playRecord;
	public SyncRecord syncRecord;

	public final static class PlayRecord {
		public boolean enabled;
		public long startTime, endTime;
		public boolean paused;
		
		public int level;
		public double ratio;
	}
	
	public final static class SyncRecord {
		public boolean valid;
		public int retryCount;
		public long timestamp;
	}
}
