/*
 * Parses one action message from the page. The constructor throws when action or path is missing.
 */
package de.ixtevex.kerngesund.a.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action from the page: {"action": type, "path": "service[.more]", "data": {...}}.
 */
public class JsApiAction
{
    public String action;
    public JSONObject data;
    private String _path;

    public JsApiAction(JSONObject p_json) throws JSONException
    {
        action = p_json.getString("action");
        _path = p_json.getString("path");
        // A missing or non-object data becomes an empty object, so handlers never see null.
        data = p_json.optJSONObject("data");
        if (data == null)
        {
            data = new JSONObject();
        }
    }

    /**
     * The name of the service that the action is for: its path up to the first dot.
     */
    public String getDestination()
    {
        // For example "folio.update" gives "folio". A path without a dot is returned whole.
        int dot = _path.indexOf('.');
        return dot < 0 ? _path : _path.substring(0, dot);
    }
}
