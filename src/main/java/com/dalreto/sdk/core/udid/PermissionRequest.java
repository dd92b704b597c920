/*
 * Builder for a UUID request: chained setters fill public fields, then request or start hands the
 * object and its callback to the UuidGetManager singleton. Several setters are aliases that write
 * the same field, so the last call wins. For example, setGameId("g") followed by setAppKey("k")
 * leaves title as "k".
 */
package com.dalreto.sdk.core.udid;

import android.content.Context;

import com.e.a.a.UuidCallback;
import com.e.a.a.UuidGetManager;

public class PermissionRequest {
  /**
   * Defaults to true, so a request built without setShowDialog, setGuest or setFirstTrans goes
   * through fetchUuid.
   */
  public boolean showDialog = true;
  public String title;
  public String message;
  public String positiveText;
  public String negativeText;
  public String neutralText;
  public Context context;
  public UuidCallback callback;

  public PermissionRequest() {
  }

  public PermissionRequest(Context context) {
    this.context = context;
  }

  public PermissionRequest setContext(Context context) {
    this.context = context;
    return this;
  }

  public PermissionRequest setCallback(UuidCallback callback) {
    this.callback = callback;
    return this;
  }

  public PermissionRequest setTitle(String title) {
    this.title = title;
    return this;
  }

  public PermissionRequest setShowDialog(boolean showDialog) {
    this.showDialog = showDialog;
    return this;
  }

  /**
   * The context argument is what gets passed on; callback is still null here if setCallback was
   * never called.
   */
  public void request(Context context) {
    if (showDialog) {
      UuidGetManager.getInstance().fetchUuid(context, this, callback);
    } else {
      UuidGetManager.getInstance().startUuid(context, this, callback);
    }
  }

  public PermissionRequest setMessage(String message) {
    this.message = message;
    return this;
  }

  public PermissionRequest setPositiveText(String positiveText) {
    this.positiveText = positiveText;
    return this;
  }

  public PermissionRequest setNegativeText(String negativeText) {
    this.negativeText = negativeText;
    return this;
  }

  public PermissionRequest setNeutralText(String neutralText) {
    this.neutralText = neutralText;
    return this;
  }

  /** The game key, carried as the title. */
  public PermissionRequest setGameId(String gameId) {
    return setTitle(gameId);
  }

  public PermissionRequest setAppKey(String appKey) {
    return setTitle(appKey);
  }

  /** The access token for the server lookup, carried as the message. */
  public PermissionRequest setAccessToken(String accessToken) {
    return setMessage(accessToken);
  }

  public PermissionRequest setSecretKey(String secretKey) {
    return setMessage(secretKey);
  }

  /** true takes the queued path with its storage-permission prompt; false fetches at once. */
  public PermissionRequest setGuest(boolean guest) {
    return setShowDialog(guest);
  }

  public PermissionRequest setFirstTrans(boolean firstTrans) {
    return setShowDialog(firstTrans);
  }

  /**
   * Same as request; both names lead to the same dispatch.
   */
  public void start(Context context) {
    request(context);
  }
}
