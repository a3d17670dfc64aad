/*
 * This screen installs the crash handler and registers itself as the application's current
 * activity. It then builds the custom action bar and opens the untimed game section. Every menu
 * entry goes through showSection, which either swaps the fragment in frameContainer (remembered in
 * currentFragment) or runs an action: share, the settings dialog or log off. Sound, user settings,
 * credentials and the banner all live on the shared TSApplication, so this screen and others see
 * the same state.
 */
package com.privonex.triviastar.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfBoolean;
import com.facebook.Session;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.SoundHelper;
import com.privonex.triviastar.Utilities.UnCaughtException;
import com.privonex.triviastar.Utilities.Utils;

/**
 * The main screen after sign-in. The menu button in the action bar switches between the game
 * sections, each a fragment in frameContainer, and holds the settings and log off.
 */
public class MainActivity extends ActionBarActivity {

	/**
	 * The entries in popup order. Each string id is both the item's id and its title, and
	 * showSection switches on that id.
	 */
	private static final int[] MENU = { R.string.menu_game, R.string.menu_timed_game,
			R.string.menu_vs_games, R.string.menu_ranks, R.string.menu_my_profile,
			R.string.menu_add_question, R.string.menu_share_ranks, R.string.menu_settings,
			R.string.menu_log_off };

	ActionBar mActionBar;
	private TSApplication app;
	/**
	 * The section last placed in frameContainer. The share entry is offered and cast only while
	 * this is a FragementRanks.
	 */
	Fragment currentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installed before super.onCreate so a crash during creation is also logged. Each new
		// MainActivity replaces the default handler with one tied to itself.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragement);

		app = (TSApplication) this.getApplication();
		app.currentActivity = this;
		// One SoundHelper is kept on the application, built on the application context so it
		// outlives this screen. onResume and onPause rely on it being set here.
		if (app.soundHelper == null)
			app.soundHelper = new SoundHelper(getApplicationContext());

		setDefaultActionBar();
		showSection(R.string.menu_game);

