/*
 * Exposes the system connectivity service as an injectable singleton. Callers either read the
 * active network when they need it or subscribe to a signal that fires with that network after
 * every connectivity broadcast. The receiver is registered once, in the constructor.
 */
package de.ixtevex.kerngesund.a.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.ixtevex.kerngesund.a.signal.Signal;
import de.ixtevex.kerngesund.a.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the active network and dispatches it on every connectivity broadcast.
 */
@Singleton
public class NetworkUtils
{
	private final ConnectivityManager _connectivityManager;
	private final Signal<NetworkInfo> _networkChangedSignal;

	@Inject
	public NetworkUtils(Context context, SignalFactory signalFactory)
	{
		_connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		_networkChangedSignal = signalFactory.createSignal();
		// Registering on the application context ties the receiver to the app, not to whatever
		// context was injected.
		context.getApplicationContext().registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Dispatches the network as it is when the broadcast arrives, which may be null
				// when nothing is active.
				_networkChangedSignal.dispatch(getNetworkInfo());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public NetworkInfo getNetworkInfo()
	{
		return _connectivityManager.getActiveNetworkInfo();
	}

	public boolean isOnline()
	{
		NetworkInfo networkInfo = getNetworkInfo();
		// Null means no active network, so it counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	public Signal<NetworkInfo> getNetworkChangedSignal()
	{
		return _networkChangedSignal;
	}
}
