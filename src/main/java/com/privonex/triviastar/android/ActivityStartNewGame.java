/*
 * Runs the setup screen where the user challenges another player to a head-to-head game. onCreate
 * builds a HeadToHeadEntity from the intent extras and the user credentials, then wires the action
 * bar, the views and a banner ad. The three choice buttons drive a four-step sequence through
 * setButtonsState: bet, then time limit, then question count. Each click writes one value into the
 * shared game entity. The fourth step reveals the start button, whose startGame call sends the
 * entity to the web service on a background task and either opens the game screen or shows an
 * error dialog.
 */
package com.privonex.triviastar.android;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.HeadToHeadEntity;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfHeadToHeadEntity;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.NotifyUserHandler;
import com.privonex.triviastar.Utilities.UnCaughtException;
import com.privonex.triviastar.Utilities.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class ActivityStartNewGame extends ActionBarActivity {

    /**
     * Application object holding credentials, the current user, ad settings and the head-to-head
     * option lists; assigned first in onCreate, before any other method reads it.
     */
    private TSApplication app;

    /**
     * Request entity built in onCreate, filled in by the choice-button clicks and sent as a whole
     * by startGame.
     */
    HeadToHeadEntity game;

    ImageView imgProfile1;
    ImageView imgProfile2;

    TextView txtName1;
    TextView txtName2;
    TextView txtTitle;

    Button btn1;
    Button btn2;
    Button btn3;
    Button btnStart;

    LinearLayout linearContainer;

    ActionBar mActionBar;

    long withUserId;
    String withUserName;

    /**
     * Current step: 0 before setup, 1 bet, 2 time limit, 3 question count, 4 ready to start. Only
     * setButtonsState increments it, and the first increment happens at the end of bindUI.
     */
    int state = 0;

    private RelativeLayout rltBanner;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate so failures during the rest of creation also reach this
        // handler; it becomes the default for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_vs_game);



        app = (TSApplication) getApplication();

        Intent myIntent = getIntent();

        // A missing extra yields 0, and that 0 is sent as the opponent id.
        withUserId = myIntent.getLongExtra("withUserId",0);
        withUserName = myIntent.getStringExtra("withUserName");

        game = new HeadToHeadEntity();

        // Only the owner, opponent and language come from real data here; bet, timeLimit and
        // numberOfQuestions are left for the step buttons to set.
        game.userId = app.userCred.userId;
        game.withUserId = withUserId;
        game.language = app.userCred.userLanguage;

        game.opponentName = withUserName;
        // Start and end times both get the same current timestamp string from Utils.
        game.startedTime = Utils.getWSDateString();
        game.endTime = Utils.getWSDateString();
        // Initial outcome value carried in the request; the service's reply, not this value,
        // decides what onPostExecute does.
        game.gameResult = WS_Enums.GameResult.UserNotExists;
        game.gameStatus = WS_Enums.HeadToHeadStatus.UserStart;
        game.userStatus = WS_Enums.HeadToHeadStatus.UserStart;
        game.withUserStatus = WS_Enums.HeadToHeadStatus.Deafult;

        // Order matters: the action bar and bindUI read withUserName and app, which are set above,
        // and bindAds must follow bindUI because rltBanner is only assigned there.
        setDefaultActionBar();
        bindUI();
        bindAds();
    }


    /**
     * The Facebook banner wins when its config is present, active and has a placement id in
     * extra2. Otherwise the AdMob smart banner is used with extra1 as its unit id, and with
     * neither the banner area is hidden.
     */
    private void bindAds(){
        if(app.fbAds!=null && !Utils.IsNullOrEmptyString(app.fbAds.extra2) && app.fbAds.isActive){
            AdView fadView = new AdView(this, app.fbAds.extra2, AdSize.BANNER_HEIGHT_50);
            rltBanner.addView(fadView);
            fadView.loadAd();
        }else if(app.adMob!=null && !Utils.IsNullOrEmptyString(app.adMob.extra1) && app.adMob.isActive){
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adView.setAdUnitId(app.adMob.extra1);
            rltBanner.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }else{
            rltBanner.setVisibility(View.GONE);
        }
    }


    private void bindUI(){
        rltBanner    = (RelativeLayout) findViewById(R.id.rltBanner);

        imgProfile1 = (ImageView) findViewById(R.id.imgProfile1);
        imgProfile2 = (ImageView) findViewById(R.id.imgProfile2);
        txtName1 = (TextView) findViewById(R.id.txtName1);
        txtName2 = (TextView) findViewById(R.id.txtName2);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        btn1 = (Button)findViewById(R.id.btn1);
        btn2 = (Button)findViewById(R.id.btn2);
        btn3 = (Button)findViewById(R.id.btn3);
        btnStart = (Button)findViewById(R.id.btnStart);

        // The drawable is resolved by a name stored in a string resource, so each resource
        // configuration can pick its own start image. getIdentifier returns 0 when no such
        // drawable exists, and a 0 resource clears the background.
        int resID = getResources().getIdentifier(getString(R.string.start_button), "drawable", getPackageName());
        btnStart.setBackgroundResource(resID);
        linearContainer = (LinearLayout) findViewById(R.id.linearContainer);


        // Locale.US keeps %d as plain ASCII digits whatever the device locale; for userId 42 the
        // query ends in "?userId=42".
        String imageUrl = String.format(Locale.US, "%s?userId=%d", Consts.PICTURE_URL, app.userCred.userId);
        String imageUrl2 = String.format(Locale.US,"%s?userId=%d",Consts.PICTURE_URL, withUserId);

        ImageLoader.getInstance().displayImage(imageUrl, imgProfile1);
        ImageLoader.getInstance().displayImage(imageUrl2, imgProfile2);

        txtName1.setText(app.myUser.firstName);
        txtName2.setText(withUserName);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGame();
            }
        });

        // btn1, btn2 and btn3 map to settingValue, extra1 and extra2 of the current option set,
        // the same fields setButtonsState put on their labels, so the stored value matches what
        // was shown. The settings must hold numeric text, or the parse throws from the click
        // handler.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   if(state ==  1){
                       game.bet = Double.parseDouble(app.HeadToHeadBets.settingValue);
                   }else if(state ==  2){
                       game.timeLimit = Integer.parseInt(app.HeadToHeadTimeLimit.settingValue);
                   } else{
                       game.numberOfQuestions = Integer.parseInt(app.HeadToHeadQuestion.settingValue);
                   }
                setButtonsState();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(state ==  1){
                    game.bet = Double.parseDouble(app.HeadToHeadBets.extra1);
                }else if(state ==  2){
                    game.timeLimit = Integer.parseInt(app.HeadToHeadTimeLimit.extra1);
                } else{
                    game.numberOfQuestions = Integer.parseInt(app.HeadToHeadQuestion.extra1);
                }
                setButtonsState();
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(state ==  1){
                    game.bet = Double.parseDouble(app.HeadToHeadBets.extra2);
                }else if(state ==  2){
                    game.timeLimit = Integer.parseInt(app.HeadToHeadTimeLimit.extra2);
                } else{
                    game.numberOfQuestions = Integer.parseInt(app.HeadToHeadQuestion.extra2);
                }
                setButtonsState();
            }
        });

        // Moves from step 0 to 1, so the screen opens on the bet choice.
        setButtonsState();
    }

    // Steps through bet, time limit and question count, then shows the start button
    private void setButtonsState(){
        // Incremented before the switch, so the step being shown is the one after the step whose
        // value was just stored. For example, a click in step 1 stores the bet and shows the
        // time-limit options.
        state++;

        switch(state){
            case 1 : {
                txtTitle.setText(getString(R.string.vs_bet));
                btn1.setText(app.HeadToHeadBets.settingValue);
                btn2.setText(app.HeadToHeadBets.extra1);
                btn3.setText(app.HeadToHeadBets.extra2);
                break;
            }
            case 2 : {
                txtTitle.setText(getString(R.string.vs_t));
                btn1.setText(app.HeadToHeadTimeLimit.settingValue);
                btn2.setText(app.HeadToHeadTimeLimit.extra1);
                btn3.setText(app.HeadToHeadTimeLimit.extra2);
                break;
            }
            case 3: {
                btn1.setText(app.HeadToHeadQuestion.settingValue);
                btn2.setText(app.HeadToHeadQuestion.extra1);
                btn3.setText(app.HeadToHeadQuestion.extra2);
                txtTitle.setText(getString(R.string.vs_q));

                break;
            }
            case 4: {
                // The choices are complete, so the button row is hidden and only the start button
                // remains.
                linearContainer.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
                break;
            }
        }
    }


    public void setDefaultActionBar(){
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customActionBar = mInflater.inflate(R.layout.custom_actionbar, null);
        mActionBar = getSupportActionBar();

        mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_action_bar));
        mActionBar.setIcon(getResources().getDrawable(R.drawable.menu_icon));
        mActionBar.setCustomView(customActionBar);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        ImageButton backButton = (ImageButton)customActionBar.findViewById(R.id.action_left_img);
        ImageButton rightImage = (ImageButton)customActionBar.findViewById(R.id.action_right_img);
        ImageView mainImage = (ImageView) customActionBar.findViewById(R.id.action_main_image);
        // Local variable that shadows the txtTitle field; it is the action-bar title, not the step
        // title.
        TextView txtTitle = (TextView) customActionBar.findViewById(R.id.action_title_text);

        backButton.setImageResource(R.drawable.back);
        rightImage.setImageResource(R.drawable.chip);
        rightImage.setVisibility(View.GONE);
        mainImage.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);

        txtTitle.setText(String.format("%s VS %s", app.myUser.firstName, withUserName));


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Looks up the spinner inside the custom view installed by setDefaultActionBar, so it must not
     * run before that method.
     */
    public void showActionBarLoading(Boolean isloading){
        ProgressBar loader = (ProgressBar) mActionBar.getCustomView().findViewById(R.id.action_spinner);

        if(isloading)
            loader.setVisibility(View.VISIBLE);
        else
            loader.setVisibility(View.GONE);

    }


    public void startGame(){
        new AsyncTask<Void, Void, TSResponseOfHeadToHeadEntity>() {


            // Runs on the UI thread before the request. Disabling the start button keeps a second
            // request from being sent while one is pending.
            @Override
            protected void onPreExecute() {
                Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_VSSTART);
                showActionBarLoading(true);
                btnStart.setEnabled(false);
            }

            @Override
            protected  TSResponseOfHeadToHeadEntity doInBackground(Void... params) {
                // Network call made off the main thread; its result is handed to onPostExecute,
                // which runs on the UI thread.
                return  app.AppServices.StartHeadToHeadGame(
                        app.appCred,
                        app.userCred,
                        game);
            }

            @Override
            protected void onPostExecute(TSResponseOfHeadToHeadEntity result) {

                // Any null or unsuccessful reply falls to the generic error dialog.
                if(result!=  null && result.isSuccess && result.tSData != null && result.tSData != null ){
                    switch (result.tSData.gameResult) {
                        case StartedSuccess:
                            // The started game is kept on the application object for the next
                            // screen, which also receives its id as the gameId extra.
                            app.currentVsGame = result.tSData;
                            Intent myIntent = new Intent(ActivityStartNewGame.this, ActivityGameVs.class);
                            myIntent.putExtra("gameId", result.tSData.gameId);
                            // Finishing before the start keeps this setup screen out of the back
                            // stack, so Back from the game does not return here.
                            finish();
                            startActivity(myIntent);
                            break;
                        case ErrorAlreadyOpen:
                            NotifyUserHandler.ShowDialogErrorMessage(ActivityStartNewGame.this, getString(R.string.error_vs_game_open));
                            break;
                        case NotEnoughMoney:
                            NotifyUserHandler.ShowDialogErrorMessage(ActivityStartNewGame.this, getString(R.string.error_vs_game_money));
                            break;
                        case NotEnouoghQuestions:
                            NotifyUserHandler.ShowDialogErrorMessage(ActivityStartNewGame.this, getString(R.string.error_vs_game_not_enough_questions));
                            break;
                        case UserNotExists:
                            NotifyUserHandler.ShowDialogErrorMessage(ActivityStartNewGame.this, getString(R.string.error_vs_game_user_not_found));
                            break;
                        case SameUser:
                            NotifyUserHandler.ShowDialogErrorMessage(ActivityStartNewGame.this, getString(R.string.error_vs_game_sameuser));
                            break;
                    }
                }else{
                    NotifyUserHandler.ShowDialogErrorMessage(ActivityStartNewGame.this, getString(R.string.global_error));
                }


                // Runs after every branch, including the successful one and any result the switch
                // does not list, so the spinner is always hidden and the button re-enabled.
                showActionBarLoading(false);
                btnStart.setEnabled(true);
            }
        }.execute();
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }



    @Override
    protected void onResume() {
        // Records a screen view under this screen's analytics name each time the activity returns
        // to the foreground.
        Tracker t = app.getTracker();
        t.setScreenName(Consts.ANALYTIC_VSGAMEINITILIAZE);
        t.send(new HitBuilders.AppViewBuilder().build());
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
