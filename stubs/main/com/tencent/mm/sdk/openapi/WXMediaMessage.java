// Stand-in for the WeChat SDK: the message of a share request.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public String title;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
