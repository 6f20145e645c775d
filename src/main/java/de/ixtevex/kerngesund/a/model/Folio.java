/*
 * A publication with a fixed id and a title that can change.
 */
package de.ixtevex.kerngesund.a.model;

import de.ixtevex.kerngesund.a.signal.Signal;

/**
 * A publication. Its changed signal dispatches the name of each property that changes.
 */
public class Folio
{
	private final String _id;
	private volatile String _title;
	private final Signal<String> _changedSignal = new Signal<String>();

	public Folio(String id, String title)
	{
		_id = id;
		_title = title;
	}

	public String getId()
	{
		return _id;
	}

	public String getTitle()
	{
		return _title;
	}

	public void setTitle(String title)
	{
		_title = title;
		// The title is stored before the dispatch, so handlers that read getTitle see the new
		// value. Handlers run on the caller's thread.
		_changedSignal.dispatch("title");
	}

	public Signal<String> getChangedSignal()
	{
		return _changedSignal;
	}
}
