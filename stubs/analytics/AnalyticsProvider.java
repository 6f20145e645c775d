/*
 * Stand-in for the analytics provider's SDK, which cannot be had here. It logs each hit and keeps
 * it in memory instead of sending it anywhere.
 */
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsProvider
{
	/**
	 * One tracked action with its values.
	 */
	public static final class Hit
	{
		public final String action;
		public final Map<String, String> values;

		Hit(String action, Map<String, String> values)
		{
			this.action = action;
			this.values = Collections.unmodifiableMap(new LinkedHashMap<String, String>(values));
		}
	}

	private static final List<Hit> HITS = Collections.synchronizedList(new ArrayList<Hit>());

	private AnalyticsProvider()
	{
	}

	public static void trackAction(String action, Map<String, String> values)
	{
		Log.i("AnalyticsProvider", action + " " + values);
		HITS.add(new Hit(action, values));
	}

	/**
	 * The hits tracked so far, oldest first.
	 */
	public static List<Hit> getHits()
	{
		synchronized (HITS)
		{
			return new ArrayList<Hit>(HITS);
		}
	}
}
