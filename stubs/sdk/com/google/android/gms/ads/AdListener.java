// Stand-in for Google Mobile Ads (AdMob, Play services): what an interstitial tells its listener.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdOpened()
	{
	}

	public void onAdClosed()
	{
	}
}
