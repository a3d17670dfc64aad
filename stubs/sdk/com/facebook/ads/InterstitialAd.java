// Stand-in for the Facebook Audience Network SDK interstitial: it loads at once, and when shown it is
// displayed and then dismissed (as when the user closes it), told to the listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId)
	{
	}

	public void setAdListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void loadAd()
	{
		loaded = true;
		handler.post(() -> listener.onAdLoaded(this));
	}

	public boolean isAdLoaded()
	{
		return loaded;
	}

	public void show()
	{
		loaded = false;
		handler.post(() -> listener.onInterstitialDisplayed(this));
		handler.post(() -> listener.onInterstitialDismissed(this));
	}
}
