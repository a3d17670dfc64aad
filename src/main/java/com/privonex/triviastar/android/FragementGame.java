package com.privonex.triviastar.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.AnswerEntity;
import com.FensaLio.WebServices.TriviaStarServices.HeadToHeadAnswerEntity;
import com.FensaLio.WebServices.TriviaStarServices.QuestionEntity;
import com.FensaLio.WebServices.TriviaStarServices.QuestionReportEntity;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfAnswerResultEntity;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfBoolean;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfGameAnswerResultEntity;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfListOfQuestionEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorQuestionEntity;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Game screen for solo, timed and head-to-head play. It shows one question at a time with a bet
 * slider and a countdown, and submits each answer to the server.
 */
public class FragementGame extends Fragment {

	View rootView;
	private TSApplication app;
	ImageView btnYes, btnNo, btnReport, btnShare;
	TextView tvQuestion, txtName, txtAmount,
			txtRank, txtTime, txtBet;
	ImageView imgDif1, imgDif2, imgDif3, imgUser;
	SeekBar seekBet;
	Dialog AnswerDialog;

	VectorQuestionEntity Questions;
	QuestionEntity currentQuestion;
	CountDownTimer timer;

	long gameId;
	int gameType, gameState;
	boolean isMeFirst;

	boolean isTimley = false;
	
	int maxTime;

	RelativeLayout rltBanner;
	
