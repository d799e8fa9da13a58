/*
 * Provides helpers that work from a stored activity: a toast alert posted through a Handler,
 * opening a URL in a viewer activity, and reading the channel ID. The channel ID comes from the
 * classpath resource mmiap.xml, read into one string and scanned with a pull parser for a
 * <channel> element. init must run before alert or openUrl, since both use m_activity. The
 * lifecycle and ad hooks currently do nothing.
 */
package com.cylara.candyprincess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CandyPrincessHelper{
	static final String TAG ="CandyPrincessHelper";
	private static Activity m_activity;
	/**
	 * Created when the class is initialized, so posted work runs on the looper of whatever thread
	 * first loaded this class.
	 */
	static Handler mHandler=new Handler();
		
	public static void init(Activity activity) {
		m_activity = activity;

	}

	/**
	 * activityResult
	 */
	public static boolean activityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	public static void pause(){
	}
	
	public static void resume(){
	}
	
	public static void destroy() {
	}
	
	static void alert(final String message){
		// Posting lets callers on other threads, such as billing callbacks, raise a toast on the
		// handler's thread.
		mHandler.post(new Runnable(){
			public void run() {
				Toast.makeText(m_activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}

   	public static void openUrl(String url){
   		// Any failure is swallowed with no feedback, including a URL no activity can handle or
   		// m_activity not yet set.
   		try{
   			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
   			m_activity.startActivity(it); 
   		}catch(Exception e){
   		}
   	}
   	
   	public static void showFullAd(){
   		return;
   	}
   	
   	public static String getResFileContent(String file, Context context) {	
		// The file is looked up through the class loader as a classpath resource; a missing
		// resource gives null, so the method returns null.
		InputStream is = context.getClass().getClassLoader().getResourceAsStream(file);  
		String content = null;  
		if (is != null) {  
		    StringBuilder builder = new StringBuilder();  
		    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));         
		    try {
				// Lines are joined without separators: "<a>" and "<b>" on two lines become
				// "<a><b>", which is enough for the XML parser below.
				while(bufferedReader.ready()) {  
				    String buff = bufferedReader.readLine();  
				    builder.append(buff);  
				}

				bufferedReader.close();
			} catch (IOException e) {
				return null;
			} 
		     
		    content = builder.toString();  
		}
		return content;
   	}
   	
   	final static String CHANNEL_FILE = "mmiap.xml";
   	static String ChannelID = "";
   	public static String LoadChannelID(Context context) {
   		// Once a parse has stored a channel, later calls return it without reading the file again.
   		if(ChannelID != "") {
   			return ChannelID;
   		} else {
   			String channelStr = getResFileContent(CHANNEL_FILE, context);

   	    	// This fallback does not change ChannelID, so the next call tries the file again.
   	    	if (channelStr == null || channelStr.length() == 0) {
   	    		return "MM_No_Net";
   	    	}
   	    	
   			XmlPullParserFactory factory = null; 
   	    	XmlPullParser parser = null;
			try {
				factory = XmlPullParserFactory.newInstance();
				parser = factory.newPullParser();
				
				byte[] data = channelStr.getBytes();
		        
		    	ByteArrayInputStream bais = new ByteArrayInputStream(data);
		        
		        parser.setInput(bais, "utf-8");
		        int eventType = parser.getEventType();
		         
		        // Every <channel> start tag overwrites ChannelID, so with several the last one
		        // wins.
		        while (eventType != XmlPullParser.END_DOCUMENT) { 
		        	String name = null;
		            switch (eventType) {
		            case XmlPullParser.START_TAG:
		            	name = parser.getName();
		            	if ("channel".equals(name)) {
		            		ChannelID = parser.nextText();
		            	}
		            	break;
		            }
		            eventType = parser.next();
		        }
			} catch (XmlPullParserException e) {
				// Any parse failure clears the partial result and returns the fallback instead of
				// a half-read value.
				ChannelID = "";
				return "MM_No_Net";
			} catch (IOException e) {
				ChannelID = "";
				return "MM_No_Net";
			} catch (Exception e) {
				ChannelID = "";
				return "MM_No_Net";
			}

   			// If the file holds no <channel> element, this returns the empty string rather than
   			// "MM_No_Net".
   			return ChannelID;
   		}
   	}
}
