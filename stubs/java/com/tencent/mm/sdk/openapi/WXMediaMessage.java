// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi, libammsdk), which no registry serves:
// own code written from the app's calls, not the real library. The WeChat app is not on this
// device, so the API reports it missing and sends nothing.
package com.tencent.mm.sdk.openapi;

/** A shared message: its object (a web page), title, description and thumbnail. */
public final class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries. */
    public interface IMediaObject {
    }
}
