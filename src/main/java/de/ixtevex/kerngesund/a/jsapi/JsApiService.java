/*
 * Base class for a named service that is exposed to the page through one or more mediators.
 * activate registers a mediator and returns the initial JSON, and deactivate unregisters it.
 * processAction dispatches add and call actions. sendUpdate pushes JSON to every registered
 * mediator under a path that starts with the service name.
 */
package de.ixtevex.kerngesund.a.jsapi;

import com.google.common.base.Strings;

import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public abstract class JsApiService
{
    protected boolean _active = false;
    /**
     * Copy-on-write set: duplicates are ignored, and the loop in sendUpdate runs on a snapshot, so
     * mediators added or removed meanwhile don't affect it.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet();

    public abstract String getName();

    protected abstract JSONObject getInitJson();

    public JSONObject onActivate()
    {
        return getInitJson();
    }

    /**
     * onActivate runs only for the first mediator ever. _active is never cleared, so later
     * mediators, even after all others have deactivated, only get getInitJson.
     */
    public JSONObject activate(JsApiMediator p_mediator)
    {
        JSONObject initJson;
        _mediators.add(p_mediator);
        if (!_active)
        {
            _active = true;
            initJson = onActivate();
        }
        else
        {
            initJson = getInitJson();
        }
        return initJson;
    }

    public void deactivate(JsApiMediator p_mediator)
    {
        _mediators.remove(p_mediator);
    }

    public void processAction(JsApiAction action)
    {
        if (action.action.equals("add"))
        {
            add(action);
        }
        else if (action.action.equals("call"))
        {
            call(action);
        }
        else
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    protected void add(JsApiAction p_action)
    {

    }

    protected void call(JsApiAction p_action)
    {

    }

    protected void sendUpdate(JSONObject p_data)
    {
        sendUpdate(p_data, null);
    }

    protected void sendUpdate(JSONObject p_data, String p_extendPath)
    {
        // Nothing is sent before the first activation. The path is the name plus an optional
        // suffix; for example, libraryService with folioMap gives libraryService.folioMap.
        if (_active)
        {
            String path = getName();
            if (!Strings.isNullOrEmpty(p_extendPath))
            {
                path += "." + p_extendPath;
            }
            for (JsApiMediator mediator : _mediators)
            {
                mediator.sendJsonUpdate(p_data, path);
            }
        }
    }
}
