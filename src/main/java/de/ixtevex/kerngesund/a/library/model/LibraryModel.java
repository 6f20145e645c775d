/*
 * Holds the library's folios by id in one map that announces additions and removals. It is a
 * singleton, so every holder sees the same folios.
 */
package de.ixtevex.kerngesund.a.library.model;

import de.ixtevex.kerngesund.a.model.Folio;
import de.ixtevex.kerngesund.a.signal.collection.SignalingMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library, by id.
 */
@Singleton
public class LibraryModel
{
	private final SignalingMap<String, Folio> _folios = new SignalingMap<String, Folio>();

	@Inject
	public LibraryModel()
	{
	}

	public SignalingMap<String, Folio> getFolios()
	{
		return _folios;
	}
}
