/*
 * Collects a title, a message and two button labels with their callbacks, then builds an
 * AlertDialog. Its buttons forward clicks to those callbacks through PositiveClickListener and
 * NegativeClickListener.
 */
package com.dalreto.sdk.core.udid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class ConfirmDialogBuilder {
  /**
   * Package-private so the click listeners read it at click time; a null value makes that button
   * run no callback of its own.
   */
  DialogClickCallback positiveListener;
  DialogClickCallback negativeListener;
  private boolean cancelable;
  private String title;
  private String message;
  private String positiveText;
  private String negativeText;
  private Context context;

  public ConfirmDialogBuilder(Context context) {
    this.cancelable = false;
    this.context = context;
  }


  public final Dialog create2(boolean ignoredFlag) {
    // theme 5: device default light
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context, 5);
    builder.setTitle(this.title).setMessage(this.message)
        .setPositiveButton(this.positiveText, new PositiveClickListener(this))
        .setNegativeButton(this.negativeText, new NegativeClickListener(this));
    // Non-cancelable: the back key and outside touches do not close it, so the user must pick a
    // button.
    return builder.setCancelable(false).create();
  }

  public final ConfirmDialogBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public final ConfirmDialogBuilder setPositiveButton2(String text, DialogClickCallback listener) {
    this.positiveText = text;
    this.positiveListener = listener;
    return this;
  }

  public final ConfirmDialogBuilder setMessage2(String message) {
    this.message = message;
    return this;
  }

  public final ConfirmDialogBuilder setNegativeButton2(String text, DialogClickCallback listener) {
    this.negativeText = text;
    this.negativeListener = listener;
    return this;
  }
}
