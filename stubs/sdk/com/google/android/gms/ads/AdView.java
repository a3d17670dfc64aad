// Stand-in for Google Mobile Ads (AdMob, Play services) banner: a plain view that shows "Advertisement"
// once loaded, whatever its size and unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest adRequest)
	{
		setText("Advertisement");
	}
}
