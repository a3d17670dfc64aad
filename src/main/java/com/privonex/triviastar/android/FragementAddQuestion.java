/*
 * Shows a form where the user writes a yes/no question, chooses its correct answer, whether it is
 * timed and its difficulty, and sends it to the game service. bindUI builds a single
 * QuestionEntity with defaults; each choice button edits one field and disables itself to mark the
 * current selection. The send button checks the text length and submits the entity on a background
 * thread. bindAds fills the banner slot with a Facebook or AdMob ad or hides it, and it needs
 * rltBanner, which bindUI finds, so bindUI must run first.
 */
package com.privonex.triviastar.android;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.QuestionEntity;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfBoolean;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.Utils;

public class FragementAddQuestion extends Fragment{

	/**
	 * Kept so bindUI can look up views after inflation.
	 */
	View rootView;
	private TSApplication app;
	private RelativeLayout rltBanner;
	ImageView imgUser;
	TextView tvQuestion;

	/*
	 * in this page the user can add a new question to the game
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.activity_addquestion, container, false);
		app = (TSApplication) getActivity().getApplication();
		app.currentActivity = getActivity();
		Tracker t = app.getTracker();
		t.setScreenName(Consts.ANALYTIC_ADDQ);
		t.send(new HitBuilders.AppViewBuilder().build());
		bindUI();
		bindAds();
		return rootView;
	}

	/**
	 * At most one ad is shown: a Facebook banner when its config is active with a non-empty
	 * extra2, else an AdMob smart banner when active with a non-empty extra1, else the slot is
	 * hidden.
	 */
	private void bindAds() {
		if (app.fbAds != null
				&& !Utils.IsNullOrEmptyString(app.fbAds.extra2)
				&& app.fbAds.isActive) {
			AdView fadView = new AdView(getActivity(), app.fbAds.extra2,
					AdSize.BANNER_HEIGHT_50);
			rltBanner.addView(fadView);
			fadView.loadAd();
		} else if (app.adMob != null
				&& !Utils.IsNullOrEmptyString(app.adMob.extra1)
				&& app.adMob.isActive) {
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(
					getActivity());
			adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
			adView.setAdUnitId(app.adMob.extra1);
			rltBanner.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			rltBanner.setVisibility(View.GONE);
		}
	}

