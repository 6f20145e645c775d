/*
 * Lets tests play the library page without a browser. The constructor finds the WebView and its
 * bridge object; send and its wrappers push JSON into the bridge; and received drains the main
 * looper to collect each javascript: call the app loads. Tests must call handshake before sending
 * actions.
 */
package de.ixtevex.kerngesund.a;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.ixtevex.kerngesund.a.jsapi.JsApiMediator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the library page under Robolectric: starts LibraryActivity, sends to the bridge object
 * that it hands the WebView, and reads the javascript: URLs that the app loads.
 */
public class LibraryPage
{
    public static final String BRIDGE_LOCATION = "window.libraryBridge";

    /** One message from the app: the bridge method and its JSON array. */
    public static final class Message
    {
        public final String url;
        public final String method;
        public final JSONArray data;

        Message(String url) throws JSONException
        {
            this.url = url;
            // A loaded URL has the form javascript:window.libraryBridge.input([...],'_update').
            // The text between the prefix and the last ",'" is the data array, and the text after
            // it, minus the closing "')", is the method.
            String prefix = "javascript:" + BRIDGE_LOCATION + ".input(";
            int comma = url.lastIndexOf(",'");
            method = url.substring(comma + 2, url.length() - 2);
            data = new JSONArray(url.substring(prefix.length(), comma));
        }

        public JSONObject first() throws JSONException
        {
            return data.getJSONObject(0);
        }
    }

    public final ActivityController<LibraryActivity> controller;
    public final LibraryActivity activity;
    public final WebView webView;
    public final JsApiMediator bridge;

    public LibraryPage()
    {
        // setup() takes the activity through create, start and resume, so the WebView and bridge
        // exist by the next line.
        controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        activity = controller.get();
        // Assumes the WebView is the first child of the activity's content view.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        bridge = (JsApiMediator) shadowOf(webView).getJavascriptInterface(LibraryActivity.BRIDGE_NAME);
    }

    public void send(String json)
    {
        bridge.out(json);
    }

    /** The page's side of the handshake; returns the messages that the app answers with. */
    public List<Message> handshake(String version) throws JSONException
    {
        send("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"" + BRIDGE_LOCATION + "\"}}");
        send("{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"" + version + "\",\"id\":\"library\"}}");
        return received();
    }

    /** Sends one LibraryAPIActions event holding the action. */
    public void sendAction(String action, String path, String data)
    {
        send("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"action\":\"" + action + "\",\"path\":\"" + path + "\",\"data\":" + data + "}]}}");
    }

    /** Runs the main looper's tasks one at a time and returns each message loaded meanwhile. */
    public List<Message> received() throws JSONException
    {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<Message> messages = new ArrayList<Message>();
        String last = shadowOf(webView).getLastLoadedUrl();
        // Running one task at a time catches each task's load; a task that loads two URLs yields
        // only its last one.
        while (!looper.isIdle())
        {
            looper.runOneTask();
            String url = shadowOf(webView).getLastLoadedUrl();
            // Only a newly loaded javascript: URL counts, so a task that loads nothing adds no
            // message.
            if (url != last && url.startsWith("javascript:"))
            {
                messages.add(new Message(url));
            }
            last = url;
        }
        return messages;
    }
}
