/*
 * Queues work onto the main thread through one shared main-looper Handler.
 */
package de.ixtevex.kerngesund.a.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils
{
	private final Handler _mainHandler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils()
	{
	}

	/**
	 * Posts the runnable to the main looper, also when called on the UI thread.
	 */
	public void runOnUiThread(Runnable runnable)
	{
		// post always queues, so the runnable never runs inline, even when called from the UI
		// thread.
		_mainHandler.post(runnable);
	}
}