	private void bindUI() {
		// One entity is shared by every listener and each send, so after a send the next one keeps
		// the same choices with only the text changed.
		final QuestionEntity qe = new QuestionEntity();
		rltBanner = (RelativeLayout) rootView.findViewById(R.id.rltBanner);
		final ProgressBar spinnerLoading = (ProgressBar) rootView
				.findViewById(R.id.spinnerLoading);
		TextView txtQuestionWin = (TextView) rootView
				.findViewById(R.id.txtQuestionWin);
		TextView txtQuestionSecond = (TextView) rootView
				.findViewById(R.id.txtQuestionSecond);
		final EditText txtQuestion = (EditText) rootView
				.findViewById(R.id.txtQuestion);
		final Button btnYes = (Button) rootView.findViewById(R.id.btnYes);
		final Button btnNo = (Button) rootView.findViewById(R.id.btnNo);
		final Button btnEasy = (Button) rootView.findViewById(R.id.btnEasy);
		final Button btnMedium = (Button) rootView.findViewById(R.id.btnMedium);
		final Button btnHard = (Button) rootView.findViewById(R.id.btnHard);
		final Button btnNoT = (Button) rootView.findViewById(R.id.btnNoT);
		final Button btnYesT = (Button) rootView.findViewById(R.id.btnYesT);
		final Button btnSendQuestion = (Button) rootView
				.findViewById(R.id.btnSendQuestion);

		// The approved-question prize value is inserted into the localized intro text.
		txtQuestionWin.setText(String.format(
				getString(R.string.add_question_first),
				app.ApproveQuestionPrize.settingValue));

		// A disabled button marks the current choice; these three must match the defaults set
		// below (Easy, not timed, Yes).
		btnEasy.setEnabled(false);
		btnNoT.setEnabled(false);
		btnYes.setEnabled(false);
		qe.difficulty = WS_Enums.QuestionDifficulty.Easy;
		qe.isTimely = false;
		qe.correctAnswer = WS_Enums.Answer.YesAnswer;
		// Id 0 marks a new question; the author is the signed-in user.
		qe.questionId = 0;
		qe.language = app.userCred.userLanguage;
		qe.byUserId = app.userCred.userId;

		// Yes/No pair: pressing one disables itself and enables the other, so exactly one stays
		// disabled.
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qe.correctAnswer = WS_Enums.Answer.YesAnswer;
				btnYes.setEnabled(false);
				btnNo.setEnabled(true);
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qe.correctAnswer = WS_Enums.Answer.NoAnswer;
				btnYes.setEnabled(true);
				btnNo.setEnabled(false);
			}
		});

		// Timed pair, toggled the same way as the answer buttons.
		btnYesT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qe.isTimely = true;
				btnYesT.setEnabled(false);
				btnNoT.setEnabled(true);
			}
		});

		btnNoT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qe.isTimely = false;
				btnYesT.setEnabled(true);
				btnNoT.setEnabled(false);
			}
		});

		// Difficulty trio: the pressed button is disabled and the other two enabled.
		btnEasy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qe.difficulty = WS_Enums.QuestionDifficulty.Easy;
				btnEasy.setEnabled(false);
				btnMedium.setEnabled(true);
				btnHard.setEnabled(true);
			}
		});

		btnMedium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qe.difficulty = WS_Enums.QuestionDifficulty.Medium;
				btnEasy.setEnabled(true);
				btnMedium.setEnabled(false);
				btnHard.setEnabled(true);
			}
		});

		btnHard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qe.difficulty = WS_Enums.QuestionDifficulty.Hard;
				btnEasy.setEnabled(true);
				btnMedium.setEnabled(true);
				btnHard.setEnabled(false);
			}
		});

		btnSendQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qe.question = txtQuestion.getText().toString();
				// Allowed length is 4 to 500 characters inclusive; "abc" (3) is rejected and
				// "abcd" (4) is accepted.
				if (qe.question.length() < 4 || qe.question.length() > 500) {
					NotifyUserHandler.ShowDialogErrorMessage(getActivity(),
							getString(R.string.error_question_len));
					return;
				}

				new AsyncTask<Void, Void, TSResponseOfBoolean>() {
					@Override
					protected void onPreExecute() {
						// Hiding the send button while the request runs prevents a duplicate
						// submission.
						btnSendQuestion.setVisibility(View.GONE);
						spinnerLoading.setVisibility(View.VISIBLE);
					}

					@Override
					protected TSResponseOfBoolean doInBackground(Void... params) {
						// The network call runs off the UI thread; a null result is treated as
						// failure below.
						return app.AppServices.UserSendQuestion(app.appCred,
								app.userCred, qe);
					}

					@Override
					protected void onPostExecute(TSResponseOfBoolean result) {
						// The screen was left while the question was being sent.
						if (!isAdded())
							return;
						if (result != null && result.isSuccess) {
							NotifyUserHandler.ShowDialogMessage(getActivity(),
									getString(R.string.add_question_success), "");
							// Only the text is cleared on success, so the chosen answer, timing
							// and difficulty carry over to the next question.
							txtQuestion.setText("");
						} else {
							NotifyUserHandler.ShowDialogErrorMessage(
									getActivity(),
									getString(R.string.global_error));
						}
						// The button and spinner are restored after both success and failure.
						btnSendQuestion.setVisibility(View.VISIBLE);
						spinnerLoading.setVisibility(View.GONE);
					}
				}.execute();
			}
		});
	}

}
