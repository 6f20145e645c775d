/*
 * Bridges a WebView page and a set of named JsApiService objects. The page calls out with JSON
 * events. A BridgeInitialized event records the JavaScript object to call back, and the ready
 * event records the API version and id and then activates every service. Action events are routed
 * to the service whose name matches the action's destination. Outgoing data is serialized and
 * delivered on the UI thread as a javascript: URL that calls input on the recorded bridge object.
 * Subclasses fill _services and name the ready and actions event types.
 */
package de.ixtevex.kerngesund.a.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import de.ixtevex.kerngesund.a.MainApplication;
import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.utils.Version;
import de.ixtevex.kerngesund.a.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator
{
    /**
     * Threshold, in characters of the serialized message, above which a message counts as large;
     * 1048576 is 1024 times 1024.
     */
    public static int MESSAGE_CHUNK_SIZE = 1048576;

    @Inject
    ThreadUtils _threadUtils;

    /**
     * Keyed by service name so that actions can find their destination. LinkedHashMap keeps
     * insertion order, which fixes the order of the entries in the _initialize message.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap();
    private WebView _webView = null;
    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;

    /**
     * Cached answer of canSendPartialInput; it stays null until that method is first called.
     */
    private Boolean _canSendPartialInput = null;

    public JsApiMediator(WebView p_webView)
    {
        _webView = p_webView;
        // Injection runs inside the constructor, so injected fields, including those declared by
        // subclasses, are already set when a subclass constructor body runs.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Called by page JavaScript on a WebView background thread rather than the UI thread. It
     * accepts one event object or an array of them, and any other JSON value is ignored. A parse
     * error logs the raw input, and array elements handled before the bad one stay handled.
     */
    @JavascriptInterface
    public void out(String p_json)
    {
        try
        {
            Object json = new JSONTokener(p_json).nextValue();

            if (json instanceof JSONArray)
            {
                JSONArray array = (JSONArray) json;
                int count = array.length();
                for (int i = 0; i < count; i++)
                {
                    JSONObject object = array.getJSONObject(i);
                    processJson(object);
                }
            }
            else if (json instanceof JSONObject)
            {
                JSONObject object = (JSONObject) json;
                processJson(object);
            }
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", p_json);
        }
    }

    /**
     * Adds the path key to the caller's own object, then sends it as a one-element array with
     * method _update. For example, path libraryService.folioMap yields
     * [{...,"path":"libraryService.folioMap"}].
     */
    public void sendJsonUpdate(JSONObject p_data, String p_path)
    {
        try
        {
            p_data.put("path", p_path);

            JSONArray array = new JSONArray();
            array.put(p_data);
            sendToBridge(array, "_update");
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Subclasses return the event type names they answer to; these empty defaults only match an
     * event whose type is the empty string.
     */
    protected String getJsApiReadyEventType()
    {
        return "";
    }

    protected String getJsApiActionsEventType()
    {
        return "";
    }

    private void initializeServices()
    {
        JSONArray array = new JSONArray();
        for (JsApiService service : _services.values())
        {
            JSONObject jsonObject = service.activate(this);
            if (jsonObject != null)
            {
                array.put(jsonObject);
            }
        }

        // Services whose activate returns null add nothing, so this array can be shorter than
        // _services or even empty.
        sendToBridge(array, "_initialize");
    }

    public void destroy()
    {
        // Removes this mediator from every service so that their later updates no longer reach
        // this WebView.
        for (JsApiService service : _services.values())
        {
            service.deactivate(this);
        }
    }

    private void processJson(JSONObject p_message) throws JSONException
    {
        // Every message must carry an event object with a type, or the JSONException ends
        // processing in out. BridgeInitialized has to arrive before anything is sent, because
        // sendToBridge builds its call from _bridgeLocation.
        JSONObject event = p_message.getJSONObject("event");
        String type = event.getString("type");

        if (type.equals("BridgeInitialized"))
        {
            _bridgeLocation = event.getString("bridgeLocation");
        }
        else if (type.equals(getJsApiReadyEventType()))
        {
            _apiVersion = Version.fromString(event.getString("version"));
            _apiId = event.getString("id");
            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);

            initializeServices();
        }
        else if (type.equals(getJsApiActionsEventType()))
        {
            JSONArray actionJsons = event.getJSONArray("actions");
            int count = actionJsons.length();
            for (int i = 0; i < count; i++)
            {
                JsApiAction action = new JsApiAction(actionJsons.getJSONObject(i));
                // Actions whose destination has no registered service are dropped without a log
                // entry.
                if (_services.containsKey(action.getDestination()))
                {
                    _services.get(action.getDestination()).processAction(action);
                }
            }
        }
    }

    private boolean canSendPartialInput()
    {
        // Requires the ready event to have set _apiVersion. The result is true only above 1.0: for
        // example, 1.1 gives true and 1.0 gives false. It is computed once and then cached.
        if (_canSendPartialInput == null)
        {
            _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
        }
        return _canSendPartialInput;
    }

    private void sendToBridge(final JSONArray p_data, final String p_method)
    {
        final String messageString = p_data.toString();
        if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE)
        {
            // Chunked sending is not implemented; the full message is sent below.
        }

        // Send full message.
        _threadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // WebView.loadUrl must run on the UI thread, hence the hop through runOnUiThread.
                // With bridge location bridge, data [{"a":1}] and method _update, the URL is
                // javascript:bridge.input([{"a":1}],'_update'). The JSON text is embedded directly
                // as a JavaScript literal.
                String code = String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString, p_method);
                _webView.loadUrl(code);
            }
        });
    }

    public String getId()
    {
        // Null until the ready event supplies the id.
        return _apiId;
    }
}
