/*
 * Checks what each page-facing service sends at the handshake and afterwards. Every test builds a
 * LibraryPage and changes app state through the application graph, the Android shadows or page
 * actions. It then drains the messages with received and reads them through three helpers: update
 * for one service's _update, folioMap for the map's add and remove messages, and init for a
 * service's entry in _initialize. Messages arrive in the order of the changes, and a change to an
 * object the service no longer watches sends nothing.
 */
package de.ixtevex.kerngesund.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import analytics.AnalyticsProvider;

import de.ixtevex.kerngesund.a.folioview.model.FolioViewModel;
import de.ixtevex.kerngesund.a.library.model.LibraryModel;
import de.ixtevex.kerngesund.a.model.Folio;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PageServicesTest
{
    /**
     * Asserts that the message is an _update for exactly this path and returns its update object;
     * the path must match in full, brackets included.
     */
    private static JSONObject update(LibraryPage.Message message, String path) throws Exception
    {
        assertEquals("_update", message.method);
        assertEquals(path, message.first().getString("path"));
        return message.first().getJSONObject("update");
    }

    /** An add or remove of folios, sent as it is at libraryService.folioMap. */
    private static JSONObject folioMap(LibraryPage.Message message) throws Exception
    {
        // The add and remove keys sit beside path in the first entry rather than under update, so
        // the whole entry is returned.
        assertEquals("_update", message.method);
        assertEquals("libraryService.folioMap", message.first().getString("path"));
        return message.first();
    }

    /** The init JSON of one service in the _initialize message. */
    private static JSONObject init(List<LibraryPage.Message> messages, String service) throws Exception
    {
        // Only the first message is searched, since the handshake answers with one _initialize.
        for (int i = 0; i < messages.get(0).data.length(); i++)
        {
            if (messages.get(0).data.getJSONObject(i).getString("path").equals(service))
            {
                return messages.get(0).data.getJSONObject(i).getJSONObject("update");
            }
        }
        throw new AssertionError(service + " not initialized");
    }

    @Test
    public void libraryServiceSendsTheFolioMapAndItsChanges() throws Exception
    {
        LibraryPage page = new LibraryPage();
        LibraryModel library = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
        Folio first = new Folio("f1", "Spring");
        // The folio is put before the handshake, so f1 is part of the initial folioMap rather than
        // an add message.
        library.getFolios().put("f1", first);

        assertEquals("[{\"id\":\"f1\",\"title\":\"Spring\"}]", init(page.handshake("1.0"), "libraryService").getJSONArray("folioMap").toString());

        Folio second = new Folio("f2", "Summer");
        // Four changes produce three messages: the add, the title change while f2 is in the map,
        // and the remove. Renaming f2 after its removal sends nothing.
        library.getFolios().put("f2", second);
        second.setTitle("Autumn");
        library.getFolios().remove("f2");
        second.setTitle("Winter");

        List<LibraryPage.Message> messages = page.received();
        assertEquals(3, messages.size());
        // The add carries the title at insertion time, Summer, not the later Autumn.
        assertEquals("[{\"id\":\"f2\",\"title\":\"Summer\"}]", folioMap(messages.get(0)).getJSONArray("add").toString());
        assertEquals("Autumn", update(messages.get(1), "libraryService.folioMap['f2']").getString("title"));
        assertEquals("[\"f2\"]", folioMap(messages.get(2)).getJSONArray("remove").toString());
    }

    @Test
    public void readingServiceFollowsTheCurrentFolio() throws Exception
    {
        LibraryPage page = new LibraryPage();
        FolioViewModel folioView = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class);
        // No folio is current at the handshake, so currentFolio is JSON null.
        assertTrue(init(page.handshake("1.0"), "readingService").isNull("currentFolio"));

        Folio first = new Folio("f1", "Spring");
        // Setting a folio sends the whole folio at readingService, while a title change goes to
        // readingService.currentFolio. Once f2 replaces f1, renaming f1 sends nothing.
        folioView.setCurrentFolio(first);
        first.setTitle("Summer");
        folioView.setCurrentFolio(new Folio("f2", "Autumn"));
        first.setTitle("Winter");

        List<LibraryPage.Message> messages = page.received();
        assertEquals(3, messages.size());
        assertEquals("f1", update(messages.get(0), "readingService").getJSONObject("currentFolio").getString("id"));
        assertEquals("Summer", update(messages.get(1), "readingService.currentFolio").getString("title"));
        assertEquals("f2", update(messages.get(2), "readingService").getJSONObject("currentFolio").getString("id"));
    }

    @Test
    public void deviceServiceReportsTheDeviceAndNetworkChanges() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Both values are set before the page starts; the installer name is what this test expects
        // to turn on isPurchasingEnabled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        LibraryPage page = new LibraryPage();

        JSONObject device = init(page.handshake("1.0"), "deviceService");
        assertEquals("device-1", device.getString("deviceId"));
        assertTrue(device.getString("os").startsWith("Android "));
        assertTrue(device.getBoolean("isPurchasingEnabled"));
        assertTrue(device.getBoolean("isOnline"));
        // Robolectric's default active network is a connected mobile one, hence MOBILE and online.
        assertEquals("MOBILE", device.getString("networkType"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast reaches the receiver that NetworkUtils registered, which dispatches the
        // new network; the resulting deviceService update carries networkType and isOnline.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JSONObject wifi = update(page.received().get(0), "deviceService");
        assertEquals("WIFI", wifi.getString("networkType"));
        assertTrue(wifi.getBoolean("isOnline"));

        // With no active network, NetworkType maps null to UNKNOWN and NetworkUtils.isOnline
        // returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JSONObject offline = update(page.received().get(0), "deviceService");
        assertEquals("UNKNOWN", offline.getString("networkType"));
        assertFalse(offline.getBoolean("isOnline"));
    }

    @Test
    public void configurationServiceAnswersWhetherAnotherAppCanOpenAUrl() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "org.example.viewer.ViewActivity";
        // Registers an activity for a VIEW intent on exactly this URL, so this URL resolves to an
        // app while the others in the test resolve to none.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")), viewer);
        LibraryPage page = new LibraryPage();
        JSONObject configuration = init(page.handshake("1.0"), "configurationService");
        // applicationID matches the app's package name.
        assertEquals("de.ixtevex.kerngesund.a", configuration.getString("applicationID"));
        assertEquals("1.0", configuration.getString("applicationVersion"));

        page.sendAction("call", "configurationService", "{\"method\":\"canOpenURL\",\"url\":\"https://example.com/\",\"callbackId\":\"a\"}");
        page.sendAction("call", "configurationService", "{\"method\":\"canOpenURL\",\"url\":\"nothing://here\",\"callbackId\":\"b\"}");
        page.sendAction("call", "configurationService", "{\"method\":\"canOpenURL\",\"url\":\"\",\"callbackId\":\"c\"}");

        List<LibraryPage.Message> messages = page.received();
        assertEquals(2, messages.size());
        // Each reply echoes its call's callbackId so the page can match it.
        assertEquals("{\"callbackId\":\"a\",\"urlCanBeOpened\":true}", update(messages.get(0), "configurationService").toString());
        assertEquals("{\"callbackId\":\"b\",\"urlCanBeOpened\":false}", update(messages.get(1), "configurationService").toString());
    }

    @Test
    public void analyticsServiceTracksPurchasesAndCustomEvents() throws Exception
    {
        LibraryPage page = new LibraryPage();
        page.handshake("1.0");
        // Hits are counted from here, so anything tracked during startup or the handshake is left
        // out.
        int before = AnalyticsProvider.getHits().size();

        // entitlementCategory single becomes purchaseType SINGLE, listed first, and the other
        // variables pass through unchanged.
        page.sendAction("call", "analyticsService", "{\"method\":\"trackPurchaseStart\",\"event\":{\"variables\":{\"entitlementCategory\":\"single\",\"productId\":\"p1\",\"customVariable2\":\"x\"}}}");
        // Without entitlementCategory, the purchaseType is UNKNOWN.
        page.sendAction("call", "analyticsService", "{\"method\":\"trackPurchaseComplete\",\"event\":{\"variables\":{\"productId\":\"p1\",\"purchasePrice\":\"1.99\"}}}");
        page.sendAction("call", "analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent3\",\"variables\":{\"stackId\":\"s1\"}}}");
        // customEvent11 produces no hit, so four calls give three hits.
        page.sendAction("call", "analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent11\",\"variables\":{}}}");

        List<AnalyticsProvider.Hit> hits = AnalyticsProvider.getHits().subList(before, AnalyticsProvider.getHits().size());
        assertEquals(3, hits.size());
        assertEquals("folioPurchaseStart", hits.get(0).action);
        assertEquals("{purchaseType=SINGLE, productId=p1, customVariable2=x}", hits.get(0).values.toString());
        assertEquals("folioPurchaseComplete", hits.get(1).action);
        assertEquals("{purchaseType=UNKNOWN, productId=p1, purchasePrice=1.99}", hits.get(1).values.toString());
        assertEquals("customEvent3", hits.get(2).action);
        assertEquals("{stackId=s1}", hits.get(2).values.toString());
    }
}
