/*
 * Shows a bottom sheet with two buttons that share the game's text and link to Weibo or to WeChat
 * moments, and turns Weibo's answers into toasts and a game callback. init builds both SDK
 * clients, keeping the Weibo one here and the WeChat one in CandyPrincess.mWeixinApi, and has to
 * run before anything else, since every other method reads m_activity or those clients. Weibo's
 * answer comes back as an intent that onNewIntent hands to the activity's Response handler.
 * onResponse maps the answer code to a toast and, on success only, calls
 * CandyPrincess.shareSuccess("weibo"). A WeChat send reports nothing back here beyond a failed
 * send.
 */
package com.cylara.candyprincess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.TextObject;
import com.sina.weibo.sdk.api.share.WeiboMessage;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares to Weibo and WeChat moments. init must run first, because the share APIs and m_activity
 * are only set there. The activity must be Weibo's IWeiboHandler.Response.
 */
public class ShareHelperForCn {
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	/**
	 * Used for the dialog, strings and toasts, and cast to IWeiboHandler.Response in onNewIntent,
	 * which throws ClassCastException if the activity does not implement it.
	 */
	private static Activity m_activity;
	private static IWeiboShareAPI mWeiboShareAPI;

	public static void init(Activity activity, Bundle savedInstanceState) {
		m_activity = activity;
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, WEIBO_APP_KEY);
		mWeiboShareAPI.registerApp();
		// The WeChat client lives on CandyPrincess, not here, so shareToWeixinTimeline reads it
		// from there; the results of both registerApp calls are ignored.
		CandyPrincess.mWeixinApi = WXAPIFactory.createWXAPI(activity, WEIXIN_APP_ID, true);
		CandyPrincess.mWeixinApi.registerApp(WEIXIN_APP_ID);
		// Weibo's answer may have come with the intent that recreated the activity.
		if (savedInstanceState != null) {
			onNewIntent(activity.getIntent());
		}
	}

	public static void onNewIntent(Intent intent) {
		mWeiboShareAPI.handleWeiboResponse(intent, (IWeiboHandler.Response) m_activity);
	}

	/**
	 * The game calls this off the UI thread, so the dialog is made on it.
	 */
	public static void showShareDialog() {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog dialog = new Dialog(m_activity, R.style.MMTheme_DataSheet);
				dialog.setContentView(R.layout.share_main_cn);
				Window window = dialog.getWindow();
				// Bottom gravity plus the DataSheet animation makes the dialog appear as a sheet
				// along the bottom of the screen.
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.DataSheetAnimation);
				dialog.findViewById(R.id.button_share_weibo).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Dismissing before the share starts means the sheet is already gone when
						// the other app opens or the hint toast shows.
						dialog.dismiss();
						shareToWeibo();
					}
				});
				dialog.findViewById(R.id.button_share_pyq).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						shareToWeixinTimeline();
					}
				});
				dialog.show();
			}
		});
	}

	private static void shareToWeibo() {
		// Without a Weibo app that supports the API, only a hint toast is shown and no request is
		// built.
		if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
			toast(R.string.weibosdk_not_support_api_hint);
			return;
		}
		TextObject textObject = new TextObject();
		// The two strings are joined with no separator, so share_content1 must end in whatever
		// space or punctuation should come before the URL.
		textObject.text = m_activity.getString(R.string.share_content1) + m_activity.getString(R.string.share_url);
		WeiboMessage message = new WeiboMessage();
		message.mediaObject = textObject;
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// The transaction ID is the current time in milliseconds, so two shares started in the
		// same millisecond carry the same ID.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = message;
		mWeiboShareAPI.sendRequest(request);
	}

	private static void shareToWeixinTimeline() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = m_activity.getString(R.string.share_url);
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = m_activity.getString(R.string.share_content2);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// There is no installed check beforehand, so a missing WeChat app shows up here as a false
		// return and the share_failed toast.
		if (!CandyPrincess.mWeixinApi.sendReq(req)) {
			toast(R.string.share_failed);
		}
	}

	public static void onResponse(BaseResponse baseResp) {
		// Any code other than these three falls through with no toast and no game callback.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			toast(R.string.share_success);
			CandyPrincess.shareSuccess("weibo");
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			toast(R.string.share_canceled);
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			toast(R.string.share_failed);
			break;
		}
	}

	private static void toast(int resId) {
		Toast.makeText(m_activity, resId, Toast.LENGTH_LONG).show();
	}
}
