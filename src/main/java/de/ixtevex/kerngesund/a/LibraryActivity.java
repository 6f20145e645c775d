/*
 * Shows the library page in a WebView with JavaScript on and the LibraryApiMediator registered as
 * the bridge, and offers a sign-in dialog. The injected fields are filled from the application
 * graph at the start of onCreate, before any of them is read. The mediator is made in onCreate and
 * destroyed in onDestroy, so it lives as long as the activity. Sign-in runs on a new thread, then
 * returns to the UI thread to close the dialog or show an error.
 */
package de.ixtevex.kerngesund.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import de.ixtevex.kerngesund.a.configuration.SettingsService;
import de.ixtevex.kerngesund.a.debug.log.DpsLog;
import de.ixtevex.kerngesund.a.debug.log.DpsLogCategory;
import de.ixtevex.kerngesund.a.entitlement.EntitlementService;
import de.ixtevex.kerngesund.a.jsapi.LibraryApiMediator;
import de.ixtevex.kerngesund.a.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * The library screen: the library page in a WebView, joined to the app through the JavaScript
 * bridge.
 */
public class LibraryActivity extends Activity
{
	/**
	 * The name under which the page finds the bridge object.
	 */
	public static final String BRIDGE_NAME = "nativeBridge";

	@Inject
	EntitlementService _entitlementService;
	@Inject
	SettingsService _settingsService;
	@Inject
	ThreadUtils _threadUtils;

	private LibraryApiMediator _mediator;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before the settings lookup below, which reads an injected field. The graph is
		// built in the application's onCreate, which runs before any activity is created.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		_mediator = new LibraryApiMediator(webView);
		// Added before loadUrl so the first page loaded already sees the bridge.
		webView.addJavascriptInterface(_mediator, BRIDGE_NAME);
		setContentView(webView);
		webView.loadUrl(_settingsService.getString("Library/URL"));
	}

	@Override
	protected void onDestroy()
	{
		_mediator.destroy();
		super.onDestroy();
	}

	/**
	 * Shows the sign-in dialog. Its button signs in with the email and password off the UI
	 * thread; the dialog closes once the user is signed in.
	 */
	public void showAuthentication()
	{
		View view = getLayoutInflater().inflate(R.layout.sign_in, null);
		final EditText emailView = view.findViewById(R.id.email);
		final EditText passwordView = view.findViewById(R.id.password);
		final Button signInButton = view.findViewById(R.id.sign_in);
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.sign_in_title).setView(view).create();

		signInButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final String emailAddress = emailView.getText().toString();
				final String password = passwordView.getText().toString();
				// Disabled so a second click cannot start a second sign-in while one runs. It is
				// enabled again only on failure.
				signInButton.setEnabled(false);
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// Any exception is only logged. The check on the UI thread then finds
							// the user still signed out and shows the error.
							_entitlementService.signIn(emailAddress, password);
						}
						catch (Exception e)
						{
							DpsLog.e(DpsLogCategory.ENTITLEMENT, e);
						}
						_threadUtils.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// Success is judged by isAuthenticated rather than by signIn's
								// return, so a response without a token also counts as a failure.
								if (_entitlementService.isAuthenticated())
								{
									dialog.dismiss();
								}
								else
								{
									signInButton.setEnabled(true);
									passwordView.setError(getString(R.string.sign_in_failed));
								}
							}
						});
					}
				}).start();
			}
		});
		dialog.show();
	}
}
