// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi, libammsdk), which no registry serves:
// own code written from the app's calls, not the real library. The WeChat app is not on this
// device, so the API reports it missing and sends nothing.
package com.tencent.mm.sdk.openapi;

/** Sharing a message to WeChat. */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** A share request: the message and the chat (session) or the moments (timeline). */
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
