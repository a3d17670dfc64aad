// Stand-in for the Facebook Android SDK 3.x GraphUser: a user's Graph API fields, by their Graph names.
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

public class GraphUser
{
	private final Map<String, Object> properties = new HashMap<>();

	/**
	 * The Facebook SDK's GraphUser is an interface; this stub is a class built from five given
	 * values.
	 */
	public GraphUser(String id, String firstName, String lastName, String username, String email)
	{
		properties.put("id", id);
		properties.put("first_name", firstName);
		properties.put("last_name", lastName);
		properties.put("username", username);
		properties.put("email", email);
	}

	public String getId()
	{
		return (String) properties.get("id");
	}

	public String getFirstName()
	{
		return (String) properties.get("first_name");
	}

	public String getLastName()
	{
		return (String) properties.get("last_name");
	}

	public String getUsername()
	{
		return (String) properties.get("username");
	}

	public Object getProperty(String propertyName)
	{
		return properties.get(propertyName);
	}
}
