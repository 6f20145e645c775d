/*
 * Announces the transaction service to the page as transactionService; one instance per graph.
 */
package de.ixtevex.kerngesund.a.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionApi extends AnnouncedApiService
{
    @Inject
    TransactionApi()
    {
    }

    @Override
    public String getName()
    {
        return "transactionService";
    }
}
