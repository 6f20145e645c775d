/*
 * Guards the map with its own lock but dispatches outside that lock, so handlers may call back
 * into the map without deadlock.
 */
package de.ixtevex.kerngesund.a.signal.collection;

import de.ixtevex.kerngesund.a.signal.Signal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that dispatches the values put into it on its add signal and the values removed from it
 * on its remove signal.
 */
public class SignalingMap<K, V>
{
	private final Map<K, V> _map = new LinkedHashMap<K, V>();
	private final Signal<List<V>> _addSignal = new Signal<List<V>>();
	private final Signal<List<V>> _removeSignal = new Signal<List<V>>();

	public void put(K key, V value)
	{
		V oldValue;
		synchronized (_map)
		{
			oldValue = _map.put(key, value);
		}
		// Replacing a key first reports the old value as removed, then the new one as added. A
		// null old value counts as no old value.
		if (oldValue != null)
		{
			_removeSignal.dispatch(Collections.singletonList(oldValue));
		}
		_addSignal.dispatch(Collections.singletonList(value));
	}

	public V remove(K key)
	{
		V value;
		synchronized (_map)
		{
			value = _map.remove(key);
		}
		if (value != null)
		{
			_removeSignal.dispatch(Collections.singletonList(value));
		}
		return value;
	}

	public Collection<V> values()
	{
		synchronized (_map)
		{
			// Returns a copy, so callers can iterate over it while others put or remove.
			return new ArrayList<V>(_map.values());
		}
	}

	@Override
	public Map<K, V> clone()
	{
		synchronized (_map)
		{
			// Also a copy, taken under the lock.
			return new LinkedHashMap<K, V>(_map);
		}
	}

	public Signal<List<V>> getAddSignal()
	{
		return _addSignal;
	}

	public Signal<List<V>> getRemoveSignal()
	{
		return _removeSignal;
	}
}
