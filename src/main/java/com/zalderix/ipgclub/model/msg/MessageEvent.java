/*
 * Serializable event carrying a type code, a what sub-code, a message and an optional extra
 * object; the constant pairs reuse 0 and 1, so each value only has meaning against its own field.
 */
package com.zalderix.ipgclub.model.msg;

import java.io.Serializable;

public class MessageEvent implements Serializable {
    public static final int USER_INFO_UPDATE=0;
    public static final int HOME_FLOAT_VIEW = 1;

    public static final int WHAT_FLOAT_SHOW = 0;
    public static final int WHAT_FLOAT_DISMISS = 1;
    public static final int WHAT_FLOAT_ONLINE_NUM = 2;

    public int what;
    public int type;
    private String message;
    public Object extraObj;

    /**
     * Sets only type and message; what stays 0 and extraObj null until assigned directly.
     */
    public MessageEvent(int type,String message)
    {
        this.type = type;
        this.message = message;
    }

}
