/*
 * Drives sign-in through the real dialog against a local DirectEntitlementServer that knows one
 * account. Setup starts the page, opens the server on the port of the configured DirectEntitlement
 * endpoint and completes the handshake. displaySignIn asks authenticationService for the dialog;
 * signIn fills and submits it, then waits for the outcome while collecting page messages.
 */
package de.ixtevex.kerngesund.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import entitlementserver.DirectEntitlementServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest
{
    private LibraryPage page;
    private DirectEntitlementServer server;

    @Before
    public void startAppAndServer() throws Exception
    {
        page = new LibraryPage();
        // Only the port is taken from the endpoint setting; the server must listen where the app
        // will send its request.
        int port = URI.create(page.activity._settingsService.getString("Endpoints/DirectEntitlement")).getPort();
        server = new DirectEntitlementServer(port, Collections.singletonMap("reader@example.com", "secret"));
        page.handshake("1.0");
    }

    @After
    public void stopServer()
    {
        // Stopping the server frees its port for the next test's setup.
        server.stop();
    }

    private Dialog displaySignIn() throws Exception
    {
        page.sendAction("call", "authenticationService", "{\"method\":\"displaySignIn\"}");
        page.received();
        // The dialog returned is whichever one Robolectric showed last, which is the sign-in
        // dialog only if this call opened one.
        return ShadowDialog.getLatestDialog();
    }

    /** Types the credentials into the dialog, presses its button and collects what the page gets until the sign-in ends. */
    private List<LibraryPage.Message> signIn(Dialog dialog, String password) throws Exception
    {
        ((EditText) dialog.findViewById(R.id.email)).setText("reader@example.com");
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.sign_in).performClick();

        List<LibraryPage.Message> messages = new ArrayList<LibraryPage.Message>();
        long end = System.currentTimeMillis() + 10000;
        // A disabled button with the dialog still open means the sign-in is running. Sleeping lets
        // it finish while received drains what it posts to the main looper, and the ten-second
        // deadline fails a sign-in that hangs.
        while (dialog.isShowing() && !dialog.findViewById(R.id.sign_in).isEnabled())
        {
            assertTrue("sign-in did not end", System.currentTimeMillis() < end);
            messages.addAll(page.received());
            Thread.sleep(10);
        }
        // One more drain picks up messages posted after the loop's last check.
        messages.addAll(page.received());
        return messages;
    }

    @Test
    public void signingInThroughTheDialogTellsThePage() throws Exception
    {
        Dialog dialog = displaySignIn();
        assertTrue(dialog.isShowing());

        List<LibraryPage.Message> messages = signIn(dialog, "secret");

        assertFalse(dialog.isShowing());
        String token = page.activity._entitlementService.getToken();
        assertNotNull(token);
        JSONObject signedIn = new JSONObject().put("isUserAuthenticated", true).put("userName", "reader@example.com").put("token", token);
        boolean told = false;
        for (LibraryPage.Message message : messages)
        {
            JSONObject update = message.first().getJSONObject("update");
            assertEquals("authenticationService", message.first().getString("path"));
            // Every message must go to authenticationService, and at least one must equal the
            // signed-in state with the token the service now holds.
            told |= update.toString().equals(signedIn.toString());
        }
        assertTrue(told);
    }

    @Test
    public void aWrongPasswordKeepsTheDialogOpenAndTellsThePageNothing() throws Exception
    {
        Dialog dialog = displaySignIn();

        List<LibraryPage.Message> messages = signIn(dialog, "wrong");

        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.password)).getError());
        assertFalse(page.activity._entitlementService.isAuthenticated());
        // A refused sign-in sends the page nothing at all.
        assertEquals(0, messages.size());
    }

    @Test
    public void displaySignInWhileSignedInShowsNoDialog() throws Exception
    {
        signIn(displaySignIn(), "secret");
        int shown = ShadowDialog.getShownDialogs().size();

        displaySignIn();

        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
