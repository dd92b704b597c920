// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

/** A voice clip: its bytes, or a local path read when the message is sent. */
public class TIMSoundElem extends TIMElem {
    private String path;
    private byte[] data;
    private long duration;

    public void setPath(String path) {
        this.path = path;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void getSound(final TIMValueCallBack<byte[]> cb) {
        final byte[] bytes = data != null ? data : ImServer.read(path);
        if (bytes == null) {
            ImServer.post(() -> cb.onError(ImServer.ERR_FILE, "no sound data"));
        } else {
            ImServer.post(() -> cb.onSuccess(bytes));
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    @Override
    int upload() {
        if (data == null) {
            data = ImServer.read(path);
        }
        return data == null ? ImServer.ERR_FILE : 0;
    }
}
