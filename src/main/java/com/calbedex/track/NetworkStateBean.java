/*
 * Captures the network type and user IP once at construction; CalbeDexAPI builds a new one for
 * each event.
 */
package com.calbedex.track;

import android.content.Context;

import com.calbedex.utils.SystemUtils;

class NetworkStateBean extends BaseEventData {

	final String net_type;
	final String user_ip;

	public NetworkStateBean(Context context) {
		super(context);
		net_type = SystemUtils.getNetType(context);
		user_ip = SystemUtils.getUserIp();
	}

}
