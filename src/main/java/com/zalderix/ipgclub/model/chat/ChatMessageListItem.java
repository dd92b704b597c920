/*
 * Serializable row data for one chat list entry: the last message, its time, the unread count and
 * the peer or group identity. lastMsg starts as an empty string, not null, until a message text is
 * assigned.
 */
package com.zalderix.ipgclub.model.chat;

import java.io.Serializable;

public class ChatMessageListItem implements Serializable {
    public String winsLevelIcon;
    /**
     *  id
     */
    public String id;

    /**
     *  最后一条信息的时间
     */
    public long lastMsgTime;

    /**
     * 最后一条信息
     */
    public String lastMsg="";

    /**
     * 未读数量
     */
    public long unreadMessageNum;

    /**
     * 是否是群聊
     */
    public boolean isGroup;

    /**
     * 用户昵称
     */
    public String name;

    /**
     * 用户uid
     */
    public String uid;

    /**
     * 群ID
     */
    public String imGroupID;
    /**
     * 群信息推送
     */
    public boolean msgPush;

    /**
     * 头像
     */
    public String avatar;

    /**
     * 亲密度
     */
    public int intimacy;
}
