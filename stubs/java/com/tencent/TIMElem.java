// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

/** One part of a message. */
public abstract class TIMElem {

    public abstract TIMElemType getType();

    /** Reads the files that the element names, as a send uploads them; 0 or an error code. */
    int upload() {
        return 0;
    }
}
