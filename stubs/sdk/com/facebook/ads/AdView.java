// Stand-in for the Facebook Audience Network SDK banner: a plain view that shows "Advertisement" once loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad
{
	public AdView(Context context, String placementId, AdSize adSize)
	{
		super(context);
	}

	@Override
	public void loadAd()
	{
		setText("Advertisement");
	}
}
