/*
 * Exposes the folio currently open in the folio view to the page as readingService. On first
 * activation it subscribes to the current folio's signals and to the view model's current-folio
 * change signal. A change moves the subscriptions to the new folio and sends its data. Changes
 * within the folio go to readingService.currentFolio.
 */
package de.ixtevex.kerngesund.a.jsapi;

import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.folioview.model.FolioViewModel;
import de.ixtevex.kerngesund.a.model.Folio;
import de.ixtevex.kerngesund.a.signal.ChangeSignalMessage;
import de.ixtevex.kerngesund.a.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService
{
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    private FolioViewModel _folioViewModel;

    @Inject
    public ReadingApi(FolioViewModel p_folioViewModel)
    {
        _folioViewModel = p_folioViewModel;
    }

    public String getName()
    {
        return "readingService";
    }

    protected JSONObject getInitJson()
    {
        // Shape: {"path":"readingService","update":{"currentFolio":...}}. A JSON error returns
        // null, so the mediator omits this service from _initialize.
        JSONObject folioUpdateJson = null;
        try
        {
            folioUpdateJson = getFolioUpdateJson(getCurrentFolio());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        return folioUpdateJson;
    }

    @Override
    public JSONObject onActivate()
    {
        // init creates _currentFolioChanged before it is added to the signal below.
        init();

        addFolioSignals(getCurrentFolio());

        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    @Override
    protected void sendFolioUpdate(JSONObject p_data, Folio p_folio) throws JSONException
    {
        // p_folio is not used: every folio change goes to readingService.currentFolio, whichever
        // folio it came from.
        JSONObject data = new JSONObject();
        data.put("update", p_data);
        sendUpdate(data, "currentFolio");
    }

    @Override
    protected void init()
    {
        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>()
        {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> p_signalMessage)
            {
                onCurrentFolioChanged(p_signalMessage.getOldValue(), p_signalMessage.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio()
    {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio p_oldFolio, Folio p_newFolio)
    {
        // The old folio's signals are removed even when it is null. A null new folio sends no
        // update.
        removeFolioSignals(p_oldFolio);

        if (p_newFolio != null)
        {
            addFolioSignals(p_newFolio);

            try
            {
                JSONObject data = getFolioUpdateJson(p_newFolio);
                // sendJsonUpdate replaces the path key in this JSON with readingService, which is
                // the same value.
                sendUpdate(data);
            }
            catch (JSONException e)
            {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }

    private JSONObject getFolioUpdateJson(Folio p_folio) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("path", getName());
        JSONObject data = new JSONObject();
        data.put("currentFolio", getFolioJson(p_folio));
        json.put("update", data);
        return json;
    }
}
