/*
 * Builds and opens HTTP connections from parts: query, headers, conditional date and body. Reading
 * the response is left to the caller.
 */
package de.ixtevex.kerngesund.a.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

@Singleton
public class HttpUtils
{
	private final NetworkUtils _networkUtils;

	@Inject
	public HttpUtils(NetworkUtils networkUtils)
	{
		_networkUtils = networkUtils;
	}

	public static boolean isHttpSuccessful(int responseCode)
	{
		// Any 2xx code counts, so 204 passes and 304 does not.
		return responseCode >= 200 && responseCode < 300;
	}

	/**
	 * Opens a connection to the url with the parameters as its query and the headers set, and
	 * writes the payload, if any, as the body. A non-zero ifModifiedSince is sent as
	 * If-Modified-Since. Returns null when the device is offline.
	 */
	public HttpURLConnection createConnection(String url, List<NameValuePair> parameters, String payload, List<Header> headers, String contentType, String method, long ifModifiedSince) throws IOException
	{
		if (!_networkUtils.isOnline())
		{
			return null;
		}

		StringBuilder query = new StringBuilder();
		if (parameters != null)
		{
			for (NameValuePair parameter : parameters)
			{
				// Names and values are form-encoded in UTF-8 and joined with &. A null value is
				// sent as empty, for example a=1&b=.
				query.append(query.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(parameter.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(parameter.getValue() == null ? "" : parameter.getValue(), "UTF-8"));
			}
		}
		if (query.length() > 0)
		{
			// Appended after any query already in the url, so x?y=1 becomes x?y=1&a=1.
			url += (url.contains("?") ? "&" : "?") + query;
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		if (headers != null)
		{
			for (Header header : headers)
			{
				connection.setRequestProperty(header.getName(), header.getValue());
			}
		}
		// 0 means no condition; setIfModifiedSince takes milliseconds since the epoch.
		if (ifModifiedSince != 0)
		{
			connection.setIfModifiedSince(ifModifiedSince);
		}
		// Opening the body stream sends the request, so the headers above must already be set. A
		// null payload sends no body.
		if (payload != null)
		{
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream body = connection.getOutputStream();
			try
			{
				body.write(payload.getBytes(StandardCharsets.UTF_8));
			}
			finally
			{
				// The stream is closed even when the write fails, and the connection is returned
				// open.
				body.close();
			}
		}
		return connection;
	}
}
