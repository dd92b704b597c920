/*
 * Carries one fetch outcome to ResultHandler: code 0 with result for success, or code 1 with
 * errorMessage for failure.
 */
package com.dalreto.sdk.core.udid;

import com.e.a.a.UuidCallback;

public class ResultMessage {
  public int code;
  public String result;
  public String errorMessage;
  public UuidCallback callback;

  public ResultMessage() {
    code = 0;
  }

  public ResultMessage(String result, UuidCallback callback) {
    this(0, result, null, callback);
  }

  private ResultMessage(int code, String result, String errorMessage, UuidCallback callback) {
    this.code = 0;
    this.result = result;
    this.errorMessage = null;
    this.callback = callback;
  }


  /**
   * Mutates and returns this same instance, so new ResultMessage().failWith(e, cb) yields a
   * failure with code 1.
   */
  public ResultMessage failWith(String errorMessage, UuidCallback callback) {
    this.code = 1;
    this.errorMessage = errorMessage;
    this.callback = callback;
    return this;
  }
}
