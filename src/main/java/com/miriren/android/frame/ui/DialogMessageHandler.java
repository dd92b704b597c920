/*
 * Handles messages whose what is 1 by building a WebPageDialog sized 320 by 205 dp, setting its
 * title, showing it and loading HTML content; the title and content come from a map in msg.obj.
 */
package com.miriren.android.frame.ui;

import android.os.Handler;
import android.os.Message;

import com.zalrivio.lib.utils.DensityUtils;
import com.miriren.android.webview.WebPageDialog;

import java.util.HashMap;

final class DialogMessageHandler extends Handler{
	
	final MiriRenFragment owner;

	DialogMessageHandler(MiriRenFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 1){
			owner.webPageDialog = new WebPageDialog(owner.getActivity(),owner.resourceProvider);
			// dip2px converts the dp sizes into pixels for the activity's screen density.
			owner.webPageDialog.setSize(DensityUtils.dip2px(owner.getActivity(), 320), DensityUtils.dip2px(owner.getActivity(), 205));
			// msg.obj must be a HashMap with title and content keys; messages with any other what
			// are ignored.
			@SuppressWarnings("unchecked")
			HashMap<String, String> data = (HashMap<String, String>) msg.obj;
			owner.webPageDialog.setTitle(data.get("title"));
			owner.webPageDialog.show();
			owner.webPageDialog.loadHtml(data.get("content"));
		}
	}
	
}
