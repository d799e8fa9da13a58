/*
 * Receives SDK callbacks. onBillingFinish turns a billing result into a native callback and a
 * toast. The result code chooses the success or failure branch. The "Paycode" entry of the result
 * map then chooses which CandyPrincess native method gets called, matched against IAPHelper4MM's
 * paycodes. A Commodity6 result also uses and clears the CandyPrincess.mBuyRelive flag, so a
 * relive purchase is reported through getRelive too.
 */
package com.cylara.candyprincess;

import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener4MM implements OnSMSPurchaseListener {
    private final String TAG ="IAPListener";
    
    public IAPListener4MM() {

    }

	@Override
	public void onInitFinish(int code) {
        Log.d(TAG, "Init finish, status code = " + code);		
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
        Log.d(TAG, "billing finish, status code = " + code);		
        // Stays as the success text unless the failure branch replaces it; either way it ends up
        // in the toast.
        String result = "订购结果：订购成功";
        
        // 1001 and 1214 are the SDK's success codes
        if (code == 1001 || code == 1214) {
			// With a null result map there is no native callback, but the toast and console line
			// below still happen.
			if (arg1 != null) {
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID == null) {
					tradeID = "";
				}
				// Read from the same "TradeID" key as tradeID, so on success both native arguments
				// carry the trade ID.
				String mesg = (String) arg1.get("TradeID");
				if (mesg == null) {
					mesg = "";
				}
				String paycode = (String) arg1.get("Paycode");
				// A null or blank paycode skips every native callback.
				if (paycode != null && paycode.trim().length() != 0) {
					// The first paycode found inside the returned string wins; a paycode matching
					// none of the constants gets no native callback.
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_NewGift)) { 
						CandyPrincess.getNewGift(tradeID, mesg, true);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity1)) { 
						CandyPrincess.getCommodity1(tradeID, mesg, true);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity2)) { 
						CandyPrincess.getCommodity2(tradeID, mesg, true);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity3)) { 
						CandyPrincess.getCommodity3(tradeID, mesg, true);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity4)) { 
						CandyPrincess.getCommodity4(tradeID, mesg, true);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity5)) { 
						CandyPrincess.getCommodity5(tradeID, mesg, true);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity6)) { 
						CandyPrincess.getCommodity6(tradeID, mesg, true);
						// Only a pending relive is reported, and clearing the flag first keeps a
						// later plain Commodity6 purchase from also granting a relive.
						if(CandyPrincess.mBuyRelive == true) {
							CandyPrincess.mBuyRelive = false;
					   		CandyPrincess.getRelive(tradeID, mesg, true);
					   	}
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity7)) { 
						CandyPrincess.getCommodity7(tradeID, mesg, true);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity8)) { 
						CandyPrincess.getCommodity8(tradeID, mesg, true);
					}
				}
			}
        } else {
            // getReason turns the SDK code into readable text for the toast.
            result = "订购结果：" + SMSPurchase.getReason(code);
			if (arg1 != null) {
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID == null) {
					tradeID = "";
				}
				// On failure the second native argument is the reason text, not the trade ID.
				String mesg = SMSPurchase.getReason(code);
				if (mesg == null) {
					mesg = "";
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_NewGift)) { 
						CandyPrincess.getNewGift(tradeID, mesg, false);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity1)) { 
						CandyPrincess.getCommodity1(tradeID, mesg, false);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity2)) { 
						CandyPrincess.getCommodity2(tradeID, mesg, false);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity3)) { 
						CandyPrincess.getCommodity3(tradeID, mesg, false);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity4)) { 
						CandyPrincess.getCommodity4(tradeID, mesg, false);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity5)) { 
						CandyPrincess.getCommodity5(tradeID, mesg, false);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity6)) { 
						CandyPrincess.getCommodity6(tradeID, mesg, false);
						if(CandyPrincess.mBuyRelive == true) {
							CandyPrincess.mBuyRelive = false;
					   		CandyPrincess.getRelive(tradeID, mesg, false);
					   	}
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity7)) { 
						CandyPrincess.getCommodity7(tradeID, mesg, false);
					} else
					if (paycode.contains(IAPHelper4MM.LEASE_PAYCODE_Commodity8)) { 
						CandyPrincess.getCommodity8(tradeID, mesg, false);
					}
				}
			}
        }
        System.out.println(result);
        // Runs for every billing result, including ones with no native callback.
        CandyPrincessHelper.alert(result);      
	}
}
