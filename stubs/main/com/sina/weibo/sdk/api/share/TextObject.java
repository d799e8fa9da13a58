// Stand-in for the Weibo share SDK: the text of a share.
package com.sina.weibo.sdk.api.share;

public class TextObject {
    public String text;
}
