/*
 * Gathers device and install details for tracking, each as a string read through the shared
 * activity. Most getters fall back to a placeholder string when a lookup throws. getUID also reads
 * a referrer file from external app storage, takes a click id from its JSON, and deletes the file
 * when it yields a click id or fails to parse.
 */
package com.dravador.cocosextension;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidTrackerParam {

	public static String getUDID() {
		// Stays "Null" only if the lookup throws; a null from getString is returned as is.
		String UDID = "Null";

		try {
			UDID = Settings.Secure.getString(
					Cocos2dxExtendedActivity.instance.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return UDID;
	}

	public static String getIDTelefonia() {
		String telefoniaID = "NULL";

		try {
			TelephonyManager tManager = (TelephonyManager) Cocos2dxExtendedActivity.instance
					.getSystemService(android.content.Context.TELEPHONY_SERVICE);
			// A null device id keeps the NULL placeholder.
			if (tManager.getDeviceId() != null) {
				telefoniaID = tManager.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return telefoniaID;
	}

	public static String getUID() {
		String resultRef = "";
		String uid = "Null";
		String filePath = Cocos2dxExtendedActivity.getExternalAppDirName()
				+ "Referrer.dat";
		File mFile = new File(filePath);
		try {
			// A missing file is handled quietly below, leaving resultRef empty for the JSON step.
			InputStream instream = new FileInputStream(mFile);
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(
						instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String lineRef = "";
				while ((lineRef = buffreader.readLine()) != null) {
					// Lines are joined without separators, so JSON spread over several lines is
					// rebuilt as one string.
					resultRef += lineRef;
				}
			}
			instream.close();
		} catch (FileNotFoundException e) {
			// No referrer file: fall through with an empty string.
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when reading failed; JSON that parses without click_id leaves the file in
		// place and returns "Null".
		try {
			JSONObject json = Util.parseJson(resultRef);
			if (!json.isNull("click_id")) {
				uid = json.getString("click_id");
				mFile.delete();
			}
		} catch (FacebookError e) {
			mFile.delete();
		} catch (JSONException e) {
			mFile.delete();
			e.printStackTrace();
		}

		return uid;
	}

	public static String getUserAgent() {
		String userAgent = "Null";
		try {
			// Creating a WebView needs a Looper on the current thread, so one is prepared when the
			// thread has none.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			WebView myWebView = new WebView(
					Cocos2dxExtendedActivity.instance.getApplicationContext());
			WebSettings web = myWebView.getSettings();
			userAgent = web.getUserAgentString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userAgent;
	}

	public static String getMacAddress() {
		String macAddress = "Null";
		try {
			WifiManager wimanager = (WifiManager) Cocos2dxExtendedActivity.instance
					.getSystemService(android.content.Context.WIFI_SERVICE);
			if (wimanager != null) {
				// Any exception here, including from getConnectionInfo, keeps the Null
				// placeholder.
				macAddress = wimanager.getConnectionInfo().getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getOS() {
		// Reports the API level, for example "Android 19", not the release name.
		return "Android " + Build.VERSION.SDK_INT;
	}
}
