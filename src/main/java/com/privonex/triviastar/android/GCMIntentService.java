/*
 * Handles Google Cloud Messaging callbacks for the sender passed to the base class. Registration,
 * unregistration and errors are only logged. A message's "message" extra is parsed as JSON into a
 * PushMessage and posted as a notification that opens SplashActivity. Its content is also
 * broadcast to any receiver listening for Consts.DISPLAY_MESSAGE_ACTION.
 */
package com.privonex.triviastar.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.gson.Gson;
import com.privonex.triviastar.UIObjects.PushMessage;
import com.privonex.triviastar.Utilities.Consts;

public class GCMIntentService extends GCMBaseIntentService
{

	public GCMIntentService()
	{
		// The base class registers and receives messages for the sender id held in
		// Consts.ANDROID_PROJECT_PUSH.
		super(Consts.ANDROID_PROJECT_PUSH);
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		Log.v("GCM", "Device registered: " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		Log.v("GCM", "Device unregistered: " + registrationId);
	}

	@Override
	protected void onError(Context context, String errorId)
	{
		Log.v("GCM", "Received error: " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		Gson gson = new Gson();
		PushMessage message = gson.fromJson(intent.getStringExtra("message"),
				PushMessage.class);

		// show the message as a notification that opens the app
		Intent notificationIntent = new Intent(context, SplashActivity.class);
		// Request code 0 with the same launch intent matches the earlier PendingIntent.
		// FLAG_IMMUTABLE keeps whoever fires it from changing the intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(message.name)
				.setContentText(message.content)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is always 0, so each new message replaces the one still shown rather
		// than adding another.
		notificationManager.notify(0, builder.build());

		// tell the screens that listen for it
		Intent displayIntent = new Intent(Consts.DISPLAY_MESSAGE_ACTION);
		// Only the content goes into the broadcast; the name appears only as the notification's
		// title.
		displayIntent.putExtra(Consts.EXTRA_MESSAGE, message.content);
		context.sendBroadcast(displayIntent);
	}

}
