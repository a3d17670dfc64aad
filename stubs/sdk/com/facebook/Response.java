// Stand-in for the Facebook Android SDK 3.x Graph API response that comes with a request's answer.
package com.facebook;

public class Response
{
	Response()
	{
	}
}
