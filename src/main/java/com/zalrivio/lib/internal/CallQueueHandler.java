/*
 * Drains the owner's pending calls on the handler's looper: each message invokes, in list order,
 * the calls present when handling began, then removes exactly those from the shared list.
 */
package com.zalrivio.lib.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

final class CallQueueHandler extends Handler {

	final ApiCallQueue owner;
	
	CallQueueHandler(ApiCallQueue owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The size is taken once, so calls enqueued while this loop runs lie past count and wait
		// for the next flush.
		int count = owner.calls.size();
		ApiCallQueue.QueuedCall qq;
		ArrayList<ApiCallQueue.QueuedCall> toBeDeleted = new ArrayList<ApiCallQueue.QueuedCall>();
		for(int i = 0; i < count; i++) {
			qq = owner.calls.get(i);
			ApiCallQueue.invokeCall(qq);
			toBeDeleted.add(qq);
		}
		for(int i = 0; i < toBeDeleted.size(); i++)
			owner.calls.remove(toBeDeleted.get(i));
	}
	
}
