/*
 * Sign-in state as the rest of the app sees it: whether a user is signed in, and a signal when
 * that changes.
 */
package de.ixtevex.kerngesund.a.auth;

import de.ixtevex.kerngesund.a.signal.Signal;

public interface AuthenticationProvider
{
	boolean isAuthenticated();

	/**
	 * Dispatches the new authentication state whenever it changes.
	 */
	Signal<Boolean> getAuthenticationChangedSignal();
}
