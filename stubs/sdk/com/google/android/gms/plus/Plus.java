// Stand-in for Google Play services' Google+ API: the stand-in Google account (set by the start command
// or a test) is the signed-in person and account of a connected GoogleApiClient.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus
{
	public static final Object API = new Object();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	private static Person standInPerson;
	private static String standInEmail;

	private Plus()
	{
	}

	// The account a connection signs in as; an id of null clears it, and connections then fail.
	public static void setStandInAccount(String id, String displayName, String email)
	{
		standInPerson = id == null ? null : new Person(id, displayName);
		standInEmail = email;
	}

	public static boolean hasStandInAccount()
	{
		return standInPerson != null;
	}

	public static final class People
	{
		public Person getCurrentPerson(GoogleApiClient client)
		{
			return client.isConnected() ? standInPerson : null;
		}
	}

	public static final class Account
	{
		public String getAccountName(GoogleApiClient client)
		{
			return client.isConnected() ? standInEmail : null;
		}
	}
}
