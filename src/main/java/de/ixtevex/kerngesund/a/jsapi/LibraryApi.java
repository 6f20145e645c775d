/*
 * Exposes the library's folio collection to the page as libraryService. On first activation it
 * subscribes to the model's add and remove signals and to the signals of each existing folio. Its
 * initial JSON lists every folio under folioMap. Later additions and removals are sent as add and
 * remove updates at libraryService.folioMap. Changes to a single folio go to
 * libraryService.folioMap['id'] for that folio's id.
 */
package de.ixtevex.kerngesund.a.jsapi;

import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.library.model.LibraryModel;
import de.ixtevex.kerngesund.a.model.Folio;
import de.ixtevex.kerngesund.a.signal.Signal;
import de.ixtevex.kerngesund.a.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService
{
    /**
     * The handlers are created in init, so they stay null until onActivate runs.
     */
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;
    private LibraryModel _libraryModel = null;

    @Inject
    LibraryApi(LibraryModel p_libraryModel)
    {
        _libraryModel = p_libraryModel;
    }

    public String getName()
    {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate()
    {
        // init must come first because it creates the handlers that are added to the signals just
        // below. If the folio map is null, no signals are subscribed here.
        init();
        SignalingMap<String, Folio> folios = _libraryModel.getFolios();
        if (folios != null)
        {
            folios.getAddSignal().add(_folioAddedHandler);
            folios.getRemoveSignal().add(_folioRemovedHandler);

            for (Folio folio : folios.values())
            {
                addFolioSignals(folio);
            }
        }

        // super.onActivate returns getInitJson, so the page gets the folio list as it stands after
        // subscribing.
        return super.onActivate();
    }

    protected JSONObject getInitJson()
    {
        // Result shape: {"path":"libraryService","update":{"folioMap":[...]}}. A null folio map
        // gives an empty folioMap array. A JSON error yields null, which the mediator leaves out
        // of _initialize.
        JSONObject json = null;
        try
        {
            // Build current library data.
            json = new JSONObject();
            json.put("path", getName());
            JSONObject data = new JSONObject();
            JSONArray folios = new JSONArray();

            SignalingMap<String, Folio> libraryFolios = _libraryModel.getFolios();
            Map<String, Folio> folioData = libraryFolios != null ? libraryFolios.clone() : null;
            if (folioData != null)
            {
                for (Folio folio : folioData.values())
                {
                    folios.put(getFolioJson(folio));
                }
            }

            data.put("folioMap", folios);
            json.put("update", data);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }
        return json;
    }

    protected void init()
    {
        super.init();
        _folioAddedHandler = new Signal.Handler<List<Folio>>()
        {
            @Override
            public void onDispatch(List<Folio> addedFolios)
            {
                onFolioAdded(addedFolios);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>()
        {
            @Override
            public void onDispatch(List<Folio> removedFolios)
            {
                onFolioRemoved(removedFolios);
            }
        };
    }

    @Override
    protected void sendFolioUpdate(JSONObject p_data, Folio p_folio) throws JSONException
    {
        JSONObject data = new JSONObject();
        data.put("update", p_data);
        // For a folio with id abc, the path becomes libraryService.folioMap['abc'] and the payload
        // is {"update":p_data}.
        sendUpdate(data, "folioMap['" + p_folio.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject p_data) throws JSONException
    {
        sendUpdate(p_data, "folioMap");
    }

    /**
     * Subscribes to each new folio before reporting it, then sends {"add":[folio JSON...]} to
     * libraryService.folioMap as one update for the whole list.
     */
    private void onFolioAdded(List<Folio> p_folios)
    {
        try
        {
            JSONObject json = new JSONObject();
            JSONArray folios = new JSONArray();
            for (Folio folio : p_folios)
            {
                addFolioSignals(folio);

                folios.put(getFolioJson(folio));
            }
            json.put("add", folios);
            sendFolioMapUpdate(json);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Unsubscribes each removed folio and sends only their ids, for example {"remove":["abc"]}, to
     * libraryService.folioMap.
     */
    private void onFolioRemoved(List<Folio> p_folios)
    {
        try
        {
            JSONObject json = new JSONObject();
            JSONArray folios = new JSONArray();
            for (Folio folio : p_folios)
            {
                removeFolioSignals(folio);

                folios.put(folio.getId());
            }
            json.put("remove", folios);
            sendFolioMapUpdate(json);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
