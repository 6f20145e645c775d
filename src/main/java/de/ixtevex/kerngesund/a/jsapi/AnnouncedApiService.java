/*
 * Gives a bridge service an init message that only names it, for services with no init data of
 * their own.
 */
package de.ixtevex.kerngesund.a.jsapi;

import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that the page is told of at init as {"path": name}, with no data of its own.
 */
public abstract class AnnouncedApiService extends JsApiService
{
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
            // If put fails, the error is logged and the object is returned without a path.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        return initJson;
    }
}
