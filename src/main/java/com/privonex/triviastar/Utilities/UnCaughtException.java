package com.privonex.triviastar.Utilities;

import android.content.Context;
import android.util.Log;

/**
 * The process-wide handler that every activity installs in onCreate. It logs the crash and then
 * hands it to the platform's own handler, so the process ends as it would without this one.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler
{
	private static final String TAG = "UnCaughtException";

	/**
	 * The platform's handler: the default found when the first UnCaughtException is made (looked
	 * for again while none was found). Each activity replaces the default with a new
	 * UnCaughtException, and such a default is never taken, as it would chain the handlers to each
	 * other.
	 */
	private static Thread.UncaughtExceptionHandler platformHandler;

	private Context context;

	public UnCaughtException(Context context)
	{
		this.context = context;

		if (platformHandler == null)
		{
			Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();

			if (!(current instanceof UnCaughtException))
				platformHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// The context is the screen that installed this handler, the last one created.
		Log.e(TAG, "Uncaught exception in thread \"" + thread.getName() + "\" from screen "
				+ context.getClass().getName(), ex);

		if (platformHandler != null)
		{
			platformHandler.uncaughtException(thread, ex);
		}
		else
		{
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}
}
