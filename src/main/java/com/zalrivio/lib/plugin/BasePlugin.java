/*
 * Base for payment plugins that keeps the plugin info and context, runs subclass setup once,
 * dispatches methods by name through reflection and posts UI work to the main thread.
 */
package com.zalrivio.lib.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalrivio.lib.plugin.payment.PaymentBridge;

import java.lang.reflect.Method;

public abstract class BasePlugin implements PaymentBridge {

	protected static final Handler mainHandler = new Handler(Looper
			.getMainLooper());

	PluginInfo info;
	Context context;
	private boolean initialized;

	boolean ready;

	@Override
	public String getSdkName() {
		return info.pluginName;
	}

	@Override
	public String getSdkVersion() {
		return info.version;
	}

	/**
	 * The initialized check makes repeat calls return early. ready is set before onInitialize2 so
	 * toasts posted during setup show. initialized is set only after it returns, so a throwing
	 * setup may be retried.
	 */
	synchronized void initialize(Context context) {
		if (initialized) {
			return;
		}
		Log.i(getClass().getSimpleName(), "onInitialize()");
		this.context = context;
		ready = true;
		onInitialize2(context);
		initialized = true;
	}

	@Override
	public Object invokeMethod(String methodName, Class<?>[] parameterTypes,
			Object[] args) {
		Method m = null;
		try {
			// Public methods, inherited ones included, are tried first, then the class's own
			// declared ones. If both fail, the first error's message is thrown.
			m = getClass().getMethod(methodName, parameterTypes);
			return m.invoke(this, args);
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				m = getClass().getDeclaredMethod(methodName, parameterTypes);
				return m.invoke(this, args);
			} catch (Exception e2) {
				e2.printStackTrace();
				throw new RuntimeException(e1.getMessage());
			}
		}
	}

	protected abstract void onInitialize2(Context context);
	
	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void showToast(CharSequence msg) {
		mainHandler.post(new ToastRunnable(this, msg));
	}
	
	public void post(Runnable runnable) {
		mainHandler.post(runnable);
	}

}
