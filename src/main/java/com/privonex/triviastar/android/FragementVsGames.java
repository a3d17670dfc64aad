/*
 * Shows the user's head-to-head games as a list, with a banner ad and a button to start a new
 * battle. onCreateView inflates the layout, wires the button to the player search screen, logs an
 * analytics screen view and fills the banner. onResume calls bindService on every resume, which
 * fetches page 0 of games on a background thread and passes the result to bindList. The host
 * activity must be a MainActivity, because the loading indicator is toggled through a cast to it.
 */
package com.privonex.triviastar.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfPageResonseOfHeadToHeadEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorHeadToHeadEntity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Adapters.VsGamesAdapter;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.Utils;

public class FragementVsGames extends Fragment
{

	View rootView;
	
	private TSApplication app;

	ListView lstVsGames;
	VsGamesAdapter adapter; 
	/**
	 * Holds the last page fetched by bindService and is null until the first successful response;
	 * bindList reads it.
	 */
	VectorHeadToHeadEntity adapterData;

	Button btnStartNewBattle;
	TextView txtEmpty;
	
	
	ImageView imgUser;
	TextView tvQuestion;

	private ViewGroup rltBanner;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		rootView = inflater.inflate(R.layout.activity_vs, container, false);
		app = (TSApplication) getActivity().getApplication();
		app.currentActivity = getActivity();

		rltBanner = (RelativeLayout) rootView.findViewById(R.id.rltBanner);
		
		lstVsGames = (ListView)rootView.findViewById(R.id.list_vsgames);
		txtEmpty = (TextView)rootView.findViewById(R.id.txtLineText);

		btnStartNewBattle = (Button)rootView.findViewById(R.id.btnStartNewBattle);
		btnStartNewBattle.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{

				Intent myIntent = new Intent(getActivity(), ActivitySearchPlayer.class);
				getActivity().startActivity(myIntent);
			}
		});
		
		 // Get tracker.
	    Tracker t = app.getTracker();

	    // Set screen name.
	    t.setScreenName(Consts.ANALYTIC_VSTABLE);

	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());

		bindAds();
		
		
		
		
			
			return rootView;
			
	}
	
	/**
	 * Picks one banner source in a fixed order. A Facebook banner is used when its setting exists,
	 * is active and has extra2 as placement id. Otherwise an AdMob smart banner is used when its
	 * setting is active and has extra1 as unit id. Otherwise the container is hidden. With both
	 * settings active, only the Facebook banner is shown.
	 */
	private void bindAds()
	{
		if(app.fbAds != null &&  !Utils.IsNullOrEmptyString(app.fbAds.extra2) && app.fbAds.isActive == true)
		{
			AdView fadView = new AdView(getActivity(), app.fbAds.extra2, AdSize.BANNER_HEIGHT_50);
			rltBanner.addView(fadView);		
			fadView.loadAd();
		}
		else if (app.adMob != null && !Utils.IsNullOrEmptyString(app.adMob.extra1) && app.adMob.isActive == true)
		{
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
			adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);		
			adView.setAdUnitId(app.adMob.extra1);		
			rltBanner.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		}
		else
		{
			rltBanner.setVisibility(View.GONE);			
		}
		
	}

	public void bindService()
	{
		new AsyncTask<Void, Void, TSResponseOfPageResonseOfHeadToHeadEntity>()
		{

			@Override
			protected void onPreExecute()
			{
				showLoading();
			}

			@Override
			protected TSResponseOfPageResonseOfHeadToHeadEntity doInBackground(Void... params)
			{
				// Runs off the UI thread, and the last argument 0 asks for the first page;
				// onPostExecute handles a null or failed response.
				return app.AppServices.GetHeadToHeadGames(app.appCred, app.userCred,0);
			}

			@Override
			protected void onPostExecute(TSResponseOfPageResonseOfHeadToHeadEntity result)
			{
				// The screen was left before the answer came.
				if (!isAdded())
					return;
				if (result != null && result.isSuccess && result.tSData != null && result.tSData.pageData != null)
				{
					adapterData = result.tSData.pageData;
				
					bindList();

				}
				else
					NotifyUserHandler.ShowDialogErrorMessage(getActivity(), getString(R.string.error_rank));
				
				// Reached on both success and failure, so the spinner started in onPreExecute is
				// turned off.
				hideLoading();
			}

		}.execute();
	}

	/**
	 * Callers must set adapterData first. A non-empty page shows the list with a new adapter and
	 * hides the button and the empty text; an empty page does the reverse, so the new-battle
	 * button only appears when there are no games.
	 */
	private void bindList()
	{	
		
		if(!adapterData.isEmpty())
		{
			btnStartNewBattle.setVisibility(View.GONE);
			txtEmpty.setVisibility(View.GONE);
			lstVsGames.setVisibility(View.VISIBLE);
			
			adapter = new VsGamesAdapter(getActivity(), adapterData);
			lstVsGames.setAdapter(adapter);
		}
		else
		{
			btnStartNewBattle.setVisibility(View.VISIBLE);
			txtEmpty.setVisibility(View.VISIBLE);
			lstVsGames.setVisibility(View.GONE);
		}
	}
	
	private void showLoading()
	{
		((MainActivity)getActivity()).showActionBarLoading(true);

	}
	private void hideLoading()
	{
		((MainActivity)getActivity()).showActionBarLoading(false);
	}
	
	@Override
	public void onResume()
	{
		// Loading here refreshes the list each time the screen comes back, for instance on
		// returning from the player search screen.
		bindService();
		super.onResume();
	}

}
