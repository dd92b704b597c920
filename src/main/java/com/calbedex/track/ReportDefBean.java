package com.calbedex.track;

import com.calbedex.track.annotation.Validate;

/** stat/report and stat/error_log */
class ReportDefBean extends DefBean {
	@Validate(required = true)
	String consumerkey;
	Integer action_id;
	String event_path;
}
