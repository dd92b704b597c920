/*
 * Connects a WebView page to a JsPlugin in both directions. Script calls to callHandler arrive on
 * the JavaScript binder thread, get packed into a Message and are posted to this Handler.
 * handleMessage then runs dispatch on the looper of the thread that built the bridge, and dispatch
 * finds a plugin method taking (JSONObject, String) by reflection. The syn overloads instead call
 * plugin methods directly and return their string. Native calls into the page go through
 * callScript, which can register a callback under a random id for jsCallBackToNative to take back.
 * Failures are logged and appended to a JSON array in shared preferences.
 */
package com.brinetec.android.plugin.webbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinetec.android.plugin.location.ServerConfig;
import com.brinetec.android.plugin.util.SpUtil;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 脚本交互
 *
 */
public class JsBridge extends Handler {
	
	/**
	 * 回调缓存
	 */
	protected Map  callbacks;
	
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 网页控件
	 */
	private WebView webView;
	
	/**
	 * 脚本插件
	 */
	private JsPlugin plugin; 
	
	/**
	 * 构造函数
	 * @param context
	 * @param webView
	 */
	public JsBridge(Context context, WebView webView) {
		this.webView = webView;
		// Maps callback id strings to JsCallback; entries are added by callScript and removed by
		// jsCallBackToNative.
		this.callbacks = new HashMap();
		this.context = context;
	}
	
	/**
	 * 合并参数
	 * @param args
	 * @return
	 */
	private String joinArgs(Object... args) {
		// Null or no arguments give an empty argument list, e.g. funcs[id]().
		if(args == null || args.length == 0) {
			return "";
		}
		
		JSONArray arr = new JSONArray();
		for(Object o : args) {
			arr.put(o);
		}
		String joinArgs = arr.toString();
		// The JSONArray text minus its brackets is a comma-separated JavaScript argument list:
		// ("a", 2) gives ["a",2], which becomes "a",2.
		return joinArgs.substring(1, joinArgs.length()-1);
	}
	
	/**
	 * 记录错误日志
	 * @param errCode
	 * @param errMsg
	 * @param e
	 */
	@SuppressLint("SimpleDateFormat")
	private void logError(String errCode, String errMsg, Throwable e) {
		try {
			if(e != null) {
				Log.e("brinetec", String.format("", errCode, errMsg), e);
			} else {
				Log.e("brinetec", String.format("", errCode, errMsg));
			}
			
			JSONObject errJson = new JSONObject();
			errJson.put("errCode", errCode);
			errJson.put("errMsg", errMsg);
			errJson.put("errTime", new SimpleDateFormat("").format(new Date()));
			if(e != null) {
				errJson.put("errDetail", e.getMessage());
			}
			
			// Each call reads the whole stored array, appends one entry and writes it all back;
			// with no stored value it starts a new array.
			String v = SpUtil.getString(context, ServerConfig.getPreferenceName(), "ErrorInfo");
			JSONArray errArr = new JSONArray();
			if(v != null) {
				errArr = new JSONArray(v);
			}
			errArr.put(errJson);
			SpUtil.putString(context, ServerConfig.getPreferenceName(), "ErrorInfo", errArr.toString());
		} catch(JSONException e1) {
			Log.e("brinetec", "");
		}
	}
	
	/**
	 * 返回脚本插件
	 * @return
	 */
	public JsPlugin getPlugin() {
		return this.plugin;
	}
	
