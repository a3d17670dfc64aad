/*
 * Holds the app's shared constants: web service and image addresses with app credentials, cache
 * and preference key names, setting names, sound names, analytics event and screen labels, and an
 * intent action with an extra name. All but two are static final fields set from literals, so Java
 * inlines them into the classes that use them, and those classes must be recompiled when a value
 * changes. The two ints near the end are not final, so they can be changed at runtime.
 */
package com.privonex.triviastar.Utilities;

public class Consts {
	//###########################################
	// CONSTS
	//###########################################
	public static final String PICTURE_URL = "http://app.quizgame.example/ImagesHandler.ashx";
	public static final String WEBSERVICEURL = "http://app.quizgame.example/Triviastarservices.asmx";
	public static final String APPUSR = "YOUR_APP_USER";
	public static final String APPPWD = "YOUR_APP_PASSWORD";
	public static final String ANDROID_PROJECT_PUSH = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Name of the main cache; the CACHE_ key strings below are all distinct, so no two of them
	 * address the same entry in a shared store.
	 */
	public static final String MAIN_CACHE = "triviastarmaincache";
	
	/**
	 * Keys are compared as exact strings, so if values are already saved under this key, changing
	 * the string leaves those values unreachable.
	 */
	public static final String IS_FIRST_TIME = "first_time";	
	public static final String CACHE_USER = "usercache";
	public static final String CACHE_SYNC_FIRST_COMPLETE = "syncfullfirsttimefinished";
	
	public static final String CACHE_COUNTRIES = "countriescache";
	
	public static final String CACHE_NOTIFICATION = "no_notification_first_time";
	public static final String CACHE_USER_CREDENTIALS = "usercredentials";
	public static final String CACHE_SETTINGS = "app_settings";
	public static final String CACHE_PROFILE_SETTINGS = "profilesettings";
	
	/**
	 * Setting names are matched as exact, case-sensitive strings, so the mixed casing such as
	 * HeadToHeadBets next to Bets must be kept as is.
	 */
	public static final String SETTING_INTERCOUNT = "InterCount";
	public static final String SETTING_APPNEXT = "AppNext";
	public static final String SETTING_ADMOB = "AdMob";
	public static final String SETTING_FBADS = "FacebookAds";
	public static final String SETTING_BANNER = "Banner";
	public static final String SETTING_TIME = "Time";
	public static final String SETTING_BETS = "Bets";
	public static final String SETTING_ApproveQuestionPrize = "ApproveQuestionPrize";
	public static final String SETTING_HeadToHeadBets = "HeadToHeadBets";
	public static final String SETTING_HeadToHeadQuestion = "HeadToHeadQuestion";
	public static final String SETTING_HeadToHeadTimeLimit = "HeadToHeadTimeLimit";
	public static final String SETTING_UNITYADS = "UnityAds";
	public static final String SETTING_VERSION = "Version";
	
	/**
	 * Sound key names only; SoundHelper loads the audio it plays straight from R.raw resources and
	 * never reads these strings.
	 */
	public static final String SOUND_BG = "backgroundmusic";
	public static final String SOUND_CORRECT = "first_time";
	public static final String SOUND_INCORRECT = "first_time";
	public static final String SOUND_TICK = "first_time";
	
	
	public static final String TERMS = "didagreeterms";
	
	public static final String  ANALYTIC_CODE = "UA-XXXXXXXX-X";
	/**
	 * Event labels passed to Utils.AnalyticEvent; for example, ActivityProfile sends
	 * ANALYTIC_EVENT_VSINITILIAZE when its chip button opens a new game, so editing a string
	 * changes the label that gets reported.
	 */
	public static final String ANALYTIC_EVENT_SHAREM = "share menu";
	public static final String ANALYTIC_EVENT_LOGINF = "login failed";
	public static final String ANALYTIC_EVENT_LOGINS = "login success";
	public static final String ANALYTIC_EVENT_LOGOFF = "log off";
	public static final String ANALYTIC_EVENT_SHAREQ = "share question";
	public static final String ANALYTIC_EVENT_ANSWER = "answer question";
	public static final String ANALYTIC_EVENT_ANSWERG = "answer question vs game";
	public static final String ANALYTIC_EVENT_CORRECT = "answer question correct";
	public static final String ANALYTIC_EVENT_WRONG = "answer question wrong";
	public static final String ANALYTIC_EVENT_REPORT = "report question";
	public static final String ANALYTIC_EVENT_ANSWERFINISH = "finished questions";
	public static final String ANALYTIC_EVENT_ANSWERFINISHT = "finished questions timely";
	public static final String ANALYTIC_EVENT_ANSWERFINISHH = "finished questions vs game";
	public static final String ANALYTIC_EVENT_SETTINGS = "open settings";
	public static final String ANALYTIC_EVENT_SHARERANK = "share ranks";
	public static final String ANALYTIC_EVENT_VSSTART = "start vs game";
	public static final String ANALYTIC_EVENT_VSINITILIAZE = "start vs game initilize";
	public static final String ANALYTIC_EVENT_RESUMEVS = "resume vs game";
	public static final String ANALYTIC_EVENT_RANKS_TAB = "ranks tab";
	public static final String ANALYTIC_EVENT_SEARCH = "event search player";
	
	/**
	 * Screen labels; they are capitalized while every event label above is lower case, so the two
	 * sets never share a string.
	 */
	public static final String  ANALYTIC_SPLASH = "Splash";
	public static final String  ANALYTIC_LOGIN = "Login";
	public static final String  ANALYTIC_GAME = "Game";
	public static final String  ANALYTIC_MYPROFILE = "My Profile";
	public static final String  ANALYTIC_PLAYERPROFILE = "Player Profile";
	public static final String  ANALYTIC_RANKS = "Ranks";
	public static final String  ANALYTIC_TIMEGAME = "Time Game";
	public static final String  ANALYTIC_VSTABLE = "VS Games List";
	public static final String  ANALYTIC_SEARCH = "SearchPlayer";
	public static final String  ANALYTIC_VSGAME = "VS Game";
	public static final String  ANALYTIC_VSGAMEINITILIAZE = "Start Vs Game";
	public static final String  ANALYTIC_ADDQ = "Add Question";
	public static final String  ANALYTIC_ADV_SCREEN = "Screen Adv";
	
	
	public static final String  NOTIFICATION_VS_GAME_END = "vs_game_ends";
	
	/**
	 * These two are not final, so any code can reassign them, and every later reader sees the new
	 * value.
	 */
	public static int  TIMER_AUTOCLOSE = 5;
	public static  int  RESULT_CLOSE_ALL = 99;
	/**
	 * Intent action name, prefixed with the app package so it stays distinct from actions defined
	 * by other apps.
	 */
	public static final String  DISPLAY_MESSAGE_ACTION =
            "com.privonex.triviastar.android.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";
}
