// Stand-in for the Facebook Android SDK 3.x LoginButton: a click opens the active Session (a login as
// the stand-in account).
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button
{
	public LoginButton(Context context)
	{
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setText("Log in with Facebook");
	}

	// The stand-in account grants whatever is asked.
	public void setReadPermissions(List<String> permissions)
	{
	}

	@Override
	public boolean performClick()
	{
		Session.openActiveSession();
		return super.performClick();
	}
}
