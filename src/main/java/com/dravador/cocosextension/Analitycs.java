/*
 * Forwards analytics to Flurry: init starts a session on the shared activity with the API key and
 * logs a start event, and logEvent sends an event with optional parameters.
 */
package com.dravador.cocosextension;

import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class Analitycs {

	public static String kKey = "YOUR_FLURRY_API_KEY";
	public static AppCircle appCircle = null;
	
	public static void init() {
		FlurryAgent.onStartSession(Cocos2dxExtendedActivity.getInstance(), kKey);
		FlurryAgent.logEvent("START_EVENT");
	}
	
	// args holds alternating key/value pairs.
	public static void logEvent(String eventId, String[] args) {
		Map<String, String> parameters = new HashMap<String, String>();		
		
		// A leftover odd argument is ignored: with length 3 only args[0] to args[1] is sent, and
		// length 0 or 1 logs the bare event.
		if (args.length > 1) {
			for (int i = 0; i + 1 < args.length; i+=2) {
				parameters.put(args[i], args[i+1]);
			}
			FlurryAgent.logEvent(eventId, parameters);			
		} else {
			FlurryAgent.logEvent(eventId);
		}
	}	
	
}
