// Stand-in for the Unity Ads 1.x Android SDK: ready once initialized; show() plays a whole video
// (shown, started, completed not skipped, hidden), told to the listener on the main thread.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds
{
	private static IUnityAdsListener listener;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener)
	{
		UnityAds.listener = listener;
		new Handler(Looper.getMainLooper()).post(() -> listener.onFetchCompleted());
	}

	// The stand-in's video is drawn on no activity.
	public static void changeActivity(Activity activity)
	{
	}

	public static boolean canShow()
	{
		return listener != null;
	}

	public static boolean canShowAds()
	{
		return listener != null;
	}

	public static boolean show()
	{
		final IUnityAdsListener shownTo = listener;
		new Handler(Looper.getMainLooper()).post(() ->
		{
			shownTo.onShow();
			shownTo.onVideoStarted();
			shownTo.onVideoCompleted(null, false);
			shownTo.onHide();
		});
		return true;
	}
}
