package com.zalderix.ipgclub.session;

import com.norbenor.talvetro.weplay.event.EventMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.zalderix.ipgclub.model.chat.ChatMessageListItem;
import com.zalderix.ipgclub.model.chat.msg.Message;
import com.zalderix.ipgclub.model.chat.msg.MessageFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one-to-one chats of the signed-in user: one row per peer with the last message and the
 * unread count, newest first. The club's assistant is always there. Every change is posted as
 * EventMessage(1, 14) (the message list) and EventMessage(1, 5) (the unread dot).
 */
public class ChatConversationManager {

    public static final String ASSISTANT_PEER = "weplay_assistant";
    public static final int EVENT_TYPE = 1;
    public static final int EVENT_LIST_CHANGED = 14;
    public static final int EVENT_UNREAD_CHANGED = 5;

    private static final ChatConversationManager INSTANCE = new ChatConversationManager();

    private final Map<String, ChatMessageListItem> items = new LinkedHashMap<>();

    public static ChatConversationManager getInstance() {
        return INSTANCE;
    }

    /** Peers whose chat is the club's own (no reply box, system icon). */
    public static boolean isAdminPeer(String peer) {
        return ASSISTANT_PEER.equals(peer);
    }

    /** Reads the unread counts of the known chats again. */
    public synchronized void loadConversations() {
        item(ASSISTANT_PEER);
        for (ChatMessageListItem item : items.values()) {
            item.unreadMessageNum = conversation(item.id).getUnreadMessageNum();
        }
        changed();
    }

    /** A message from ImObservable: its chat moves to the top with it. */
    public synchronized void onNewMessage(Object arg) {
        if (!(arg instanceof TIMMessage)) {
            return;
        }
        TIMMessage message = (TIMMessage) arg;
        TIMConversation conversation = message.getConversation();
        if (conversation == null || conversation.getType() != TIMConversationType.C2C) {
            return;
        }
        ChatMessageListItem item = item(conversation.getPeer());
        Message shown = MessageFactory.getMessage(message);
        if (shown != null) {
            item.lastMsg = shown.getSummary();
        }
        item.lastMsgTime = message.timestamp();
        item.unreadMessageNum = conversation.getUnreadMessageNum();
        changed();
    }

    public synchronized void markRead(String peer) {
        conversation(peer).setReadMessage();
        ChatMessageListItem item = items.get(peer);
        if (item != null) {
            item.unreadMessageNum = 0;
        }
        changed();
    }

    /** The rows, newest message first. */
    public synchronized List<ChatMessageListItem> getItems() {
        List<ChatMessageListItem> list = new ArrayList<>(items.values());
        Collections.sort(list, new Comparator<ChatMessageListItem>() {
            @Override
            public int compare(ChatMessageListItem a, ChatMessageListItem b) {
                return Long.compare(b.lastMsgTime, a.lastMsgTime);
            }
        });
        return list;
    }

    public synchronized long getUnreadTotal() {
        long total = 0;
        for (ChatMessageListItem item : items.values()) {
            total += item.unreadMessageNum;
        }
        return total;
    }

    private ChatMessageListItem item(String peer) {
        ChatMessageListItem item = items.get(peer);
        if (item == null) {
            item = new ChatMessageListItem();
            item.id = peer;
            item.uid = peer;
            item.name = peer;
            items.put(peer, item);
        }
        return item;
    }

    private static TIMConversation conversation(String peer) {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
    }

    private static void changed() {
        EventBus.getDefault().post(new EventMessage(EVENT_TYPE, EVENT_LIST_CHANGED));
        EventBus.getDefault().post(new EventMessage(EVENT_TYPE, EVENT_UNREAD_CHANGED));
    }
}
