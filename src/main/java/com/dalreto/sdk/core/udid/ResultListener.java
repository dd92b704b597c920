/*
 * Receives a fetch's outcome; BaseRequestQueue implements it by posting the message to its
 * handler.
 */
package com.dalreto.sdk.core.udid;

public interface ResultListener {
  void onResult(ResultMessage message);
}
