/*
 * Shows leaderboards for four periods (all-time, monthly, weekly, daily) in one list, switched by
 * four buttons. onCreateView starts with empty rank vectors so the list and its click handler work
 * before any data exists, then fetches all four periods in one background call. The int state
 * remembers the chosen period. enableButtons turns it into adapterData, a reference to one vector
 * inside ranks, and bindList gives the list a new adapter over that vector. Tapping another
 * player's row opens their profile, and shareRanks sends a screenshot of the window.
 */
package com.privonex.triviastar.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfTotalRanksEntity;
import com.FensaLio.WebServices.TriviaStarServices.TotalRanksEntity;
import com.FensaLio.WebServices.TriviaStarServices.UserRankEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorUserRankEntity;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Adapters.RanksAdapter;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.Utils;

import java.text.DateFormat;
import java.util.Date;

public class FragementRanks extends Fragment
{
	View rootView;
	private TSApplication app;
	private ViewGroup rltBanner;
	
	Button btnAllTime, btnMonthly, btnWeekly, btnDaily;
	ListView lstRanks;

	/**
	 * Selected period: 0 all-time, 1 monthly, 2 weekly, 3 daily. It starts at 0 and is reapplied
	 * after the reload in onPostExecute.
	 */
	int state;
	TotalRanksEntity ranks;
	RanksAdapter adapter;
	/**
	 * Points at one of the four vectors inside ranks, not at a copy. The item click handler reads
	 * rows from it, so it must be the vector the list shows.
	 */
	VectorUserRankEntity adapterData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        rootView = inflater.inflate(R.layout.activity_ranks, container, false);
		
        app = (TSApplication) getActivity().getApplication();
        app.currentActivity = getActivity();
        
        // Empty vectors keep the list empty until the service answers, so adapterData and the
        // first adapter are never null.
        ranks = new TotalRanksEntity();
        ranks.allTimeRank = new VectorUserRankEntity();
        ranks.monthlyRank = new VectorUserRankEntity();
        ranks.weeklyRank = new VectorUserRankEntity();
        ranks.dailyRank = new VectorUserRankEntity();
        
    	adapterData  = ranks.allTimeRank;

        Tracker t = app.getTracker();
        t.setScreenName(Consts.ANALYTIC_RANKS);
        t.send(new HitBuilders.AppViewBuilder().build());

        bindUI();
        bindAds();
        
        // An adapter is attached before the fetch so the list is usable while it loads.
        adapter = new RanksAdapter(getActivity(), adapterData);
        lstRanks.setAdapter(adapter);
        
        bindService();

