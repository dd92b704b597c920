package com.zalrivio.lib.plugin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrivio.lib.internal.ResultParser;

import java.lang.reflect.Type;
import java.util.Map;

public class PluginResult implements ResultParser {

	/** Status */
	public static enum Status {
		/**
		 * The order must match statusMessages, which is indexed by ordinal.
		 */
		OK, ERROR, CANCEL, WAIT, close, CREATED_ORDER		// 创建订单状态
	};
	
	public static final int TYPE_STRING = 1;
	
	public static final int TYPE_JSON_OBJECT = 2;
	
	public static final int TYPE_JSON_ARRAY = 3;
	
	public static final int TYPE_NUMBER = 4;
	
	public static final int TYPE_BOOLEAN = 5;
	
	public static final int TYPE_NULL = 6;
	
	public static final int TYPE_MAP=7;
	
	public static final int TYPE_OBJECT = 8;
	
	/** Default message for each status */
	private static String[] statusMessages = {
		"OK", "Error", "Cancel", "Wait", "CLOSE", "CREATED_ORDER"
	};
	
	/** Status */
	private Status status;
	
	/** Message */
	private String message;
	
	/** Message type */
	private int messageType;
	
	private Object data;
	
	/**
	 * Leaves status, message and data null and messageType 0, which matches no TYPE_ constant.
	 */
	public PluginResult() {
		
	}

	/**
	 * Constructor
	 * 
	 * @param status
	 */
	public PluginResult(Status status) {
		// For example, Status.CANCEL has ordinal 2 and gets the message "Cancel".
		this(status, statusMessages[status.ordinal()]);
	}

	/**
	 * Constructor
	 * 
	 * @param status
	 * @param message
	 */
	public PluginResult(Status status, String message) {
		super();
		this.status = status;
		// A null message is tagged TYPE_NULL, and data is then null as well.
		this.messageType = (message == null ? TYPE_NULL : TYPE_STRING);
		this.message = message;
		this.data = message;
	}

	/**
	 * Constructor
	 * 
	 * @param status
	 * @param message
	 */
	public PluginResult(Status status, JsonArray message) {
		super();
		this.status = status;
		// The result is tagged TYPE_JSON_ARRAY; message holds the toString form and data keeps the
		// argument itself.
		this.messageType = (message == null ? TYPE_NULL : TYPE_JSON_ARRAY);
		this.message = (message != null ? message.toString() : null);
		this.data = message;
	}
	
	/**
	 * Constructor
	 * 
	 * @param status
	 * @param message
	 */
	public PluginResult(Status status, JsonObject message) {
		super();
		this.status = status;
		this.messageType = (message == null ? TYPE_NULL : TYPE_JSON_OBJECT);
		this.message = (message != null ? message.toString() : null);
		this.data = message;
	}

	/**
	 * Constructor
	 * 
	 * @param status
	 * @param message
	 */
	@SuppressWarnings("rawtypes")
	public PluginResult(Status status, Object message) {
		super();
		this.status = status;
		// Any other object is stored as-is, with its toString as the message.
		this.messageType = (message == null ? TYPE_NULL : TYPE_OBJECT);
		this.message = (message != null ? message.toString() : null);
		this.data = message;
	}	
	
	/**
	 * Constructor
	 * 
	 * @param status
	 * @param message
	 */
	@SuppressWarnings("rawtypes")		
	public PluginResult(Status status, Map<String,Object> message) {
		super();
		this.status = status;
		this.messageType = (message == null ? TYPE_NULL : TYPE_MAP);
		this.message = (message != null ? message.toString() : null);			
		this.data = message;
	}
	
	/**
	 * Constructor
	 * 
	 * @param status
	 * @param message
	 */
	public PluginResult(Status status, int message) {
		super();
		this.status = status;
		this.messageType = TYPE_NUMBER;
		this.message = String.valueOf(message);
		// data holds the boxed value, while message holds its decimal text.
		this.data = message;
	}

	/**
	 * Constructor
	 * 
	 * @param status
	 * @param message
	 */
	public PluginResult(Status status, float message) {
		super();
		this.status = status;
		this.messageType = TYPE_NUMBER;
		this.message = String.valueOf(message);
		this.data = message;
	}
	
	/**
	 * Constructor
	 * 
	 * @param status
	 * @param message
	 */
	public PluginResult(Status status, boolean message) {
		super();
		this.status = status;
		this.messageType = TYPE_BOOLEAN;
		this.message = String.valueOf(message);
		this.data = message;
	}

	/**
	 * @return the status
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Status status) {
		this.status = status;
	}
	
	/**
	 * @param obj
	 *            the data to set
	 */
	public void setData(Object obj) {
		// This does not update message, so getObject keeps parsing the old message text.
		this.data = obj;
	}

	/**
	 * @return the message type
	 */
	public int getMessageType() {
		return messageType;
	}

	/**
	 * @param messageType
	 *            the message type to set
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	public Object getData(){
		return data;
	}

	/**
	 * The result carries the JSON text as a TYPE_STRING message, which getObject can parse back.
	 */
	public static PluginResult fromObject(Object obj) {
		Gson gson = new Gson();
		return new PluginResult(Status.OK, gson.toJson(obj));
	}

	/**
	 * This parses the message text, not data, so it works only when the message is JSON.
	 */
	public Object getObject(Type typeOfT) {
		return new Gson().fromJson(getMessage(), typeOfT);
	}

	public Object getObject(Class<?> typeOfT) {
		return new Gson().fromJson(getMessage(), typeOfT);
	}
}
