/*
 * Events that can be tracked, each paired with the camel-case name it is sent under, for example
 * FOLIO_PURCHASE_START as folioPurchaseStart.
 */
package de.ixtevex.kerngesund.a.analytics;

public enum TrackEventType
{
	FOLIO_PURCHASE_START("folioPurchaseStart"),
	FOLIO_PURCHASE_COMPLETE("folioPurchaseComplete"),
	CUSTOM_EVENT1("customEvent1"),
	CUSTOM_EVENT2("customEvent2"),
	CUSTOM_EVENT3("customEvent3"),
	CUSTOM_EVENT4("customEvent4"),
	CUSTOM_EVENT5("customEvent5"),
	CUSTOM_EVENT6("customEvent6"),
	CUSTOM_EVENT7("customEvent7"),
	CUSTOM_EVENT8("customEvent8"),
	CUSTOM_EVENT9("customEvent9"),
	CUSTOM_EVENT10("customEvent10");

	/**
	 * TrackerService passes this as the action name.
	 */
	private final String _eventName;

	TrackEventType(String eventName)
	{
		_eventName = eventName;
	}

	/**
	 * The name the event is tracked under.
	 */
	public String getEventName()
	{
		return _eventName;
	}
}
