package com.ixlavik.lingdo.base.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixlavik.lingdo.base.PluginInterface;

import java.lang.reflect.InvocationTargetException;

/**
 * A plugin of the SDK. PluginManager creates it with its no-argument constructor and calls
 * onInitialize once; IdsLingdo then reaches its public methods by name through invoke.
 */
public abstract class Plugin implements PluginInterface {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract void onInitialize(Context context);

    /** Runs r later on the main thread. */
    public final void post(Runnable r) {
        MAIN.post(r);
    }

    @Override
    public Object invoke(String method, Class<?>[] types, Object[] args) {
        try {
            return getClass().getMethod(method, types == null ? new Class<?>[0] : types).invoke(this, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(getClass().getSimpleName() + " has no method " + method, e);
        }
    }
}