	private com.google.android.gms.ads.InterstitialAd gainterstitialAd;
	private InterstitialAd fbinterstitialAd;
	int questionAnswered = 0;
	int questionAnsweredUnity = 0;
	WS_Enums.Answer interstetialAnswer;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_game, container, false);
		
		app = (TSApplication) getActivity().getApplication();
		app.currentActivity = getActivity();
		
		Bundle extras = getArguments();
		if (extras != null) {
			// Reads the key "isTimely"; without arguments the game is a plain solo game.
			isTimley = extras.getBoolean("isTimely", false);
			gameId = extras.getLong("gameId", 0);
			// gameId 0 means a solo game, so any earlier head-to-head game is cleared. A non-zero
			// id must match app.currentVsGame, which bindUI reads.
			if (gameId == 0)
				app.currentVsGame = null;
		}
		
		if (isTimley){
			Tracker t = ((TSApplication) getActivity().getApplication()).getTracker();
			t.setScreenName(Consts.ANALYTIC_TIMEGAME);
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		else if (gameId == 0){
			Tracker t = ((TSApplication) getActivity().getApplication()).getTracker();
			t.setScreenName(Consts.ANALYTIC_GAME);
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		else{
			Tracker t = ((TSApplication) getActivity().getApplication()).getTracker();
			t.setScreenName(Consts.ANALYTIC_VSGAME);
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		

		initUnityAds();
		initInterstetialsFBAd();
		
		// bindUI must run before bindAds because it looks up rltBanner, and before the question
		// fetch, which fills the views.
		bindUI();
		bindAds();
		bindQuestionsService();
		
		return rootView;
	}


	private void bindAds() {
		// A Facebook banner is used in preference to AdMob. The banner ids come from fbAds.extra2
		// and adMob.extra1, and the interstitial ids from the other field of each.
		if (app.fbAds != null && !Utils.IsNullOrEmptyString(app.fbAds.extra2) && app.fbAds.isActive){
			AdView fadView = new AdView(getActivity(), 
					 app.fbAds.extra2, 
					 AdSize.BANNER_HEIGHT_50);
			
			// Find the Ad Container
			rltBanner.addView(fadView);

			// Request an ad
			fadView.loadAd();
		}
		else if (app.adMob != null && !Utils.IsNullOrEmptyString(app.adMob.extra1) && app.adMob.isActive){
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
			
			adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		    
			adView.setAdUnitId(app.adMob.extra1);
			
		    rltBanner.addView(adView);
		    
		    
	        // Start loading the ad in the background.
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		    
		}
		else{
			rltBanner.setVisibility(View.GONE);
		}
		
	}


	/**
	 * Bind the game UI after we set the fragment view
	 */
	@SuppressLint("NewApi")
	private void bindUI() 
	{
		if (gameId == 0)
			maxTime = Integer.parseInt(app.Time.settingValue);
		else
		{
			maxTime = app.currentVsGame.timeLimit;
			// The creator of the head-to-head game is "first". That decides which score field
			// belongs to this player here and in doGameAnswer.
			if (app.currentVsGame.userId == app.userCred.userId)
				isMeFirst = true;
		}
		imgUser = (ImageView) rootView.findViewById(R.id.imgProfile);
		
		
		String imageUrl = String.format(Locale.US, "%s?userId=%d", "http://app.example/ImagesHandler.ashx",
				app.myUser.userId);
		ImageLoader.getInstance().displayImage(imageUrl,
				imgUser);
		
		tvQuestion = (TextView) rootView.findViewById(R.id.txtQuestion);
		txtRank = (TextView) rootView.findViewById(R.id.txtRank);
		txtName = (TextView) rootView.findViewById(R.id.txtName);
		txtBet = (TextView) rootView.findViewById(R.id.txtBet);
		txtTime = (TextView) rootView.findViewById(R.id.txtTime);
		txtAmount = (TextView) rootView.findViewById(R.id.txtAmount);
		btnYes = (ImageView) rootView.findViewById(R.id.btnYes);
		btnNo = (ImageView) rootView.findViewById(R.id.btnNo);
		btnReport = (ImageView) rootView.findViewById(R.id.btnReport);
		btnShare = (ImageView) rootView.findViewById(R.id.btnShare);
		imgDif1 = (ImageView) rootView.findViewById(R.id.imgDif1);
		imgDif2 = (ImageView) rootView.findViewById(R.id.imgDif2);
		imgDif3 = (ImageView) rootView.findViewById(R.id.imgDif3);
		seekBet = (SeekBar) rootView.findViewById(R.id.seekBet);
		rltBanner = (RelativeLayout) rootView.findViewById(R.id.rltBanner);
		
		int bannerHeight = 300;
		int height = Utils.getHeight(getActivity());
		// The question area is half the screen minus 300 px for the banner; a 1920 px screen gives
		// 660.
		height = (height / 2) - bannerHeight;
		tvQuestion.setHeight(height);
		
		Log.v("HEIGHT2", String.valueOf(height));
		
		if (gameId == 0){
			// The balance is cast to long, so any fraction is dropped before display.
			txtAmount.setText(String.format("%s$", String.valueOf((long)app.myUser.totalScore)));
			txtRank.setText(String.format(getString(R.string.user_rank), app.myUser.rank.allTimesRank));
		}
		else if (isMeFirst){
			txtAmount.setText(String.format("%s$", String.valueOf((long)app.currentVsGame.userScore)));
			// Rank is 1 only when this side's score is strictly higher. On a tie of 50 and 50 the
			// creator sees 2 and the opponent sees 1.
			txtRank.setText(String.format(getString(R.string.user_rank), app.currentVsGame.userScore > app.currentVsGame.withUserScore ? 1 : 2));
		}
		else {
			txtAmount.setText(String.format("%s$", String.valueOf((long)app.currentVsGame.withUserScore)));
			txtRank.setText(String.format(getString(R.string.user_rank), app.currentVsGame.userScore > app.currentVsGame.withUserScore ? 2 : 1));
		}
		
		txtTime.setText(String.format("00:%d", maxTime));
		txtName.setText(String.format("%s %s", app.myUser.firstName, app.myUser.lastName));
		
		tvQuestion.setText("");
		
		// sound
		seekBet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				app.soundHelper.playMoneySound();
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				txtBet.setText(String.format("%s$",
						String.valueOf(progress / 50)));
			}
		});

		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				app.soundHelper.stopTickSound();
				app.soundHelper.playButtonSound();
				showAnswerDialog(WS_Enums.Answer.YesAnswer, false);
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				app.soundHelper.stopTickSound();
				app.soundHelper.playButtonSound();
				showAnswerDialog(WS_Enums.Answer.NoAnswer, false);
			}
		});
		
		btnReport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				app.soundHelper.stopTickSound();
				showReportDialog(); 
			}
		});
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				app.soundHelper.stopTickSound();
				shareQuestion();
			}
		});
	}

	
	/**
	 * Should do this when the user get the last answer from the server for his request
	 */
	private void bindNextQuestion() {
		// Head-to-head balances are cast through int; a solo balance is taken as a long.
		long max = 0;
		
		if (gameId > 0){
			if (app.currentVsGame.userId == app.userCred.userId)
				max = (int) app.currentVsGame.userScore;
			else
				max = (int) app.currentVsGame.withUserScore;
		}
		else
			max = (long) app.myUser.totalScore;

		seekBet.setProgress(0);

		// Questions are shown from the head of the list. finishedServerAnswer removes each one
		// after it is answered.
		if (Questions != null && Questions.size() > 0) 
		{
			// get the question request to display
			currentQuestion = Questions.get(0);
			tvQuestion.setText(currentQuestion.question);

			// show level per difficulty
			switch (currentQuestion.difficulty) {
			case Easy:
				imgDif1.setVisibility(View.VISIBLE);
				imgDif2.setVisibility(View.GONE);
				imgDif3.setVisibility(View.GONE);

				// its the minimum value to play the current question coz we display one by on
				if (Long.parseLong(app.Bets.settingValue) < max)
					max = Long.parseLong(app.Bets.settingValue);
				// The cast binds before the multiply, so the product is int arithmetic: a cap of
				// 20 gives a seek bar max of 1000, which is 20 units of bet at 50 steps each.
				seekBet.setMax((int) max * 50);
				break;
			case Medium:
				imgDif1.setVisibility(View.VISIBLE);
				imgDif2.setVisibility(View.VISIBLE);
				imgDif3.setVisibility(View.GONE);
				if (Long.parseLong(app.Bets.extra1) < max)
					max = Long.parseLong(app.Bets.extra1);
				seekBet.setMax((int) max * 50);
				break;
			case Hard:
				imgDif1.setVisibility(View.VISIBLE);
				imgDif2.setVisibility(View.VISIBLE);
				imgDif3.setVisibility(View.VISIBLE);
				if (Long.parseLong(app.Bets.extra2) < max)
					max = Long.parseLong(app.Bets.extra2);
				seekBet.setMax((int) max * 50);
				break;
			default:
				break;
			}

			btnNo.setEnabled(true);
			btnYes.setEnabled(true);
			seekBet.setEnabled(true);
			
			// start the question timer
			startTimer(true);

		} else {
			// no more questions we have to ask for more and disply some loading
			// message to show indicator
			bindQuestionsService();
		}

	}

	/**
	 * Puts the screen in its end state: buttons and slider disabled, difficulty icons hidden, no
	 * current question and the timer stopped, so onResume starts no clock.
	 */
	private void bindNoMoreQuestions() 
	{
		if (isTimley)
			Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_ANSWERFINISHT);
		else if (gameId > 0)
			Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_ANSWERFINISHH);
		else
			Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_ANSWERFINISH);
		
		imgDif1.setVisibility(View.GONE);
		imgDif2.setVisibility(View.GONE);
		imgDif3.setVisibility(View.GONE);

		btnNo.setEnabled(false);
		btnYes.setEnabled(false);
		btnReport.setEnabled(false);
		seekBet.setEnabled(false);

		txtBet.setText("0");
		
		if (gameId > 0)
			tvQuestion.setText(getString(R.string.no_more_questions_vs_game));
		else
			tvQuestion.setText(getString(R.string.no_more_questions));

		currentQuestion = null;
		stopTimer();
	}

	/**
	 * This service get all servers questions and load them to fragment - need
	 * to use it on 2 times 1.when fragement started and we get the question
	 * from the memeber and its empty when the user want more request
	 */
	public void bindQuestionsService() {
		new AsyncTask<Void, Void, TSResponseOfListOfQuestionEntity>() {
			// pre connect to the service coz its take a while
			protected void onPreExecute() {
				showLoading();
			}

			// connect to the service
			@Override
			protected TSResponseOfListOfQuestionEntity doInBackground(
					Void... params) {

				TSResponseOfListOfQuestionEntity result;
				if (gameId == 0)
					result = app.AppServices.GetQuestions(app.appCred,
							app.userCred, isTimley);
				else
					result = app.AppServices.GetHeadToHeadQuestions(app.appCred,
						app.userCred, gameId);

				return result;
			}

			// called after we have the resulr from the sercve
			protected void onPostExecute(TSResponseOfListOfQuestionEntity result) 
			{
				// Three outcomes: a non-empty list starts play, a successful empty list means the
				// server has nothing left, and anything else is shown as an error.
				if (result != null && result.isSuccess && result.tSData != null && result.tSData.size() > 0) 
				{
					Questions = result.tSData;
					bindNextQuestion();
				} 
				else if (result != null && result.isSuccess && result.tSData != null && result.tSData.isEmpty())
					bindNoMoreQuestions();
				else{
					// With no question on screen there is nothing to report.
					btnReport.setEnabled(false);
					NotifyUserHandler.ShowDialogErrorMessage(
							getActivity(), 
							getString(R.string.error_get_questions));
				}
				
				hideLoading();
			}
		}.execute();
	}

	/**
	 * The async data to sending the answer status to server and get the best
	 * possible questin and dsipaly it to the fragment
	 * 
	 * @param answerQ
	 *            the current answer
	 */
	private void doAnswerRegular(final WS_Enums.Answer answerQ) {
		// A zero bet is refused for a real answer but allowed when time ran out, so an expired
		// question can still be sent.
		if (((seekBet.getProgress() / 50) == 0) && (answerQ != WS_Enums.Answer.TimeEnd)) {
			NotifyUserHandler.ShowDialogErrorMessage(
					getActivity(), 
					getString(R.string.error_bet));
			return;
		}
		
		Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_ANSWER);
		
		final AnswerEntity answer = new AnswerEntity();
		answer.questionid = currentQuestion.questionId;
		// The seek bar runs at 50 steps per unit of bet, so progress 749 sends a bet of 14. Any
		// progress under 50 is a bet of 0, which the check above refuses unless time ran out.
		answer.bet = (seekBet.getProgress() / 50);
		answer.answer = answerQ;
		// Seconds used on this question: with maxTime 30 and GameTime 22 the answer reports 8.
		// GameTime is then put back to maxTime so the next question's timer starts full.
		answer.answerTime = maxTime - app.GameTime;
		app.GameTime = maxTime;

		AnswerDialog = new Dialog(getActivity(), R.style.D1NoTitleDim);
		AnswerDialog.setContentView(R.layout.custom_questionresult);
		
		final TextView txtDialogAnswer = (TextView) AnswerDialog.findViewById(R.id.txtLineText);
		final TextView txtADAmount = (TextView) AnswerDialog.findViewById(R.id.txtAmount);
		final ImageView imgAnswer = (ImageView) AnswerDialog.findViewById(R.id.imgAnswer);
		final ImageView btnReport = (ImageView) AnswerDialog.findViewById(R.id.btnReportAnswer);
		
		imgAnswer.setVisibility(View.GONE);
		txtADAmount.setVisibility(View.GONE);
		
		txtDialogAnswer.setVisibility(View.VISIBLE);
		txtDialogAnswer.setText(getString(R.string.answer_loading));
		
		btnReport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showReportDialog(); 
			}
		});

		AnswerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			// The request starts only once the dialog is visible. Its onPreExecute stops the timer
			// so a TimeEnd cannot fire while the answer is in flight.
			public void onShow(DialogInterface dialog) {
				new AsyncTask<Void, Void, TSResponseOfAnswerResultEntity>() {
					// pre connect to the service coz its take a while
					protected void onPreExecute() {
						stopTimer();
					}
					// connect to the service
					@Override
					protected TSResponseOfAnswerResultEntity doInBackground(Void... params) {
						return app.AppServices.UserAnswer(app.appCred, app.userCred, answer);
					}
					// called after we have the resulr from the sercve
					protected void onPostExecute(TSResponseOfAnswerResultEntity result) 
					{	
						if (result != null && result.isSuccess && result.tSData != null) 
						{
							imgAnswer.setVisibility(View.VISIBLE);
							txtADAmount.setVisibility(View.VISIBLE);
							
							txtDialogAnswer.setVisibility(View.VISIBLE);
							btnReport.setVisibility(View.VISIBLE);
							
							app.myUser.rank = result.tSData.myNewRank;
							app.myUser.totalScore = result.tSData.newAmount;		
							
							if (result.tSData.isAnswerOk){
								Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_CORRECT);
								
								imgAnswer.setImageResource(R.drawable.right_answer_icon);
								txtDialogAnswer.setText(getString(R.string.answer_correct));
								
								txtADAmount.setText(String.format("+%d", (int) answer.bet));
								app.soundHelper.playCorrectSound();
							}
							else {
								Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_WRONG);
								imgAnswer.setImageResource(R.drawable.wrong_big_icon);
								txtDialogAnswer.setText(getString(R.string.answer_wrong));
								
								if (answer.answer == WS_Enums.Answer.TimeEnd)
									txtDialogAnswer.setText(getString(R.string.answer_timeup));
								else
									app.soundHelper.playWrongSound();
								
								// When the server reports a reset, the dialog shows the new
								// balance as a gain instead of the lost bet.
								if (result.tSData.isReseted)
									txtADAmount.setText(String.format("+%d", 
											(int)result.tSData.newAmount));
								else
									txtADAmount.setText(String.format("-%d", 
											(int)answer.bet));
							}
							
							txtAmount.setText(String.format("%s$", String.valueOf((long)app.myUser.totalScore)));
							txtRank.setText(String.format(getString(R.string.user_rank), app.myUser.rank.allTimesRank));
						}
						else{
							NotifyUserHandler.ShowDialogErrorMessage(
									getActivity(), 
									getString(R.string.error_answer_question));
						}
						
						finishedServerAnswer();
					}
				}.execute();
			}
		});

		AnswerDialog.show();

	}
	
	/**
	 * The async data to sending the answer status to server and get the best
	 * possible questin and dsipaly it to the fragment
	 * 
	 * @param answerQ
	 *            the current answer
	 */
	private void doGameAnswer(final WS_Enums.Answer answerQ) {
		if (((seekBet.getProgress() / 50) == 0) && (answerQ != WS_Enums.Answer.TimeEnd)) {
			NotifyUserHandler.ShowDialogErrorMessage(
					getActivity(), 
					getString(R.string.error_bet));
			return;
		}
		
		Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_ANSWERG);
		
		final HeadToHeadAnswerEntity answer = new HeadToHeadAnswerEntity();
		answer.questionid = currentQuestion.questionId;
		answer.bet = (seekBet.getProgress() / 50);
		answer.answer = answerQ;
		answer.gameId = gameId;
		answer.answerTime = maxTime - app.GameTime;
		app.GameTime = maxTime;
		
		AnswerDialog = new Dialog(getActivity(), R.style.D1NoTitleDim);
		AnswerDialog.setContentView(R.layout.custom_questionresult);
		
		final TextView txtDialogAnswer = (TextView) AnswerDialog.findViewById(R.id.txtLineText);
		final TextView txtADAmount = (TextView) AnswerDialog.findViewById(R.id.txtAmount);
		final ImageView imgAnswer = (ImageView) AnswerDialog.findViewById(R.id.imgAnswer);
		final ImageView btnReport = (ImageView) AnswerDialog.findViewById(R.id.btnReportAnswer);
		
		imgAnswer.setVisibility(View.GONE);
		txtADAmount.setVisibility(View.GONE);
		
		txtDialogAnswer.setVisibility(View.VISIBLE);
		txtDialogAnswer.setText(getString(R.string.answer_loading));
		
		btnReport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showReportDialog(); 
			}
		});
		
		AnswerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			public void onShow(DialogInterface dialog) {
				new AsyncTask<Void, Void, TSResponseOfGameAnswerResultEntity>() {
					// pre connect to the service coz its take a while
					protected void onPreExecute() {
						stopTimer();
					}
					// connect to the service
					@Override
					protected TSResponseOfGameAnswerResultEntity doInBackground(Void... params) {
						return app.AppServices.AnswerHeadToHead(app.appCred, app.userCred, answer);
					}
					// called after we have the resulr from the sercve
					protected void onPostExecute(TSResponseOfGameAnswerResultEntity result) 
					{	
						if (result != null && result.isSuccess && result.tSData != null) 
						{
							imgAnswer.setVisibility(View.VISIBLE);
							txtADAmount.setVisibility(View.VISIBLE);
							
							txtDialogAnswer.setVisibility(View.VISIBLE);
							btnReport.setVisibility(View.VISIBLE);
							
							app.currentVsGame.winner = result.tSData.winner;
							if (isMeFirst)
								app.currentVsGame.userScore = result.tSData.newAmount;	
							else
								app.currentVsGame.withUserScore = result.tSData.newAmount;	
							
							if (result.tSData.isAnswerOk){
								Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_CORRECT);
								imgAnswer.setImageResource(R.drawable.right_answer_icon);
								txtDialogAnswer.setText(getString(R.string.answer_correct));
								txtADAmount.setText(String.format("+%d", (int) answer.bet));
								
								app.soundHelper.playCorrectSound();
							}
							else {
								Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_WRONG);
								imgAnswer.setImageResource(R.drawable.wrong_big_icon);
								txtDialogAnswer.setText(getString(R.string.answer_wrong));
								
								if (answer.answer == WS_Enums.Answer.TimeEnd)
									txtDialogAnswer.setText(getString(R.string.answer_timeup));
								else
									app.soundHelper.playWrongSound();
								
								if (result.tSData.isReseted)
									txtADAmount.setText(String.format("+%d", 
											(int)result.tSData.newAmount));
								else
									txtADAmount.setText(String.format("-%d", 
											(int)answer.bet));
							}
							
							txtAmount.setText(String.format("%s$", String.valueOf((long)result.tSData.newAmount)));
							if (isMeFirst)
								txtRank.setText(String.format(getString(R.string.user_rank), app.currentVsGame.userScore > app.currentVsGame.withUserScore ? 1 : 2));
							else
								txtRank.setText(String.format(getString(R.string.user_rank), app.currentVsGame.userScore > app.currentVsGame.withUserScore ? 2 : 1));
							
							// A non-zero winner means the game is decided. The won or lost text
							// then replaces the correct or wrong text set above.
							if (result.tSData.winner > 0){
								if (result.tSData.winner == app.userCred.userId){
									imgAnswer.setImageResource(R.drawable.right_answer_icon);
									txtDialogAnswer.setText(getString(R.string.won));
								}
								else{
									imgAnswer.setImageResource(R.drawable.wrong_big_icon);
									txtDialogAnswer.setText(getString(R.string.lost));
								}
										
							}
							
						}
						else{
							NotifyUserHandler.ShowDialogErrorMessage(
									getActivity(), 
									getString(R.string.error_answer_question));
						}
						
						finishedServerAnswer();
					}
				}.execute();
			}
		});
		
		AnswerDialog.show();
	}
	
	
	/**
	 * this because we set the user answer badge for this amount time before we close the badge
	 */
	private void finishedServerAnswer(){
		// The 1500 ms delay keeps the result on screen before the answered question is dropped.
		// Questions.get(0) then yields the next one, and an empty list triggers a new fetch.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// end of the previouse question set the new one
				Questions.remove(currentQuestion);
				hideLoading();
				bindNextQuestion();
			}
		}, 1500); // ms to wait before moving to the next question
	}
	
	/**
	 * Reports the question on screen when the dialog opens, even if the game moves on meanwhile.
	 * The dialog closes on success, and on failure the send button returns for another try.
	 */
	private void showReportDialog(){
		final QuestionEntity reported = currentQuestion;
		final Dialog reportDialog = new Dialog(getActivity(), R.style.D1NoTitleDim);
		reportDialog.setContentView(R.layout.custom_question_report);

		TextView txtQuestion = (TextView) reportDialog.findViewById(R.id.txtQuestion);
		final EditText txtReportReason = (EditText) reportDialog.findViewById(R.id.txtReportReason);
		final Button btnSendReport = (Button) reportDialog.findViewById(R.id.btnSendReport);
		final ProgressBar spinnerLoading = (ProgressBar) reportDialog.findViewById(R.id.spinnerLoading);
		ImageView imgClose = (ImageView) reportDialog.findViewById(R.id.imgClose);
		
		imgClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reportDialog.dismiss();
			}
		});
		
		btnSendReport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final QuestionReportEntity qe = new QuestionReportEntity();
				qe.reason = txtReportReason.getText().toString();
				qe.questionId = reported.questionId;
				
				// Reasons shorter than 4 characters are refused before any request is made.
				if (qe.reason.length() < 4){
					NotifyUserHandler.ShowDialogErrorMessage(
							getActivity(), 
							getString(R.string.error_report_len));
				}
				else{
					new AsyncTask<Void, Void, TSResponseOfBoolean>() {
						// pre connect to the service coz its take a while
						protected void onPreExecute() {
							Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_REPORT);
							
							btnSendReport.setVisibility(View.GONE);
							spinnerLoading.setVisibility(View.VISIBLE);
						}
						
						// connect to the service
						@Override
						protected TSResponseOfBoolean doInBackground(Void... params) {
							return app.AppServices.ReportQuestion(app.appCred, app.userCred, qe);
						}
						
						// called after we have the resulr from the sercve
						protected void onPostExecute(TSResponseOfBoolean result) 
						{
							if (result != null && result.isSuccess){
								NotifyUserHandler.ShowDialogMessage(
										getActivity(), 
										getString(R.string.success_report), "");
								reportDialog.dismiss();
							}
							else{
								NotifyUserHandler.ShowDialogErrorMessage(
										getActivity(), 
										getString(R.string.error_answer_question));
								btnSendReport.setVisibility(View.VISIBLE);
								spinnerLoading.setVisibility(View.GONE);
							}
						}
					}.execute();
				}
			}
		});
			
		txtQuestion.setText(currentQuestion.question);
				
		reportDialog.show();
	}

	private void showLoading() {
		AnswerDialog = new Dialog(getActivity(), R.style.D1NoTitleDim);
		AnswerDialog.setContentView(R.layout.custom_questionresult);
		// Not cancelable, so the player cannot get past the loading screen before questions
		// arrive.
		AnswerDialog.setCancelable(false);
		
		TextView txtDialogAnswer = (TextView) AnswerDialog.findViewById(R.id.txtLineText);
		TextView txtADAmount = (TextView) AnswerDialog.findViewById(R.id.txtAmount);
		ImageView imgAnswer = (ImageView) AnswerDialog.findViewById(R.id.imgAnswer);
		ImageView btnReport = (ImageView) AnswerDialog.findViewById(R.id.btnReportAnswer);
		
		imgAnswer.setVisibility(View.GONE);
		txtADAmount.setVisibility(View.GONE);
		btnReport.setVisibility(View.GONE);
		
		txtDialogAnswer.setVisibility(View.VISIBLE);
		txtDialogAnswer.setText(getString(R.string.questions_loading));
		
		AnswerDialog.show();
	}

	// end loading
	private void hideLoading() {
		// AnswerDialog is shared by the loading dialog and both answer dialogs, so this closes
		// whichever one was created last. It must not run before showLoading or an answer method
		// has set the field.
		AnswerDialog.dismiss();
	}

	public void startTimer(Boolean isNew) {
		// call this timer after we get the question on answer dialog
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (currentQuestion != null) {
			txtTime.setText(String.format("00:%d", maxTime));

			// A new question starts from maxTime. app.GameTime holds the seconds left and outlives a
			// pause, so onResume continues from where the clock stopped, or from maxTime at 0.
			if (isNew || app.GameTime == 0)
				app.GameTime = maxTime;

			// CountDownTimer takes milliseconds, so 500 * (GameTime * 2) is GameTime seconds; with
			// GameTime 30 it runs 30000 ms and ticks about once a second, taking one off
			// app.GameTime each time.
			timer = new CountDownTimer(500 * (app.GameTime * 2), 1000) {

				public void onTick(long millisUntilFinished) {

					app.GameTime -= 1;
					if (app.GameTime < 10) {
						// Pads single digits, so 7 seconds shows as "00:07" in red.
						txtTime.setText(String.format("00:0%d", app.GameTime));
						txtTime.setTextColor(Color.RED);
					} else {
						txtTime.setText(String.format("00:%d", app.GameTime));
						txtTime.setTextColor(Color.WHITE);
					}

					// The tick sound starts with three seconds left. stopTimer and the answer
					// buttons silence it.
					if (app.GameTime == 3)
						app.soundHelper.playTickSound();
				}

				public void onFinish() {
					showAnswerDialog(WS_Enums.Answer.TimeEnd, false);
				}
			};

			timer.start();
		}
	}

	public void stopTimer() 
	{
		if (timer != null){
			app.soundHelper.stopTickSound();
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * show the answer dialog for the current timer if it wanished on allowed
	 * time we get initial object that feel the timer up
	 * 
	 * @param answerQ
	 *            the current answer set by the timely answer or the answer
	 *            pressed by the member
	 * @param fromInterstetial
	 *            true when called after an interstitial ad was closed
	 */
	private void showAnswerDialog(WS_Enums.Answer answerQ, boolean fromInterstetial) 
	{	
		// A zero bet, refused below unless time ran out, counts toward no ad.
		if (!fromInterstetial && ((seekBet.getProgress() / 50) > 0 || answerQ == WS_Enums.Answer.TimeEnd)){
			// When an ad is shown, the answer is kept in interstetialAnswer and submitted from the
			// ad's close callback with fromInterstetial true. That keeps the ad counters from
			// counting the same answer twice.
			boolean isDisplay = displayInterstetial(answerQ);
			
			if (!isDisplay){
				if (gameId > 0)
					doGameAnswer(answerQ);
				else
					doAnswerRegular(answerQ);
			}
		}
		else if (gameId > 0)
			doGameAnswer(answerQ);
		else
			doAnswerRegular(answerQ);
	}
	
	
	
	public void shareQuestion() {
		Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_SHAREQ);
		
		View decorView = getActivity().getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		Bitmap screenshot = decorView.getDrawingCache();

		String currentDate = DateFormat.getDateTimeInstance().format(
				new Date());

		// The screenshot goes into the media store, titled with the app name and the current date
		// and time, so the share target can read it by URI.
		String pathofBmp = MediaStore.Images.Media.insertImage(
				getActivity().getContentResolver(), screenshot,
				String.format("%s_%s", getString(R.string.app_name), currentDate),
				null);
		// insertImage returns null when the image cannot be saved; the message is shared alone.
		Uri bmpUri = pathofBmp == null ? null : Uri.parse(pathofBmp);
		// The cache bitmap is released only after insertImage has written it out.
		decorView.destroyDrawingCache();

		String shareMsg = String.format("%s %s", 
				getString(R.string.share_question), 
				getString(R.string.site_url));

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);

		shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
		shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		shareIntent.setType("image/jpeg");
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		startActivity(Intent.createChooser(shareIntent, "send"));
	}
	
	
	@Override
	public void onPause() {
		// Stopping here freezes app.GameTime, and onResume restarts the timer from that value.
		stopTimer();
		super.onPause();
	}

	@Override
	public void onResume() {
		startTimer(false);
		UnityAds.changeActivity(getActivity());
		super.onResume();
	}

	private void initInterstetialsFBAd() {
		// Unlike the banner, this does not check isActive. Facebook is tried first and AdMob only
		// when there is no Facebook id.
		if (app.fbAds != null && !Utils.IsNullOrEmptyString(app.fbAds.extra1)){
			// Instantiate the interstitial ad and load it
			fbinterstitialAd = new InterstitialAd(getActivity(), 
					app.fbAds.extra1);
			fbinterstitialAd.setAdListener(new InterstitialAdListener() {
				
				public void onError(Ad ad, AdError error) {
					// Ad error callback
				}
				
				public void onAdLoaded(Ad ad) {
					// Ad loaded callback
				}
				
				public void onAdClicked(Ad ad) {
					// Ad clicked callback
				}
				
				public void onInterstitialDisplayed(Ad ad) {
					// Interstitial displayed callback
				}
				
				public void onInterstitialDismissed(Ad ad) {
					// Submits the answer held back while the ad was on screen.
					showAnswerDialog(interstetialAnswer, true);
				}
			});

			fbinterstitialAd.loadAd();
		}
		else if (app.adMob != null && !Utils.IsNullOrEmptyString(app.adMob.extra2)){
			gainterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
		    gainterstitialAd.setAdUnitId(app.adMob.extra2);
		    
		    AdRequest adRequest = new AdRequest.Builder().build();
		    gainterstitialAd.loadAd(adRequest);
		    
		    gainterstitialAd.setAdListener(new AdListener() {
		    	@Override
		    	public void onAdClosed() {
		    		showAnswerDialog(interstetialAnswer, true);
		    		super.onAdClosed();
		    	}
		    });
		}
	}
	
	
	/**
	 * Init the unity ads if exists
	 */
	private void initUnityAds() {
		if (app.unityAds != null && !Utils.IsNullOrEmptyString(app.unityAds.settingValue)){
			UnityAds.init(getActivity(), app.unityAds.settingValue, new IUnityAdsListener() {
			    
			    public void onHide() {
			    	// The video is closed, whole or not: the held answer is sent.
			    	showAnswerDialog(interstetialAnswer, true);
			    }
			    
			    public void onShow() {}
			    
			    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
				}
			    
			    public void onVideoStarted() {
				}
			    
				public void onFetchFailed() { }
			    
			    public void onFetchCompleted() {}
		    });
		}
	}

	
	/**
	 * If needed display interstetials
	 * @param answerQ the answer to submit once the ad is closed
	 * @return true if an ad was shown
	 */
	private boolean displayInterstetial(WS_Enums.Answer answerQ) {
		boolean displayed = true;
		
		questionAnswered++;
		questionAnsweredUnity++;
		interstetialAnswer = answerQ;
		
		// The Unity video uses its own counter against interCount.extra2 and clears both counters.
		// Facebook and AdMob share questionAnswered against interCount.settingValue.
		// Integer.valueOf throws if any of these settings is not a number.
		if (app.unityAds != null && questionAnsweredUnity == Integer.valueOf(app.interCount.extra2).intValue() 
				&& UnityAds.canShow() 
				&& UnityAds.canShowAds()) 
		{
			questionAnsweredUnity = 0;
			questionAnswered = 0;
			
			// Before an ad covers the screen, the clock is reset and stopped so no TimeEnd fires
			// behind it. With GameTime back at maxTime, the answer sent after the ad has
			// answerTime 0.
			app.GameTime = maxTime;
    		stopTimer();
			UnityAds.show();
		}
		else if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded() 
				&& questionAnswered == Integer.valueOf(app.interCount.settingValue).intValue()){
			app.GameTime = maxTime;
    		stopTimer();
			fbinterstitialAd.show();
			// The ad just shown is used up, so a new interstitial is loaded from whichever network
			// is configured.
			initInterstetialsFBAd();
		}
		else if (gainterstitialAd != null && gainterstitialAd.isLoaded() 
				&& questionAnswered == Integer.valueOf(app.interCount.settingValue).intValue()){
			app.GameTime = maxTime;
    		stopTimer();
			gainterstitialAd.show();
			initInterstetialsFBAd();
		}
		else if (questionAnswered == Integer.valueOf(app.interCount.extra1).intValue()){
			questionAnswered = 0;
			displayed =  false;
		}
		else
			displayed =  false;
		
		return displayed;

	}
}
