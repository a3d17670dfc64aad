/*
 * Signs the user in through either a Facebook session or a Google+ API client, then registers or
 * logs them in with the game's web service and opens MainActivity. On the Facebook path,
 * UiLifecycleHelper feeds session changes to callback; onSessionStateChange then starts
 * getUserData once per opened session, and the Graph "me" reply fills the shared app.userCred and
 * app.myUser. On the Google path, a button tap or a cached GooglePlus credential builds
 * app.mGoogleApiClient and connects it; onConnected fills the same shared fields, and
 * onConnectionFailed may open a resolution screen whose result comes back through
 * onActivityResult. Both paths end in LoginUser, which calls the service off the UI thread and, on
 * success, caches credentials and profile before ShowGame. showLoading and hideLoading swap the
 * spinner with both sign-in buttons at each step.
 */
package com.privonex.triviastar.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfUserEntity;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.UnCaughtException;
import com.privonex.triviastar.Utilities.Utils;

import java.util.Arrays;

public class FacebookLoginActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private TSApplication app;
	private UiLifecycleHelper uiHelper;
	LoginButton authButton;
	SignInButton gpButton;
	private ProgressBar loader;
	/**
	 * True while a Google resolution screen started by onConnectionFailed is open, so a second one
	 * is not launched until onActivityResult clears it.
	 */
	private boolean mIntentInProgress;
	/**
	 * Set only by a tap on the Google button; only then does a connection failure open a
	 * resolution screen, so the cached automatic sign-in just falls back to the buttons.
	 */
	private boolean mSignInClicked;
	/**
	 * Request code that onActivityResult uses to tell the Google resolution result apart from
	 * Facebook login results.
	 */
	private static final int RC_SIGN_IN = 0;
	/**
	 * Guards against fetching Facebook user data twice when the same opened session is reported by
	 * both the callback and onResume.
	 */
	private Boolean isLoggedIn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installed before super.onCreate so a crash during setup also reaches UnCaughtException.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook);
		app = (TSApplication) getApplication();
		app.currentActivity = this;
		authButton = (LoginButton) findViewById(R.id.authButton);
		gpButton = (SignInButton) findViewById(R.id.sign_in_button);
		loader = (ProgressBar) findViewById(R.id.spinnerLoading);
		LinearLayout rlt = (LinearLayout) findViewById(R.id.TheSplashLayout);
		// The background drawable is looked up by the name held in the splash_screen_bg string, so
		// changing that string changes the image; getIdentifier returns 0 when no drawable has
		// that name.
		int resID = this.getResources().getIdentifier(
				this.getString(R.string.splash_screen_bg), "drawable",
				this.getPackageName());
		rlt.setBackgroundResource(resID);

		gpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new client is built on each tap, replacing any earlier app.mGoogleApiClient;
				// the email scope lets onConnected read the account name as the email.
				app.mGoogleApiClient = new GoogleApiClient.Builder(
						FacebookLoginActivity.this)
						.addConnectionCallbacks(FacebookLoginActivity.this)
						.addOnConnectionFailedListener(
								FacebookLoginActivity.this).addApi(Plus.API)
						.addScope(Plus.SCOPE_PLUS_LOGIN)
						.addScope(Plus.SCOPE_PLUS_PROFILE)
						.addScope(new Scope("email")).build();
				// Must be set before connect so that onConnectionFailed knows the user asked for
				// sign-in and may show a resolution screen.
				mSignInClicked = true;
				showLoading();
				app.mGoogleApiClient.connect();
			}
		});

		// if user has logged before and he is google plus user login him without
		// asking
		if (app.userCred != null && app.userCred.userId > 0
				&& app.userCred.registrationType == WS_Enums.LoginType.GooglePlus) {
			// This path leaves mSignInClicked false, so a failure that needs user action only
			// restores the buttons instead of prompting.
			showLoading();
			app.mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(Plus.API)
					.addScope(Plus.SCOPE_PLUS_LOGIN)
					.addScope(Plus.SCOPE_PLUS_PROFILE).build();
			app.mGoogleApiClient.connect();
		}

		// The email permission is what lets getUserData read the "email" property.
		authButton.setReadPermissions(Arrays.asList("public_profile", "email",
				"user_friends", "user_birthday"));
		// uiHelper forwards lifecycle events to the Facebook Session and invokes callback on state
		// changes, which is why every lifecycle override below passes through to it.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
	}

	private void ShowGame() {
		Intent intent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP and finish, an existing MainActivity is reused and Back cannot return to
		// this login screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/*
	 * Everything related to facebook Login
	 */
	// Facebook callback for the session
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	// This method controls what happens when the session state changes - i.e.
	// when the user has successfully logged in.
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {

		// When the session is opened, we run this code.
		if (state.isOpened() && !isLoggedIn) {
			// Set before the request so repeated OPENED reports do not start a second login.
			isLoggedIn = true;
			showLoading();
			getUserData(session, state);
		} else if (state.isClosed()) {
			// The next opened session signs in again.
			isLoggedIn = false;
			hideLoading();
		}
	}

	private void showLoading() {
		loader.setVisibility(View.VISIBLE);
		authButton.setVisibility(View.GONE);
		gpButton.setVisibility(View.GONE);
	}

	private void hideLoading() {
		loader.setVisibility(View.GONE);
		authButton.setVisibility(View.VISIBLE);
		gpButton.setVisibility(View.VISIBLE);
	}

	/*
	 * After successfully logging, call the methods to get data about the user
	 * The user's information is collected from the graphUser object.
	 */
	private void getUserData(final Session session, SessionState state) {

		if (state.isOpened()) {
			// Gets the data and makes a request to the me endpoint
			Request.newMeRequest(session,
					new Request.GraphUserCallback() {
						// callback after Graph API response with user object
						@Override
						public void onCompleted(GraphUser user, Response response) {
							// A null user means the Graph request returned no profile, so the
							// error dialog is shown and the buttons come back.
							if (user != null) {
								app.userCred.registrationType = WS_Enums.LoginType.Facebook;
								app.userCred.loginUser = user.getId();
								app.userCred.loginAccess = session
										.getAccessToken();
								app.myUser.lastName = user.getLastName();
								app.myUser.firstName = user.getFirstName();
								if (user.getProperty("email") != null) {
									app.myUser.email = (String) user
											.getProperty("email");
								} else {
									if(Utils.IsNullOrEmptyString( user.getUsername())){
										app.myUser.email = String.format("%s@facbook.com", app.userCred.loginUser);	
									}else{
										app.myUser.email = String.format("%s@facbook.com", user.getUsername());	
									}									
								}
								// The service call is made only when both the access token and the
								// user id are present.
								if (!Utils
										.IsNullOrEmptyString(app.userCred.loginAccess)
										&& !Utils
												.IsNullOrEmptyString(app.userCred.loginUser)) {
									app.saveUserCredCache();
									LoginUser();
								}

							} else {
								NotifyUserHandler
										.ShowDialogErrorMessage(
												FacebookLoginActivity.this,
												getString(R.string.global_error));
								hideLoading();
							}
						}
					}).executeAsync();
		}
	}

	// After user login to app - register him if he is new otherwise login him
	private void LoginUser() {
		new AsyncTask<Void, Void, TSResponseOfUserEntity>() {

			@Override
			protected void onPreExecute() {
				showLoading();
			}

			@Override
			protected TSResponseOfUserEntity doInBackground(Void... params) {
				TSResponseOfUserEntity result = null;
				// A userId of 0 means no account is cached yet, so the profile is sent for
				// registration; otherwise only the credentials are sent to log in.
				if (app.userCred.userId == 0) {
					result = app.AppServices.RegisterUser(app.appCred,
							app.userCred, app.myUser);
				} else {
					result = app.AppServices.LoginUser(app.appCred,
							app.userCred);
				}
				return result;
			}

			@Override
			protected void onPostExecute(TSResponseOfUserEntity result) {
				// Success requires a positive server userId, not just isSuccess.
				if (result != null && result.isSuccess && result.tSData != null
						&& result.tSData.userId > 0) {
					Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_LOGINS);
					// The server entity replaces the local profile, and its id goes into the
					// cached credentials so later launches take the login branch and, for Google,
					// the automatic sign-in in onCreate.
					app.myUser = result.tSData;
					app.userCred.userId = app.myUser.userId;
					app.saveUserCredCache();
					app.saveMeUserCache();
					ShowGame();
				} else {
					Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_LOGINF);
					hideLoading();
					NotifyUserHandler.ShowDialogErrorMessage(
							FacebookLoginActivity.this,
							getString(R.string.error_register));
				}
			}
		}.execute();
	}

	/**
	 * Empty body: Back is ignored so the user stays here until signed in.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onResume() {
		Tracker t = app.getTracker();
		t.setScreenName(Consts.ANALYTIC_LOGIN);
		t.send(new HitBuilders.AppViewBuilder().build());
		Session session = Session.getActiveSession();
		// Catches a session that opened or closed while the activity was paused; isLoggedIn keeps
		// an already handled open session from logging in again.
		if (session != null && (session.isOpened() || session.isClosed())) {
			onSessionStateChange(session, session.getState(), null);
		}

		uiHelper.onResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The client is disconnected on every stop; the next connect comes from a button tap,
		// onCreate or onConnectionSuspended.
		if (app != null) {
			if (app.mGoogleApiClient != null)
				app.mGoogleApiClient.disconnect();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			// A cancelled resolution clears mSignInClicked, so a further failure does not reopen
			// the screen; reconnect then retries with whatever account was chosen.
			if (resultCode != RESULT_OK) {
				mSignInClicked = false;
			}
			mIntentInProgress = false;

			if (!app.mGoogleApiClient.isConnected()) {
				app.mGoogleApiClient.reconnect();
			}
		} else {
			// Any other request code belongs to the Facebook login flow.
			uiHelper.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mSignInClicked = false;
		if (Plus.PeopleApi.getCurrentPerson(app.mGoogleApiClient) != null) {
			Person currentPerson = Plus.PeopleApi
					.getCurrentPerson(app.mGoogleApiClient);
			String personName = currentPerson.getDisplayName();
			// Only the first two words are used: "Ann Lee Smith" gives first name "Ann" and last
			// name "Lee"; a single word goes to firstName and leaves lastName unchanged.
			String[] fullName = personName.split(" ");
			if (fullName != null && fullName.length > 1) {
				app.myUser.firstName = fullName[0];
				app.myUser.lastName = fullName[1];
			} else {
				app.myUser.firstName = personName;
			}

			// The Google person id serves as both the login user and the access value.
			app.userCred.loginUser = currentPerson.getId();
			app.userCred.registrationType = WS_Enums.LoginType.GooglePlus;
			app.userCred.loginAccess = currentPerson.getId();

			app.myUser.email = Plus.AccountApi.getAccountName(app.mGoogleApiClient);
			app.saveUserCredCache();
			LoginUser();
		} else {
			Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_LOGINF);
			hideLoading();
			NotifyUserHandler.ShowDialogErrorMessage(FacebookLoginActivity.this, getString(R.string.error_register));
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {
		showLoading();
		app.mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// A resolution screen opens only after a tap and while none is open; if sending it fails,
		// connect is retried. Every other case, including right after the screen is started, logs
		// a failure event and shows the buttons again.
		if (!mIntentInProgress) {
			if (mSignInClicked && result.hasResolution()) {
				try {
					result.startResolutionForResult(this, RC_SIGN_IN);
					mIntentInProgress = true;
				} catch (IntentSender.SendIntentException e) {
					showLoading();
					mIntentInProgress = false;
					app.mGoogleApiClient.connect();
					return;
				}
			}
		}
		Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_LOGINF);
		hideLoading();
	}

}
