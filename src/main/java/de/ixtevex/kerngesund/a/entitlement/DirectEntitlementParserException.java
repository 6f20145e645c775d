/*
 * Checked exception wrapping any failure while parsing direct entitlement sign-in data.
 */
package de.ixtevex.kerngesund.a.entitlement;

public class DirectEntitlementParserException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DirectEntitlementParserException(Throwable throwable)
	{
		super(throwable);
	}
}
