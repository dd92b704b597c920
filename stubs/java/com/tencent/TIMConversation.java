// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's conversation with one peer. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Stores the message on both sides and hands it to the peer; the result comes later. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        msg.conversation = this;
        msg.status = TIMMessageStatus.Sending;
        String user = TIMManager.getInstance().getLoginUser();
        int code = TIMManager.getInstance().checkOnline();
        for (int i = 0; code == 0 && i < msg.getElementCount(); i++) {
            code = msg.getElement(i).upload();
        }
        if (code == 0) {
            msg.sender = user;
            ImServer.send(msg, peer);
        }
        final int result = code;
        ImServer.post(() -> {
            if (result == 0) {
                msg.status = TIMMessageStatus.SendSucc;
                cb.onSuccess(msg);
            } else {
                msg.status = TIMMessageStatus.SendFail;
                cb.onError(result, ImServer.describe(result));
            }
        });
    }

    /**
     * Up to count messages from before last (from the newest when last is null), newest first.
     */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> cb) {
        final int code = TIMManager.getInstance().checkOnline();
        final List<TIMMessage> page = new ArrayList<>();
        if (code == 0) {
            List<TIMMessage> all = ImServer.messages(TIMManager.getInstance().getLoginUser(), peer);
            for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                if (last == null || all.get(i).seq < last.seq) {
                    page.add(all.get(i));
                }
            }
        }
        ImServer.done(code, page, cb);
    }

    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : ImServer.messages(TIMManager.getInstance().getLoginUser(), peer)) {
            if (!m.read) {
                n++;
            }
        }
        return n;
    }

    public void setReadMessage() {
        setReadMessage(null);
    }

    /** Marks the messages up to msg read (all of them when msg is null). */
    public void setReadMessage(TIMMessage msg) {
        for (TIMMessage m : ImServer.messages(TIMManager.getInstance().getLoginUser(), peer)) {
            if (msg == null || m.seq <= msg.seq) {
                m.read = true;
            }
        }
    }
}
