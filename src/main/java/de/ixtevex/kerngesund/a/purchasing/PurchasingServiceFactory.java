/*
 * Chooses a billing client by which package installed the app.
 */
package de.ixtevex.kerngesund.a.purchasing;

import android.content.Context;

import billing.StoreBillingClient;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PurchasingServiceFactory
{
	private final Context _context;

	@Inject
	public PurchasingServiceFactory(Context context)
	{
		_context = context;
	}

	/**
	 * The billing of the store that installed the app, null when no store with billing did.
	 */
	public StoreBillingClient getPurchasingService()
	{
		String installer = _context.getPackageManager().getInstallerPackageName(_context.getPackageName());
		// An unknown installer gives null; this includes a sideloaded app, whose installer name is
		// null. Each call makes a new client.
		return StoreBillingClient.STORE_PACKAGE.equals(installer) ? new StoreBillingClient() : null;
	}
}
