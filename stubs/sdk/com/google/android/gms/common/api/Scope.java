// Stand-in for Google Play services: an OAuth scope that a GoogleApiClient asks for.
package com.google.android.gms.common.api;

public final class Scope
{
	private final String scopeUri;

	public Scope(String scopeUri)
	{
		this.scopeUri = scopeUri;
	}
}
