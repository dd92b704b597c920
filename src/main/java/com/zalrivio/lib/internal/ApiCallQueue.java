package com.zalrivio.lib.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalrivio.lib.utils.DebugLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ApiCallQueue {

	/**
	 * Created eagerly when the class loads, so its handler is bound to the main looper from the
	 * start.
	 */
	private static ApiCallQueue sharedInstance = new ApiCallQueue();
	
	private Handler handler;
	
	ArrayList<QueuedCall> calls;
	
	public ApiCallQueue() {
		// Binding to the main looper makes every queued call run on the main thread, whichever
		// thread calls flush.
		this.handler = new CallQueueHandler(this, Looper.getMainLooper());
		calls = new ArrayList<QueuedCall>();
	}
	
	private static ApiCallQueue getInstance() {
		return sharedInstance;
	}
	
	/**
	 * Matches only when the target is the very same object.
	 */
	private boolean isQueued(Class<?> clazz, Object thiz, String methodName,
			Class<?>[] parameterTypes) {
		for(QueuedCall call: calls) {
			if(call.declaringClass.equals(clazz) && 
					call.methodName.equals(methodName) && 
					call.parameterTypes.equals(parameterTypes) &&
					thiz == call.target)
				return true;
		}
		return false;
	}
	
	/**
	 * Queue api method to the call queue
	 * @param clazz the implementation of the method
	 * @param target the object the method is invoked on
	 * @param methodName the name of the calling method
	 * @param parameterTypes the parameter types of the calling method
	 * @param args the arguments of the calling method
	 */
	public final void enqueue(Class<?> clazz, Object target, String methodName,
			Class<?>[] parameterTypes, Object[] args) {
			// No duplicate check here, so enqueuing the same call twice runs it twice on the next
			// flush.
			QueuedCall qq = new QueuedCall();
			qq.methodName = methodName;
			qq.args = args;
			qq.declaringClass = clazz;
			qq.parameterTypes = parameterTypes;
			qq.target = target;
			calls.add(qq);
			DebugLog.debug("ApiCallQueue", "clazz:" + clazz + "  methodName:" + methodName);
	}
	
	/**
	 * Flush the {@link java.util.ArrayList<QueuedCall>}. 
	 * After being called, the {@link java.util.ArrayList<QueuedCall>} will become empty.
	 */
	public final void flush() {
		// The message code is ignored by the handler; each pending message runs whatever is queued
		// when it is handled.
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * getDeclaredMethod sees only methods declared on that exact class, not inherited ones. Any
	 * failure is logged and swallowed, and the call is still dropped from the queue afterwards.
	 */
	static void invokeCall(QueuedCall qq) {
		try {
			Method m = qq.declaringClass.
					getDeclaredMethod(qq.methodName, qq.parameterTypes);
			m.invoke(qq.target, qq.args);
		} catch(Exception e) {
			Log.e("ApiCallQueue", "call " + qq.methodName + " failed--------------");
			e.printStackTrace();
		}
	}
	
	static final class QueuedCall {
		Class<?> declaringClass;
		String methodName;
		Object[] args;
		Class<?>[] parameterTypes;
		Object target;
	}
	
}