	/**
	 * 设置脚本插件
	 * @param plugin
	 */
	public void setPlugin(JsPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * 客户端调用脚本
	 * @param func 脚本函数
	 * @param data 数据
	 * @param callback
	 */
	public void callScript(String func, Object data, final JsCallback callback) {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("javascript:" + func + "(");
		
		// A String is quoted as a JavaScript string literal and a JSONObject is written as its
		// JSON text; any other type is dropped by clearing data, so no comma is written for it.
		if(data != null) {
			if(data instanceof String) {
				strBuf.append(JSONObject.quote((String) data));
			} else if(data instanceof JSONObject) {
				strBuf.append(data);
			} else {
				data = null;
			}
		}
		
		if(data != null && callback != null) {
			strBuf.append(",");
		}
		
		if(callback != null) {
			String callbackId = UUID.randomUUID().toString();
			
			// The generated wrapper passes null for undefined, JSON.stringify text for objects and
			// other values as they are, always with the id. The page must expose this bridge as
			// mybridge. Example: callScript("show", "hi", cb) loads
			// javascript:show("hi",function(data){...}).
			strBuf.append("function(data){");
			strBuf.append("if(data==undefined){");
			strBuf.append("\tmybridge.jsCallBackToNative(null,'" + callbackId + "');");
			strBuf.append("}else if(typeof(data)=='object'){");
			strBuf.append("\tmybridge.jsCallBackToNative(JSON.stringify(data),'" + callbackId + "');");
			strBuf.append("}else{");
			strBuf.append("\tmybridge.jsCallBackToNative(data,'" + callbackId + "');");
			strBuf.append("}");
			strBuf.append("}");
			
			this.callbacks.put(callbackId, callback);
		}
		
		strBuf.append(")");
		
		webView.loadUrl(strBuf.toString());
	}
	
	/**
	 * 交互分发
	 * @param name
	 * @param params
	 * @param callBackId
	 */
	public void dispatch(String name, String params, String callBackId) {
		JSONObject json;
		Class clazz;
		Exception error = null;
		
		try {
			json = new JSONObject(params);
			clazz = this.plugin.getClass();
			
			// getDeclaredMethod sees only methods declared on that exact class, so the loop climbs
			// superclasses to reach handlers declared in JsPlugin and stops before Object.
			while(clazz != Object.class) {
				try {
					Method method = clazz.getDeclaredMethod(name, new Class[] { JSONObject.class, String.class });
					
					method.invoke(this.plugin, json, callBackId);
					return;
				} catch(NoSuchMethodException e) {
					error = e;
					clazz = clazz.getSuperclass();
				}
			}
			
			// No match in the hierarchy rethrows the last NoSuchMethodException.
			throw error;
		} catch (Exception e) {
			// Checked exceptions, such as InvocationTargetException wrapping a plugin failure,
			// leave undeclared and are caught in handleMessage.
			throw rethrow(e);
		}
	}
	
	/**
	 * 调用脚本中缓存的函数，调用后释放该函数
	 * @param funcUuid      脚本函数标识
	 * @param args          函数参数
	 */
	public void callJsFunction(String funcUuid, Object... args) {
		if(funcUuid == null) {
			return;
		}
		
		String joinArgs = joinArgs(args);
		// Calls the function the page stored in funcs under this id, then clears that entry, so
		// each stored function runs once.
		webView.loadUrl("javascript:funcs["+ funcUuid + "](" + joinArgs + ");");
		webView.loadUrl("javascript:funcs["+ funcUuid + "]=null;");
	}
	
	/**
	 * js bridge
	 * @param name
	 * @param params
	 * @param callBackId
	 */
	@JavascriptInterface
	public void callHandler(String name, String params, String callBackId) {
		Message msg = new Message();
		
		Map msgObj = new HashMap();
		msgObj.put("name", name);
		msgObj.put("params", params);
		msgObj.put("callBackId", callBackId);
		msg.obj = msgObj;
		
		// Posting moves the work off the JavaScript binder thread onto this handler's looper.
		this.sendMessage(msg);
	}
	
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		Map msgObj = (Map)msg.obj;
		
		String name = (String)msgObj.get("name");
		String params = (String)msgObj.get("params");
		String callBackId = (String)msgObj.get("callBackId");
		
		try {
			this.dispatch(name, params, callBackId);
		} catch(Exception e) {
			// Failures are only logged, so the page gets no reply.
			logError("", "", e);
		}
	}
	
	/**
	 * 脚本调用客户端回调
	 * @param data
	 * @param callBackId
	 */
	@JavascriptInterface
	public void jsCallBackToNative(String data, String callBackId) {
		if(callBackId != null) {
			// Unknown or already used ids are ignored; remove makes each callback fire at most
			// once. The data string is not passed on.
			if(callbacks.containsKey(callBackId) == false) {
				return;
			}
			
			JsCallback callback = (JsCallback) callbacks.remove(callBackId);
			callback.onResult();
		}
	}
	
	/**
	 * 脚本调用客户端方法
	 * @param names
	 * @return
	 */
	@JavascriptInterface
	public String syn(String names) {
		Class clazz;
		Exception error = null;
		
		try {
			// Unlike callHandler, this runs directly on the JavaScript binder thread. The lookup
			// matches a no-argument method, e.g. syn("getVersionInfo") reaches
			// JsPlugin.getVersionInfo from a concrete subclass.
			clazz = this.plugin.getClass();
			while(clazz != Object.class) {
				try {
					Method method = clazz.getDeclaredMethod(names);
					Object ret = method.invoke(this.plugin);
					// A non-String return throws ClassCastException, which ends in the error reply
					// below.
					return (String)ret;
				} catch (NoSuchMethodException e) {
					error = e;
					clazz = clazz.getSuperclass();
				}
			}
			
			throw error;
		} catch (Exception e) {
			logError("", "", e);
			return "{errCode:100,errMsg:'调用客户端本地方法出错！'}";
		}
	}
	
	/**
	 * 脚本调用客户端方法
	 * @param nativeName
	 * @param args
	 * @return
	 */
	@JavascriptInterface
	public String syn(String nativeName, String args) {
		Class clazz;
		Exception error = null;
		
		try {
			clazz = this.plugin.getClass();
			while(clazz != Object.class) {
				try {
					// Matches a method with one String parameter, e.g. syn("saveSetting", json)
					// calls JsPlugin.saveSetting with the raw text.
					Method method = clazz.getDeclaredMethod(nativeName, new Class[] { String.class });
					Object ret = method.invoke(this.plugin, args);
					return (String)ret;
				} catch (NoSuchMethodException e) {
					error = e;
					clazz = clazz.getSuperclass();
				}
			}
			
			throw error;
		} catch (Exception e) {
			logError("", "", e);
			return "{errCode:100,errMsg:'调用原生方法出错'}";
		}
	}
	
	/**
	 * 不声明受检异常而重新抛出
	 * @param thrown
	 * @return
	 * @throws T
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original throwable propagates unchanged. The return type lets callers write throw
		// rethrow(e).
		throw (T) thrown;
	}
}
