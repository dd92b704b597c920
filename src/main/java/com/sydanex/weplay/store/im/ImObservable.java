package com.sydanex.weplay.store.im;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Passes every message on to its observers: those that the IM SDK delivers (it registers itself as
 * the SDK's message listener when first used) and those that ChatConversation sends.
 */
public class ImObservable extends Observable implements TIMMessageListener {

    private static final ImObservable instance = new ImObservable();

    private ImObservable() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static ImObservable getInstance() {
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            onNewMessage(msg);
        }
        return false;
    }

    public void onNewMessage(TIMMessage msg) {
        setChanged();
        notifyObservers(msg);
    }
}
