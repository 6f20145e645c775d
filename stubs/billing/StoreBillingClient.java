/*
 * Stand-in for the app store's billing client, which cannot be had here. It holds no purchases:
 * nothing is ever paid through it.
 */
package billing;

public final class StoreBillingClient
{
	/**
	 * The package of the store whose billing this client stands in for.
	 */
	public static final String STORE_PACKAGE = "com.android.vending";
}
