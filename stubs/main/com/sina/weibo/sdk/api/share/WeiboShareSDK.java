// Stand-in for the Weibo share SDK. Its client counts the Weibo app as there when its package is
// installed, sends a share by starting that app with the text in the intent, and reads an answer
// from the extras "errCode" and "errMsg" of an intent handed to it.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return isWeiboAppSupportAPI();
            }

            public boolean isWeiboAppSupportAPI() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public boolean sendRequest(SendMessageToWeiboRequest request) {
                if (!isWeiboAppSupportAPI()) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE)
                        .putExtra("appKey", appKey)
                        .putExtra("transaction", request.transaction)
                        .putExtra(Intent.EXTRA_TEXT, request.message.mediaObject.text);
                context.startActivity(intent);
                return true;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("errCode", WBConstants.ErrorCode.ERR_FAIL);
                response.errMsg = intent.getStringExtra("errMsg");
                handler.onResponse(response);
                return true;
            }
        };
    }
}
