// Stand-in for Google Play services: the result of a failed GoogleApiClient connection. The stand-in
// fails only when no Google account is set, which no user action can resolve.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult
{
	public boolean hasResolution()
	{
		return false;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
	{
	}
}
