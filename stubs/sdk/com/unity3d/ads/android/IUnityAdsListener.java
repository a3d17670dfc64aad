// Stand-in for the Unity Ads 1.x Android SDK: what the video ads tell the game.
package com.unity3d.ads.android;

public interface IUnityAdsListener
{
	void onHide();

	void onShow();

	void onVideoStarted();

	void onVideoCompleted(String rewardItemKey, boolean skipped);

	void onFetchCompleted();

	void onFetchFailed();
}
