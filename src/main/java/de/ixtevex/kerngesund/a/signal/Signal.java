/*
 * Calls each handler in turn on the dispatching thread.
 */
package de.ixtevex.kerngesund.a.signal;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each dispatched value to every added handler, in the order they were added.
 */
public class Signal<T>
{
	public interface Handler<T>
	{
		void onDispatch(T value);
	}

	/**
	 * Copy-on-write, so a handler added or removed during a dispatch does not change the pass
	 * already running. The same handler added twice is called twice.
	 */
	private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

	public void add(Handler<T> handler)
	{
		_handlers.add(handler);
	}

	public void remove(Handler<T> handler)
	{
		_handlers.remove(handler);
	}

	public void dispatch(T value)
	{
		for (Handler<T> handler : _handlers)
		{
			handler.onDispatch(value);
		}
	}
}
