/*
 * Holds the app key, version, channel and world and game ids sent with every request. app_version
 * comes from the system at construction, and CalbeDexAPI may later overwrite fields.
 */
package com.calbedex.track;

import android.content.Context;

import com.calbedex.utils.SystemUtils;

class IDAndVersionBean extends BaseEventData {

	// 游戏标识
	String consumerkey;
	String app_version;
	// 渠道
	String cid;
	final int v = 1;

	String opuid;
	String opopenid;
	String sdk_version = "1.0.0";

	Integer worldid = 1; // 默认1

	Integer gid;

	String pid;

	public IDAndVersionBean(Context context) {
		super(context);
		this.app_version = SystemUtils.getAppVersion(context);
	}

}
