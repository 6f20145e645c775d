/*
 * Keeps JavaScript in sync with the user's sign-in state and token. onActivate adds handlers to
 * the provider's authentication-changed signal and, when the provider is an EntitlementService, to
 * its token-changed signal. Each handler sends a JSON update built by getUpdateJson. getInitJson
 * builds the first state from the same helper. call only handles the "displaySignIn" request.
 */
package de.ixtevex.kerngesund.a.jsapi;

import android.app.Activity;

import de.ixtevex.kerngesund.a.LibraryActivity;
import de.ixtevex.kerngesund.a.MainApplication;
import de.ixtevex.kerngesund.a.auth.AuthenticationProvider;
import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.entitlement.EntitlementService;
import de.ixtevex.kerngesund.a.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API for maintaining authentication state of user
 */
@Singleton
public class AuthenticationApi extends JsApiService
{
    /**
     * Used to dispatch auth changed event
     */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;

    /**
     * Used to dispatch user token  changed event
     */
    private Signal.Handler<String> _tokenChangedHandler = null;

    /**
     * Used to retrieving authenticated users name and token
     */
    private AuthenticationProvider _authenticationProvider;

    /**
     * Initialize Api obj with constructor
     */
    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider)
    {
        _authenticationProvider = authenticationProvider;
    }

    /**
     * Returns the name of api
     *
     * @return authenticationService
     */
    @Override
    public String getName()
    {
        return "authenticationService";
    }

    /**
     * Method while called initializes Api
     *
     * @return the result of {@link JsApiService#onActivate()}
     */
    @Override
    public JSONObject onActivate()
    {
        // add authentication handlers
        _authenticationChangedHandler = new Signal.Handler<Boolean>()
        {
            @Override
            public void onDispatch(Boolean isAuthenticated)
            {
                try
                {
                    // The path is null, so the pushed JSON has no "path" key, because org.json's
                    // put drops a key whose value is null.
                    sendUpdate(getUpdateJson(null, isAuthenticated));
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };

        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        // Token updates exist only for EntitlementService providers. With any other provider, the
        // token field stays "" in every update.
        if (_authenticationProvider instanceof EntitlementService)
        {
            // add token handler
            _tokenChangedHandler = new Signal.Handler<String>()
            {
                @Override
                public void onDispatch(String token)
                {
                    try
                    {
                        // The token value passed by the signal is not used; getUpdateJson reads
                        // the current token from the service again.
                        sendUpdate(getTokenUpdateJson(null));
                    }
                    catch (JSONException e)
                    {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };

            ((EntitlementService) _authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
        }

        // The handlers are registered before the superclass activation runs.
        return super.onActivate();
    }

    /**
     * Returns json structure for initializing Api
     *
     * @return {"path":"authenticationService","update":{"isUserAuthenticated":false,"userName":"","token":""}}
     */
    @Override
    protected JSONObject getInitJson()
    {
        JSONObject initJson = null;
        try
        {
            // Passing isAuthenticated makes the initial state hold all three fields under
            // "path":"authenticationService".
            initJson = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        // Returns null if building the JSON threw.
        return initJson;
    }

    @Override
    protected void call(JsApiAction action)
    {
        try
        {
            String method = action.data.getString("method");
            // Any other method name is ignored without a warning.
            if (method.equals("displaySignIn"))
            {
                // The sign-in screen is skipped when the user is already authenticated.
                if (!_authenticationProvider.isAuthenticated())
                {
                    final Activity currentActivity = MainApplication.getCurrentActivity();
                    // Nothing happens if the foreground activity is null or is not a
                    // LibraryActivity.
                    if (currentActivity instanceof LibraryActivity)
                    {
                        // The UI call is posted with runOnUiThread so it runs on the main thread
                        // whatever thread delivered the JavaScript call.
                        currentActivity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ((LibraryActivity) currentActivity).showAuthentication();
                            }
                        });
                    }
                }
            }
        }
        catch (JSONException e)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String path) throws JSONException
    {
        // A null isAuthenticated leaves out isUserAuthenticated and userName. For example, token
        // "abc" produces {"update":{"token":"abc"}}.
        return getUpdateJson(path, null);
    }

    /**
     * Builds {"path":path,"update":{...}}. For example, path null, isAuthenticated true, user
     * "ann" and token null give
     * {"update":{"isUserAuthenticated":true,"userName":"ann","token":""}}.
     */
    private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException
    {
        String token = null;
        String userName = null;

        JSONObject jsonObject = new JSONObject();
        JSONObject update = new JSONObject();

        if (_authenticationProvider instanceof EntitlementService)
        {
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        jsonObject.put("path", path);

        if (isAuthenticated != null)
        {
            update.put("isUserAuthenticated", isAuthenticated);
            update.put("userName", userName != null ? userName : "");
        }
        // The token is always written, with null replaced by "", so both the full updates and the
        // token-only updates carry it.
        update.put("token", token != null ? token : "");

        jsonObject.put("update", update);
        return jsonObject;
    }
}
