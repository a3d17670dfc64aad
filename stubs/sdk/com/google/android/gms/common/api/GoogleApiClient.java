// Stand-in for Google Play services' GoogleApiClient: connect() signs in the stand-in Google account
// (Plus.setStandInAccount) and reports onConnected on the main thread, or onConnectionFailed when no
// account is set.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		/**
		 * The context goes unused in this stub, unlike Play services.
		 */
		public Builder(Context context)
		{
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
		{
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
		{
			this.failedListener = listener;
			return this;
		}

		/**
		 * The API is ignored in this stub, unlike Play services, where the client connects to each
		 * API added.
		 */
		public Builder addApi(Object api)
		{
			return this;
		}

		public Builder addScope(Scope scope)
		{
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(callbacks, failedListener);
		}
	}

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected;

	private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect()
	{
		new Handler(Looper.getMainLooper()).post(() ->
		{
			connected = Plus.hasStandInAccount();
			if (connected)
				callbacks.onConnected(null);
			else
				failedListener.onConnectionFailed(new ConnectionResult());
		});
	}

	public void disconnect()
	{
		connected = false;
	}

	public void reconnect()
	{
		disconnect();
		connect();
	}

	public boolean isConnected()
	{
		return connected;
	}
}
