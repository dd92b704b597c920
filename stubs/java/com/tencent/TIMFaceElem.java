// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

/** A face (emoticon): its index and its data. */
public class TIMFaceElem extends TIMElem {
    private int index;
    private byte[] data;

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
