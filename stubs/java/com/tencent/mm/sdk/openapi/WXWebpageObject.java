// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi, libammsdk), which no registry serves:
// own code written from the app's calls, not the real library. The WeChat app is not on this
// device, so the API reports it missing and sends nothing.
package com.tencent.mm.sdk.openapi;

/** A web page to share. */
public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
