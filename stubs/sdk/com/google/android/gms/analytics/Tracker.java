// Stand-in for Google Analytics (Play services) Tracker: keeps the screen name and writes each hit it
// is sent, with that screen name, to the log (tag "Tracker") instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker
{
	private String screenName;

	Tracker()
	{
	}

	public void setScreenName(String screenName)
	{
		this.screenName = screenName;
	}

	public void send(Map<String, String> params)
	{
		Map<String, String> hit = new LinkedHashMap<>(params);
		if (screenName != null)
			hit.put("&cd", screenName);
		Log.i("Tracker", hit.toString());
	}

	// Nothing leaves the device, so there is no advertising id to collect.
	public void enableAdvertisingIdCollection(boolean enabled)
	{
	}
}
