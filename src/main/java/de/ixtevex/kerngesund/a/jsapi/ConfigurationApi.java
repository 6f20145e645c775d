package de.ixtevex.kerngesund.a.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;

import de.ixtevex.kerngesund.a.MainApplication;
import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.utils.DeviceUtils;
import de.ixtevex.kerngesund.a.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API for verifying if  a URI can be handled from within the app.
 */
public class ConfigurationApi extends JsApiService
{
	/**
	 * Device utils
     */
	private DeviceUtils _deviceUtils;

	/**
	 * Utility class for handling external URI requests
	 */
	private ExternalIntentHandler _externalIntentHandler;

	/**
	 * The instance of {@link ConfigurationApi}
	 * @param deviceUtils The instance of {@link DeviceUtils}
	 * @param externalIntentHandler The instance of {@link ExternalIntentHandler}
     */
	@Inject
    public ConfigurationApi(DeviceUtils deviceUtils,ExternalIntentHandler externalIntentHandler)
	{
		_deviceUtils = deviceUtils;
		_externalIntentHandler = externalIntentHandler;
	}

	/**
	 * Returns the name of the api
	 * @return configurationService
     */
	@Override
	public String getName()
	{
		return "configurationService";
	}

	/**
	 * Returns json structure for initializing Api
	 * @return {"path":"configurationService","update": {"applicationID":<Application ID>,"applicationVersion":<version>, "adobeApplicationVersion":<adobe version>}}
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
			update.put("applicationID", _deviceUtils.getApplicationId());
			update.put("applicationVersion", _deviceUtils.getMarketingVersion());
			update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
			initJson.put("update", update);
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
		return initJson;
	}

	/**
	 * Verifies if a URI can be opened by another application
	 * @param action The js action received by Api
     */
	@Override
    protected void call(JsApiAction action)
	{
		try
		{
			String method = action.data.getString("method");
			if (method.equals("canOpenURL"))
			{
				// getString throws when "url" or "callbackId" is missing. The exception is logged
				// below and no reply is sent.
				String url = action.data.getString("url");
				String callbackId = action.data.getString("callbackId");

				// An empty url or callbackId also gets no reply, so the JavaScript callback is
				// never answered.
				if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId))
				{
					// The reply has no "path". Only "callbackId" lets the JavaScript side match it
					// to its request.
					JSONObject replyJson = new JSONObject();
					JSONObject update = new JSONObject();
					update.put("callbackId", callbackId);
					update.put("urlCanBeOpened", canUrlBeOpened(url));
					replyJson.put("update", update);
					sendUpdate(replyJson);
				}
			}
			else
			{
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		}
		catch (JSONException e)
		{
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Verifies whether a URL can be opened from the application or not
	 * @param url The URL to check
	 * @return boolean True if the URL can be opened, false otherwise
	 */
	private boolean canUrlBeOpened(String url)
	{
		// Any exception from parsing or checking the URI results in false rather than an error.
		boolean isUrlExternal = false;
		try
		{
			Uri uri = Uri.parse(url);
			isUrlExternal = _externalIntentHandler.canHandleUri(uri);
		}
		catch (Exception e)
		{
		}
		return isUrlExternal;
	}
}
