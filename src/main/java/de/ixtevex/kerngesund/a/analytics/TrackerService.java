/*
 * Builds the value map for an event and sends it to the analytics provider. Each public method
 * puts its own fields, then track adds the screen, the stack and the numbered custom variables. A
 * LinkedHashMap keeps the values in the order they were put. Null and empty values are left out of
 * the map.
 */
package de.ixtevex.kerngesund.a.analytics;

import analytics.AnalyticsProvider;

import com.google.common.base.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends tracked events, with their non-empty values, to the analytics provider.
 */
@Singleton
public class TrackerService
{
	@Inject
	public TrackerService()
	{
	}

	public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId, String folioTitle, String folioManifestId, String purchasePrice, String currencyCode, String transactionId, String screenId, String stackId, String stackTitle, String... customVariables)
	{
		Map<String, String> values = new LinkedHashMap<String, String>();
		// Always present, unlike the other fields; purchaseType must not be null.
		values.put("purchaseType", purchaseType.name());
		putValues(values, "productId", productId, "folioTitle", folioTitle, "folioManifestId", folioManifestId, "purchasePrice", purchasePrice, "currencyCode", currencyCode, "transactionId", transactionId);
		track(eventType, values, screenId, stackId, stackTitle, customVariables);
	}

	public void trackCustom(TrackEventType eventType, String productId, String folioManifestId, String purchasePrice, String screenId, String stackId, String stackTitle, String... customVariables)
	{
		Map<String, String> values = new LinkedHashMap<String, String>();
		putValues(values, "productId", productId, "folioManifestId", folioManifestId, "purchasePrice", purchasePrice);
		track(eventType, values, screenId, stackId, stackTitle, customVariables);
	}

	private void track(TrackEventType eventType, Map<String, String> values, String screenId, String stackId, String stackTitle, String[] customVariables)
	{
		// Added after the caller's own fields, so they come later in the map's order.
		putValues(values, "screenId", screenId, "stackId", stackId, "stackTitle", stackTitle);
		for (int i = 0; i < customVariables.length; i++)
		{
			// Numbered from 1, so the third vararg is sent as customVariable3. An empty one leaves
			// a gap in the numbering.
			putValues(values, "customVariable" + (i + 1), customVariables[i]);
		}
		AnalyticsProvider.trackAction(eventType.getEventName(), values);
	}

	/**
	 * Puts each name and value pair whose value is not empty.
	 */
	private static void putValues(Map<String, String> values, String... namesAndValues)
	{
		// Arguments must come in name, value pairs, so their count must be even.
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			if (!Strings.isNullOrEmpty(namesAndValues[i + 1]))
			{
				values.put(namesAndValues[i], namesAndValues[i + 1]);
			}
		}
	}
}
