package com.cylara.DeviceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Locale;

/**
 * Device and app facts that the game reads through CandyPrincess. init must run first, because the
 * getters use the context kept there.
 */
public class AnalysisUtil {
	private static Context mContext;
	private static String mChannelID = "";
	private static String mChannelType = "";

	public static void init(Activity activity) {
		mContext = activity.getApplicationContext();
	}

	public static void setChannelID(String channelID) {
		mChannelID = channelID;
	}

	public static void setChannelType(String channelType) {
		mChannelType = channelType;
	}

	public static String getChannelID() {
		return mChannelID;
	}

	/**
	 * The device's Android ID, or "" when it has none: the native side takes a string.
	 */
	public static String getDeviceID() {
		String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * versionName from the manifest.
	 */
	public static String getVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 0: no network, 1: Wi-Fi, 2: mobile or any other connected network.
	 */
	public static int getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
