// Stand-in for the Facebook Audience Network SDK: what every ad (banner or interstitial) can do.
package com.facebook.ads;

public interface Ad
{
	void loadAd();
}
