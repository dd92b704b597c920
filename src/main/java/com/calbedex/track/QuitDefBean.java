package com.calbedex.track;

import com.calbedex.track.annotation.Validate;

/** stat/session_end; the saved pid and session id are put in after validation. */
class QuitDefBean extends DefBean {
	@Validate(required = true)
	String consumerkey;
	@Validate(required = true)
	Integer onlinetime;
}
