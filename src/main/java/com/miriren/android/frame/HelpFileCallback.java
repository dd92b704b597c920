/*
 * Handles the help-page response. When its JSON code is 200, it writes the content field to the
 * app-private file ixlavik_help.html and the version number, as text, to pay_help_version. Any
 * parse or write failure, and every error response, is ignored, so the files already on disk stay
 * as they were.
 */
package com.miriren.android.frame;

import android.content.Context;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.Md5Utils;

import java.io.FileOutputStream;

import org.json.JSONObject;

class HelpFileCallback implements RequestCallback2 {
	
	final PaymentPlugin frame;
	final Context context;
	
	HelpFileCallback(PaymentPlugin frame, Context context) {
		this.frame = frame;
		this.context = context;
	}

	@Override
	public void onSuccess(Object result) {
		String respStr = (String) result;
		// result must be a String holding JSON. Both version and content are read before either
		// file is opened, so a missing field throws and nothing is written.
		try {
			JSONObject json = new JSONObject(respStr);
			if (json.getInt("code") == 200) {
				int version = json.getInt("version");
				String content = json.getString("content");
				FileOutputStream fos = context.openFileOutput("ixlavik_help.html", Context.MODE_PRIVATE);
				Md5Utils.writeBytes(fos, content.getBytes());
				
				fos = context.openFileOutput("pay_help_version", Context.MODE_PRIVATE);
				String versionStr = String.valueOf(version);
				Md5Utils.writeBytes(fos, versionStr.getBytes());
			}
		} catch (Exception e) {}
	}

	@Override
	public void onError(ServerError e) {}
	
}
