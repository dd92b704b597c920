package com.norbenor.talvetro.weplay.event;

/**
 * EventBus message: a type, a sub type within it and an optional payload.
 */
public class EventMessage {

    public int type;
    public int subType;
    public int arg;
    public String data;
    public Object obj;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }
}
