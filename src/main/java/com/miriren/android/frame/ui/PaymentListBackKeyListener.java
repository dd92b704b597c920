package com.miriren.android.frame.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zalrivio.lib.utils.DebugLog;

final class PaymentListBackKeyListener implements DialogInterface.OnKeyListener{
	
	final MiriRenFragment owner;

	PaymentListBackKeyListener(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		DebugLog.debug("IxlavikActivity", keyCode+",isChangeOk:"+owner.needReorder);
		// Once a charge went through (needReorder), every key is passed on to the dialog's default handling.
		if (owner.needReorder) {
			return false;
		}
		//屏蔽返回事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the key release closes the payment list and is consumed, so one press runs it
			// once.
			if (event.getAction() == KeyEvent.ACTION_UP) {    
				owner.dismissPayListDialog();
				return true ;
			}
		}
		return false;
	}

}
