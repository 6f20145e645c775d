/*
 * Holds the folio being read and announces each change with both the old and the new value.
 */
package de.ixtevex.kerngesund.a.folioview.model;

import de.ixtevex.kerngesund.a.model.Folio;
import de.ixtevex.kerngesund.a.signal.ChangeSignalMessage;
import de.ixtevex.kerngesund.a.signal.Signal;
import de.ixtevex.kerngesund.a.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio being read, if any.
 */
@Singleton
public class FolioViewModel
{
	private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
	/**
	 * Null when no folio is being read.
	 */
	private Folio _currentFolio = null;

	@Inject
	public FolioViewModel(SignalFactory signalFactory)
	{
		_currentFolioChangedSignal = signalFactory.createSignal();
	}

	public Folio getCurrentFolio()
	{
		return _currentFolio;
	}

	public void setCurrentFolio(Folio folio)
	{
		Folio oldFolio = _currentFolio;
		_currentFolio = folio;
		// Dispatches on every call, even when the same folio is set again, in which case old and
		// new are equal. Either value may be null.
		_currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
	}

	public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal()
	{
		return _currentFolioChangedSignal;
	}
}
