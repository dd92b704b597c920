/*
 * Reacts to the confirm dialog. Confirming reports a close event and closes the confirm dialog
 * together with any payment-list and select dialogs still showing. Dismissing closes only the
 * confirm dialog.
 */
package com.miriren.android.frame.ui;

import com.zalrivio.lib.statistics.ActionReporter;

final class ConfirmDialogCallback implements ConfirmDialogListener {

		final MiriRenFragment owner;

		ConfirmDialogCallback(MiriRenFragment owner) {
			this.owner = owner;
		}

		@Override
		public final void onConfirm() {
			// Nothing is closed unless confirmDialog exists; the charge and select dialogs stay as
			// they are.
			if (owner.confirmDialog != null) {
				// The close event is reported with an empty product id and an empty extra value.
				ActionReporter.reportEventWithProduct("", ActionReporter.EVENT_PAY_DIALOG_CLOSE, "");
				// 关闭支付方式选择框
				owner.confirmDialog.dismiss();
				// 关闭充值界面
				if (owner.payListDialog != null && owner.payListDialog.isShowing()) {
					// The isShowing checks leave dialogs that are not on screen untouched.
					owner.payListDialog.dismiss();
				}
				// 关闭计费点选择
				if (owner.selectCenterDialog != null && owner.selectCenterDialog.isShowing()) {
					owner.selectCenterDialog.dismiss();
				}
			}
		}

		@Override
		public final void onDismiss() {
			// 关闭支付方式选择框
            if (owner.confirmDialog != null) {
                owner.confirmDialog.dismiss();
            }
		}

	}
