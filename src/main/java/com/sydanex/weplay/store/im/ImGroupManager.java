package com.sydanex.weplay.store.im;

import java.util.Observable;

/**
 * Observable for group events, beside ImObservable. Its observers (ChatConversation, MainActivity)
 * act on no group event, so nothing is sent through it.
 */
public class ImGroupManager extends Observable {

    private static final ImGroupManager instance = new ImGroupManager();

    private ImGroupManager() {
    }

    public static ImGroupManager getInstance() {
        return instance;
    }
}
