package com.privonex.triviastar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.facebook.Session;
import com.google.android.gms.plus.Plus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, from its launcher intent on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness
{
	protected StandInServer server;
	protected TSApplication app;

	@Before
	public void startServer()
	{
		server = StandInServer.start();
		app = (TSApplication) RuntimeEnvironment.getApplication();
		app.AppServices.setUrl(server.url());
		Session.setStandInAccount(null, null, null, null, null);
		Plus.setStandInAccount(null, null, null);
		if (Session.getActiveSession() != null)
			Session.getActiveSession().closeAndClearTokenInformation();
		// A long track: the looping music's playback events would otherwise keep a clock advance busy.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/** Runs the main looper, where background requests deliver, until the condition holds. */
	protected void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(5);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/** Opens the screen that the given one started, as the system would. */
	protected <T extends Activity> T next(Activity from, Class<T> type)
	{
		waitFor(() -> {
			Intent started = shadowOf(from).peekNextStartedActivity();
			return started != null && type.getName().equals(started.getComponent().getClassName());
		});
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	protected SplashActivity launch()
	{
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	/** From the launcher to the main screen, signed in with a stand-in Facebook account. */
	protected MainActivity signIn(String facebookId, String firstName)
	{
		Session.setStandInAccount(facebookId, firstName, "Player", firstName.toLowerCase(), null);
		FacebookLoginActivity login = next(launch(), FacebookLoginActivity.class);
		login.findViewById(R.id.authButton).performClick();
		return next(login, MainActivity.class);
	}

	/** Picks an entry of the main screen's menu button; false when the menu doesn't offer it. */
	protected boolean menu(MainActivity main, int entry)
	{
		main.getSupportActionBar().getCustomView().findViewById(R.id.action_left_img).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem item = popup.getMenu().findItem(entry);
		return item != null && shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
	}

	/** The activity opened a share chooser with the site's address and a screenshot in the media store. */
	protected void assertScreenshotShared(Activity activity)
	{
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.site_url)));
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
	}
}