        return rootView;
	}
	
	private void bindAds()
	{
		if (app.fbAds != null && !Utils.IsNullOrEmptyString(app.fbAds.extra2) && app.fbAds.isActive)
		{
			com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(getActivity(), app.fbAds.extra2, AdSize.BANNER_HEIGHT_50);

			rltBanner.addView(fbAdView);
			fbAdView.loadAd();
		}
		else if (app.adMob != null && !Utils.IsNullOrEmptyString(app.adMob.extra1) && app.adMob.isActive)
		{
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
			adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
			adView.setAdUnitId(app.adMob.extra1);

			// Add the AdView to the view hierarchy. The view will have no size
			// until the ad is loaded.
			rltBanner.addView(adView);

			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}
		else
			rltBanner.setVisibility(View.GONE);
	}

	private void bindUI()
	{
		// Stored as a ViewGroup, since only addView and setVisibility are used on it.
		rltBanner = (RelativeLayout) rootView.findViewById(R.id.rltBanner);

		lstRanks = (ListView) rootView.findViewById(R.id.list_ranks);

		btnAllTime = (Button) rootView.findViewById(R.id.btnAllTime);
		btnMonthly = (Button) rootView.findViewById(R.id.btnMonthly);
		btnWeekly = (Button) rootView.findViewById(R.id.btnWeekly);
		btnDaily = (Button) rootView.findViewById(R.id.btnDaily);

		btnAllTime.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each button assigns state and passes the new value in one step, then rebuilds
				// the list from the vector that enableButtons picked.
				enableButtons(state = 0);
				bindList();
			}
		});

		btnMonthly.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				enableButtons(state = 1);
				bindList();
			}
		});

		btnWeekly.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				enableButtons(state = 2);
				bindList();
			}
		});

		btnDaily.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				enableButtons(state = 3);
				bindList();
			}
		});

		lstRanks.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes adapterData, the vector bindList last gave the adapter. The
				// signed-in user's own row does nothing; other rows open ActivityProfile with the
				// id as a long under "userId".
				UserRankEntity rank = adapterData.get(position);
				if (rank.userId != app.userCred.userId)
				{
					Intent myIntent = new Intent(getActivity(), ActivityProfile.class);
					myIntent.putExtra("userId", rank.userId);
					startActivity(myIntent);
				}
			}
		});
	}

	/**
	 * Disables the selected button from any click and selects its data for the list
	 * 
	 * @param btn
	 *          0=Alltime, 1=monthly, 2=weekly, 3=daily
	 */
	private void enableButtons(int btn)
	{
		// The tab event is logged on every call, including the one onPostExecute makes after a
		// reload.
		Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_RANKS_TAB);
		// A value outside 0 to 3 matches no case and leaves the buttons and adapterData unchanged.
		switch (btn)
		{
			case 0:
				btnAllTime.setEnabled(false);
				btnMonthly.setEnabled(true);
				btnWeekly.setEnabled(true);
				btnDaily.setEnabled(true);
				adapterData = ranks.allTimeRank;
				break;

			case 1:
				btnAllTime.setEnabled(true);
				btnMonthly.setEnabled(false);
				btnWeekly.setEnabled(true);
				btnDaily.setEnabled(true);
				adapterData = ranks.monthlyRank;
				break;

			case 2:
				btnAllTime.setEnabled(true);
				btnMonthly.setEnabled(true);
				btnWeekly.setEnabled(false);
				btnDaily.setEnabled(true);
				adapterData = ranks.weeklyRank;
				break;

			case 3:
				btnAllTime.setEnabled(true);
				btnMonthly.setEnabled(true);
				btnWeekly.setEnabled(true);
				btnDaily.setEnabled(false);
				adapterData = ranks.dailyRank;
				break;
		}
	}

	/**************************************
	 * Service part
	 */
	public void bindService()
	{
		AsyncTask<Void, Void, TSResponseOfTotalRanksEntity> task = new AsyncTask<Void, Void, TSResponseOfTotalRanksEntity>()
		{
			@Override
			protected void onPreExecute()
			{
				showLoading();
			}

			@Override
			protected TSResponseOfTotalRanksEntity doInBackground(Void... params)
			{
				// One request returns all four periods, so switching tabs later needs no further
				// call.
				return app.AppServices.GetTotalRanks(app.appCred, app.userCred);
			}

			@Override
			protected void onPostExecute(TSResponseOfTotalRanksEntity result)
			{
				// The screen was left before the answer came.
				if (!isAdded())
					return;
				if (result != null && result.isSuccess && result.tSData != null)
				{
					ranks = result.tSData;
					// ranks now holds new vectors. Rerunning enableButtons with the saved state
					// points adapterData into them; without it, the list and the click handler
					// would stay on the old empty vector.
					enableButtons(state);
					bindList();
				}
				else
				{
					NotifyUserHandler.ShowDialogErrorMessage(getActivity(), getString(R.string.error_rank));
				}

				hideLoading();
			}
		};

		task.execute();
	}

	/**
	 * A new adapter is built on each call, over whichever vector adapterData now references.
	 */
	private void bindList()
	{
		// bind the data
		adapter = new RanksAdapter(getActivity(), adapterData);
		lstRanks.setAdapter(adapter);
	}

	/**
	 * Shows and hides the action bar loading indicator
	 */
	private void showLoading()
	{
		((MainActivity) getActivity()).showActionBarLoading(true);
	}

	/**
	 * Like showLoading, it casts the host to MainActivity, so this fragment must be hosted there.
	 */
	private void hideLoading()
	{
		((MainActivity) getActivity()).showActionBarLoading(false);
	}
	
	/**
	 *  shares a screenshot of the ranks
	 */
	public void shareRanks()
	{
		Utils.AnalyticEvent(app,Consts.ANALYTIC_EVENT_SHARERANK);
		// The decor view covers the whole window, so the capture includes the action bar as well
		// as the list. The drawing cache must be enabled before getDrawingCache returns a bitmap.
		View decorView = getActivity().getWindow().getDecorView(); 
        decorView.setDrawingCacheEnabled(true);
        Bitmap screenshot = decorView.getDrawingCache();
        
        String currentDate = DateFormat.getDateTimeInstance().format(new Date());
        // save the bitmap
        String pathofBmp = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), screenshot,
        		String.format("%s_%s", getString(R.string.app_name), currentDate), null);
        // insertImage returns null when the image cannot be saved; the message is shared alone.
        Uri bmpUri = pathofBmp == null ? null : Uri.parse(pathofBmp);
        // destroy cache    
        decorView.destroyDrawingCache();
        
		// The text travels beside the image, so a receiving app that ignores the stream still gets
		// the message and link.
		String shareMsg = String.format("%s %s", getString(R.string.share_rank), getString(R.string.site_url) );

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT,shareMsg);
		shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		shareIntent.setType("image/jpeg");
		// Gives the app picked in the chooser read access to the MediaStore content URI.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(shareIntent, "send"));
	}

}
