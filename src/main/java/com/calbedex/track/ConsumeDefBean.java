package com.calbedex.track;

import com.calbedex.track.annotation.Validate;

/** stat/consume */
class ConsumeDefBean extends DefBean {
	@Validate(required = true)
	String consumerkey;
	@Validate(required = true)
	String pid;
}
