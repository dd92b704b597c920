package com.ixlavik.lingdo.unifylogin.bean;

/**
 * The account tasks that the user center offers.
 */
public enum Tasktype {
    bindphone, readName;

    /** What the SDK may ask the game to hand over for a task. */
    public enum TaskTransferType {
    }
}
