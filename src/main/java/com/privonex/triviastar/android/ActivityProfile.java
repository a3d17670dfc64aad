/*
 * Shows a user's profile. The userId from the intent goes to a FragementMyProfile as an argument,
 * and the custom action bar's chip button starts a new versus game with that user through
 * ActivityStartNewGame. After the screen is recreated, the fragment field is recovered from
 * frameContainer, because startVsGame reads the user's first name from it. showActionBarLoading
 * swaps the chip button for a spinner while something loads.
 */
package com.privonex.triviastar.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.UnCaughtException;
import com.privonex.triviastar.Utilities.Utils;

public class ActivityProfile extends ActionBarActivity {

	ActionBar mActionBar;
	private TSApplication app;
	long userId;
	FragementMyProfile userProfile;
	@Override
	public void onCreate(Bundle savedInstanceState ) {
		// The handler is installed before super.onCreate so crashes during setup reach it too.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragement);

		app = (TSApplication)this.getApplication();
		setDefaultActionBar();

		// Defaults to 0 when the extra is missing; the same id is later passed on as withUserId.
		userId = getIntent().getLongExtra(
				"userId", 0);
		// A recreated screen gets its profile fragment back from the saved state.
		if (savedInstanceState == null)
			bindUI();
		else
			userProfile = (FragementMyProfile) getSupportFragmentManager().findFragmentById(R.id.frameContainer);
		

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
		ImageView mainImage = (ImageView)customView.findViewById(R.id.action_main_image);
		TextView titleText = (TextView)customView.findViewById(R.id.action_title_text);
		backButton.setImageResource(R.drawable.back);
		rightImage.setImageResource(R.drawable.chip);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Unlike in ActivityGameVs, the chip button stays visible here and starts a versus game
		// with the user being viewed.
		rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startVsGame();
			}
		});

	}




	private void bindUI()
	{
		// Kept in a field because startVsGame reads userProfile.user.
		userProfile = new FragementMyProfile();
		Bundle b = new Bundle();
        b.putLong("userId", userId);
        userProfile.setArguments(b);
		getSupportFragmentManager().beginTransaction().add(R.id.frameContainer, userProfile).commit();

	}
	
	private void startVsGame()
	{
		// The analytics event is logged before the new screen is launched.
		Utils.AnalyticEvent(this.app, Consts.ANALYTIC_EVENT_VSINITILIAZE);
		Intent myIntent = new Intent(this,
				ActivityStartNewGame.class);
		myIntent.putExtra("withUserId",
				this.userId);
		// userProfile.user must already be loaded when the chip is tapped, since its firstName is
		// read directly.
		myIntent.putExtra("withUserName",
				userProfile.user.firstName);
		this.startActivity(myIntent);
	}
	
	
	/**
	 * Shows exactly one of the spinner and the chip button; isloading is unboxed, so it must not
	 * be null.
	 */
	public void showActionBarLoading(Boolean isloading)
	{
		ImageButton rightButton = (ImageButton) this.mActionBar.getCustomView().findViewById(R.id.action_right_img);
		ProgressBar loader = (ProgressBar) this.mActionBar.getCustomView().findViewById(R.id.action_spinner);
		if(isloading)
		{
			loader.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
		}
		else
		{
			loader.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
		}
	}
    @Override
    public void onBackPressed() {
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
