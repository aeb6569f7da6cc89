/*
 * Stand-in for Google Analytics' Tracker (not served to this build): it adds the tracking id and
 * the screen name to each hit and writes the hit to the log under "GAv4" instead of sending it.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

import android.util.Log;

public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&tid", trackingId);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		// Only logged here; the library dispatches the hit to the analytics service.
		Log.i("GAv4", "Hit kept on this device: " + hit);
	}
}
