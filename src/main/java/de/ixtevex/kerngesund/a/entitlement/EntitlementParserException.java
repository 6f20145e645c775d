/*
 * Checked exception carrying the underlying cause of an entitlement parsing failure.
 */
package de.ixtevex.kerngesund.a.entitlement;

public class EntitlementParserException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EntitlementParserException(Throwable throwable)
	{
		super(throwable);
	}
}
