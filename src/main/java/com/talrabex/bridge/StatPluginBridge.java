/*
 * Forwards game statistics calls, through reflection, to the static methods of the class named by
 * pluginClassName. An init method creates the HotfixManager loader if none exists, sends an init
 * broadcast and calls the plugin's six-argument initApi. Only when that call returns normally does
 * it store the context and set initialized. Each report method checks initialized first and logs
 * and returns when it is false; otherwise it looks up one plugin method by name and exact
 * parameter type and invokes it with a null receiver. Any Exception is caught inside the method,
 * so callers get no result and no thrown Exception.
 */
package com.talrabex.bridge;

import android.content.Context;
import android.content.Intent;

import com.talrabex.bridge.event.CustomFlowEvent;
import com.talrabex.bridge.event.ItemFlowEvent;
import com.talrabex.bridge.event.ItemMoneyFlowEvent;
import com.talrabex.bridge.event.LevelTaskFlowEvent;
import com.talrabex.bridge.event.MoneyFlowEvent;
import com.talrabex.bridge.event.PlayerEvent;
import com.talrabex.bridge.event.PlayerExpFlowEvent;
import com.talrabex.bridge.event.RoleFlowEvent;
import com.talrabex.bridge.event.RoundFlowEvent;
import com.talrabex.bridge.event.SnsFlowEvent;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.LevelTaskVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RequestVo;
import com.calbedex.v2.vo.RoleVo;
import com.calbedex.v2.vo.RoundVo;
import com.calbedex.v2.vo.SnsVo;
import com.dskywz.hotfix.util.HotfixLog;
import com.dskywz.hotfix.loader.HotfixManager;
import com.dskywz.hotfix.loader.HotfixLoader;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public final class StatPluginBridge {
  public static final String logFileName = "Dlog.apk";
  /**
   * The class is looked up by this name on every call, so the plugin must be reachable from the
   * loader that defined this class.
   */
  public static final String pluginClassName = "com.calbedex.v2.CalbeDexV2API";
  static HotfixLoader hotfixLoader;
  private static Context appContext;
  /**
   * Starts false and is only ever set to true, so every report call made before a successful init
   * is dropped.
   */
  private static boolean initialized = false;

  private static final String SDK_VERSION = "v1.4.7";

  /**
   * Class.forName(String) uses the caller's defining class loader and runs static initialization
   * on first use. Nothing is cached, so each report pays for a fresh lookup.
   */
  private static Class loadPluginClass() throws ClassNotFoundException {
    return Class.forName(pluginClassName);
  }

  /**
   * The broadcast carries no extras and is sent before the plugin lookup. Any failure is printed
   * and swallowed, so init goes on to the reflective call either way.
   */
  private static void sendInitBroadcast(Context context) {
    try {
      HotfixLog.d("hotfix", "initialize");
      Intent intent = new Intent("com.dskywz.hotfix.INIT");
      context.sendBroadcast(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * CalbeDexV2PluginAPI 的初始化方法, 旧版本使用.
   */
  @Deprecated
  private static void initApiBasic(Context context, String gameId, String appName) {
    // Passes an empty networkId and an empty secret to the full init.
    initApiFull(context, "", gameId, appName, "", null);
  }

  /**
   * CalbeDexV2PluginAPI 的初始化方法, 旧版本使用.
   */
  @Deprecated
  private static void initApiWithSecret(Context context, String gameId, String appName, String secret) {
    // Same path as initApiBasic, but the given secret is forwarded; networkId stays empty.
    initApiFull(context, "", gameId, appName, secret, null);
  }

  /**
   * CalbeDexV2PluginAPI 的初始化方法.
   */
  private static void initApiWithKeys(Context context, String networkId, String gameId, String appName, String secret) {
    try {
      HotfixLog.d("hotfix", "initApi");
      // The loader is created only when none exists, so a repeated init reuses the current one
      // instead of initializing HotfixManager again.
      if (HotfixManager.getInstance().getLoader() == null) HotfixManager.getInstance().init(context);
      // 直接发送初始化广播
      sendInitBroadcast(context);
      // 反射调用
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // getMethod finds only a public method whose parameters are exactly these six types. A
      // different signature throws NoSuchMethodException, which is caught below and leaves
      // initialized false.
      Method initApiMethod = hotfixClz.getMethod(
              "initApi",
              Context.class, String.class, String.class, String.class,
              String.class, String.class);
      // The null receiver works only for a static initApi. An exception thrown inside initApi
      // arrives wrapped in InvocationTargetException, so the two assignments that follow are
      // skipped.
      initApiMethod.invoke(null, context, networkId, gameId, appName, secret, null);
      appContext = context;
      initialized = true;
    } catch (Exception e) {
      // Errors are printed only in debug mode, so in release builds a failed init is silent apart
      // from later "init CalbeDexAPI error" logs.
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  /**
   * CalbeDexV2PluginAPI 的初始化方法.
   */
  private static void initApiFull(Context context, String networkId, String gameId, String appName, String secret, String serverHost) {
    try {
      HotfixLog.d("hotfix", "initApi");
      if (HotfixManager.getInstance().getLoader() == null) HotfixManager.getInstance().init(context);
      // 直接发送初始化广播
      sendInitBroadcast(context);
      // 反射调用
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // Same lookup as in initApiWithKeys: a public static initApi with six String-or-Context
      // parameters in this order.
      Method initApiMethod = hotfixClz.getMethod("initApi", Context.class, String.class, String.class, String.class, String.class, String.class);
      initApiMethod.invoke(null, context, networkId, gameId, appName, secret, null);
      appContext = context;
      initialized = true;
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportPlayerRegister(PlayerEvent event) {
    if (!initialized) {
      // Logs at debug level and returns without calling the plugin; the event is not queued for
      // later.
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "PlayerRegister");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // The lookup matches RequestVo exactly. The invoke below throws IllegalArgumentException if
      // the event is not assignable to RequestVo, and that is caught like any other failure.
      Method initApiMethod = hotfixClz.getMethod("PlayerRegister", RequestVo.class);
      // Reflection passes the event object itself, so the plugin sees the same instance the caller
      // holds.
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportPlayerLogin(PlayerEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "PlayerLogin");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // Same guard, lookup and invoke pattern as reportPlayerRegister, under the name PlayerLogin.
      Method initApiMethod = hotfixClz.getMethod("PlayerLogin", RequestVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportPlayerLogout(PlayerEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "PlayerLogout");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // Login and logout differ only in the method name looked up; both take a RequestVo.
      Method initApiMethod = hotfixClz.getMethod("PlayerLogout", RequestVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportMoneyFlow(MoneyFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "MoneyFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // The parameter type is MoneyVo, so the MoneyFlowEvent must be a MoneyVo for invoke to
      // accept it.
      Method initApiMethod = hotfixClz.getMethod("MoneyFlow", MoneyVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportItemFlow(ItemFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "ItemFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // The lookup uses ItemVo and the plugin method name ItemFlow; there is no fallback if the
      // name or type does not match.
      Method initApiMethod = hotfixClz.getMethod("ItemFlow", ItemVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportItemMoneyFlow(ItemMoneyFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "ItemMoneyFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // ItemMoneyVo is a separate parameter type from ItemVo, so these two flows resolve to
      // different plugin methods.
      Method initApiMethod = hotfixClz.getMethod("ItemMoneyFlow", ItemMoneyVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportPlayerExpFlow(PlayerExpFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "PlayerExpFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      Method initApiMethod = hotfixClz.getMethod("PlayerExpFlow", PlayerExpVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportSnsFlow(SnsFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "SnsFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // The plugin method name SnsFlow must match exactly, since getMethod is case-sensitive.
      Method initApiMethod = hotfixClz.getMethod("SnsFlow", SnsVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportRoundFlow(RoundFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "RoundFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      Method initApiMethod = hotfixClz.getMethod("RoundFlow", RoundVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportRoleFlow(RoleFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "RoleFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // The plugin method name RoleFlow must match exactly, as getMethod is case-sensitive.
      Method initApiMethod = hotfixClz.getMethod("RoleFlow", RoleVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportCustomEvent(CustomFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "CustomEventFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // The Java method name differs from the plugin name: this one looks up CustomEventFlow, not
      // CustomFlow.
      Method initApiMethod = hotfixClz.getMethod("CustomEventFlow", CustomEventVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportLoadingCompleted(int type) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "LoadingCompleted");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // Looked up with the primitive int.class, so a plugin method taking Integer would not be
      // found.
      Method initApiMethod = hotfixClz.getMethod("LoadingCompleted", int.class);
      // The int is boxed to an Integer for invoke, and reflection unboxes it back for the int
      // parameter.
      initApiMethod.invoke(null, type);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  /**
   * Reuses PlayerEvent (a RequestVo) as its argument, so the plugin method must take RequestVo too.
   */
  private static void reportEnterCompletedFlow(PlayerEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "EnterCompletedFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // The plugin method is looked up with RequestVo, the same parameter type as the player login
      // calls.
      Method initApiMethod = hotfixClz.getMethod("EnterCompletedFlow", RequestVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportMutableFlow(LinkedHashMap<String, Object> kvs) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "MutableFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // getMethod matches LinkedHashMap exactly, so a plugin method declared with Map or HashMap
      // would throw NoSuchMethodException. The plugin receives the caller's map instance, keys in
      // insertion order.
      Method initApiMethod = hotfixClz.getMethod("MutableFlow", LinkedHashMap.class);
      initApiMethod.invoke(null, kvs);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void reportLevelTaskFlow(LevelTaskFlowEvent event) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "LevelTaskFlow");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      // LevelTaskVo is the parameter type looked up, so the LevelTaskFlowEvent must be a
      // LevelTaskVo.
      Method initApiMethod = hotfixClz.getMethod("LevelTaskFlow", LevelTaskVo.class);
      initApiMethod.invoke(null, event);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  /**
   * Like the report methods, this is dropped when called before a successful init, so a uid set
   * that early never reaches the plugin.
   */
  private static void setGameUid(String gameUid) {
    if (!initialized) {
      HotfixLog.d("hotfix", " init CalbeDexAPI error !!! ");
      return;
    }

    try {
      HotfixLog.d("hotfix", "setGameUid");
      HotfixManager.getInstance().getLoader();
      Class hotfixClz = loadPluginClass();
      Method initApiMethod = hotfixClz.getMethod("setGameUid", String.class);
      // The uid is passed as given; a null string reaches the plugin unchanged.
      initApiMethod.invoke(null, gameUid);
    } catch (Exception e) {
      if (HotfixLog.isDebug()) e.printStackTrace();
    }
  }

  private static void emptyHookOne(){

  }

  private static void emptyHookTwo(){

  }
}
