package com.miriren.android.frame.ui;

/** The answer of a confirm dialog: confirmed, or closed without it. */
public interface ConfirmDialogListener {
    void onConfirm();

    void onDismiss();
}
