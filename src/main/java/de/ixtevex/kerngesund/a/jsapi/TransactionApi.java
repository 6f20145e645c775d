package de.ixtevex.kerngesund.a.jsapi;

import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's transactionService: announced at init, it takes no actions yet.
 */
@Singleton
public class TransactionApi extends JsApiService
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

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject initJson = null;
        try
        {
            initJson = new JSONObject();
            initJson.put("path", getName());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        return initJson;
    }
}