		// The server's banner screen is shown once per run while its setting is active.
		if (app.banner != null && app.banner.isActive && !app.isInterstentialShowed) {
			// The flag is set before starting the banner, so a later MainActivity in the same run,
			// such as one after log off and a new sign-in, starts nothing.
			app.isInterstentialShowed = true;
			startActivity(new Intent(this, WebViewActivity.class));
		}
	}

	public void setDefaultActionBar() {

		LayoutInflater li = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and set as the custom view. The menu button, the hidden right
		// image and the spinner are all found through it later.
		final View customView = li.inflate(R.layout.custom_actionbar, null);

		mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_action_bar));
		mActionBar.setCustomView(customView);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		final ImageButton menuButton = (ImageButton) customView
				.findViewById(R.id.action_left_img);
		ImageButton rightImage = (ImageButton) customView
				.findViewById(R.id.action_right_img);
		menuButton.setImageResource(R.drawable.menu_icon);
		rightImage.setVisibility(View.GONE);
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu(menuButton);
			}
		});
	}

	private void showMenu(View anchor) {
		PopupMenu popup = new PopupMenu(this, anchor);
		// Entries are added in MENU order; the share entry is skipped unless the ranks are
		// showing.
		for (int title : MENU) {
			// Sharing the ranks is offered only while the ranks show.
			if (title != R.string.menu_share_ranks || currentFragment instanceof FragementRanks)
				popup.getMenu().add(Menu.NONE, title, Menu.NONE, title);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showSection(item.getItemId());
				return true;
			}
		});
		popup.show();
	}

	/**
	 * @param section
	 *            the menu entry's title: R.string.menu_...
	 */
	void showSection(int section) {
		// The fragment stays null for share, settings and log off, so those entries leave
		// currentFragment and the container untouched.
		Fragment fragment = null;
		Bundle b = new Bundle();
		switch (section) {
		case R.string.menu_game:
			fragment = new FragementGame();
			break;
		case R.string.menu_timed_game:
			fragment = new FragementGame();
			// The timed game is the same fragment with isTimely set. The plain game gets no
			// arguments at all, not a false flag.
			b.putBoolean("isTimely", true);
			fragment.setArguments(b);
			break;
		case R.string.menu_vs_games:
			fragment = new FragementVsGames();
			break;
		case R.string.menu_ranks:
			fragment = new FragementRanks();
			break;
		case R.string.menu_my_profile:
			fragment = new FragementMyProfile();
			break;
		case R.string.menu_add_question:
			fragment = new FragementAddQuestion();
			break;
		case R.string.menu_share_ranks:
			((FragementRanks) currentFragment).shareRanks();
			break;
		case R.string.menu_settings:
			showSettings();
			break;
		case R.string.menu_log_off:
			logOff();
			break;
		}
		if (fragment != null) {
			// A section left while it loads leaves no spinner behind.
			showActionBarLoading(false);
			currentFragment = fragment;
			// replace drops the previous section's fragment. The commit runs later on the main
			// thread, not before this method returns.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frameContainer, fragment).commit();
		}
	}

	private void showSettings() {
		Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_SETTINGS);
		// Index 0 is sound effects and index 1 is music, matching the which values handled in
		// onClick.
		CharSequence[] items = { getString(R.string.settings_sound_fx),
				getString(R.string.settings_background_music) };
		boolean[] checked = { app.userSettings.IsSoundFX, app.userSettings.IsSoundBG };
		new AlertDialog.Builder(this)
				.setTitle(R.string.menu_settings)
				.setMultiChoiceItems(items, checked,
						new DialogInterface.OnMultiChoiceClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which,
									boolean isChecked) {
								// Any index other than 0 is the music. Music starts or stops at
								// once, while effects only change the flag.
								if (which == 0)
									app.userSettings.IsSoundFX = isChecked;
								else {
									app.userSettings.IsSoundBG = isChecked;
									if (isChecked)
										app.soundHelper.playBgSound();
									else
										app.soundHelper.stopBgSound();
								}
								// Settings are saved on every tick, so the OK button, which has no
								// listener, only closes the dialog.
								app.saveUserSettingsCache();
							}
						}).setPositiveButton(android.R.string.ok, null).show();
	}

	private void logOff() {
		Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_LOGOFF);
		// The service call runs in the background; onPreExecute and onPostExecute run on the main
		// thread and touch the views.
		new AsyncTask<Void, Void, TSResponseOfBoolean>() {

			@Override
			protected void onPreExecute() {
				showActionBarLoading(true);
			}

			@Override
			protected TSResponseOfBoolean doInBackground(Void... params) {
				return app.AppServices.LogOff(app.appCred, app.userCred);
			}

			@Override
			protected void onPostExecute(TSResponseOfBoolean result) {
				// The service's result is not examined, so the local data is cleared whatever the
				// answer, even a failure.
				app.RemoveClientData();
				// The next sign-in starts as a new one, and no account is signed in again by itself.
				app.userCred.userId = 0;
				// Closing the Facebook session and clearing its token keeps the login screen from
				// reusing the old account.
				Session session = Session.getActiveSession();
				if (session != null)
					session.closeAndClearTokenInformation();
				Intent intent = new Intent(MainActivity.this, FacebookLoginActivity.class);
				// CLEAR_TOP removes any screens above an existing FacebookLoginActivity in the
				// task, and finish removes this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}.execute();
	}

	public void showActionBarLoading(Boolean isloading) {
		// The spinner is looked up through the custom view on each call, so setDefaultActionBar
		// must have run first.
		ProgressBar loader = (ProgressBar) this.mActionBar.getCustomView()
				.findViewById(R.id.action_spinner);
		if (isloading)
			loader.setVisibility(View.VISIBLE);
		else
			loader.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music plays only while this screen is in front: it starts here and stops in onPause
		// before the superclass call.
		app.soundHelper.playBgSound();
	}

	@Override
	protected void onPause() {
		app.soundHelper.stopBgSound();
		super.onPause();
	}

}
