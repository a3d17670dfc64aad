/*
 * Holds process-wide state shared by every screen: the web service client, app and user
 * credentials, the server settings copied in by the splash screen, the current user, the country
 * list and the sound preferences. onCreate builds the client and restores each cached object from
 * one private SharedPreferences file, where each is stored as Gson JSON under its own key. It
 * creates defaults for anything not cached. The save methods write those fields back, and
 * RemoveClientData wipes the file. Startup also registers for GCM push messages and sets up the
 * global image loader, and getTracker supplies analytics trackers.
 */
package com.privonex.triviastar.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.FensaLio.WebServices.TriviaStarServices.AppCredentials;
import com.FensaLio.WebServices.TriviaStarServices.AppSettingEntity;
import com.FensaLio.WebServices.TriviaStarServices.HeadToHeadEntity;
import com.FensaLio.WebServices.TriviaStarServices.TriviaStarServices;
import com.FensaLio.WebServices.TriviaStarServices.UserCredentials;
import com.FensaLio.WebServices.TriviaStarServices.UserEntity;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;
import com.appnext.appnextsdk.Appnext;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privonex.triviastar.UIObjects.Country;
import com.privonex.triviastar.UIObjects.MeEnums;
import com.privonex.triviastar.UIObjects.UserSettings;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.SoundHelper;
import com.privonex.triviastar.Utilities.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TSApplication extends Application
{

	// WebService Object
	public TriviaStarServices AppServices;
	/**
	 * This and the settings entries below stay null until SplashActivity fills them from the
	 * server, which is why the games list checks them for null.
	 */
	public AppSettingEntity fbAds;
	public AppSettingEntity unityAds;
	public AppSettingEntity adMob;
	public AppSettingEntity appNext;
	
	public AppSettingEntity interCount;
	public AppSettingEntity banner;
	
	public AppSettingEntity Time;
	public AppSettingEntity ApproveQuestionPrize;
	public AppSettingEntity HeadToHeadTimeLimit;
	
	public AppSettingEntity Bets;
	public AppSettingEntity HeadToHeadBets;
	public AppSettingEntity HeadToHeadQuestion;

	// WebService Credentials objects
	public AppCredentials appCred;
	/**
	 * Restored from cache or built with defaults in onCreate, so it is non-null once startup
	 * finishes; saveUserCredCache persists later changes.
	 */
	public UserCredentials userCred;

	public UserEntity myUser;

	public Country currentCountry;
	public int GameTime;
	
	public int GameTimelyTime;

	public ArrayList<Country> countries;

	public SoundHelper soundHelper;

	/**
	 * Set by screens as they are shown, as the games list does in onCreateView.
	 */
	public Activity currentActivity;

	public UserSettings userSettings;
	public Appnext appnextInterstitial;
	
	public boolean isInterstentialShowed = false;

	public boolean isSecondInterstentialShowed = false;
	
	public HeadToHeadEntity currentVsGame;
	
	public boolean showuldSyncFirstTime = true;

	protected GoogleApiClient mGoogleApiClient;

	public LinearLayout PhoneLayout;

	HashMap<MeEnums.TrackerName, Tracker> mTrackers = new HashMap<>();

	@Override
	public void onCreate()
	{
		super.onCreate();
		

		AppServices = new TriviaStarServices();
		
		AppServices.url = "https://app.quizhost.example/Services.asmx";
		// 3 * 60 * 1000 evaluates to 180000.
		AppServices.timeOut = 3 * 60 * 1000;
		
		
		// prepare AppCredentials object with default values
		appCred = new AppCredentials();
		appCred.appPwd = "APP_PASSWORD";
		appCred.appUser = "APP_USER";
		
		// Returns null when nothing is cached, and only then is the asset loader tried; an
		// exception from the loader is printed and startup continues.
		countries = GetCountriesFromCache();

		if(countries == null)
		{
			try
			{
				Utils.loadCountryJsonAssets(this);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// GetUserFromCache also assigns userCred itself, so the null check below sees the same
		// value.
		userCred = GetUserFromCache();

		// prepare UserCredentials object
		if (userCred == null)
		{
			userCred = new UserCredentials();
					
			userCred.deviceType = WS_Enums.Devices.Android;
			userCred.registrationType = WS_Enums.LoginType.Facebook;

			// The language code is tested with contains: a code containing iw or he maps to
			// Hebrew, one containing ar maps to Arabic, and anything else, such as en or fr, maps
			// to English.
			if (Locale.getDefault().getLanguage().toLowerCase().contains("iw")
					|| Locale.getDefault().getLanguage().toLowerCase()
							.contains("he"))
				userCred.userLanguage = WS_Enums.SupportedLanguages.Hebrew;
			else if (Locale.getDefault().getLanguage().toLowerCase()
					.contains("ar"))
				userCred.userLanguage = WS_Enums.SupportedLanguages.Arab;
			else
				userCred.userLanguage = WS_Enums.SupportedLanguages.English;
		}

		
		userSettings = GetUserSettingsFromCache();
		
		if(userSettings == null)
		{
			userSettings = new UserSettings();
			
			userSettings.IsSoundBG = true;
			userSettings.IsSoundFX = true;			
			
			// Saved at once so the defaults, with both sound flags on, are what the next launch
			// reads.
			saveUserSettingsCache();
		}
		
		
		myUser = GetMyUserFromCache();

		// prepare myUser object
		if (myUser == null)
		{
			myUser = new UserEntity();
		
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The network country ISO code, for example "us", is matched against each country's
			// code ignoring case. On a match, the country's name replaces the code and the country
			// becomes currentCountry; otherwise the raw code stays.
			myUser.country = tm.getNetworkCountryIso();
			
			if(!Utils.IsNullOrEmptyString(myUser.country))
			{
				Country userCountry = null;
				
				try
				{
					// An exception from the lookup, such as when the country list is null, is
					// swallowed and the country is left unresolved.
					userCountry = GetCountryFromCountriesList(myUser.country);
				}
				catch (Exception e)
				{	
				}
				
				if(userCountry != null)
				{
					currentCountry = userCountry;
				
					myUser.country = userCountry.name;
				}
			}
		}
		
		RegisterWithGCM();
		
		InitImageLoader();
		
		
			
	}

	
	
	public void InitImageLoader()
	{
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheOnDisc(false)
		.cacheInMemory(true)
		.showStubImage(R.drawable.ic_launcher)
		.build();
	
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		
		
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Like the other cache readers, this assigns the field as well as returning it. With an empty
	 * or missing entry it returns the field's current value, which is null at startup.
	 */
	private UserEntity GetMyUserFromCache()
	{
		Gson gson = new Gson();

		SharedPreferences settings = getSharedPreferences(
				Consts.MAIN_CACHE, MODE_PRIVATE);
		String userstr = settings.getString(Consts.CACHE_USER, "");

		if (!Utils.IsNullOrEmptyString(userstr))
			myUser = gson.fromJson(userstr, UserEntity.class);

		return myUser;
	}

	private UserCredentials GetUserFromCache()
	{
		Gson gson = new Gson();

		SharedPreferences settings = getSharedPreferences(Consts.MAIN_CACHE,
				MODE_PRIVATE);
		String userstr = settings.getString(Consts.CACHE_USER_CREDENTIALS, "");

		if (!Utils.IsNullOrEmptyString(userstr))
			userCred = gson.fromJson(userstr, UserCredentials.class);

		return userCred;
	}

	/**
	 * Each save method serialises its field with Gson under its own key and commits synchronously;
	 * a null field writes nothing.
	 */
	public void saveUserCredCache()
	{
		if (userCred != null)
		{
			SharedPreferences settings = getSharedPreferences(
					Consts.MAIN_CACHE, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// convert object to JSON string
			Gson gson = new Gson();
			String json = gson
					.toJson(userCred, userCred.getClass());
			editor.putString(Consts.CACHE_USER_CREDENTIALS, json);
			editor.commit();
		}

	}
	
	private UserSettings GetUserSettingsFromCache()
	{
		Gson gson = new Gson();

		SharedPreferences settings = getSharedPreferences(Consts.MAIN_CACHE,
				MODE_PRIVATE);
		String userstr = settings.getString(Consts.CACHE_PROFILE_SETTINGS, "");

		if (!Utils.IsNullOrEmptyString(userstr))
			userSettings = gson.fromJson(userstr, UserSettings.class);

		
		
		return userSettings;
	}
	
	public void saveUserSettingsCache()
	{
		if (userSettings != null)
		{
			SharedPreferences settings = getSharedPreferences(
					Consts.MAIN_CACHE, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// convert object to JSON string
			Gson gson = new Gson();
			String json = gson.toJson(userSettings,
					userSettings.getClass());
			editor.putString(Consts.CACHE_PROFILE_SETTINGS, json);
			editor.commit();
		}

	}

	

	
	public void saveMeUserCache()
	{
		if (myUser != null)
		{
			SharedPreferences settings = getSharedPreferences(
					Consts.MAIN_CACHE, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// convert object to JSON string
			Gson gson = new Gson();
			String json = gson.toJson(myUser,
					myUser.getClass());
			editor.putString(Consts.CACHE_USER, json);
			editor.commit();
		}

	}
	
	/**
	 * Stores an already-serialised JSON string as is; GetCountriesFromCache reads it back as a
	 * list of Country.
	 */
	public void saveCountriesGson(String countriesGson)
	{
			SharedPreferences settings = getSharedPreferences(
					Consts.MAIN_CACHE, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			
			editor.putString(Consts.CACHE_COUNTRIES, countriesGson);
			editor.commit();
		

	}

	/**
	 * Scans the whole list without stopping, so when several entries share a code the last one
	 * wins; returns null when none match.
	 */
	private Country GetCountryFromCountriesList(String country)
	{
		Country result = null;
		for(Country c: countries)
		{
			if(c.code.equalsIgnoreCase(country))
				result = c;
		}
	
		return result;
	}
	
	public ArrayList<Country> GetCountriesFromCache()
	{
		Gson gson = new Gson();
		 ArrayList<Country> countryVector = null;
		
		SharedPreferences settings = getSharedPreferences(Consts.MAIN_CACHE, MODE_PRIVATE);
		String countriesstr = settings.getString(Consts.CACHE_COUNTRIES,  "");
		
		if(!Utils.IsNullOrEmptyString(countriesstr))
		{
			// The anonymous TypeToken keeps the full ArrayList<Country> type, so Gson builds
			// Country objects rather than generic maps.
			TypeToken<ArrayList<Country>> token = new TypeToken<ArrayList<Country>>(){};
			countryVector = gson.fromJson(countriesstr, token.getType());			
		}
		
		return countryVector;
	}
	
	/**
	 * Reloads from cache when the list is null or empty. Returns the code of the first country
	 * whose name matches ignoring case, or an empty string when none match.
	 */
	public String getCountryCodeFromCountry(String country)
	{
		String countryCode = "";
		
		if(countries == null || countries.size() ==0)
			countries = GetCountriesFromCache();
		
		for(Country ctr: countries)
		{
			if(ctr.name.equalsIgnoreCase(country))
			{
				countryCode = ctr.code;
				break;
			}
		}
		
		return countryCode;
	}
	

	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}
	
	public void RemoveClientData()
	{
		SharedPreferences mPrefs = getSharedPreferences(Consts.MAIN_CACHE, MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(Consts.CACHE_USER_CREDENTIALS);
        // clear removes every key in the MAIN_CACHE file, not just the credentials, so the cached
        // user, settings and countries are dropped too; SharedPreferences applies clear before the
        // other edits on commit.
        editor.clear();
        editor.commit();
	}
	
	
	/**
	 * Builds a new tracker from the global_tracker config on every call rather than reusing one;
	 * synchronized serialises concurrent callers.
	 */
	public synchronized Tracker getTracker()
	{	
        Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        
        // Enable advertising ID collection on the new tracker
        t.enableAdvertisingIdCollection(true);
        
        return t;

	}
	
	// GCM Settings
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver()
	{
		// Only logs when a broadcast with DISPLAY_MESSAGE_ACTION arrives.
		@Override
		public void onReceive(Context context, Intent intent)
		{
			  Log.v("broadcast", "waking up");
		}

	};

	private void RegisterWithGCM()
	{
		// If checkDevice or checkManifest fails, it throws; the catch below logs the message, and
		// both registration and the receiver are skipped.
		try
		{
			// Register device for GCM
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			final String regId = GCMRegistrar.getRegistrationId(this);
			// register is called whether or not an ID is already stored; the second branch only
			// adds a log line.
			if (regId.equals(""))
			{
				// register for the first time
				GCMRegistrar.register(this, Consts.ANDROID_PROJECT_PUSH);
			} else
			{
				// already registered - register again
				GCMRegistrar.register(this, Consts.ANDROID_PROJECT_PUSH);

				Log.v("Registration", "Already registered");

			}

			// register receiver
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					Consts.DISPLAY_MESSAGE_ACTION));
		}
		catch (Exception e)
		{
			Log.v("Registration", e.getMessage());
		}

	}
	
}
