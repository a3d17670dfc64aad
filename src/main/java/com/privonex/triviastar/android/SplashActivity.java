/*
 * Startup screen that fetches the server's app settings and copies them into the shared
 * application object. It then either offers an update or moves on to the Facebook login screen.
 * onCreate registers this activity as the service's event handler before starting the asynchronous
 * request, so the FensaLio callbacks below receive its start, result or exception. Being offline
 * or any failure leaves the user on this screen with an error dialog.
 */
package com.privonex.triviastar.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.FensaLio.WebServices.TriviaStarServices.AppSettingEntity;
import com.FensaLio.WebServices.TriviaStarServices.IFensaLioEvents;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfListOfAppSettingEntity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.UnCaughtException;
import com.privonex.triviastar.Utilities.Utils;

public class SplashActivity extends Activity implements IFensaLioEvents {

	private ProgressBar loader;

	private TSApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Installed before anything else, so a crash during startup, including one in this method,
		// reaches the app's handler.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));

		super.onCreate(savedInstanceState);

		

			setContentView(R.layout.activity_splash);
			app = (TSApplication) getApplication();		
			loader = (ProgressBar) findViewById(R.id.spinnerLoading);

			RelativeLayout rlt = (RelativeLayout) findViewById(R.id.TheSplashLayout);
			// The background drawable is looked up by the name held in the splash_screen_bg
			// string; a name with no matching drawable gives id 0.
			int resID = getResources().getIdentifier(
					getString(R.string.splash_screen_bg), "drawable",
					getPackageName());
			rlt.setBackgroundResource(resID);


			// Must be set before the request starts so the started, finished and exception
			// callbacks come back to this activity.
			app.AppServices.eventHandler = this;
			if (Utils.isOnline(this)) {
				try {
					app.AppServices.GetAppSettingsAsync(app.appCred, app.userCred);
				} catch (Exception e) {
					NotifyUserHandler.ShowDialogErrorMessage(this,
							getString(R.string.global_error));
				}
			}
			else {

				NotifyUserHandler.ShowDialogErrorMessage(this,
						getString(R.string.global_error));

			}

		

	}

	private void goToNextScreen(){
		showRegisterPage();
	}
	
	private void showRegisterPage() {

		Intent intent = new Intent(this, FacebookLoginActivity.class);		
		// CLEAR_TOP together with finish removes the splash from the back stack, so Back on the
		// login screen does not return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	@Override
	public void onBackPressed() {
		// Back is ignored on the splash screen.
	}

	@Override
	protected void onResume() {

		 // Sends an app view hit on every resume, using a new tracker with no screen name set.
		 Tracker t = app.getTracker();
		    t.send(new HitBuilders.AppViewBuilder().build());

		super.onResume();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public void FensaLioStartedRequest(String methodName) {
		loader.setVisibility(View.VISIBLE);
	}

	@Override
	public void FensaLioFinished(String methodName, Object Data) {
		loader.setVisibility(View.GONE);

		// Only the GetAppSettings result is handled here, and the name is matched without regard
		// to case.
		if (methodName.equalsIgnoreCase("GetAppSettings")) {

			TSResponseOfListOfAppSettingEntity result = (TSResponseOfListOfAppSettingEntity) Data;

			if (result != null && result.isSuccess) {
				if (result.tSData != null && result.tSData.size() > 0) {
					
					// Each lookup stores a settings entry on the application object for later
					// screens, such as the ad entries that the games list reads for its banner.
					app.adMob = Utils.GetSettingByKey(Consts.SETTING_ADMOB, result.tSData);
					app.appNext = Utils.GetSettingByKey(Consts.SETTING_APPNEXT, result.tSData);
					app.fbAds = Utils.GetSettingByKey(Consts.SETTING_FBADS, result.tSData);
					app.unityAds = Utils.GetSettingByKey(Consts.SETTING_UNITYADS, result.tSData);
					
					app.interCount = Utils.GetSettingByKey(Consts.SETTING_INTERCOUNT, result.tSData);
					app.banner = Utils.GetSettingByKey(Consts.SETTING_BANNER, result.tSData);
					
					app.Time = Utils.GetSettingByKey(Consts.SETTING_TIME, result.tSData);
					app.ApproveQuestionPrize = Utils.GetSettingByKey(Consts.SETTING_ApproveQuestionPrize, result.tSData);
					app.HeadToHeadTimeLimit = Utils.GetSettingByKey(Consts.SETTING_HeadToHeadTimeLimit, result.tSData);
					
					app.Bets = Utils.GetSettingByKey(Consts.SETTING_BETS, result.tSData);
					app.HeadToHeadBets = Utils.GetSettingByKey(Consts.SETTING_HeadToHeadBets, result.tSData);
					
					app.HeadToHeadQuestion = Utils.GetSettingByKey(Consts.SETTING_HeadToHeadQuestion, result.tSData);
					
					AppSettingEntity version = Utils.GetSettingByKey(Consts.SETTING_VERSION, result.tSData);
					
					if(version != null)
					{						
						try
						{
							   PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
							   
							   // Versions compare as decimal numbers. A server 1.5 against an app
							   // 1.4 shows the update dialog and stops here, while an equal or
							   // older server value continues. Because 1.10 parses as 1.1, it
							   // counts as older than 1.9.
							   float serverVersion = Float.parseFloat(version.settingValue);
							   float appVersion = Float.parseFloat(pInfo.versionName);
							   
							   if(serverVersion > appVersion)
								   NotifyUserHandler.ShowDialogForUpdate(this, version);
							   else
								   goToNextScreen();
							   
						}
						catch(PackageManager.NameNotFoundException | NumberFormatException e)
						{
							// A missing package or a version that is not a number is treated as up
							// to date, so startup still continues.
							e.printStackTrace();
							goToNextScreen();
						}
					}
					else
						goToNextScreen();										
					
				}
				else
					NotifyUserHandler.ShowDialogErrorMessage(this, getString(R.string.global_error));
			} else {
				NotifyUserHandler.ShowDialogErrorMessage(this,
						getString(R.string.global_error));

			}
		} 

	}
	

	@Override
	public void FensaLioFinishedWithException(final String methodName, Exception ex) {

		// UI work is posted with runOnUiThread so this callback can arrive on a worker thread
		// while views are still changed on the main thread.
		runOnUiThread(new Runnable() {

			public void run() {
				loader.setVisibility(View.GONE);

			}
		});
		// Names are compared here with case, unlike in FensaLioFinished; only GetAppSettings and
		// LogIn produce a dialog.
		if (methodName.equals("GetAppSettings")) {
			runOnUiThread(new Runnable() {

				public void run() {

					NotifyUserHandler.ShowDialogErrorMessage(SplashActivity.this,
							getString(R.string.global_error));

				}
			});

		}

		else if (methodName.equals("LogIn")) {
			runOnUiThread(new Runnable() {

				public void run() {

					NotifyUserHandler.ShowDialogErrorMessage(SplashActivity.this,
							getString(R.string.error_login));

				}
			});

		}

	}

	@Override
	public void FensaLioEndedRequest() {
		
	}

}
