// Stand-in for the Facebook Android SDK 3.x login: the states a Session goes through.
package com.facebook;

public enum SessionState
{
	OPENED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened()
	{
		return this == OPENED;
	}

	public boolean isClosed()
	{
		return this != OPENED;
	}
}
