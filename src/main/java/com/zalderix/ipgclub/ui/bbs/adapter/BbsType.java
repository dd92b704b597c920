package com.zalderix.ipgclub.ui.bbs.adapter;

/**
 * The row types of the BBS list (BbsAdapter): pinned threads, threads and the divider between them.
 */
public enum BbsType {
    TOP(1),
    TOPIC(2),
    DIVIDER(3);

    public final int type;

    BbsType(int type) {
        this.type = type;
    }
}
