package de.ixtevex.kerngesund.a.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.purchasing.PurchasingServiceFactory;
import de.ixtevex.kerngesund.a.signal.Signal;
import de.ixtevex.kerngesund.a.utils.DeviceUtils;
import de.ixtevex.kerngesund.a.utils.NetworkType;
import de.ixtevex.kerngesund.a.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API for providing device properties and changes
 */
@Singleton
public class DeviceApi extends JsApiService
{

	/**
	 * Used for detecting network state change
	 */
	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

	/**
	 * Utils for fetching device properties such as device id, device name etc
	 */
	DeviceUtils _deviceUtils;

	/**
	 * Utils for fetching network properties such as type, current network state etc
	 */
	NetworkUtils _networkUtils;

	/**
	 * Factory that determines whether purchase is enabled or not .
	 */

	PurchasingServiceFactory _purchasingServiceFactory;

	/**
	 * Returns the name of the api
	 *
	 * @return deviceService
     */
	@Override
	public String getName()
	{
		return "deviceService";
	}

	/**
	 * Initialize Api obj with constructor
	 * @param deviceUtils Instance of {@link DeviceUtils} which will give details related to device like device id etc.
	 * @param networkUtils  Instance of {@link NetworkUtils} which will give details related to network like network type , isOnline etc.
	 * @param purchasingServiceFactory  Instance of {@link PurchasingServiceFactory}
     */
	@Inject
	DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory)
	{
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}

	/**
	 * Returns json structure just after initializing Api
	 *
	 * @return {"path":"deviceService","update":{"deviceId":"12345","os":"Android <release>", "deviceName:"Google",
	 * "isPurchasingEnabled":false, "isOnline":true,"networkType":"Nothing","omnitureVisitorId":"1234"} }
     */
	@Override
	protected JSONObject getInitJson()
	{
		JSONObject initJson = null;
		try
		{
			initJson = new JSONObject();
			JSONObject update = new JSONObject();

			initJson.put("path", getName());
			update.put("deviceId", _deviceUtils.getDeviceId());
			update.put("os", "Android " + Build.VERSION.RELEASE);
			update.put("deviceName", _deviceUtils.getDeviceName());
			// Purchasing counts as enabled whenever the factory returns a service, whatever that
			// service's state.
			update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
			update.put("isOnline", _networkUtils.isOnline());
			// The initial type is taken from the current network info without the connected check
			// used in network updates.
			update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			//the device id is reported as omniture visitor id
			update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
			initJson.put("update", update);
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
		return initJson;
	}

	/**
	 * Method while called initializes Api.
	 * If network change is detected then an update is sent with latest network details
	 *
	 * @return the result of {@link JsApiService#onActivate()}
     */
	@Override
	public JSONObject onActivate()
	{
		_networkChangeHandler = new Signal.Handler<NetworkInfo>()
		{
			@Override
			public void onDispatch(NetworkInfo networkinfo)
			{
				JSONObject updateJson = new JSONObject();
				JSONObject update = new JSONObject();
				// A null NetworkInfo counts as offline.
				boolean isConnected = networkinfo != null && networkinfo.isConnected();

				try
				{
					//report an unknown network type while not connected
					update.put("networkType", isConnected ? NetworkType.getNetworkType(networkinfo).toString() : NetworkType.UNKNOWN.toString());
					update.put("isOnline", isConnected);
					updateJson.put("update", update);
				}
				catch (JSONException e)
				{
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}

				// Sent even when building the JSON failed, so the update can be partial or empty.
				sendUpdate(updateJson);
			}
		};

		// Each onActivate call adds another handler. The field keeps only the most recent one.
		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

		return super.onActivate();
	}
}
