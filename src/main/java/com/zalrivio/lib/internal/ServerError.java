package com.zalrivio.lib.internal;

/** An error of a request: the server's code and text, or one of ResponseWrapper2's client errors. */
public class ServerError {

    public int err_code;

    public String err_detail;

    @Override
    public String toString() {
        return err_detail + "(" + err_code + ")";
    }
}
