// Stand-in for the Facebook Android SDK 3.x Graph API request: the "me" request answers with the
// account the session was opened for, or with no user when the session is not open.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request
{
	public interface GraphUserCallback
	{
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback)
	{
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback)
	{
		return new Request(session, callback);
	}

	public void executeAsync()
	{
		new Handler(Looper.getMainLooper()).post(() ->
				callback.onCompleted(session.isOpened() ? session.user : null, new Response()));
	}
}
