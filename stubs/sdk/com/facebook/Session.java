// Stand-in for the Facebook Android SDK 3.x login: the Session that the LoginButton opens. It logs in
// the stand-in account that the start command or a test sets, or fails as a cancelled login does when
// none is set. State changes reach the StatusCallback of the resumed UiLifecycleHelper on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.UUID;

public class Session
{
	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	private static GraphUser standInAccount;
	private static Session activeSession;

	// The callback of the UiLifecycleHelper whose activity is in front (set in onResume, cleared in onPause).
	static StatusCallback resumedCallback;

	final GraphUser user;
	private SessionState state;
	private String accessToken;

	private Session(GraphUser user)
	{
		this.user = user;
	}

	// The account a login signs in as; an id of null clears it, and logins then fail.
	public static void setStandInAccount(String id, String firstName, String lastName, String username, String email)
	{
		standInAccount = id == null ? null : new GraphUser(id, firstName, lastName, username, email);
	}

	public static Session getActiveSession()
	{
		return activeSession;
	}

	// What a LoginButton click does: a new active session, opened for the stand-in account.
	public static Session openActiveSession()
	{
		Session session = new Session(standInAccount);
		activeSession = session;
		if (session.user != null)
		{
			session.accessToken = UUID.randomUUID().toString();
			session.changeState(SessionState.OPENED);
		}
		else
			session.changeState(SessionState.CLOSED_LOGIN_FAILED);
		return session;
	}

	public void closeAndClearTokenInformation()
	{
		accessToken = null;
		if (activeSession == this)
			activeSession = null;
		changeState(SessionState.CLOSED);
	}

	public boolean isOpened()
	{
		return state.isOpened();
	}

	public boolean isClosed()
	{
		return state.isClosed();
	}

	public SessionState getState()
	{
		return state;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	private void changeState(final SessionState newState)
	{
		state = newState;
		new Handler(Looper.getMainLooper()).post(() ->
		{
			if (resumedCallback != null)
				resumedCallback.call(this, newState, null);
		});
	}
}
