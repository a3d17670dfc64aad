// Stand-in for Google Analytics (Play services): hands out Trackers that write their hits to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
	private GoogleAnalytics()
	{
	}

	public static GoogleAnalytics getInstance(Context context)
	{
		return new GoogleAnalytics();
	}

	public Tracker newTracker(int configResId)
	{
		return new Tracker();
	}
}
