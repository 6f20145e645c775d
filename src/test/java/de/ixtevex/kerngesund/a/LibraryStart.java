/*
 * Asserts nothing; it only prints, so it fails only if startup or the handshake throws.
 */
package de.ixtevex.kerngesund.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (MainApplication, then LibraryActivity), plays the library
 * page's part of the handshake through the bridge object and prints each message that the app
 * sends to the page. Not part of the test run: start it with mvn test -Dtest=LibraryStart
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryStart
{
    @Test
    public void start() throws Exception
    {
        LibraryPage page = new LibraryPage();
        // Library/URL is read through the activity's own _settingsService rather than a fresh
        // SettingsService.
        System.out.println("Library page loaded: " + page.activity._settingsService.getString("Library/URL"));
        for (LibraryPage.Message message : page.handshake("1.0"))
        {
            System.out.println("App to page: " + message.url);
        }
    }
}
