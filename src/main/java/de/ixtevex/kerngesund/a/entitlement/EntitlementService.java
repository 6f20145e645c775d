/*
 * Signs users in through DirectEntitlementService and keeps the resulting user name and token,
 * announcing a new token and the signed-in state on two signals. The fields are volatile because
 * signIn runs on a worker thread while the UI thread reads isAuthenticated.
 */
package de.ixtevex.kerngesund.a.entitlement;

import com.google.common.base.Strings;

import de.ixtevex.kerngesund.a.auth.AuthenticationProvider;
import de.ixtevex.kerngesund.a.signal.Signal;
import de.ixtevex.kerngesund.a.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the signed-in user and the token that the direct-entitlement server gave them.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider
{
	private final DirectEntitlementService _directEntitlementService;
	private final Signal<Boolean> _authenticationChangedSignal;
	private final Signal<String> _tokenChangedSignal;
	private volatile String _userName = null;
	private volatile String _token = null;

	@Inject
	public EntitlementService(SignalFactory signalFactory, DirectEntitlementService directEntitlementService)
	{
		_directEntitlementService = directEntitlementService;
		_authenticationChangedSignal = signalFactory.createSignal();
		_tokenChangedSignal = signalFactory.createSignal();
	}

	/**
	 * Signs in with the credentials at the direct-entitlement server. A response with a token
	 * signs the user in; the signals tell of the new token and state. Blocks on the network.
	 */
	public DirectEntitlementResponse signIn(String emailAddress, String password) throws Exception
	{
		DirectEntitlementResponse response = _directEntitlementService.getToken(emailAddress, password);
		// A null or empty token leaves the state as it was and fires no signal. The response is
		// still returned for the caller to inspect.
		if (!Strings.isNullOrEmpty(response.token))
		{
			_userName = emailAddress;
			_token = response.token;
			// The token signal fires before the authentication one. Both run their handlers on the
			// signing-in thread.
			_tokenChangedSignal.dispatch(_token);
			_authenticationChangedSignal.dispatch(true);
		}
		return response;
	}

	@Override
	public boolean isAuthenticated()
	{
		// Signed in exactly when a token is held.
		return _token != null;
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal()
	{
		return _authenticationChangedSignal;
	}

	public Signal<String> getTokenChangedSignal()
	{
		return _tokenChangedSignal;
	}

	public String getToken()
	{
		return _token;
	}

	public String getUserName()
	{
		return _userName;
	}
}
