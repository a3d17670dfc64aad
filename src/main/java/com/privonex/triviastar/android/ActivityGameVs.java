/*
 * Hosts a versus game screen. It reads gameId from the launching intent, passes it to a new
 * FragementGame as a fragment argument, and sets up a custom action bar whose left button acts as
 * back. Going back clears the application's currentVsGame before the screen finishes.
 */
package com.privonex.triviastar.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.privonex.triviastar.Utilities.UnCaughtException;

public class ActivityGameVs extends ActionBarActivity {

	ActionBar mActionBar;
	private TSApplication app;
	long gameId;
	@Override
	public void onCreate(Bundle savedInstanceState ) {
		// The handler is set before super.onCreate so that crashes during setup also reach it; it
		// becomes the default for every thread in the process that has no handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragement);

		app = (TSApplication)this.getApplication();
		setDefaultActionBar();

		// Defaults to 0 when the intent carries no gameId extra.
		gameId = getIntent().getLongExtra(
				"gameId", 0);
		// A recreated screen gets its game fragment back from the saved state.
		if (savedInstanceState == null)
			bindUI();
		

	}

	public void setDefaultActionBar() {
		
		LayoutInflater li = (LayoutInflater)this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate the custom view
		final View customView = li.inflate(
				R.layout.custom_actionbar, null);

		// Show the custom action bar view and hide the normal Home icon and
		// title.
		mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(this
				.getResources().getDrawable(R.drawable.bg_action_bar));
		mActionBar.setIcon(this.getResources().getDrawable(
				R.drawable.menu_icon));
		mActionBar.setCustomView(customView);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		ImageButton backButton = (ImageButton) customView
				.findViewById(R.id.action_left_img);
		ImageButton rightImage = (ImageButton) customView
				.findViewById(R.id.action_right_img);
		backButton.setImageResource(R.drawable.back);
		rightImage.setImageResource(R.drawable.chip);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The chip image is set but hidden, which leaves back as the only action button on this
		// screen.
		rightImage.setVisibility(View.GONE);
	}



	private void bindUI()
	{
		FragementGame gameFrag  = new FragementGame();
		Bundle b = new Bundle();
        b.putLong("gameId", gameId);
        gameFrag.setArguments(b);
		// commit is asynchronous, so the fragment attaches to frameContainer after onCreate
		// returns.
		getSupportFragmentManager().beginTransaction().add(R.id.frameContainer, gameFrag).commit();

	}

	
    @Override
    public void onBackPressed() {
    	// Cleared before finishing so that code reading app.currentVsGame no longer sees this
    	// game.
    	app.currentVsGame = null;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop(){
    	super.onStop();
    }

}
