// Stand-in for the Weibo share SDK: a share request.
package com.sina.weibo.sdk.api.share;

public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
