/*
 * Lets the player search other users by name and start a game with one of them. onCreate builds a
 * custom action bar that holds a SearchView, wires up the list and the invite button, picks a
 * banner ad, and then binds the list. Submitting a query runs bindService, which calls the search
 * service off the UI thread. On success it replaces adapterData and rebinds the list, and a
 * spinner takes the search box's place while the call runs. Tapping a result opens
 * ActivityStartNewGame with that user's id and first name.
 */
package com.privonex.triviastar.android;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfPageResonseOfUserEntity;
import com.FensaLio.WebServices.TriviaStarServices.UserEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorUserEntity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Adapters.SearchUserAdapter;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.UnCaughtException;
import com.privonex.triviastar.Utilities.Utils;

public class ActivitySearchPlayer extends ActionBarActivity {

	SearchUserAdapter adapter;
	private TSApplication app;
	SearchView searchView;
	ListView lstPlayers;
	TextView txtEmpty;
	VectorUserEntity adapterData;
	Button btnInvitePlayers;
	ActionBar mActionBar;
	private RelativeLayout rltBanner;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installed before super.onCreate so that a crash anywhere later, including during layout
		// inflation, reaches UnCaughtException. It replaces the process-wide default handler, not
		// one scoped to this screen.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(
				ActivitySearchPlayer.this));
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		app = (TSApplication) getApplication();

		// Order matters here. setDefaultActionBar assigns searchView and mActionBar, which
		// bindService and showActionBarLoading use later. bindUI must run before bindAds and
		// bindList because it creates adapterData and looks up rltBanner and the other views they
		// touch.
		setDefaultActionBar();
		bindUI();
		bindAds();
		
		// adapterData is still the fresh, empty vector at this point, so this first call always
		// shows the invite button and the empty text and hides the list.
		bindList();
	}

	public void setDefaultActionBar() {
		
	
		// Inflated with no parent; the view is attached only when setCustomView is called below.
		View customActionBar = ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.custom_actionbar, null);

		mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_action_bar));
		mActionBar.setIcon(getResources().getDrawable(R.drawable.menu_icon));
		mActionBar.setCustomView(customActionBar);

		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		ImageButton backButton = (ImageButton) customActionBar
				.findViewById(R.id.action_left_img);
		ImageButton rightImage = (ImageButton) customActionBar
				.findViewById(R.id.action_right_img);
		ImageView mainImage = (ImageView) customActionBar
				.findViewById(R.id.action_main_image);
		final TextView txtTitle = (TextView) customActionBar
				.findViewById(R.id.action_title_text);

		searchView = (SearchView) customActionBar.findViewById(R.id.search_view_top);

		backButton.setImageResource(R.drawable.back);
		rightImage.setImageResource(R.drawable.chip);
		backButton.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				onBackPressed();
			}

		});

		txtTitle.setVisibility(View.VISIBLE);
		searchView.setVisibility(View.VISIBLE);

		rightImage.setVisibility(View.GONE);
		mainImage.setVisibility(View.GONE);

		txtTitle.setText(getString(R.string.search_player));
		searchView.setQueryHint(getString(R.string.search_hint));

		// The title and the search box take turns: focusing the search field hides the title, and
		// losing focus shows it again.
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

			
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					txtTitle.setVisibility(View.GONE);
				} else {
					txtTitle.setVisibility(View.VISIBLE);
				}

			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			
			public boolean onQueryTextSubmit(String query) {
				// only search for queries longer than two characters
				boolean isSuccess = false;
				// Only a query of three or more characters starts a search, so "ab" returns false
				// and leaves the submit to SearchView's default handling. bindService reads the
				// text from searchView itself rather than from this parameter.
				if (query.length() > 2) {
					bindService();
					isSuccess = true;
				}

				return isSuccess;
			}

			
			public boolean onQueryTextChange(String newText) {
				// Returning false on every keystroke leaves text changes to SearchView, so no
				// search runs until the query is submitted.
				return false;
			}
		});

	}


	
	
	private void bindAds()
	{
		// The Facebook banner wins when it is configured with a non-empty extra2 and is active.
		// Otherwise AdMob is used with extra1. If neither applies, the banner container is hidden
		// so it takes up no space.
		if(app.fbAds != null && !Utils.IsNullOrEmptyString(app.fbAds.extra2) && app.fbAds.isActive)
		{
			AdView fadView = new AdView(this,app.fbAds.extra2, AdSize.BANNER_HEIGHT_50);
			rltBanner.addView(fadView);
			fadView.loadAd();
		}
		else if(app.adMob != null && !Utils.IsNullOrEmptyString(app.adMob.extra1) && app.adMob.isActive )
		{
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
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
	
	private void bindUI() {
		adapterData = new VectorUserEntity();
		rltBanner = (RelativeLayout)findViewById(R.id.rltBanner);
		lstPlayers = (ListView) findViewById(R.id.list_vsgames);
		txtEmpty = (TextView) findViewById(R.id.txtLineText);
		btnInvitePlayers = (Button) findViewById(R.id.btnStartNewBattle);

		btnInvitePlayers.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				openShareScreen();
			}
		});
		
		lstPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_VSINITILIAZE);
				// position indexes adapterData, which is the same vector handed to the adapter in
				// bindList, so each row maps to its entity.
				UserEntity user = adapterData.get(position);
				
				Intent myIntent = new Intent(ActivitySearchPlayer.this,
						ActivityStartNewGame.class);
				myIntent.putExtra("withUserId", user.userId);
				myIntent.putExtra("withUserName", user.firstName);
				
				startActivity(myIntent);
				
			}
		});
	}

	public void bindService() {
		new AsyncTask<Void, Void, TSResponseOfPageResonseOfUserEntity>() {

			protected void onPreExecute() {
				// set loading
				showActionBarLoading(true);
			}

			protected TSResponseOfPageResonseOfUserEntity doInBackground(
					Void... params) {
				Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_SEARCH);
				
				// Reads the current query text from the background thread and asks for page index
				// 0, so only the first page of matches is fetched.
				return app.AppServices.SearchUser(
						app.appCred,
						app.userCred,
						searchView.getQuery()
						.toString(), 0);
			}

			protected void onPostExecute(TSResponseOfPageResonseOfUserEntity result) {
				// If result, tSData or pageData is null, or isSuccess is false, the generic error
				// dialog is shown and the previous list stays. An empty pageData counts as success
				// and leads bindList to the empty state.
				if (result != null && result.isSuccess
						&& result.tSData != null
						&& result.tSData.pageData != null) {

					adapterData = result.tSData.pageData;
					bindList();

				} else {
					NotifyUserHandler.ShowDialogErrorMessage(ActivitySearchPlayer.this, getString(R.string.global_error));
				}
				// Runs on both branches, so the search box always comes back after the spinner.
				showActionBarLoading(false);
			}

		}.execute();
	}

	private void bindList() {
		// Non-empty data shows the list and hides the invite prompt. Empty data does the reverse
		// and offers sharing instead.
		if (!adapterData.isEmpty() ) {
			
			btnInvitePlayers.setVisibility(View.GONE);
			txtEmpty.setVisibility(View.GONE);
			lstPlayers.setVisibility(View.VISIBLE);
			// A new adapter is built on each bind rather than refreshing the old one with new
			// data.
			adapter = new SearchUserAdapter(this, adapterData);
			lstPlayers.setAdapter(adapter);
		} else {
			btnInvitePlayers.setVisibility(View.VISIBLE);
			txtEmpty.setVisibility(View.VISIBLE);
			lstPlayers.setVisibility(View.GONE);

		}

	}


	public void showActionBarLoading(Boolean isloading) {

		ImageButton button = (ImageButton) mActionBar.getCustomView()
				.findViewById(R.id.action_right_img);

		// The spinner lives in the custom view installed by setDefaultActionBar, so mActionBar
		// must already be set when this is called.
		ProgressBar loader = (ProgressBar) mActionBar.getCustomView()
				.findViewById(R.id.action_spinner);

		if (isloading) {
			loader.setVisibility(View.VISIBLE);
			searchView.setVisibility(View.GONE);
		} else {
			loader.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		
		// Sends a screen-view hit under ANALYTIC_SEARCH each time the screen returns to the
		// foreground, not only on first creation.
		Tracker t = app.getTracker();
		t.setScreenName(Consts.ANALYTIC_SEARCH);
		t.send(new HitBuilders.AppViewBuilder().build());
		
		
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void openShareScreen()
	{
		Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_SHAREM);
		
		// Opens the system chooser to share site_url as plain text. share_msg serves as both the
		// subject and the chooser title.
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		String url = getString(R.string.site_url);
		
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_msg));
		shareIntent.putExtra(Intent.EXTRA_TEXT, url);
		shareIntent.setType("text/plain");
		startActivity(Intent.createChooser(shareIntent, getResources().getText(
				R.string.share_msg)));
	}
}
