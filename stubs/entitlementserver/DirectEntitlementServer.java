/*
 * Stand-in for the direct-entitlement server, which cannot be had here: a JDK HttpServer on this
 * machine that answers /SignInWithCredentials for the accounts it was started with. Version 1
 * sends the credentials as query parameters (GET), version 2 as an XML body (POST). Right ones get
 * a fresh token, wrong ones the error code InvalidCredentials, none at all an HTTP 400.
 */
package entitlementserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DirectEntitlementServer
{
	private final HttpServer _server;
	private final Map<String, String> _accounts;

	/**
	 * Starts answering on 127.0.0.1 at the port, for the accounts given as email to password.
	 */
	public DirectEntitlementServer(int port, Map<String, String> accounts) throws IOException
	{
		_accounts = new HashMap<String, String>(accounts);
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		_server.createContext("/SignInWithCredentials", this::signIn);
		_server.start();
	}

	public void stop()
	{
		_server.stop(0);
	}

	private void signIn(HttpExchange exchange) throws IOException
	{
		Map<String, String> credentials;
		if ("POST".equals(exchange.getRequestMethod()))
		{
			credentials = readCredentialsXml(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}
		else
		{
			credentials = readQuery(exchange.getRequestURI().getRawQuery());
		}
		String emailAddress = credentials.get("emailAddress");
		String password = credentials.get("password");

		int status = 200;
		String answer;
		if (emailAddress == null || password == null)
		{
			status = 400;
			answer = "<result httpResponseCode=\"400\" errorCode=\"MissingCredentials\"/>";
		}
		else if (password.equals(_accounts.get(emailAddress)))
		{
			answer = "<result httpResponseCode=\"200\"><authToken>" + UUID.randomUUID() + "</authToken></result>";
		}
		else
		{
			answer = "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>";
		}

		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream output = exchange.getResponseBody())
		{
			output.write(body);
		}
	}

	private static Map<String, String> readQuery(String query) throws IOException
	{
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (query != null)
		{
			for (String pair : query.split("&"))
			{
				int equals = pair.indexOf('=');
				if (equals > 0)
				{
					values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return values;
	}

	/**
	 * Reads <credentials><emailAddress>..</emailAddress><password>..</password></credentials>.
	 */
	private static Map<String, String> readCredentialsXml(String xml)
	{
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (String name : new String[] { "emailAddress", "password" })
		{
			Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
			if (matcher.find())
			{
				values.put(name, matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
			}
		}
		return values;
	}

	/**
	 * Starts the server on the port of the app's Endpoints/DirectEntitlement setting, with the
	 * accounts given as email:password arguments, and runs until it is stopped.
	 */
	public static void main(String[] args) throws IOException
	{
		Properties settings = new Properties();
		try (InputStream input = new FileInputStream("src/main/res/raw/settings.properties"))
		{
			settings.load(input);
		}
		int port = URI.create(settings.getProperty("Endpoints/DirectEntitlement")).getPort();

		Map<String, String> accounts = new HashMap<String, String>();
		for (String account : args)
		{
			int colon = account.indexOf(':');
			accounts.put(account.substring(0, colon), account.substring(colon + 1));
		}
		new DirectEntitlementServer(port, accounts);
		System.out.println("Direct-entitlement stand-in listening on 127.0.0.1:" + port + " with " + accounts.size() + " account(s)");
	}
}
