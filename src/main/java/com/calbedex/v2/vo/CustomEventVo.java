package com.calbedex.v2.vo;

/**
 * 自定义事件 CustomEventFlow: an event id with one parameter and its value.
 */
public class CustomEventVo {
	private String eventId;
	private String eventParam;
	private String eventParamValue;
	private String extStr1;

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventParam(String eventParam) {
		this.eventParam = eventParam;
	}

	public void setEventParamValue(String eventParamValue) {
		this.eventParamValue = eventParamValue;
	}

	public void setExtStr1(String extStr1) {
		this.extStr1 = extStr1;
	}
}
