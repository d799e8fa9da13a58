// Stand-in for the Weibo share SDK: the message of a share request.
package com.sina.weibo.sdk.api.share;

public class WeiboMessage {
    public TextObject mediaObject;
}
