/*
 * Announces the settings service to the page as settingsService; one instance per graph.
 */
package de.ixtevex.kerngesund.a.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsApi extends AnnouncedApiService
{
    @Inject
    SettingsApi()
    {
    }

    @Override
    public String getName()
    {
        return "settingsService";
    }
}
