/*
 * The log categories; each name is used as the Android log tag.
 */
package de.ixtevex.kerngesund.a.debug.log;

public enum DpsLogCategory
{
	ENTITLEMENT,
	JS_BRIDGE
}
