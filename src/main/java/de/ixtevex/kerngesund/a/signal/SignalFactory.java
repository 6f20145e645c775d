/*
 * Makes new, empty signals so classes can get theirs through injection.
 */
package de.ixtevex.kerngesund.a.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory
{
	@Inject
	public SignalFactory()
	{
	}

	public <T> Signal<T> createSignal()
	{
		return new Signal<T>();
	}
}
