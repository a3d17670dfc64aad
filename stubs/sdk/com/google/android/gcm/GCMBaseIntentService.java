// Stand-in for the GCM client library's GCMBaseIntentService: turns the intents GCMBroadcastReceiver
// passes on into onRegistered / onUnregistered / onError / onMessage calls on its worker thread.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService
{
	/**
	 * Sender ids are ignored here, unlike the GCM library, which keeps them.
	 */
	protected GCMBaseIntentService(String... senderIds)
	{
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent)
	{
		Context context = getApplicationContext();
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action))
		{
			String regId = intent.getStringExtra("registration_id");
			String unregistered = intent.getStringExtra("unregistered");
			// Every error reaches onError here, whereas the library retries SERVICE_NOT_AVAILABLE
			// with backoff.
			if (regId != null)
				onRegistered(context, regId);
			else if (unregistered != null)
				onUnregistered(context, unregistered);
			else
				onError(context, intent.getStringExtra("error"));
		}
		else if ("com.google.android.c2dm.intent.RECEIVE".equals(action))
			onMessage(context, intent);
	}
}
