package com.ixlavik.lingdo.lib.internal;

/**
 * Why a server request failed: the server's code and message, or a network failure.
 */
public class ServerError extends ProguardObject {
    public static final int NETWORK_ERROR = -200;

    public final int code;
    public final String message;

    public ServerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String toMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ServerError{code=" + code + ", message=" + message + "}";
    }
}
