/*
 * Kinds of purchase, with a lenient parse from text.
 */
package de.ixtevex.kerngesund.a.analytics;

import java.util.Locale;

public enum PurchaseType
{
	SINGLE,
	SUBSCRIPTION,
	FREE,
	UNKNOWN;

	/**
	 * The type named by the page's entitlementCategory, in any case; UNKNOWN for any other.
	 */
	public static PurchaseType fromString(String value)
	{
		// Locale.US makes "single" always become "SINGLE", whatever the device locale. Null
		// matches no name and gives UNKNOWN.
		String name = value == null ? null : value.toUpperCase(Locale.US);
		for (PurchaseType type : values())
		{
			if (type.name().equals(name))
			{
				return type;
			}
		}
		return UNKNOWN;
	}
}
