/*
 * Announces the dialog service to the page as dialogService; one instance per graph.
 */
package de.ixtevex.kerngesund.a.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogApi extends AnnouncedApiService
{
    @Inject
    DialogApi()
    {
    }

    @Override
    public String getName()
    {
        return "dialogService";
    }
}
