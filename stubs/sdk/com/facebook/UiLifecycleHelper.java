// Stand-in for the Facebook Android SDK 3.x login: the helper an activity forwards its lifecycle to.
// While the activity is resumed, its StatusCallback hears the session's state changes.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper
{
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback)
	{
		this.callback = callback;
	}

	public void onResume()
	{
		Session.resumedCallback = callback;
	}

	public void onPause()
	{
		if (Session.resumedCallback == callback)
			Session.resumedCallback = null;
	}

	// The stand-in's login opens no screen of its own, so there is nothing to restore, save or hand back.
	public void onCreate(Bundle savedInstanceState)
	{
	}

	public void onDestroy()
	{
	}

	public void onSaveInstanceState(Bundle outState)
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}
