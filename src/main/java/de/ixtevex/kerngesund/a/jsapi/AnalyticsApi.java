/*
 * Passes analytics calls from JavaScript to TrackerService. call reads a "method" name plus an
 * "event" object holding "variables", then picks a handler. Purchase start and purchase complete
 * go to trackFolioPurchaseExtra, and custom events go to trackCustom after getCustomEventType maps
 * the event name to a TrackEventType. The API registers under the name "analyticsService" and
 * keeps no state beyond the injected tracker.
 */
package de.ixtevex.kerngesund.a.jsapi;

import de.ixtevex.kerngesund.a.analytics.PurchaseType;
import de.ixtevex.kerngesund.a.analytics.TrackEventType;
import de.ixtevex.kerngesund.a.analytics.TrackerService;
import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API for sending purchase and custom event hits to analytics provider
 */
@Singleton
public class AnalyticsApi extends AnnouncedApiService
{
	/**
	 * The instance of {@link de.ixtevex.kerngesund.a.analytics.TrackerService} for tracking events (purchase start, complete, custom events)
     */
    TrackerService _trackerService;

	/**
	 * Initialize Api obj with constructor
	 * @param trackerService The instance of {@link de.ixtevex.kerngesund.a.analytics.TrackerService}
     */
    @Inject
    AnalyticsApi(TrackerService trackerService)
    {
        _trackerService = trackerService;
    }

	/**
	 * Returns the name of api
	 * @return analyticsService
     */
    @Override
    public String getName()
    {
        return "analyticsService";
    }

	/**
	 * Forwards the tracking request received from javascript to the tracker service
	 * @param action The js action received by Api
     */
    @Override
    protected void call(JsApiAction action)
    {
        // All three lookups below use getString or getJSONObject, which throw JSONException when
        // the key is missing. If any of them fails, the catch block logs it and nothing is
        // tracked.
        try
        {
            String method = action.data.getString("method");
            JSONObject event = action.data.getJSONObject("event");
            // "variables" is read before the method is checked, so every method, including
            // unsupported ones, needs event.variables to be present. Without it the call ends in
            // the JSONException warning, not the unsupported-method warning.
            JSONObject variables = event.getJSONObject("variables");
            // Method names are compared exactly and are case-sensitive, so "trackpurchasestart"
            // falls through to the unsupported warning.
            if (method.equals("trackPurchaseStart")){
                // optString returns "" for a missing key, so absent variables reach the tracker as
                // empty strings, not null. The fourth and sixth arguments are fixed to "", and the
                // seventh and eighth to null.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),
                        "",
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10"));
            }else if (method.equals("trackPurchaseComplete")){
                // The argument list is the same as the purchase-start call except for the sixth
                // argument, which here carries variables.purchasePrice. For example,
                // {"purchasePrice":"2.99"} passes "2.99", and a missing price passes "".
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),
                        variables.optString("purchasePrice"),
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10"));
            } else if (method.equals("trackCustomEvent")) {
                // The event name comes from event.analyticsEvent, not from variables. optString
                // gives "" when it is missing, and "" maps to null.
                TrackEventType eventType = getCustomEventType(event.optString("analyticsEvent"));
                // An unrecognised event name, such as "customEvent11" or "", is dropped without
                // any log entry.
                if(eventType != null){
                    _trackerService.trackCustom(
                            eventType,
                            variables.optString("productId"),
                            variables.optString("folioManifestId"),
                            variables.optString("purchasePrice"),
                            variables.optString("screenId"),
                            variables.optString("stackId"),
                            variables.optString("stackTitle"),
                            variables.optString("customVariable1"),
                            variables.optString("customVariable2"),
                            variables.optString("customVariable3"),
                            variables.optString("customVariable4"),
                            variables.optString("customVariable5"),
                            variables.optString("customVariable6"),
                            variables.optString("customVariable7"),
                            variables.optString("customVariable8"),
                            variables.optString("customVariable9"),
                            variables.optString("customVariable10"));
                }
            }
            else
            {
                // This warning is reached only when method, event and variables all parsed but the
                // method name matched none of the three branches.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }

        }
        catch (JSONException e)
        {
            // The exception is logged as a warning, not rethrown, so a bad message from JavaScript
            // never reaches the caller of call.
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Maps the exact strings "customEvent1" to "customEvent10" onto CUSTOM_EVENT1 to
     * CUSTOM_EVENT10. For example, "customEvent7" gives CUSTOM_EVENT7.
     */
    private TrackEventType getCustomEventType(String event){
        // Stays null for a null input or any string that is not listed, and the caller treats null
        // as "do not track".
        TrackEventType eventType = null;
        if(event != null) {
            if(event.equals("customEvent1")){
                eventType = TrackEventType.CUSTOM_EVENT1;
            }else if(event.equals("customEvent2")){
                eventType = TrackEventType.CUSTOM_EVENT2;
            }else if(event.equals("customEvent3")){
                eventType = TrackEventType.CUSTOM_EVENT3;
            }else if(event.equals("customEvent4")){
                eventType = TrackEventType.CUSTOM_EVENT4;
            }else if(event.equals("customEvent5")){
                eventType = TrackEventType.CUSTOM_EVENT5;
            }else if(event.equals("customEvent6")){
                eventType = TrackEventType.CUSTOM_EVENT6;
            }else if(event.equals("customEvent7")){
                eventType = TrackEventType.CUSTOM_EVENT7;
            }else if(event.equals("customEvent8")){
                eventType = TrackEventType.CUSTOM_EVENT8;
            }else if(event.equals("customEvent9")){
                eventType = TrackEventType.CUSTOM_EVENT9;
            }else if(event.equals("customEvent10")){
                eventType = TrackEventType.CUSTOM_EVENT10;
            }
        }
        return eventType;
    }
}
