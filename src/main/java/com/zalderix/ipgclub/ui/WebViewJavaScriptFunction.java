/*
 * Empty marker interface; WebViewActivity's page bridge is an anonymous implementation of it.
 */
package com.zalderix.ipgclub.ui;

public interface WebViewJavaScriptFunction {

}
