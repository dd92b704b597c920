package com.ixlavik.lingdo.utilities.basic.net.okhttp.exception;

/**
 * A failed request: code (-200 when the network failed), description and data.
 */
public class BasicException extends Exception {
    public static final int NETWORK_ERROR = -200;

    private final int code;
    private final String desc;
    private final Object data;

    public BasicException(int code, String desc, Object data) {
        super(desc);
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Object getData() {
        return data;
    }
}
