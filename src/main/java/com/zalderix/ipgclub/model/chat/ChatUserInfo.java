/*
 * Serializable holder for a chat user's uid, name, player id and avatar URL.
 */
package com.zalderix.ipgclub.model.chat;

import java.io.Serializable;

public class ChatUserInfo implements Serializable{

    public String uid;

    public String username;

    public String player_id;

    public String avatarUrl;
}
