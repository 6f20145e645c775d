/*
 * Lets a bridge service follow folios. For each folio it watches, it keeps one handler on the
 * folio's changed signal. That handler turns a changed property into a one-key update and hands it
 * to the subclass's sendFolioUpdate. init must run before any folio is added, because it creates
 * the handler map. Removing a folio takes its handler off the signal again.
 */
package de.ixtevex.kerngesund.a.jsapi;

import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.model.Folio;
import de.ixtevex.kerngesund.a.signal.Signal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that tells the page of changes to folios' properties.
 */
public abstract class FolioApiService extends JsApiService
{
    /**
     * Maps each watched folio to its handler, so removeFolioSignals can remove exactly the handler
     * that was added.
     */
    private Map<Folio, Signal.Handler<String>> _folioHandlers;

    /**
     * Starts with no folio watched; called when the service is activated.
     */
    protected void init()
    {
        _folioHandlers = new ConcurrentHashMap<Folio, Signal.Handler<String>>();
    }

    /**
     * Sends each change of the folio's properties, as {property: value}, through sendFolioUpdate.
     */
    protected void addFolioSignals(final Folio p_folio)
    {
        // A folio that is already watched is skipped, so its changes are not sent twice.
        if (p_folio == null || _folioHandlers.containsKey(p_folio))
        {
            return;
        }
        Signal.Handler<String> handler = new Signal.Handler<String>()
        {
            @Override
            public void onDispatch(String p_property)
            {
                try
                {
                    JSONObject update = new JSONObject();
                    // The value is read fresh from the folio's JSON when the change fires, so a
                    // title change sends {"title": <new title>}. A property missing from that JSON
                    // gives null, and put then leaves the key out.
                    update.put(p_property, ((JSONObject) getFolioJson(p_folio)).opt(p_property));
                    sendFolioUpdate(update, p_folio);
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _folioHandlers.put(p_folio, handler);
        p_folio.getChangedSignal().add(handler);
    }

    protected void removeFolioSignals(Folio p_folio)
    {
        // Null and unwatched folios are ignored.
        Signal.Handler<String> handler = p_folio == null ? null : _folioHandlers.remove(p_folio);
        if (handler != null)
        {
            p_folio.getChangedSignal().remove(handler);
        }
    }

    /**
     * The folio as {"id", "title"}, JSONObject.NULL for no folio.
     */
    protected Object getFolioJson(Folio p_folio) throws JSONException
    {
        if (p_folio == null)
        {
            return JSONObject.NULL;
        }
        JSONObject json = new JSONObject();
        json.put("id", p_folio.getId());
        json.put("title", p_folio.getTitle());
        return json;
    }

    protected abstract void sendFolioUpdate(JSONObject p_data, Folio p_folio) throws JSONException;
}
