package com.brinetec.android.plugin.webbridge;

/**
 * 客户端调用脚本回调代理
 *
 */
public interface JsCallback {
	/**
	 * 执行
	 */
	public void onResult();
}
