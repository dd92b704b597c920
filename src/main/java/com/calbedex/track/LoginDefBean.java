package com.calbedex.track;

import com.calbedex.track.annotation.Validate;

/** stat/register and stat/session_start */
class LoginDefBean extends DefBean {
	@Validate(required = true)
	String consumerkey;
	@Validate(required = true)
	String pid;
}
