/*
 * Signs a user in against the direct entitlement server and returns the token reply. getToken
 * reads the protocol version and host from SettingsService, builds credential and device
 * parameters, and opens an HTTP connection through HttpUtils. A successful body is handed to
 * DirectEntitlementParser; on a failure status only the code is recorded. A missing input, host or
 * connection yields a default response rather than an exception, while I/O and parse errors
 * propagate after the connection is closed.
 */
package de.ixtevex.kerngesund.a.entitlement;

import com.google.common.base.Strings;

import de.ixtevex.kerngesund.a.configuration.SettingsService;
import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.signal.SignalFactory;
import de.ixtevex.kerngesund.a.utils.DeviceUtils;
import de.ixtevex.kerngesund.a.utils.HttpUtils;
import de.ixtevex.kerngesund.a.utils.UriUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

@Singleton
public class DirectEntitlementService
{
	private HttpUtils _httpUtils;
	private SettingsService _settingsService;
	private DeviceUtils _deviceUtils;
	private DirectEntitlementParser _xmlParser;

	@Inject
	public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settingsService, DeviceUtils deviceUtils, DirectEntitlementParser xmlParser)
	{
		_httpUtils = httpUtils;
		_settingsService = settingsService;
		_deviceUtils = deviceUtils;
		_xmlParser = xmlParser;
	}

	public DirectEntitlementResponse getToken(String username, String password) throws Exception
	{
		// Empty credentials stop the call before any network work, so the caller gets the default
		// response with httpResponseCode -1.
		if (Strings.isNullOrEmpty(username) || Strings.isNullOrEmpty(password))
		{
			DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
			return new DirectEntitlementResponse();
		}

		HttpURLConnection httpConnection = null;

		// default response, just in case this craps out
		DirectEntitlementResponse result = new DirectEntitlementResponse();

		// build the parameters
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		// Version 1 sends the credentials as emailAddress and password parameters on a GET.
		// Version 2 sends them as an XML body on a POST. Any other value adds no credentials.
		int version = _settingsService.getInteger("Endpoints/DirectEntitlementVersion");
		String method = "GET";
		String payload = null;
		if (version == 1)
		{
			parameters.add(new BasicNameValuePair("emailAddress", username));
			parameters.add(new BasicNameValuePair("password", password));
		}
		else if (version == 2)
		{
			method = "POST";
			payload = _xmlParser.createCredentialsPayload(username, password);
		}

		// Application id, version and device id are added for every version.
		parameters.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
		parameters.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
		parameters.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));

		try
		{
			String hostname = _settingsService.getString("Endpoints/DirectEntitlement");

			if (!Strings.isNullOrEmpty(hostname))
			{
				List<Header> headers = new ArrayList<Header>();
				headers.add(new BasicHeader("Accept", "application/xml"));

				String endpoint = UriUtils.combinePathParts(hostname, "/SignInWithCredentials");
				// 0L: no If-Modified-Since header.
				httpConnection = _httpUtils.createConnection(endpoint, parameters, payload, headers, "application/xml", method, 0L);

				if (httpConnection != null)
				{
					httpConnection.connect();

					int responseCode = httpConnection.getResponseCode();

					// On success the parser's response replaces the default. Otherwise the default
					// keeps its null token and takes only the status code, for example 401.
					if (HttpUtils.isHttpSuccessful(responseCode))
					{
						result = _xmlParser.parseSignInResponse(httpConnection.getInputStream());
					}
					else
					{
						result.httpResponseCode = responseCode;

						DpsLog.e(DpsLogCategory.ENTITLEMENT, "Unsuccessful response code [%d] received from direct entitlement server.", responseCode);
					}
				}
				else
				{
					DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", hostname);
				}
			}
			else
			{
				DpsLog.e(DpsLogCategory.ENTITLEMENT, "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
			}
		}
		finally
		{
			// Releases the connection in every case, including when connect or parsing throws.
			if (httpConnection != null) httpConnection.disconnect();
		}

		// Keeps the return value non-null for callers.
		if (result == null) result = new DirectEntitlementResponse();

		return result;
	}
}
