/*
 * Shows a player's profile: avatar, score, four rank positions, win counts and question
 * statistics. onCreateView reads an optional "userId" argument, records an analytics screen view,
 * looks up the views and places a banner ad. For the signed-in user (id 0 or equal to
 * app.userCred.userId) it fills the views at once from the cached app.myUser. bindService then
 * fetches fresh data off the main thread and fills the same views through bindMyUser or bindUser.
 * The same own-or-other test picks the service call, where the result is stored, and which host
 * activity's loading indicator is toggled.
 */
package com.privonex.triviastar.android;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfUserEntity;
import com.FensaLio.WebServices.TriviaStarServices.UserEntity;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class FragementMyProfile extends Fragment
{
	/**
	 * bindUI finds every view inside this inflated layout, so it must be set before bindUI runs.
	 */
	View rootView;
	private TSApplication app;
	private RelativeLayout rltBanner;

	/**
	 * Id of the profile to show; 0, the value when no argument is given, is treated everywhere
	 * below as the signed-in user.
	 */
	long userId = 0;
	/**
	 * Another player's data, set only when the service answers for a userId other than the
	 * signed-in one.
	 */
	UserEntity user;

	ImageView imgUser;
	TextView tvAmount, txtRankAllTime, txtRankMonthly, txtRankWeekly, txtRankDaily;
	TextView txtVsWins, txtDailyWin, txtWeeklyWin, txtMonthlyWin;
	TextView txtTotalAnswered, txtRightWrong, txtAddedQuestions, txtReported;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.activity_profile, container, false);
		
        app = (TSApplication) getActivity().getApplication();
        app.currentActivity = getActivity();
		        
        Bundle extras = getArguments();
        // With no arguments userId stays 0, so the screen falls back to the own profile.
        if (extras != null)
        	userId = extras.getLong("userId", 0);
        
        Tracker t = app.getTracker();
        // The signed-in user's own id reports "My Profile", as for no id.
        if (userId > 0 && userId != app.userCred.userId)
        	t.setScreenName(Consts.ANALYTIC_PLAYERPROFILE);
        else
        	t.setScreenName(Consts.ANALYTIC_MYPROFILE);

        t.send(new HitBuilders.AppViewBuilder().build());

        // bindUI must come first: bindAds adds to rltBanner and bindMyUser writes to the text
        // views that bindUI looks up.
        bindUI();
        bindAds();
		// The own profile is filled at once from the cached app.myUser, which must already hold a
		// user with a non-null rank; bindService then refreshes it. Another player's screen keeps
		// the layout's defaults until the answer arrives.
		if (userId == 0 || userId == app.userCred.userId)
			bindMyUser();
		bindService();
				
        return rootView;
	}
	
	private void bindAds()
	{
		// The Facebook banner is chosen when its config exists, is active and has a non-empty
		// extra2, used as the placement id. Otherwise AdMob is tried with extra1 as the ad unit
		// id. With neither, the container is set to GONE so it takes no space.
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
		rltBanner = (RelativeLayout) rootView.findViewById(R.id.rltBanner);

		imgUser = (ImageView) rootView.findViewById(R.id.imgProfile);
		tvAmount = (TextView) rootView.findViewById(R.id.txtAmount);
		txtRankAllTime = (TextView) rootView.findViewById(R.id.txtRankAllTime);
		txtRankMonthly = (TextView) rootView.findViewById(R.id.txtRankMonthly);
		txtRankWeekly = (TextView) rootView.findViewById(R.id.txtRankWeekly);
		txtRankDaily = (TextView) rootView.findViewById(R.id.txtRankDaily);
		txtVsWins = (TextView) rootView.findViewById(R.id.txtVsWins);
		txtDailyWin = (TextView) rootView.findViewById(R.id.txtDailyWin);
		txtWeeklyWin = (TextView) rootView.findViewById(R.id.txtWeeklyWin);
		txtMonthlyWin = (TextView) rootView.findViewById(R.id.txtMonthlyWin);
		txtTotalAnswered = (TextView) rootView.findViewById(R.id.txtTotalAnswered);
		txtRightWrong = (TextView) rootView.findViewById(R.id.txtRightWrong);
		txtAddedQuestions = (TextView) rootView.findViewById(R.id.txtAddedQuestions);
		txtReported = (TextView) rootView.findViewById(R.id.txtReported);
	}

	/**
	 * binds MY user profile
	 */
	private void bindMyUser()
	{
		// The avatar is requested by numeric id, formatted with Locale.US so the digits stay ASCII
		// whatever the device locale.
		String imageUrl = String.format(Locale.US, "%s?userId=%d", "http://app.quizapp.example/ImagesHandler.ashx", app.myUser.userId);
		ImageLoader.getInstance().displayImage(imageUrl, imgUser);

        // The score is cast to long before the "$" suffix is added, so a fractional value such as
        // 1520.7 shows as "1520$".
        tvAmount.setText(String.format("%s$",String.valueOf((long) app.myUser.totalScore)));
        txtRankAllTime.setText(String.format(getString(R.string.r_alltime), 	app.myUser.rank.allTimesRank));
        txtRankMonthly.setText(String.format(getString(R.string.r_monthly), 	app.myUser.rank.monthlyRank));
        txtRankWeekly.setText(String.format(getString(R.string.r_weekly), 	app.myUser.rank.weeklyRank));
        txtRankDaily.setText(String.format(getString(R.string.r_daily), 	app.myUser.rank.dailyRank));
        
		txtVsWins.setText(String.format(getString(R.string.t_vs), 			app.myUser.totalVsWon));
		txtDailyWin.setText(String.format(getString(R.string.t_daily), 		app.myUser.totalDailyWon));
		txtWeeklyWin.setText(String.format(getString(R.string.t_weekly), 	app.myUser.totalWeeklyWon));
		txtMonthlyWin.setText(String.format(getString(R.string.t_monthly), 	app.myUser.totalMonthlyWon));
		
		txtTotalAnswered.setText(String.format(getString(R.string.s_totalanswer), 		app.myUser.totalAnswered));
		// This format string takes two values, the correct count and then the failed count, in
		// that order.
		txtRightWrong.setText(String.format(getString(R.string.s_totalprecent), 		app.myUser.totalAnswerCorrect, app.myUser.totalAnswerFailed));
		txtAddedQuestions.setText(String.format(getString(R.string.s_totalcontributed), 	app.myUser.totalQuestionApproved));
		txtReported.setText(String.format(getString(R.string.s_totalreport), 			app.myUser.totalReportsHandled));
	}
	/*
	 * binds another user profile
	 */
	private void bindUser()
	{
		// Same fields as bindMyUser, but read from the user field, which onPostExecute sets just
		// before calling this. Here the score is shown as its plain value, with no cast and no "$"
		// suffix.
		String imageUrl = String.format(Locale.US, "%s?userId=%d", "http://app.quizapp.example/ImagesHandler.ashx", user.userId);
		ImageLoader.getInstance().displayImage(imageUrl, imgUser);

        tvAmount.setText(String.valueOf(user.totalScore));
        txtRankAllTime.setText(String.format(getString(R.string.r_alltime), user.rank.allTimesRank));
        txtRankMonthly.setText(String.format(getString(R.string.r_monthly), user.rank.monthlyRank));
        txtRankWeekly.setText(String.format(getString(R.string.r_weekly), user.rank.weeklyRank));
        txtRankDaily.setText(String.format(getString(R.string.r_daily), user.rank.dailyRank));
        
		txtVsWins.setText(String.format(getString(R.string.t_vs), user.totalVsWon));
		txtDailyWin.setText(String.format(getString(R.string.t_daily), user.totalDailyWon));
		txtWeeklyWin.setText(String.format(getString(R.string.t_weekly), user.totalWeeklyWon));
		txtMonthlyWin.setText(String.format(getString(R.string.t_monthly), user.totalMonthlyWon));
		
		txtTotalAnswered.setText(String.format(getString(R.string.s_totalanswer), user.totalAnswered));
		txtRightWrong.setText(String.format(getString(R.string.s_totalprecent), user.totalAnswerCorrect, user.totalAnswerFailed));
		txtAddedQuestions.setText(String.format(getString(R.string.s_totalcontributed), user.totalQuestionApproved));
		txtReported.setText(String.format(getString(R.string.s_totalreport), user.totalReportsHandled));
	}

	/*************************************
	 * Service part
	 */
	private void bindService()
	{
		// doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the main
		// thread, so only they touch views and the host activity.
		AsyncTask<Void, Void, TSResponseOfUserEntity> task = new AsyncTask<Void, Void, TSResponseOfUserEntity>()
		{
			@Override
			protected void onPreExecute()
			{
				showLoading();
			}

			@Override
			protected TSResponseOfUserEntity doInBackground(Void... params)
			{
				TSResponseOfUserEntity result = null;

				// Another player's id calls GetUser; 0 or the signed-in id calls LoginUser, whose
				// entity is then stored as app.myUser.
				if (userId != 0 && userId != app.userCred.userId)
					result = app.AppServices.GetUser(app.appCred, app.userCred, userId);
				else
					result = app.AppServices.LoginUser(app.appCred, app.userCred);

				return result;
			}

			@Override
			protected void onPostExecute(TSResponseOfUserEntity result)
			{
				// The screen was left before the answer came.
				if (!isAdded())
					return;
				// The answer is used only if it succeeded and carries a user with a positive id.
				// Anything else, including a null result, shows the generic error dialog.
				if (result != null && result.isSuccess && result.tSData != null && result.tSData.userId > 0)
				{
					if (userId != 0 && userId != app.userCred.userId)
					{
						user = result.tSData;
						bindUser();
					}
					else
					{
						// Replacing the shared app.myUser refreshes the cached copy that
						// onCreateView shows first the next time.
						app.myUser = result.tSData;
						bindMyUser();
					}
				}
				else
				{
					NotifyUserHandler.ShowDialogErrorMessage(getActivity(), getString(R.string.global_error));
				}

				// Runs after both success and error, so the indicator turned on in onPreExecute is
				// turned off either way.
				hideLoading();
			}
		};

		task.execute();
	}

	/***********************************
	 * Loading handlers
	 */
	private void showLoading()
	{
		// The host must match the case: ActivityProfile for another player, MainActivity for the
		// own profile. Otherwise the cast throws ClassCastException.
		if (userId != 0 && userId != app.userCred.userId)
			((ActivityProfile) getActivity()).showActionBarLoading(true);
		else
			((MainActivity) getActivity()).showActionBarLoading(true);
	}

	private void hideLoading()
	{
		if (userId != 0 && userId != app.userCred.userId)
			((ActivityProfile) getActivity()).showActionBarLoading(false);
		else
			((MainActivity) getActivity()).showActionBarLoading(false);
	}
	
  }
