/*
 * Serializable holder of content fields: a show flag, a schema string, an HTML flag, text content
 * and a list of user strings.
 */
package com.zalderix.ipgclub.model.chat.msg;

import java.io.Serializable;
import java.util.List;

public class MessageContent implements Serializable{

    /**
     * 是否显示
     */
    public int isShow;
    public String schema;
    public int isHTML;
    /**
     * 文字消息内容
     */
    public String msgContent;
    /**
     * 用户列表
     */
    public List<String> userList;
}
