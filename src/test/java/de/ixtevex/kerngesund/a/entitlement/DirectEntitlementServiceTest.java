/*
 * Runs DirectEntitlementService against a local DirectEntitlementServer to check request building
 * and response parsing. Setup starts the server on the configured endpoint's port with one account
 * whose password holds < and &, so a successful sign-in also requires that markup to survive the
 * request. Each test builds a service through service() and reads only the parsed response.
 */
package de.ixtevex.kerngesund.a.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import de.ixtevex.kerngesund.a.configuration.SettingsService;
import de.ixtevex.kerngesund.a.signal.SignalFactory;
import de.ixtevex.kerngesund.a.utils.DeviceUtils;
import de.ixtevex.kerngesund.a.utils.HttpUtils;
import de.ixtevex.kerngesund.a.utils.NetworkUtils;

import entitlementserver.DirectEntitlementServer;

import java.net.URI;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementServiceTest
{
    private Application app;
    private DirectEntitlementServer server;
    private String endpoint;

    @Before
    public void startServer() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        endpoint = new SettingsService(app).getString("Endpoints/DirectEntitlement");
        server = new DirectEntitlementServer(URI.create(endpoint).getPort(), Collections.singletonMap("reader@example.com", "a<b&c"));
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    /** The service as the app joins it, with the endpoint and version settings given. */
    private DirectEntitlementService service(final String endpointSetting, final int version)
    {
        // This SettingsService returns the same endpointSetting for every getString key and the
        // same version for every getInteger key, so each test picks both directly.
        SettingsService settings = new SettingsService(app)
        {
            @Override
            public String getString(String key)
            {
                return endpointSetting;
            }

            @Override
            public int getInteger(String key)
            {
                return version;
            }
        };
        // One SignalFactory is shared by NetworkUtils and the service.
        SignalFactory signalFactory = new SignalFactory();
        // The real NetworkUtils reads the shadowed connectivity service, so the network state a
        // test sets reaches HttpUtils.
        return new DirectEntitlementService(signalFactory, new HttpUtils(new NetworkUtils(app, signalFactory)), settings, new DeviceUtils(app), new DirectEntitlementParser());
    }

    @Test
    public void versionOneAndTwoGetATokenForRightCredentials() throws Exception
    {
        for (int version = 1; version <= 2; version++)
        {
            DirectEntitlementResponse response = service(endpoint, version).getToken("reader@example.com", "a<b&c");

            assertEquals(200, response.httpResponseCode);
            // Both versions must yield a 36-character token from the server.
            assertEquals(36, response.token.length());
        }
    }

    @Test
    public void wrongCredentialsGetTheServersErrorCodeAndNoToken() throws Exception
    {
        DirectEntitlementResponse response = service(endpoint, 2).getToken("reader@example.com", "wrong");

        assertEquals(401, response.httpResponseCode);
        // The server's error code is parsed from the body, while the token stays null.
        assertEquals("InvalidCredentials", response.errorCode);
        assertNull(response.token);
    }

    @Test
    public void aNonSuccessfulAnswerKeepsOnlyItsStatus() throws Exception
    {
        // Any version but 1 and 2 sends no credentials, which the server refuses with HTTP 400.
        DirectEntitlementResponse response = service(endpoint, 3).getToken("reader@example.com", "a<b&c");

        assertEquals(400, response.httpResponseCode);
        assertNull(response.errorCode);
        assertNull(response.token);
    }

    @Test
    public void noRequestIsMadeWithoutCredentialsEndpointOrNetwork() throws Exception
    {
        // -1 marks that no request was made: first for an empty email, then for an empty endpoint
        // setting.
        assertEquals(-1, service(endpoint, 2).getToken("", "a<b&c").httpResponseCode);
        assertEquals(-1, service("", 2).getToken("reader@example.com", "a<b&c").httpResponseCode);

        // With no active network, NetworkUtils.isOnline returns false and getToken also returns
        // -1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-1, service(endpoint, 2).getToken("reader@example.com", "a<b&c").httpResponseCode);
    }
}
