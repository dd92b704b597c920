package com.zalderix.ipgclub.session;

import android.text.TextUtils;

import com.norbenor.talvetro.weplay.event.EventMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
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
    public static final String ADMIN_PEER = "weplay_admin";
    public static final int EVENT_TYPE = 1;
    public static final int EVENT_LIST_CHANGED = 14;
    public static final int EVENT_UNREAD_CHANGED = 5;

    private static final ChatConversationManager INSTANCE = new ChatConversationManager();

    private final Map<String, ChatMessageListItem> items = new LinkedHashMap<>();
    private final List<ChatMessageListItem> list = new ArrayList<>();

    public static ChatConversationManager getInstance() {
        return INSTANCE;
    }

    /** The club's system notices (no reply box, system icon); the assistant can be answered. */
    public static boolean isAdminPeer(String peer) {
        return ADMIN_PEER.equals(peer);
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

    /** The rows, newest message first: the one list that every change brings up to date. */
    public synchronized List<ChatMessageListItem> getItems() {
        list.clear();
        list.addAll(items.values());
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
            loadProfile(item);
        }
        return item;
    }

    /** The row shows the peer's IM profile: its nickname (the id while it has none) and face. */
    private void loadProfile(final ChatMessageListItem item) {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(item.id),
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        synchronized (ChatConversationManager.this) {
                            if (!TextUtils.isEmpty(profiles.get(0).getNickName())) {
                                item.name = profiles.get(0).getNickName();
                            }
                            item.avatar = profiles.get(0).getFaceUrl();
                            changed();
                        }
                    }
                });
    }

    private static TIMConversation conversation(String peer) {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
    }

    private void changed() {
        getItems();
        EventBus.getDefault().post(new EventMessage(EVENT_TYPE, EVENT_LIST_CHANGED));
        EventBus.getDefault().post(new EventMessage(EVENT_TYPE, EVENT_UNREAD_CHANGED));
    }
}
