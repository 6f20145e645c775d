/*
 * Holds the process-wide application object and its injection graph, both set in onCreate.
 * Lifecycle callbacks record which activity is resumed. Other classes reach the graph through
 * getApplication(), which returns null until onCreate has run.
 */
package de.ixtevex.kerngesund.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.ObjectGraph;

import de.ixtevex.kerngesund.a.utils.Version;

public class MainApplication extends Application
{
	public static final Version VIEWER_VERSION = new Version(1, 0);

	private static MainApplication _application = null;
	private static Activity _currentActivity = null;

	private ObjectGraph _applicationGraph = null;

	public static MainApplication getApplication()
	{
		return _application;
	}

	/**
	 * The activity that is resumed now, null when none is.
	 */
	public static Activity getCurrentActivity()
	{
		return _currentActivity;
	}

	public ObjectGraph getApplicationGraph()
	{
		return _applicationGraph;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		_application = this;
		// The module gets the application as its Context, so every injected Context is the
		// application.
		_applicationGraph = ObjectGraph.create(new MainModule(this));
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
		{
			@Override
			public void onActivityResumed(Activity activity)
			{
				_currentActivity = activity;
			}

			@Override
			public void onActivityPaused(Activity activity)
			{
				// Clears only when the paused activity is the one recorded. If another activity
				// was resumed in between, that one stays current.
				if (_currentActivity == activity)
				{
					_currentActivity = null;
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState)
			{
			}

			@Override
			public void onActivityStarted(Activity activity)
			{
			}

			@Override
			public void onActivityStopped(Activity activity)
			{
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState)
			{
			}

			@Override
			public void onActivityDestroyed(Activity activity)
			{
			}
		});
	}
}
