package com.privonex.triviastar.Utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.FensaLio.WebServices.TriviaStarServices.AppSettingEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorAppSettingEntity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privonex.triviastar.UIObjects.Country;
import com.privonex.triviastar.android.TSApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class Utils
{
	/**
	 * The service's date text: .NET's DateTime form without fraction or zone, e.g.
	 * "2015-03-01T18:05:00".
	 */
	private static final String WS_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * The analytics category every event from AnalyticEvent is sent under.
	 */
	private static final String ANALYTIC_CATEGORY = "user action";

	/**
	 * The asset holding the countries list: a JSON array of {"code","dial_code","name"}.
	 */
	private static final String COUNTRIES_ASSET = "countries.json";

	public static boolean IsNullOrEmptyString(String str)
	{
		return str == null || str.length() == 0;
	}

	/**
	 * The first setting whose settingName equals name (case counts), or null when none does.
	 */
	public static AppSettingEntity GetSettingByKey(String name, VectorAppSettingEntity settings)
	{
		for (AppSettingEntity setting : settings)
		{
			if (name.equals(setting.settingName))
				return setting;
		}

		return null;
	}

	/**
	 * True when the device has a network that is connected or connecting.
	 */
	public static boolean isOnline(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	public static void AnalyticEvent(TSApplication app, String event)
	{
		app.getTracker().send(new HitBuilders.EventBuilder()
				.setCategory(ANALYTIC_CATEGORY)
				.setAction(event)
				.build());
	}

	/**
	 * The screen height in pixels.
	 */
	public static int getHeight(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics.heightPixels;
	}

	/**
	 * Now, in the device's time zone, as the service's date text.
	 */
	public static String getWSDateString()
	{
		SimpleDateFormat format = new SimpleDateFormat(WS_DATE_PATTERN, Locale.US);

		return format.format(new Date());
	}

	/**
	 * The service's date text shown as the device's short date; a text that does not parse is
	 * given back unchanged. Anything after the seconds (such as a fraction) is ignored.
	 */
	public static String GetSmallDate(String serviceDate, Context context)
	{
		SimpleDateFormat format = new SimpleDateFormat(WS_DATE_PATTERN, Locale.US);

		try
		{
			Date date = format.parse(serviceDate);
			return android.text.format.DateFormat.getDateFormat(context).format(date);
		}
		catch (ParseException e)
		{
			return serviceDate;
		}
	}

	/**
	 * Reads the countries list from the assets into app.countries and keeps its JSON text in the
	 * cache, where TSApplication.GetCountriesFromCache finds it on the next start.
	 */
	public static void loadCountryJsonAssets(TSApplication app) throws IOException
	{
		StringBuilder json = new StringBuilder();
		InputStream stream = app.getAssets().open(COUNTRIES_ASSET);

		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			char[] buffer = new char[4096];
			int read;

			while ((read = reader.read(buffer)) != -1)
				json.append(buffer, 0, read);
		}
		finally
		{
			stream.close();
		}

		String countriesJson = json.toString();

		TypeToken<ArrayList<Country>> token = new TypeToken<ArrayList<Country>>(){};
		ArrayList<Country> countries = new Gson().fromJson(countriesJson, token.getType());

		app.saveCountriesGson(countriesJson);
		app.countries = countries;
	}
}
