/*
 * Checks whether any installed activity accepts a view intent for a URI.
 */
package de.ixtevex.kerngesund.a.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExternalIntentHandler
{
	private final Context _context;

	@Inject
	public ExternalIntentHandler(Context context)
	{
		_context = context;
	}

	/**
	 * Whether an installed app can view the URI.
	 */
	public boolean canHandleUri(Uri uri)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// An empty list of matching activities means no app can view it. Flags 0 applies no
		// filter.
		return !_context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
