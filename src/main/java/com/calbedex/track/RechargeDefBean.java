package com.calbedex.track;

import com.calbedex.track.annotation.Validate;

/** stat/recharge */
class RechargeDefBean extends DefBean {
	@Validate(required = true)
	String consumerkey;
	@Validate(required = true)
	String pid;
}
