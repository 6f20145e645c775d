/*
 * Reads app and device identity through the application Context.
 */
package de.ixtevex.kerngesund.a.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils
{
	private final Context _context;

	@Inject
	public DeviceUtils(Context context)
	{
		_context = context;
	}

	public String getApplicationId()
	{
		return _context.getPackageName();
	}

	/**
	 * The app's versionName, or null when the package cannot be read.
	 */
	public String getMarketingVersion()
	{
		try
		{
			// Flags 0 asks for no extra package data; only versionName is read.
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A failed lookup of the app's own package gives null instead of throwing.
			return null;
		}
	}

	public String getDeviceId()
	{
		// The system's ANDROID_ID setting for this device.
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceName()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
