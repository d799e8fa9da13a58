/*
 * Hosts the cocos2d-x game and links it to analytics, SMS billing and sharing. When the class
 * initializes it loads the native library. onCreate then stores the application context and this
 * activity, sets up analytics with the channel read from mmiap.xml, and initializes
 * CandyPrincessHelper, IAPHelper4MM and ShareHelperForCn in that order. The static methods forward
 * requests to those helpers. The native getCommodity/getRelive/getNewGift methods carry purchase
 * outcomes back from IAPListener4MM. mBuyRelive is state shared with that listener.
 */
package com.cylara.candyprincess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.cylara.DeviceUtil.AnalysisUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CandyPrincess extends Cocos2dxActivity implements IWeiboHandler.Response {
   /**
    * Holds the application context, not the activity; it stays null until onCreate runs, and
    * getContext returns it as is.
    */
   public static Context STATIC_REF = null;
   private static Activity m_activity;
   private static Handler mHandler = new Handler();
   /**
    * Set by buyRelive, then read and cleared by IAPListener4MM when a Commodity6 billing result
    * arrives, so that one result also triggers getRelive.
    */
   public static Boolean mBuyRelive = false;
   
   static {
       // Runs during class initialization, before onCreate, so the native library is loaded before
       // any native method declared below is called.
       System.loadLibrary("cocos2dcpp"); // force library to load early
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
       // init 
       STATIC_REF = this.getApplicationContext();
	   m_activity = this;
	   

      // 初始化统计
      AnalysisUtil.init(m_activity);
      // LoadChannelID falls back to "MM_No_Net" when mmiap.xml is missing, empty or unparsable, so
      // analytics always gets a non-null channel.
      AnalysisUtil.setChannelID(CandyPrincessHelper.LoadChannelID(m_activity));
	  AnalysisUtil.setChannelType("MM");
      
	  // Must run before IAPHelper4MM.init, because billing results end in
	  // CandyPrincessHelper.alert, which shows its toast on the activity stored here.
	  CandyPrincessHelper.init(m_activity);
      
      // 初始化IAP
	  IAPHelper4MM.init(m_activity);

	  ShareHelperForCn.init(m_activity, savedInstanceState);
   } 

   @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	   Log.d("CandyPrincess", "onActivityResult("+requestCode+","+resultCode+","+data);
	   // activityResult currently returns false, so the superclass always receives the result; a
	   // true return from the helper would consume it instead.
	   if(!CandyPrincessHelper.activityResult(requestCode, resultCode, data))
		   super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   protected void onNewIntent(Intent intent){
	   super.onNewIntent(intent);
		ShareHelperForCn.onNewIntent(intent);
   }

   
   @Override
    public void onPause() {
    	// Helper lifecycle hooks run before the superclass handling; pause, resume and destroy are
    	// empty in CandyPrincessHelper.
    	CandyPrincessHelper.pause();
    	super.onPause();
    }

    @Override
    public void onResume() {
    	CandyPrincessHelper.resume();
    	super.onResume();
    }
    
    @Override
    public void onDestroy() {
    	CandyPrincessHelper.destroy();
        super.onDestroy();
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// CandyPrincess should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }
    
    /**
     * application context
     */
    public static Context getContext() {
    	return STATIC_REF;
    }
    
    /**
     * @brief get device ID
     */
    public static String getDeviceID() {
    	return AnalysisUtil.getDeviceID(); 
    }
    
    
    /**
     * @breif openURL
     */
    public static void openUrl(String url){
    	CandyPrincessHelper.openUrl(url);
    }
    
    /**
     * app version
     */
    public static String getVersion() {
        return AnalysisUtil.getVersion();
    }
    
    /**
     * app channel, loaded from mmiap.xml at startup
     */
    public static String getChannel() {
    	return AnalysisUtil.getChannelID();
    }
    
    /**
     * CandyPrincess language
     */
    public static String getLanguage() {
    	return AnalysisUtil.getLanguage();
    }
    
    public static int getNetworkState() {
    	return AnalysisUtil.getNetworkState();
    }
    
    public static void showFullAd() {
    	CandyPrincessHelper.showFullAd();
    }

    public static void showBannerAd() {
    	return;
    }
    
    public static void hideBannerAd() {
    	return;
    }
    
    public static void buyCommodity1() {
    	// Each buyCommodityN passes cid N to IAPHelper4MM.buyCommodity, which maps it to a
    	// paycode; buyNewGift uses cid 0.
    	IAPHelper4MM.buyCommodity(1);
    }
    
    public static void buyCommodity2() {
    	IAPHelper4MM.buyCommodity(2);
    }
    
    public static void buyCommodity3() {
    	IAPHelper4MM.buyCommodity(3);
    }
    
    public static void buyCommodity4() {
    	IAPHelper4MM.buyCommodity(4);
    }
    
    public static void buyCommodity5() {
    	IAPHelper4MM.buyCommodity(5);
    }
    
    public static void buyCommodity6() {
    	IAPHelper4MM.buyCommodity(6);
    }
    
    public static void buyCommodity7() {
    	IAPHelper4MM.buyCommodity(7);
    }
    
    public static void buyCommodity8() {
    	IAPHelper4MM.buyCommodity(8);
    }
    
    public static void buyNewGift() {
    	IAPHelper4MM.buyCommodity(0);
    }
    
    public static void buyRelive() {
    	// Relive uses the same cid 6 paycode as Commodity6; the flag tells the listener to also
    	// call getRelive with the same outcome.
    	IAPHelper4MM.buyCommodity(6);
    	mBuyRelive = true;
    }
    
    public static void pushScore(int score) {
    	return;
    }
    
    public static void showLeaderBoards() {
    	return;
    }
    
    public static void unlockLevelAchievements(int score) {
    	return;
    }
    
    public static void incrementKilledAchievements(int killedNum) {
    	return;
    }
    
    public static void incrementRoleLevelAchievements(int roleLevel) {
    	return;
    }
    
    public static void unlockElfAchievements(int elfType) {
    	return;
    }
    
    /**
     * IAPListener4MM calls these with the SDK's TradeID as the first argument, a message or trade
     * ID as the second, and true or false for the billing outcome.
     */
    public static native void getCommodity1(String orderID, String tradeID, boolean bSuccess);
	public static native void getCommodity2(String orderID, String tradeID, boolean bSuccess);
	public static native void getCommodity3(String orderID, String tradeID, boolean bSuccess);
	public static native void getCommodity4(String orderID, String tradeID, boolean bSuccess);
	public static native void getCommodity5(String orderID, String tradeID, boolean bSuccess);
	public static native void getCommodity6(String orderID, String tradeID, boolean bSuccess);
	public static native void getCommodity7(String orderID, String tradeID, boolean bSuccess);
	public static native void getCommodity8(String orderID, String tradeID, boolean bSuccess);
	public static native void getNewGift(String orderID, String tradeID, boolean bSuccess);
	public static native void getRelive(String orderID, String tradeID, boolean bSuccess);
	
	/**
	 * 微信部分
	 */
	public static IWXAPI mWeixinApi;
	public static void share() {
		ShareHelperForCn.showShareDialog();
	}
	/**
	 * Declared for ShareHelperForCn to report a share result back to native code.
	 */
	public static native void shareSuccess(String result);

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Weibo SDK responses for this activity go to ShareHelperForCn, which also receives new
		// intents in onNewIntent.
		ShareHelperForCn.onResponse(baseResp);
	}
}
