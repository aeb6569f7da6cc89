/*
 * Keeps one analytics Tracker per TrackerName, created on first request and reused afterwards. The
 * method is synchronized, so two threads asking at the same time cannot both create a tracker for
 * the same name.
 */
package com.ln.lockscreen;

import java.util.HashMap;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: hands out the analytics trackers that the screens report their views to.
 */
public class UILApplication extends Application {
	// A placeholder: this app's analytics property is not known here.
	private static final String PROPERTY_ID = "UA-00000000-0";

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			// Every tracker is created with the same PROPERTY_ID.
			mTrackers.put(trackerId, analytics.newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}
