/*
 * Sign-in result; -1 and nulls mean nothing was received.
 */
package de.ixtevex.kerngesund.a.entitlement;

public class DirectEntitlementResponse
{
	public int httpResponseCode = -1;
	public String token = null;
	public String errorCode = null;
}
