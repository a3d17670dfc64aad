// Stand-in for Google Analytics (Play services) HitBuilders: each build() gives the hit's parameters
// under the Measurement Protocol names.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders
{
	public static class AppViewBuilder
	{
		public Map<String, String> build()
		{
			Map<String, String> hit = new LinkedHashMap<>();
			hit.put("&t", "screenview");
			return hit;
		}
	}

	public static class EventBuilder
	{
		private final Map<String, String> hit = new LinkedHashMap<>();

		public EventBuilder()
		{
			hit.put("&t", "event");
		}

		public EventBuilder setCategory(String category)
		{
			hit.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action)
		{
			hit.put("&ea", action);
			return this;
		}

		public Map<String, String> build()
		{
			return new LinkedHashMap<>(hit);
		}
	}
}
