// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * A message. Each side of a conversation holds its own copy, which shares the elements: the
 * sender's copy is its own ({@link #isSelf()}), the receiver's starts unread.
 */
public class TIMMessage {
    final List<TIMElem> elements;
    String sender;
    TIMConversation conversation;
    boolean self;
    boolean read;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    long seq;
    long timestamp;
    TIMMessageOfflinePushSettings pushSettings;

    public TIMMessage() {
        elements = new ArrayList<>();
        sender = TIMManager.getInstance().getLoginUser();
        self = true;
        read = true;
        timestamp = System.currentTimeMillis() / 1000;
    }

    /** The receiver's copy of a sent message. */
    TIMMessage(TIMMessage sent) {
        elements = sent.elements;
        sender = sent.sender;
        conversation = new TIMConversation(sent.conversation.getType(), sent.sender);
        status = TIMMessageStatus.SendSucc;
        seq = sent.seq;
        timestamp = sent.timestamp;
        pushSettings = sent.pushSettings;
    }

    /** 0 when added, 1 for no element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        pushSettings = settings;
    }

    /** The conversation that holds this copy; null until sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return ImServer.profile(sender);
    }

    /** Only group messages carry one; conversations here are C2C. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    public boolean isSelf() {
        return self;
    }

    /** Deletes this copy: history still lists it, as HasDeleted. */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }
}
