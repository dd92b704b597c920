/*
 * Stores one process-wide Context statically; getContext returns null until setContext has been
 * called.
 */
package com.norbenor.talvetro.weplay.utils;

import android.content.Context;

/**
 * <pre>
 *     desc   : 全局上下文持有类
 * </pre>
 */
public class ContextHolder {

  private static Context context;

  public static void setContext(Context cont) {
    context = cont;
  }

  public static Context getContext() {
    return context;
  }

}
