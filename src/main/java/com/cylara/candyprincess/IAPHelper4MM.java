/*
 * Wraps the SMS purchase SDK. init stores the activity, creates the shared IAPListener4MM, and
 * registers the app with the SDK. buyCommodity turns a commodity number into a paycode and posts
 * the SDK order call to a Handler. Results come back asynchronously through the listener, not
 * through buyCommodity. purchase, m_activity and mListener are set only in init, so buyCommodity
 * depends on init having run first.
 */
package com.cylara.candyprincess;

import android.app.Activity;
import android.os.Handler;

import mm.sms.purchasesdk.SMSPurchase;

public class IAPHelper4MM{
	
	private static final String APPID = "YOUR_MM_APP_ID";
    private static final String APPKEY = "YOUR_MM_APP_KEY";
    
    public static final String LEASE_PAYCODE_Commodity1 = "30000849330311";
    public static final String LEASE_PAYCODE_Commodity2 = "30000849330312";
    public static final String LEASE_PAYCODE_Commodity3 = "30000849330313";
    public static final String LEASE_PAYCODE_Commodity4 = "30000849330314";
    public static final String LEASE_PAYCODE_Commodity5 = "30000849330315";
    public static final String LEASE_PAYCODE_Commodity6 = "30000849330316";
    public static final String LEASE_PAYCODE_Commodity7 = "30000849330318";
    public static final String LEASE_PAYCODE_Commodity8 = "30000849330319";
    public static final String LEASE_PAYCODE_NewGift = "30000849330317";
    
    public static SMSPurchase purchase;
    private static Activity m_activity;
    private static IAPListener4MM mListener;
	static Handler mHandler=new Handler();
    
    public static void init(Activity activity) {
    	m_activity = activity;
    	mListener = new IAPListener4MM();
    	purchase = SMSPurchase.getInstance();
		try {
			// App info is set before smsInit; an exception from either is only printed, so later
			// orders still go through the same purchase instance.
			purchase.setAppInfo(APPID, APPKEY, 1);
			purchase.smsInit(m_activity, mListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
    }
    
    public static void buyCommodity(int cid) {
    	// Starting from Commodity1 means an unlisted cid still orders something: cid 9 hits
    	// default and orders Commodity1's paycode.
    	String paycode = LEASE_PAYCODE_Commodity1;
    	switch (cid) {
		case 1:
			paycode = LEASE_PAYCODE_Commodity1;
			break;
		case 2:
			paycode = LEASE_PAYCODE_Commodity2;
			break;
		case 3:
			paycode = LEASE_PAYCODE_Commodity3;
			break;
		case 4:
			paycode = LEASE_PAYCODE_Commodity4;
			break;
		case 5:
			paycode = LEASE_PAYCODE_Commodity5;
			break;
		case 6:
			paycode = LEASE_PAYCODE_Commodity6;
			break;
		case 7:
			paycode = LEASE_PAYCODE_Commodity7;
			break;
		case 8:
			paycode = LEASE_PAYCODE_Commodity8;
			break;
		case 0:
			paycode = LEASE_PAYCODE_NewGift;
			break;
			
		default:
			break;
		}
    	final String s = paycode;
    	// The order call runs later on the handler's thread, and its result arrives through
    	// mListener.onBillingFinish.
    	mHandler.post(new Runnable(){
			public void run() {
				purchase.smsOrder(m_activity, s, mListener);
			}
    	});
    }

}
