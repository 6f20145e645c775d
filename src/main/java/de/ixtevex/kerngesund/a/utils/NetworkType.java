/*
 * Maps an Android connection's legacy type constant to one of four values, so callers never handle
 * the raw ints.
 */
package de.ixtevex.kerngesund.a.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public enum NetworkType
{
	WIFI,
	MOBILE,
	ETHERNET,
	UNKNOWN;

	/**
	 * The type of the given network, UNKNOWN for none or any other kind.
	 */
	public static NetworkType getNetworkType(NetworkInfo networkInfo)
	{
		// A null info, as when no network is active, reads as UNKNOWN.
		if (networkInfo == null)
		{
			return UNKNOWN;
		}
		switch (networkInfo.getType())
		{
			case ConnectivityManager.TYPE_WIFI:
				return WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return MOBILE;
			case ConnectivityManager.TYPE_ETHERNET:
				return ETHERNET;
			default:
				return UNKNOWN;
		}
	}
}
