/*
 * Covers app start and sign-in. SplashActivity loads the server's settings into the application
 * object and checks the Version setting. It then opens FacebookLoginActivity, which registers or
 * logs in the player through Facebook or Google and opens MainActivity. Player records are read
 * from the server by id. What the client kept is read from the triviastarmaincache shared
 * preferences, where usercredentials and usercache hold Gson JSON. Push is tested by running the
 * GCM service start by hand, then checking the broadcast and notification it produces.
 */
package com.privonex.triviastar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.UserCredentials;
import com.FensaLio.WebServices.TriviaStarServices.UserEntity;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;
import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.plus.Plus;
import com.google.gson.Gson;
import com.privonex.triviastar.Utilities.Consts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

public class StartAndSignInTest extends GameHarness
{
	@Test // The splash loads the settings into TSApplication and, Version equal to the app's, opens the login screen
	public void startLoadsSettingsAndOpensLogin()
	{
		// Both settings are set before launch so the splash loads them; the asserts read them back
		// from app fields named after the settings.
		server.setSetting("Time", "45", null, null, true);
		server.setSetting("Bets", "30", "60", "90", true);
		SplashActivity splash = launch();
		FacebookLoginActivity login = next(splash, FacebookLoginActivity.class);
		assertEquals("45", app.Time.settingValue);
		assertEquals("90", app.Bets.extra2);
		// The splash finishes itself once the login screen is opened.
		assertTrue(splash.isFinishing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.authButton).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_button).getVisibility());
	}

	@Test // Server down, then offline: an error dialog each time and no login screen
	public void startWithoutServerShowsError()
	{
		// With the server stopped, the settings call fails; the wait covers the async failure
		// before the dialog appears.
		server.stop();
		SplashActivity down = launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.global_error), shadowOf(first).getMessage());
		assertNull(shadowOf(down).getNextStartedActivity());

		// With no active network, the second error appears during launch itself with no wait, and
		// it is a new dialog rather than the first one.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SplashActivity offline = launch();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);
		assertEquals(app.getString(R.string.global_error), shadowOf(second).getMessage());
		// Running the queued work confirms that no login screen is opened later.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	@Test // A server Version above the app's versionName asks for the update and opens no login screen
	public void newerVersionAsksForUpdate()
	{
		server.setSetting("Version", "1.1", null, null, true);
		SplashActivity splash = launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.update_message), shadowOf(dialog).getMessage());
		// The update dialog cannot be cancelled. Its positive button starts an ACTION_VIEW intent,
		// and then the splash finishes with no other activity started.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test // A server Version that reads as no number, such as "1.0.1", opens the login screen as an equal one does
	public void unreadableVersionOpensLogin()
	{
		// 1.0.1 does not parse as a number; the splash must then go on to login rather than ask
		// for an update or fail.
		server.setSetting("Version", "1.0.1", null, null, true);
		next(launch(), FacebookLoginActivity.class);
	}

	@Test // A new Facebook player is registered and cached; on the next start the known player is logged in
	public void facebookRegistersThenLogsIn()
	{
		signIn("10001", "Dana");
		StandInServer.Player dana = server.player(1);
		assertEquals("10001", dana.loginUser);
		assertEquals("Facebook", dana.registrationType);
		assertEquals("Dana", dana.firstName);
		// The credentials cached in triviastarmaincache carry the server's id of 1.
		assertEquals(1, cachedCredentials().userId);
		SharedPreferences cache = app.getSharedPreferences("triviastarmaincache", Context.MODE_PRIVATE);
		assertEquals("Dana", new Gson().fromJson(cache.getString("usercache", ""), UserEntity.class).firstName);

		// Changed on the server only, so 640$ on the main screen shows that the next start fetched
		// the user rather than showing the cached one.
		dana.balance = 640;
		// Two next steps with no click: for a known player, the login screen moves on by itself.
		MainActivity main = next(next(launch(), FacebookLoginActivity.class), MainActivity.class);
		waitFor(() -> main.findViewById(R.id.txtAmount) != null);
		assertEquals("640$", ((TextView) main.findViewById(R.id.txtAmount)).getText().toString());
		assertEquals("Dana Player", ((TextView) main.findViewById(R.id.txtName)).getText().toString());
		// No second player exists, so the second start logged in rather than registering again.
		assertNull(server.player(2));
	}

	@Test // After a sign-in that the server failed, a Facebook log out and a new log in reach the main screen
	public void facebookSignsInAgainAfterAFailure()
	{
		Session.setStandInAccount("10002", "Eve", "Player", "eve", null);
		FacebookLoginActivity login = next(launch(), FacebookLoginActivity.class);
		// Stopped after the login screen has opened, so only the register call fails.
		server.stop();
		login.findViewById(R.id.authButton).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(app.getString(R.string.error_register), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Clearing the Facebook session makes the next click sign in from scratch.
		Session.getActiveSession().closeAndClearTokenInformation();
		server = StandInServer.start();
		// The restarted server's url must be handed to the client, which still points at the
		// stopped one.
		app.AppServices.setUrl(server.url());
		login.findViewById(R.id.authButton).performClick();
		next(login, MainActivity.class);
		assertEquals("10002", server.player(1).loginUser);
	}

	@Test // With no Facebook or Google account the login screen stays, its buttons visible again
	public void signInWithoutAccountStaysOnLogin()
	{
		// No account is set on Session or Plus in this test.
		FacebookLoginActivity login = next(launch(), FacebookLoginActivity.class);
		View facebook = login.findViewById(R.id.authButton);
		View google = login.findViewById(R.id.sign_in_button);
		facebook.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		google.performClick();
		// The Google button hides itself as soon as it is clicked and shows again once the failed
		// attempt is handled.
		assertEquals(View.GONE, google.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, facebook.getVisibility());
		assertEquals(View.VISIBLE, google.getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.spinnerLoading).getVisibility());
		assertNull(shadowOf(login).getNextStartedActivity());
		// No activity started and no player exists, so nothing reached the server.
		assertNull(server.player(1));
	}

	@Test // The Google button registers the player; the next start signs them in again without a tap
	public void googleSignsInAndAgainOnNextStart()
	{
		Plus.setStandInAccount("g-300", "Gil Green", "gil@example.com");
		FacebookLoginActivity login = next(launch(), FacebookLoginActivity.class);
		login.findViewById(R.id.sign_in_button).performClick();
		next(login, MainActivity.class);
		StandInServer.Player gil = server.player(1);
		assertEquals("g-300", gil.loginUser);
		assertEquals("GooglePlus", gil.registrationType);
		// lastName and email come from the Google account set above, and registrationType is
		// recorded as GooglePlus.
		assertEquals("Green", gil.lastName);
		assertEquals("gil@example.com", gil.email);
		// The cached credentials record GooglePlus as the login type.
		assertEquals(WS_Enums.LoginType.GooglePlus, cachedCredentials().registrationType);

		next(next(launch(), FacebookLoginActivity.class), MainActivity.class);
		// The second start reaches MainActivity without a click and registers no new player.
		assertNull(server.player(2));
	}

	@Test // The app registers for push at start; a push message becomes a notification and a DISPLAY_MESSAGE_ACTION broadcast
	public void pushRegistersAndShowsMessage()
	{
		launch();
		// Registration happens during launch, so an id is already stored, and the service started
		// for it must carry the same id.
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertEquals(regId, runStartedService().getStringExtra("registration_id"));
		// The wait ends when the GCM log tag shows the registration line for this id.
		waitFor(() -> ShadowLog.getLogsForTag("GCM").stream().anyMatch(l -> l.msg.equals("Device registered: " + regId)));

		final List<String> shown = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				shown.add(intent.getStringExtra(Consts.EXTRA_MESSAGE));
			}
		}, new IntentFilter(Consts.DISPLAY_MESSAGE_ACTION));
		// Sent as the GCM receive broadcast, with the app's package and category so that the app's
		// receiver takes it. The message extra is JSON with name, content and pid.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory("com.privonex.triviastar.android")
				.putExtra("message", "{\"name\":\"Trivia\",\"content\":\"New questions are in\",\"pid\":3}"));
		// The receiver only asks for the service; running it is what produces the broadcast and
		// the notification.
		runStartedService();
		waitFor(() -> !shown.isEmpty());
		// The broadcast carries the JSON content, and the notification uses name as its title and
		// content as its text.
		assertEquals("New questions are in", shown.get(0));
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Trivia", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New questions are in", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	private UserCredentials cachedCredentials()
	{
		SharedPreferences cache = app.getSharedPreferences("triviastarmaincache", Context.MODE_PRIVATE);
		return new Gson().fromJson(cache.getString("usercredentials", ""), UserCredentials.class);
	}

	/** Runs the service start that the GCM receiver asked for, as the system would. */
	private Intent runStartedService()
	{
		// Waits until a service start is queued, checks that it targets GCMIntentService, then
		// runs onCreate and onStartCommand with flags 0 and start id 1.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		return intent;
	}
}
