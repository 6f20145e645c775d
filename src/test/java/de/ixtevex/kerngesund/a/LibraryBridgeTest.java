/*
 * Tests the bridge between the app and the library page end to end. Each test starts
 * LibraryActivity through LibraryPage, feeds the page's JSON events into the bridge object and
 * inspects the javascript: calls the app answers with. Actions reach a service only after the
 * handshake. The tests also cover batched events, routing by destination, rejected input and a
 * destroyed activity.
 */
package de.ixtevex.kerngesund.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import de.ixtevex.kerngesund.a.library.model.LibraryModel;
import de.ixtevex.kerngesund.a.model.Folio;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryBridgeTest
{
    private LibraryPage page;

    @Before
    public void startApp()
    {
        page = new LibraryPage();
    }

    @Test
    public void handshakeAnswersWithTheInitOfEveryService() throws Exception
    {
        List<LibraryPage.Message> messages = page.handshake("1.0");

        assertEquals(1, messages.size());
        assertEquals("_initialize", messages.get(0).method);
        // The _initialize array lists one entry per service in exactly this order, so adding or
        // reordering services means updating this list.
        String[] services = { "authenticationService", "libraryService", "readingService", "transactionService", "dialogService", "deviceService", "configurationService", "analyticsService", "settingsService" };
        assertEquals(services.length, messages.get(0).data.length());
        for (int i = 0; i < services.length; i++)
        {
            assertEquals(services[i], messages.get(0).data.getJSONObject(i).getString("path"));
        }
    }

    @Test
    public void transactionDialogAndSettingsServicesAreAnnouncedByName() throws Exception
    {
        String init = page.handshake("1.0").get(0).data.toString();

        for (String service : new String[] { "transactionService", "dialogService", "settingsService" })
        {
            // A one-key JSONObject renders as the compact {"path":...} text, so a plain substring
            // check finds the entry.
            assertTrue(init.contains(new JSONObject().put("path", service).toString()));
        }
    }

    @Test
    public void anArrayOfMessagesWorksAsOneMessageEach() throws Exception
    {
        // A JSON array of events acts like sending each event in turn, so both handshake steps
        // together still yield the single _initialize.
        page.send("[{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"" + LibraryPage.BRIDGE_LOCATION + "\"}},"
                + "{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.1\",\"id\":\"library\"}}]");

        List<LibraryPage.Message> messages = page.received();
        assertEquals(1, messages.size());
        assertEquals("_initialize", messages.get(0).method);
    }

    @Test
    public void actionsGoToTheServiceTheirDestinationNames() throws Exception
    {
        page.handshake("1.0");

        // The destination carries a dotted suffix, yet the reply's path is the bare
        // configurationService, and it echoes callbackId 7.
        page.sendAction("call", "configurationService.urls", "{\"method\":\"canOpenURL\",\"url\":\"nothing://here\",\"callbackId\":\"7\"}");

        List<LibraryPage.Message> messages = page.received();
        assertEquals(1, messages.size());
        assertEquals("_update", messages.get(0).method);
        assertEquals("configurationService", messages.get(0).first().getString("path"));
        assertEquals("7", messages.get(0).first().getJSONObject("update").getString("callbackId"));
    }

    @Test
    public void badJsonUnknownDestinationsAndUnknownActionTypesSendNothing() throws Exception
    {
        page.handshake("1.0");

        // Truncated JSON, an unknown service and the unknown action type remove must each produce
        // no page message. Only the first and last of these leave the asserted log lines under
        // JS_BRIDGE.
        page.send("{\"event\":");
        page.sendAction("call", "noSuchService", "{\"method\":\"canOpenURL\",\"url\":\"nothing://here\",\"callbackId\":\"7\"}");
        page.sendAction("remove", "configurationService", "{\"method\":\"canOpenURL\",\"url\":\"nothing://here\",\"callbackId\":\"7\"}");

        assertEquals(0, page.received().size());
        String logs = ShadowLog.getLogsForTag("JS_BRIDGE").toString();
        assertTrue(logs.contains("Can't parse JSON data from bridge"));
        assertTrue(logs.contains("Unknown JS action: remove"));
    }

    @Test
    public void aClosedLibraryScreenGetsNoMoreUpdates() throws Exception
    {
        page.handshake("1.0");
        // Destroys the first activity, then lets a second page finish its own handshake so that
        // only later updates remain queued.
        page.controller.destroy();
        LibraryPage next = new LibraryPage();
        next.handshake("1.0");
        String last = shadowOf(page.webView).getLastLoadedUrl();

        // LibraryModel comes from the application graph, so this one change reaches every
        // subscriber. The live page gets exactly one message, while the destroyed page's WebView
        // loads nothing new.
        MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class).getFolios().put("f1", new Folio("f1", "Spring"));

        assertEquals(1, next.received().size());
        assertEquals(last, shadowOf(page.webView).getLastLoadedUrl());
    }
}
