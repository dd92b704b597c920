package com.ixlavik.lingdo.base.plugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of a plugin call: a status and a payload, which is a text or an object such as
 * UnifyUserInfo.
 */
public class PluginResult {

    public enum Status {
        OK, ERROR, CANCEL, WAIT
    }

    private final Status status;
    private final Object message;

    public PluginResult(Status status) {
        this(status, null);
    }

    public PluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    /** The payload as text, null when there is none. */
    public String getMessage() {
        return message == null ? null : message.toString();
    }

    /** The payload as it was given. */
    public Object getRawMessage() {
        return message;
    }

    /** Status and message as JSON, e.g. {"status":"OK","message":"1"}. */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("status", status.name()).put("message", getMessage()).toString();
        } catch (JSONException e) {
            return status.name();
        }
    }
}
